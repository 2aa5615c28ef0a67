/*
 * Carries thirty-nine fields (strings, ints, floats, booleans, two enums, a long and a nested
 * ClientExtra) and moves them to and from two positional body formats. The stream constructor
 * reads the first byte to choose readFields, where each field is preceded by a marker handled by
 * readFieldAction, or readFieldsChecked, where each field is preceded by an int tag of 42.
 * writeFields and writeTaggedFields emit the same fields in the same order. Nothing in either body
 * names a field, so all four methods must list fields identically, and a new field goes at the end
 * of all four. Reading stops at the end of the body or at a rejected tag, leaving every later
 * field at its declared default.
 */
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
   /**
    * Written as its ResourceIcon ordinal. On read, a number outside the cached values array
    * becomes ANDROID, so an out-of-range value and an unsent one end up the same.
    */
   public ResourceIcon costType = ResourceIcon.ANDROID;
   public Integer shortCount = 0;
   public String language = "";
   public String country = "";
   public Integer timeZoneOffset = 0;
   public Integer level = 0;
   public String title = "";
   public String icon = "";
   public String sound = "";
   public String image = "";
   public Boolean hidden = false;
   public Boolean enabled = false;
   public String subtitle = "";
   public String tooltip = "";
   public String description = "";
   public String label = "";
   public String owner = "";
   public Boolean locked = false;
   public Float ppiX = 0.0f;
   public Float ppiY = 0.0f;
   public String tag = "";
   public Integer count = 0;
   public Integer maxDisplayDim = 0;
   public Integer minDisplayDim = 0;
   public Float density = 0.0f;
   public String deviceModel = "";
   public String note = "";
   public String path = "";
   public String url = "";
   public String code = "";
   public String locale = "";
   public Integer limit = 0;
   public String appVersion = "";
   public Boolean reconnect = false;
   public String region = "";
   /**
    * Same rule as costType, with GOOGLE as both the default and the fallback for an out-of-range
    * ordinal.
    */
   public StoreType store = StoreType.GOOGLE;
   /**
    * Both read paths replace this with a fresh ClientExtra before filling it, so a path from an
    * earlier value is not carried over when the nested body omits it.
    */
   public ClientExtra extra = new ClientExtra();
   public Boolean active = false;
   /**
    * Last field in every layout, so a body that ends anywhere earlier leaves it at 0.
    */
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
            // If any of the three bytes after 42 is nonzero, the check stops there, no fields are
            // read, the version is not set, and the message keeps all defaults without an error.
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               readFieldsChecked(in, true);
            }
         } else {
            if (version != 43) {
               throw new RuntimeException("Incompatable grunt version '" + version + "'");
            }
            // The marker branch never calls setVersion, so the version stays as the super
            // constructor left it.
            readFields(in);
         }
      }
   }

   /**
    * Reads fields in declaration order, each guarded by available() and by the action
    * readFieldAction returns for marker 16. READ takes the value, RETURN stops the whole method,
    * and any other action leaves that field at its default and moves on. Example: a body that ends
    * after country leaves timeZoneOffset through userId at their defaults.
    */
   protected void readFields(GruntInputStream in) throws IOException {
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // Example: an ordinal of -1, or one equal to the cached array's length, fails the
            // range test and yields ANDROID instead of throwing ArrayIndexOutOfBoundsException.
            int v1 = StreamUtils.readInt(in);
            this.costType = v1 >= 0 && v1 < ResourceIcon.cachedValues().length ? ResourceIcon.cachedValues()[v1] : ResourceIcon.ANDROID;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // The reader type at each position must match the writer type at the same position in
            // writeFields, because the body carries no type information; reading an int where a
            // string was written would shift every later field.
            this.shortCount = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.language = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.country = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.timeZoneOffset = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.level = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.title = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.icon = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.sound = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.image = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.hidden = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.enabled = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.subtitle = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.tooltip = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.description = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.label = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.owner = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.locked = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // ppiX and ppiY are consecutive floats. Swapping them in one method but not the others
            // would silently exchange their values, since position alone identifies a field.
            this.ppiX = StreamUtils.readFloat(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.ppiY = StreamUtils.readFloat(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.tag = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.count = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.maxDisplayDim = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.minDisplayDim = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.density = StreamUtils.readFloat(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.deviceModel = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.note = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // This path belongs to ClientInfo itself and is separate from extra.path inside the
            // nested ClientExtra.
            this.path = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.url = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.code = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.locale = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.limit = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.appVersion = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.reconnect = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.region = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v2 = StreamUtils.readInt(in);
            // Same range guard as costType: an ordinal outside StoreType's cached values becomes
            // GOOGLE.
            this.store = v2 >= 0 && v2 < StoreType.cachedValues().length ? StoreType.cachedValues()[v2] : StoreType.GOOGLE;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // enterNested and exitNested bracket the nested read the same way writeFields brackets
            // extra.writeFields; the order enter, read, exit must mirror the write side.
            in.enterNested();
            this.extra = new ClientExtra();
            this.extra.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.active = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // userId is the final field, so nothing after it is read by this method.
            this.userId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
   }

   /**
    * Reads the tagged format in the same order. Before each field after the first, it reads an int
    * and continues only if bytes remain and that int is 42. The tag int is consumed even when it
    * is not 42, so the method returns with the stream past it. With tagRead true, which the
    * constructor passes, the first field is read without any check because the constructor has
    * already taken the header bytes.
    */
   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // costType uses the same ordinal range guard as readFields, falling back to ANDROID.
         int v3 = StreamUtils.readInt(in);
         this.costType = v3 >= 0 && v3 < ResourceIcon.cachedValues().length ? ResourceIcon.cachedValues()[v3] : ResourceIcon.ANDROID;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.shortCount = StreamUtils.readInt(in);
      // Example: a body of tag, costType, tag, shortCount and then nothing returns here because
      // available() is 0, so language and every later field keep their defaults.
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.language = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.country = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.timeZoneOffset = StreamUtils.readInt(in);
      // A present but wrong tag also ends reading. If the int before level is 7, level and every
      // later field stay at their defaults even when more bytes follow.
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.level = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.title = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.icon = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.sound = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.image = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.hidden = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.enabled = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.subtitle = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.tooltip = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.description = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.label = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.owner = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.locked = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.ppiX = StreamUtils.readFloat(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.ppiY = StreamUtils.readFloat(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.tag = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.count = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.maxDisplayDim = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.minDisplayDim = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.density = StreamUtils.readFloat(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.deviceModel = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.note = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.path = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.url = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.code = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.locale = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.limit = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.appVersion = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.reconnect = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.region = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // Same guard as in readFields: an ordinal outside StoreType's cached values becomes
         // GOOGLE.
         int v4 = StreamUtils.readInt(in);
         this.store = v4 >= 0 && v4 < StoreType.cachedValues().length ? StoreType.cachedValues()[v4] : StoreType.GOOGLE;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // tagRead false makes ClientExtra read and check its own 42 before path. This matches
         // writeTaggedFields, which writes a 42 here and then lets extra.writeTaggedFields write a
         // second one, so path follows two tags. This format uses no enterNested call. If the
         // inner tag is rejected, extra stays a fresh default and reading continues with the next
         // outer tag.
         this.extra = new ClientExtra();
         this.extra.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.active = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // No tag check follows userId, so any bytes after it are left unread by this method.
         this.userId = StreamUtils.readLong(in);
   }

   /**
    * Writes marker byte 16 before every field; readFieldAction(16, ...) is given the same value on
    * the way back in. Every boxed field and both enums must be non-null, because intValue(),
    * booleanValue(), floatValue(), longValue() and ordinal() are called on them and would throw
    * NullPointerException.
    */
   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      out.write(16);
      // The enum is sent as its ordinal, so reordering ResourceIcon's constants changes what a
      // previously written value decodes to.
      StreamUtils.writeInt(out, this.costType.ordinal());
      out.write(16);
      StreamUtils.writeInt(out, this.shortCount.intValue());
      out.write(16);
      StreamUtils.writeString(out, this.language);
      out.write(16);
      StreamUtils.writeString(out, this.country);
      out.write(16);
      StreamUtils.writeInt(out, this.timeZoneOffset.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.level.intValue());
      out.write(16);
      StreamUtils.writeString(out, this.title);
      out.write(16);
      StreamUtils.writeString(out, this.icon);
      out.write(16);
      StreamUtils.writeString(out, this.sound);
      out.write(16);
      StreamUtils.writeString(out, this.image);
      out.write(16);
      StreamUtils.writeBoolean(out, this.hidden.booleanValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.enabled.booleanValue());
      out.write(16);
      StreamUtils.writeString(out, this.subtitle);
      out.write(16);
      StreamUtils.writeString(out, this.tooltip);
      out.write(16);
      StreamUtils.writeString(out, this.description);
      out.write(16);
      StreamUtils.writeString(out, this.label);
      out.write(16);
      StreamUtils.writeString(out, this.owner);
      out.write(16);
      StreamUtils.writeBoolean(out, this.locked.booleanValue());
      out.write(16);
      // Floats are written with writeFloat here and read with readFloat at the same position in
      // both readers.
      StreamUtils.writeFloat(out, this.ppiX.floatValue());
      out.write(16);
      StreamUtils.writeFloat(out, this.ppiY.floatValue());
      out.write(16);
      StreamUtils.writeString(out, this.tag);
      out.write(16);
      StreamUtils.writeInt(out, this.count.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.maxDisplayDim.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.minDisplayDim.intValue());
      out.write(16);
      StreamUtils.writeFloat(out, this.density.floatValue());
      out.write(16);
      StreamUtils.writeString(out, this.deviceModel);
      out.write(16);
      StreamUtils.writeString(out, this.note);
      out.write(16);
      StreamUtils.writeString(out, this.path);
      out.write(16);
      StreamUtils.writeString(out, this.url);
      out.write(16);
      StreamUtils.writeString(out, this.code);
      out.write(16);
      StreamUtils.writeString(out, this.locale);
      out.write(16);
      StreamUtils.writeInt(out, this.limit.intValue());
      out.write(16);
      StreamUtils.writeString(out, this.appVersion);
      out.write(16);
      StreamUtils.writeBoolean(out, this.reconnect.booleanValue());
      out.write(16);
      StreamUtils.writeString(out, this.region);
      out.write(16);
      StreamUtils.writeInt(out, this.store.ordinal());
      // The marker for extra comes before enterNested. The nested fields, each with its own
      // marker, go between enterNested and exitNested, matching enterNested, readFields and
      // exitNested on the read side.
      out.write(16);
      out.enterNested();
      this.extra.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeBoolean(out, this.active.booleanValue());
      out.write(16);
      // Last field written, matching the last read in readFields.
      StreamUtils.writeLong(out, this.userId.longValue());
   }

   /**
    * Writes an int 42 before every field, including the first, with the same values as writeFields
    * in the same order. The constructor takes four header bytes and then reads costType with no
    * tag check, so the bytes in front of costType are checked there rather than in
    * readFieldsChecked.
    */
   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.costType.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.shortCount.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.language);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.country);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.timeZoneOffset.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.level.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.title);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.icon);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.sound);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.image);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.hidden.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.enabled.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.subtitle);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.tooltip);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.description);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.label);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.owner);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.locked.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeFloat(out, this.ppiX.floatValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeFloat(out, this.ppiY.floatValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.tag);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.count.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.maxDisplayDim.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.minDisplayDim.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeFloat(out, this.density.floatValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.deviceModel);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.note);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.path);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.url);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.code);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.locale);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.limit.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.appVersion);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.reconnect.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.region);
      StreamUtils.writeInt(out, 42);
      // Sent as the StoreType ordinal; readFieldsChecked maps any out-of-range value back to
      // GOOGLE.
      StreamUtils.writeInt(out, this.store.ordinal());
      StreamUtils.writeInt(out, 42);
      // extra.writeTaggedFields writes its own 42 and then path, so path follows two consecutive
      // tags. No enterNested or exitNested is written in this format.
      this.extra.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.active.booleanValue());
      StreamUtils.writeInt(out, 42);
      // userId closes the tagged body; readFieldsChecked reads nothing after it.
      StreamUtils.writeLong(out, this.userId.longValue());
   }

   /**
    * Includes extra through ClientExtra.toString, so the output nests as extra=ClientExtra
    * [path=...]; a new field appears here only if it is added to this line by hand.
    */
   @Override
   public String toString() {
      return "ClientInfo [costType=" + this.costType + ", shortCount=" + this.shortCount + ", language=" + this.language + ", country=" + this.country + ", timeZoneOffset=" + this.timeZoneOffset + ", level=" + this.level + ", title=" + this.title + ", icon=" + this.icon + ", sound=" + this.sound + ", image=" + this.image + ", hidden=" + this.hidden + ", enabled=" + this.enabled + ", subtitle=" + this.subtitle + ", tooltip=" + this.tooltip + ", description=" + this.description + ", label=" + this.label + ", owner=" + this.owner + ", locked=" + this.locked + ", ppiX=" + this.ppiX + ", ppiY=" + this.ppiY + ", tag=" + this.tag + ", count=" + this.count + ", maxDisplayDim=" + this.maxDisplayDim + ", minDisplayDim=" + this.minDisplayDim + ", density=" + this.density + ", deviceModel=" + this.deviceModel + ", note=" + this.note + ", path=" + this.path + ", url=" + this.url + ", code=" + this.code + ", locale=" + this.locale + ", limit=" + this.limit + ", appVersion=" + this.appVersion + ", reconnect=" + this.reconnect + ", region=" + this.region + ", store=" + this.store + ", extra=" + this.extra + ", active=" + this.active + ", userId=" + this.userId + "]";
   }
}
