package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;

/**
 * Message KingdomInfo.
 * Fields missing from a short body keep the defaults set here.
 */
public class KingdomInfo extends GruntMessage {
   public String description = "";
   public KingdomFlag flag = new KingdomFlag();
   public Integer minGlory = 0;
   public Long policy = 0L;
   public Long warId = 0L;
   public Long id = 0L;
   public Long emblem = 0L;
   public Long memberCount = 0L;
   public Long requiredGlory = 0L;
   public Long wins = 0L;
   public Long losses = 0L;
   public Long wonderLevel = 0L;
   public LeagueTier2 league = LeagueTier2.COPPER;
   public Integer rank = 0;
   public Long claimable = 0L;
   public String name = "";
   public String glory = "";
   public Long warStatus = 0L;

   public KingdomInfo() {
      super("KingdomInfo1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public KingdomInfo(GruntInputStream in) throws IOException {
      super("KingdomInfo1", in);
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
            this.description = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            this.flag = new KingdomFlag();
            this.flag.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.minGlory = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.policy = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.warId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.id = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.emblem = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.memberCount = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.requiredGlory = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.wins = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.losses = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.wonderLevel = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v1 = StreamUtils.readInt(in);
            this.league = v1 >= 0 && v1 < LeagueTier2.cachedValues().length ? LeagueTier2.cachedValues()[v1] : LeagueTier2.COPPER;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.rank = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.claimable = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.name = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.glory = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.warStatus = StreamUtils.readLong(in);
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
         this.description = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.flag = new KingdomFlag();
         this.flag.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.minGlory = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.policy = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.warId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.id = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.emblem = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.memberCount = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.requiredGlory = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.wins = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.losses = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.wonderLevel = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v2 = StreamUtils.readInt(in);
         this.league = v2 >= 0 && v2 < LeagueTier2.cachedValues().length ? LeagueTier2.cachedValues()[v2] : LeagueTier2.COPPER;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.rank = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.claimable = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.name = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.glory = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.warStatus = StreamUtils.readLong(in);
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      out.write(16);
      StreamUtils.writeString(out, this.description);
      out.write(16);
      out.enterNested();
      this.flag.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.minGlory.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.policy.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.warId.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.id.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.emblem.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.memberCount.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.requiredGlory.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.wins.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.losses.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.wonderLevel.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.league.ordinal());
      out.write(16);
      StreamUtils.writeInt(out, this.rank.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.claimable.longValue());
      out.write(16);
      StreamUtils.writeString(out, this.name);
      out.write(16);
      StreamUtils.writeString(out, this.glory);
      out.write(16);
      StreamUtils.writeLong(out, this.warStatus.longValue());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.description);
      StreamUtils.writeInt(out, 42);
      this.flag.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.minGlory.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.policy.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.warId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.id.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.emblem.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.memberCount.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.requiredGlory.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.wins.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.losses.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.wonderLevel.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.league.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.rank.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.claimable.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.name);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.glory);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.warStatus.longValue());
   }

   @Override
   public String toString() {
      return "KingdomInfo [description=" + this.description + ", flag=" + this.flag + ", minGlory=" + this.minGlory + ", policy=" + this.policy + ", warId=" + this.warId + ", id=" + this.id + ", emblem=" + this.emblem + ", memberCount=" + this.memberCount + ", requiredGlory=" + this.requiredGlory + ", wins=" + this.wins + ", losses=" + this.losses + ", wonderLevel=" + this.wonderLevel + ", league=" + this.league + ", rank=" + this.rank + ", claimable=" + this.claimable + ", name=" + this.name + ", glory=" + this.glory + ", warStatus=" + this.warStatus + "]";
   }
}
