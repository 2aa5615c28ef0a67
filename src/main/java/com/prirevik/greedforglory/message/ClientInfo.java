package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;

/**
 * Message ClientInfo.
 * Fields missing from a short body keep the defaults set here.
 */
public class ClientInfo extends GruntMessage {
   public Long costType = 0L;
   public Long shortCount = 0L;
   public Long language = 0L;
   public Long country = 0L;
   public Long timeZoneOffset = 0L;
   public Long level = 0L;
   public Long title = 0L;
   public Long icon = 0L;
   public Long sound = 0L;
   public Long image = 0L;
   public Long hidden = 0L;
   public Long enabled = 0L;
   public Long subtitle = 0L;
   public Long tooltip = 0L;
   public Long description = 0L;
   public Long label = 0L;
   public Long owner = 0L;
   public Long locked = 0L;
   public Long ppiX = 0L;
   public Long ppiY = 0L;
   public Long tag = 0L;
   public Long count = 0L;
   public Long maxDisplayDim = 0L;
   public Long minDisplayDim = 0L;
   public Long density = 0L;
   public Long deviceModel = 0L;
   public Long note = 0L;
   public Long path = 0L;
   public Long url = 0L;
   public Long code = 0L;
   public Long locale = 0L;
   public Long limit = 0L;
   public Long appVersion = 0L;
   public Long reconnect = 0L;
   public Long region = 0L;
   public StoreType store = StoreType.GOOGLE;
   public Long extra = 0L;
   public Long active = 0L;
   public Long userId = 0L;

   public ClientInfo() {
      super("ClientInfo1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public ClientInfo(GruntInputStream in) throws IOException {
      super("ClientInfo1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               readFieldsChecked(in, true);
            }
         } else {
            if (version != 43) {
               throw new RuntimeException("Incompatable grunt version '" + version + "'");
            }
            readFields(in);
         }
      }
   }

   protected void readFields(GruntInputStream in) throws IOException {
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.costType = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.shortCount = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.language = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.country = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.timeZoneOffset = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.level = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.title = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.icon = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.sound = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.image = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.hidden = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.enabled = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.subtitle = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.tooltip = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.description = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.label = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.owner = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.locked = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.ppiX = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.ppiY = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.tag = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.count = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.maxDisplayDim = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.minDisplayDim = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.density = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.deviceModel = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.note = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.path = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.url = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.code = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.locale = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.limit = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.appVersion = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.reconnect = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.region = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v1 = StreamUtils.readInt(in);
            this.store = v1 >= 0 && v1 < StoreType.cachedValues().length ? StoreType.cachedValues()[v1] : StoreType.GOOGLE;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.extra = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.active = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.userId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
   }

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.costType = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.shortCount = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.language = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.country = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.timeZoneOffset = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.level = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.title = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.icon = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.sound = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.image = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.hidden = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.enabled = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.subtitle = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.tooltip = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.description = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.label = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.owner = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.locked = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.ppiX = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.ppiY = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.tag = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.count = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.maxDisplayDim = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.minDisplayDim = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.density = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.deviceModel = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.note = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.path = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.url = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.code = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.locale = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.limit = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.appVersion = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.reconnect = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.region = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v2 = StreamUtils.readInt(in);
         this.store = v2 >= 0 && v2 < StoreType.cachedValues().length ? StoreType.cachedValues()[v2] : StoreType.GOOGLE;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.extra = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.active = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.userId = StreamUtils.readLong(in);
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      out.write(16);
      StreamUtils.writeLong(out, this.costType.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.shortCount.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.language.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.country.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.timeZoneOffset.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.level.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.title.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.icon.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.sound.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.image.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.hidden.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.enabled.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.subtitle.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.tooltip.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.description.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.label.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.owner.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.locked.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.ppiX.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.ppiY.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.tag.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.count.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.maxDisplayDim.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.minDisplayDim.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.density.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.deviceModel.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.note.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.path.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.url.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.code.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.locale.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.limit.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.appVersion.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.reconnect.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.region.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.store.ordinal());
      out.write(16);
      StreamUtils.writeLong(out, this.extra.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.active.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.userId.longValue());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.costType.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.shortCount.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.language.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.country.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.timeZoneOffset.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.level.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.title.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.icon.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.sound.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.image.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.hidden.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.enabled.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.subtitle.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.tooltip.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.description.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.label.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.owner.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.locked.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.ppiX.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.ppiY.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.tag.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.count.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.maxDisplayDim.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.minDisplayDim.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.density.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.deviceModel.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.note.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.path.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.url.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.code.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.locale.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.limit.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.appVersion.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.reconnect.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.region.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.store.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.extra.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.active.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.userId.longValue());
   }

   @Override
   public String toString() {
      return "ClientInfo [costType=" + this.costType + ", shortCount=" + this.shortCount + ", language=" + this.language + ", country=" + this.country + ", timeZoneOffset=" + this.timeZoneOffset + ", level=" + this.level + ", title=" + this.title + ", icon=" + this.icon + ", sound=" + this.sound + ", image=" + this.image + ", hidden=" + this.hidden + ", enabled=" + this.enabled + ", subtitle=" + this.subtitle + ", tooltip=" + this.tooltip + ", description=" + this.description + ", label=" + this.label + ", owner=" + this.owner + ", locked=" + this.locked + ", ppiX=" + this.ppiX + ", ppiY=" + this.ppiY + ", tag=" + this.tag + ", count=" + this.count + ", maxDisplayDim=" + this.maxDisplayDim + ", minDisplayDim=" + this.minDisplayDim + ", density=" + this.density + ", deviceModel=" + this.deviceModel + ", note=" + this.note + ", path=" + this.path + ", url=" + this.url + ", code=" + this.code + ", locale=" + this.locale + ", limit=" + this.limit + ", appVersion=" + this.appVersion + ", reconnect=" + this.reconnect + ", region=" + this.region + ", store=" + this.store + ", extra=" + this.extra + ", active=" + this.active + ", userId=" + this.userId + "]";
   }
}
