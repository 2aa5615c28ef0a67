/*
 * Carries 23 values of a kingdom, among them two nested KingdomFlag objects and four enum values,
 * through the marker and tagged layouts. The stream constructor reads the layout byte and passes
 * control to readFields or readFieldsChecked. Both readers fill fields in one fixed order and stop
 * at the first absent one, leaving the rest at the defaults declared here. writeFields and
 * writeTaggedFields emit that same order, so all four methods must change together. Enums travel
 * as ordinals, and an unknown ordinal falls back to the default of its field.
 */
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
   /**
    * Every field is boxed and starts non-null. The writers unbox with intValue, longValue or
    * booleanValue, or call ordinal, so a null field makes both writers throw NullPointerException.
    */
   public String description = "";
   /**
    * flag and emblem start as empty KingdomFlag instances. Each read that reaches them replaces
    * the instance rather than filling the old one.
    */
   public KingdomFlag flag = new KingdomFlag();
   /**
    * Numeric defaults are 0, and each enum default equals the fallback its reader uses for an
    * out-of-range ordinal: ANYONE, COPPER and MEMBER.
    */
   public Integer minGlory = 0;
   public KingdomPolicy policy = KingdomPolicy.ANYONE;
   public Long warId = 0L;
   public Long id = 0L;
   public KingdomFlag emblem = new KingdomFlag();
   public Long memberCount = 0L;
   public Long requiredGlory = 0L;
   public Long wins = 0L;
   public Long losses = 0L;
   public Long wonderLevel = 0L;
   /**
    * league and castle share the LeagueTier2 type but are decoded through different arrays: league
    * through cachedValues and castle through values.
    */
   public LeagueTier2 league = LeagueTier2.COPPER;
   public Integer rank = 0;
   public Boolean claimable = false;
   public String name = "";
   public Long glory = 0L;
   public Long warStatus = 0L;
   public Long warEndTime = 0L;
   public Integer lives = 0;
   public KingdomRole role = KingdomRole.MEMBER;
   public LeagueTier2 castle = LeagueTier2.COPPER;
   public Long level = 0L;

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
         // For 42, the header byte doubles as the first field tag, hence tagRead is true. If any
         // of the next three bytes is non-zero, the && chain stops reading at that byte, no field
         // is read, and setVersion is not called.
         if (version == 42) {
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               readFieldsChecked(in, true);
            }
         } else {
            // For example, a first byte of 7 throws here with 7 in the message, and nothing after
            // that byte is read.
            if (version != 43) {
               throw new RuntimeException("Incompatable grunt version '" + version + "'");
            }
            // Unlike the 42 path, this branch reads fields without calling setVersion.
            readFields(in);
         }
      }
   }

   /**
    * Each block checks that bytes remain, asks readFieldAction about the 16 marker, and on READ
    * decodes one value. RETURN ends the whole read; any other result skips only that field,
    * leaving its current value.
    */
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
            // The nested flag reads between enterNested and exitNested, matching the bracket
            // writeFields puts around it. A RETURN inside the flag's readFields ends only that
            // nested call, and this method goes on to minGlory.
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
            int w955 = StreamUtils.readInt(in);
            // An ordinal outside the enum, such as -1 or one equal to values().length, falls back
            // to ANYONE instead of throwing ArrayIndexOutOfBoundsException.
            this.policy = w955 >= 0 && w955 < KingdomPolicy.values().length ? KingdomPolicy.values()[w955] : KingdomPolicy.ANYONE;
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
            in.enterNested();
            // emblem follows the same nested pattern as flag. A fresh KingdomFlag replaces the
            // default even if the nested body turns out to hold no fields.
            this.emblem = new KingdomFlag();
            this.emblem.readFields(in);
            in.exitNested();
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
            // The bounds check uses the same cachedValues array that is indexed, so an ordinal at
            // or past its length gives COPPER.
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
            this.claimable = StreamUtils.readBoolean(in);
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
            this.glory = StreamUtils.readLong(in);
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
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.warEndTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lives = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int w951 = StreamUtils.readInt(in);
            // role gets the same range check: -1, or any ordinal at or past values().length,
            // yields MEMBER.
            this.role = w951 >= 0 && w951 < KingdomRole.values().length ? KingdomRole.values()[w951] : KingdomRole.MEMBER;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int w953 = StreamUtils.readInt(in);
            // castle is checked and indexed through values(), with COPPER for any ordinal out of
            // range.
            this.castle = w953 >= 0 && w953 < LeagueTier2.values().length ? LeagueTier2.values()[w953] : LeagueTier2.COPPER;
            break;
         case RETURN:
            return;
         }
      }
      // level is the last field, so a body that ends before it leaves level at 0.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.level = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
   }

   /**
    * tagRead true means the constructor already consumed the first tag; nested calls pass false.
    * Each later step reads an int, requires 42 and then reads one value. A missing or wrong tag
    * returns at once, with the int read for that check already consumed and all later fields left
    * at their defaults.
    */
   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.description = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // The parent tag comes before the flag, and readFieldsChecked(in, false) then expects the
         // flag's own leading 42. This matches writeTaggedFields, where this 42 is followed by the
         // flag's first 42. An early stop inside the flag does not stop this method; it next reads
         // the tag before minGlory.
         this.flag = new KingdomFlag();
         this.flag.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.minGlory = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // Any int is accepted here; a value outside the KingdomPolicy range becomes ANYONE.
         int w956 = StreamUtils.readInt(in);
         this.policy = w956 >= 0 && w956 < KingdomPolicy.values().length ? KingdomPolicy.values()[w956] : KingdomPolicy.ANYONE;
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
         // emblem uses the same parent-tag-then-nested-tags sequence as flag.
         this.emblem = new KingdomFlag();
         this.emblem.readFieldsChecked(in, false);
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
         // This is the same cachedValues check as in the marker reader, so both layouts decode
         // league alike.
         this.league = v2 >= 0 && v2 < LeagueTier2.cachedValues().length ? LeagueTier2.cachedValues()[v2] : LeagueTier2.COPPER;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.rank = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.claimable = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.name = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.glory = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.warStatus = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.warEndTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lives = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // role and castle use the same fallbacks here as in readFields: MEMBER and COPPER.
         int w952 = StreamUtils.readInt(in);
         this.role = w952 >= 0 && w952 < KingdomRole.values().length ? KingdomRole.values()[w952] : KingdomRole.MEMBER;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int w954 = StreamUtils.readInt(in);
         this.castle = w954 >= 0 && w954 < LeagueTier2.values().length ? LeagueTier2.values()[w954] : LeagueTier2.COPPER;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.level = StreamUtils.readLong(in);
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      // All 23 values are each preceded by the 16 marker, in the order readFields expects. A
      // reader that meets fewer fields keeps defaults for the rest, but reordering fields or
      // dropping a marker shifts every later value onto the wrong field.
      out.write(16);
      StreamUtils.writeString(out, this.description);
      out.write(16);
      // The nested flag writes its own 16 markers inside enterNested/exitNested, which mirrors how
      // readFields brackets the nested read.
      out.enterNested();
      this.flag.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.minGlory.intValue());
      out.write(16);
      // Enums are written as ordinals, so reordering the constants of KingdomPolicy, LeagueTier2
      // or KingdomRole changes what readers decode.
      StreamUtils.writeInt(out, this.policy.ordinal());
      out.write(16);
      StreamUtils.writeLong(out, this.warId.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.id.longValue());
      out.write(16);
      out.enterNested();
      this.emblem.writeFields(out);
      out.exitNested();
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
      StreamUtils.writeBoolean(out, this.claimable.booleanValue());
      out.write(16);
      StreamUtils.writeString(out, this.name);
      out.write(16);
      StreamUtils.writeLong(out, this.glory.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.warStatus.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.warEndTime.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.lives.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.role.ordinal());
      out.write(16);
      StreamUtils.writeInt(out, this.castle.ordinal());
      out.write(16);
      StreamUtils.writeLong(out, this.level.longValue());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      // Each value is preceded by an int 42 that readFieldsChecked checks. A nested flag gets the
      // parent's 42 and then writes three of its own, so each flag accounts for four tags.
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.description);
      StreamUtils.writeInt(out, 42);
      // The flag writes its tagged fields inline with no enterNested bracket, matching
      // readFieldsChecked, which reads the flag inline.
      this.flag.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.minGlory.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.policy.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.warId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.id.longValue());
      StreamUtils.writeInt(out, 42);
      this.emblem.writeTaggedFields(out);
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
      StreamUtils.writeBoolean(out, this.claimable.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.name);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.glory.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.warStatus.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.warEndTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.lives.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.role.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.castle.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.level.longValue());
   }

   @Override
   public String toString() {
      // Nested flags print through KingdomFlag.toString, and a null field prints as null rather
      // than failing.
      return "KingdomInfo [description=" + this.description + ", flag=" + this.flag + ", minGlory=" + this.minGlory + ", policy=" + this.policy + ", warId=" + this.warId + ", id=" + this.id + ", emblem=" + this.emblem + ", memberCount=" + this.memberCount + ", requiredGlory=" + this.requiredGlory + ", wins=" + this.wins + ", losses=" + this.losses + ", wonderLevel=" + this.wonderLevel + ", league=" + this.league + ", rank=" + this.rank + ", claimable=" + this.claimable + ", name=" + this.name + ", glory=" + this.glory + ", warStatus=" + this.warStatus + ", warEndTime=" + this.warEndTime + ", lives=" + this.lives + ", role=" + this.role + ", castle=" + this.castle + ", level=" + this.level + "]";
   }
}
