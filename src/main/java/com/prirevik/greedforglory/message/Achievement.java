/*
 * Serializes an achievement's state, which is eleven fields including a tier-to-reward map, in two
 * wire formats chosen by the first body byte. The marker format puts a 16 byte before each field
 * and wraps the reward map and each reward in nested sections. The tagged format puts an int 42
 * before each field. Both readers go field by field in a fixed order and stop at the end of input
 * or at a failed check, so any field not reached keeps its default. Rewards are read and written
 * by AchievementReward in the same format.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * Message Achievement.
 * Fields missing from a short body keep the defaults set here.
 */
public class Achievement extends GruntMessage {
   /**
    * Sent on the wire as ordinal() and read back as an index into AchievementType.cachedValues(),
    * so a round trip gives the same type only if that array is in ordinal order.
    */
   public AchievementType type = AchievementType.DEFAULT;
   public Tier claimedTier = Tier.NONE;
   public Tier earnedTier = Tier.NONE;
   /**
    * The boxed fields must be non-null when written, because intValue() and longValue() on null
    * throw NullPointerException.
    */
   public Integer progress = 0;
   /**
    * An EnumMap keyed by Tier, so the writers emit entries in the tiers' ordinal order and each
    * tier holds at most one reward.
    */
   public Map<Tier, AchievementReward> rewards = new EnumMap<Tier, AchievementReward>(Tier.class);
   public Tier tier = Tier.NONE;
   public Long tierMap = 0L;
   public Tier claimableTier = Tier.NONE;
   public Tier currentTier = Tier.NONE;
   public Long tiers = 0L;
   public Long rewardValue = 0L;

   public Achievement() {
      super("Achievement1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public Achievement(GruntInputStream in) throws IOException {
      super("Achievement1", in);
      // An empty body is accepted with all defaults, without reading a version byte.
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            // All three zero bytes must follow 42. If one does not, the reads stop there and no
            // field is read, so every default stays.
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               // Passes true so the first field is read without its own tag check; the four bytes
               // just read sit where that tag would be.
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

   /**
    * Reads the fields in write order, each behind a 16 marker that readFieldAction checks. READ
    * reads the value, RETURN stops the whole read, and any other result leaves that field as it is
    * and moves on to the next. Running out of input also skips the remaining fields, so a short
    * body keeps their defaults.
    */
   protected void readFields(GruntInputStream in) throws IOException {
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v1 = StreamUtils.readInt(in);
            // An out-of-range index falls back to the default instead of throwing; -1, for
            // example, gives AchievementType.DEFAULT.
            this.type = v1 >= 0 && v1 < AchievementType.cachedValues().length ? AchievementType.cachedValues()[v1] : AchievementType.DEFAULT;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v2 = StreamUtils.readInt(in);
            // Tiers decode the same way through Tier.getTiers(), giving Tier.NONE for any index
            // outside the array; a round trip needs that array in ordinal order.
            this.claimedTier = v2 >= 0 && v2 < Tier.getTiers().length ? Tier.getTiers()[v2] : Tier.NONE;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v3 = StreamUtils.readInt(in);
            this.earnedTier = v3 >= 0 && v3 < Tier.getTiers().length ? Tier.getTiers()[v3] : Tier.NONE;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.progress = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // The map and each reward sit in their own nested sections, matching the enterNested
            // and exitNested calls in writeFields.
            in.enterNested();
            int v4 = readCount(in);
            // Replaces the map rather than adding to it, so entries from the defaults or an
            // earlier read are dropped.
            this.rewards = new EnumMap<Tier, AchievementReward>(Tier.class);
            for (int v5 = 0; v5 < v4; ++v5) {
               Tier v6;
               AchievementReward v7;
               int v8 = StreamUtils.readInt(in);
               // Two entries whose indexes both fall outside the tier array both become Tier.NONE,
               // and put keeps only the later reward; the same holds for any repeated tier.
               v6 = v8 >= 0 && v8 < Tier.getTiers().length ? Tier.getTiers()[v8] : Tier.NONE;
               in.enterNested();
               v7 = new AchievementReward();
               // The reward is read in the marker format, just as writeFields writes it inside its
               // nested section.
               v7.readFields(in);
               in.exitNested();
               this.rewards.put(v6, v7);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v9 = StreamUtils.readInt(in);
            this.tier = v9 >= 0 && v9 < Tier.getTiers().length ? Tier.getTiers()[v9] : Tier.NONE;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.tierMap = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v10 = StreamUtils.readInt(in);
            this.claimableTier = v10 >= 0 && v10 < Tier.getTiers().length ? Tier.getTiers()[v10] : Tier.NONE;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v11 = StreamUtils.readInt(in);
            this.currentTier = v11 >= 0 && v11 < Tier.getTiers().length ? Tier.getTiers()[v11] : Tier.NONE;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.tiers = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.rewardValue = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
   }

   /**
    * Each field is read only if input remains and the next int equals 42. The first failed check
    * returns at once and leaves that field and all later ones at their defaults. The int read for
    * a check is consumed even when it is not 42.
    */
   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      // With tagRead true the first field's check is skipped; with false it is checked like the
      // rest.
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v12 = StreamUtils.readInt(in);
         this.type = v12 >= 0 && v12 < AchievementType.cachedValues().length ? AchievementType.cachedValues()[v12] : AchievementType.DEFAULT;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v13 = StreamUtils.readInt(in);
         this.claimedTier = v13 >= 0 && v13 < Tier.getTiers().length ? Tier.getTiers()[v13] : Tier.NONE;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v14 = StreamUtils.readInt(in);
         this.earnedTier = v14 >= 0 && v14 < Tier.getTiers().length ? Tier.getTiers()[v14] : Tier.NONE;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.progress = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // Unlike readFields there are no nested sections here, but the count is still bounded by
         // readCount.
         int v15 = readCount(in);
         this.rewards = new EnumMap<Tier, AchievementReward>(Tier.class);
         for (int v16 = 0; v16 < v15; ++v16) {
            Tier v17;
            AchievementReward v18;
            int v19 = StreamUtils.readInt(in);
            v17 = v19 >= 0 && v19 < Tier.getTiers().length ? Tier.getTiers()[v19] : Tier.NONE;
            v18 = new AchievementReward();
            // False makes each reward check its own leading tag, which
            // AchievementReward.writeTaggedFields writes before its first field.
            v18.readFieldsChecked(in, false);
            this.rewards.put(v17, v18);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v20 = StreamUtils.readInt(in);
         this.tier = v20 >= 0 && v20 < Tier.getTiers().length ? Tier.getTiers()[v20] : Tier.NONE;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.tierMap = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v21 = StreamUtils.readInt(in);
         this.claimableTier = v21 >= 0 && v21 < Tier.getTiers().length ? Tier.getTiers()[v21] : Tier.NONE;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v22 = StreamUtils.readInt(in);
         this.currentTier = v22 >= 0 && v22 < Tier.getTiers().length ? Tier.getTiers()[v22] : Tier.NONE;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.tiers = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.rewardValue = StreamUtils.readLong(in);
   }

   /**
    * Rejects a negative count, or one larger than the bytes still available, with an IOException
    * before the rewards map is replaced. For example, a count of 12 with 10 bytes left throws and
    * leaves the old map in place.
    */
   private static int readCount(GruntInputStream in) throws IOException {
      int count = StreamUtils.readInt(in);
      if (count < 0 || count > in.available()) {
         throw new IOException("Invalid element count: " + count);
      }
      return count;
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      // Writes a 16 before every field, the marker readFields passes to readFieldAction, in
      // exactly the order readFields reads them.
      out.write(16);
      StreamUtils.writeInt(out, this.type.ordinal());
      out.write(16);
      StreamUtils.writeInt(out, this.claimedTier.ordinal());
      out.write(16);
      StreamUtils.writeInt(out, this.earnedTier.ordinal());
      out.write(16);
      StreamUtils.writeInt(out, this.progress.intValue());
      out.write(16);
      // The map goes out as a count, then each tier's ordinal followed by its reward, all inside
      // nested sections that readFields mirrors.
      out.enterNested();
      StreamUtils.writeInt(out, this.rewards.size());
      for (Map.Entry<Tier, AchievementReward> v23 : this.rewards.entrySet()) {
         StreamUtils.writeInt(out, v23.getKey().ordinal());
         out.enterNested();
         v23.getValue().writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.tier.ordinal());
      out.write(16);
      StreamUtils.writeLong(out, this.tierMap.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.claimableTier.ordinal());
      out.write(16);
      StreamUtils.writeInt(out, this.currentTier.ordinal());
      out.write(16);
      StreamUtils.writeLong(out, this.tiers.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.rewardValue.longValue());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      // Writes the int 42 tag before each field in readFieldsChecked's order. The rewards are not
      // nested here, and each reward writes its own leading tag.
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.type.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.claimedTier.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.earnedTier.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.progress.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.rewards.size());
      for (Map.Entry<Tier, AchievementReward> v24 : this.rewards.entrySet()) {
         StreamUtils.writeInt(out, v24.getKey().ordinal());
         v24.getValue().writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.tier.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.tierMap.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.claimableTier.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.currentTier.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.tiers.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.rewardValue.longValue());
   }

   @Override
   public String toString() {
      return "Achievement [type=" + this.type + ", claimedTier=" + this.claimedTier + ", earnedTier=" + this.earnedTier + ", progress=" + this.progress + ", rewards=" + this.rewards + ", tier=" + this.tier + ", tierMap=" + this.tierMap + ", claimableTier=" + this.claimableTier + ", currentTier=" + this.currentTier + ", tiers=" + this.tiers + ", rewardValue=" + this.rewardValue + "]";
   }
}
