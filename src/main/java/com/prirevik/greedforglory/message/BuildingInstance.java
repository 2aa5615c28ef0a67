/*
 * Holds 27 values (type, level, position, health, faction, three kingdom actions, currencies and
 * loot figures) and copies them to and from a Grunt stream. The reading constructor checks the
 * first body byte and hands off to readFields for the marker layout or to readFieldsChecked for
 * the tagged layout. writeFields and writeTaggedFields produce those same two layouts. All four
 * walk the fields in one fixed order, and neither layout records a field's name or type, so a
 * field can only be added, removed or moved by changing all four together.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;

/**
 * Message BuildingInstance.
 * Fields missing from a short body keep the defaults set here.
 */
public class BuildingInstance extends GruntMessage {
   /**
    * This is also the value decoding falls back to when the wire ordinal is negative or not below
    * BuildingType.getValues().length.
    */
   public BuildingType type = BuildingType.DEFAULT;
   public String buildingKey = "";
   public Integer level = 0;
   public Integer count = 0;
   public Float posX = 0.0f;
   public Float posY = 0.0f;
   public Integer health = 0;
   public Integer maxHealth = 0;
   public Integer damage = 0;
   /**
    * ORC is the fallback for an out-of-range faction ordinal, so a bad ordinal and a real ORC look
    * the same after reading.
    */
   public Faction faction = Faction.ORC;
   /**
    * action, kingdomAction and requirement all decode through KingdomAction.getKingdomActions()
    * and fall back to NONE, so their wire values share one ordinal space.
    */
   public KingdomAction action = KingdomAction.NONE;
   public Float range = 0.0f;
   public Integer priority = 0;
   public String nameKey = "";
   public Integer stars = 0;
   public String key = "";
   public String nameId = "";
   public KingdomAction kingdomAction = KingdomAction.NONE;
   public KingdomAction requirement = KingdomAction.NONE;
   /**
    * coins, iron and diamonds are longs read and written with readLong and writeLong. Changing one
    * to an int would shift every later field, because nothing on the wire marks a field's type.
    */
   public Long coins = 0L;
   public Long iron = 0L;
   public Long diamonds = 0L;
   /**
    * These two fractions travel as floats with no range check on reading, so any float the sender
    * wrote is kept as is.
    */
   public Float goldLootedFraction = 0.0f;
   public Float ironLootedFraction = 0.0f;
   public Integer goldRemaining = 0;
   public Integer ironRemaining = 0;
   public Integer remainingReward = 0;

   /**
    * Both constructors pass the same name string to GruntMessage; keep the two equal when changing
    * either.
    */
   public BuildingInstance() {
      super("LevelStatus1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public BuildingInstance(GruntInputStream in) throws IOException {
      super("LevelStatus1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            // The && stops at the first nonzero byte. In that case the rest stays unread, no field
            // is decoded, setVersion is not called and every field keeps its initial value.
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               readFieldsChecked(in, true);
            }
         } else {
            // Only 43 reaches readFields. Any other first byte throws an unchecked
            // RuntimeException rather than an IOException, so callers catching only IOException
            // will not see it.
            if (version != 43) {
               throw new RuntimeException("Incompatable grunt version '" + version + "'");
            }
            readFields(in);
         }
      }
   }

   /**
    * Decodes the marker layout. Each field is read only if bytes remain and readFieldAction on
    * marker 16 returns READ. The first RETURN ends decoding and leaves every later field at its
    * default. Any other result reads no value for that field and moves on to the next check.
    */
   protected void readFields(GruntInputStream in) throws IOException {
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v0 = StreamUtils.readInt(in);
            // Example: an ordinal of -1, or one equal to BuildingType.getValues().length, is out
            // of range and becomes DEFAULT instead of throwing ArrayIndexOutOfBoundsException.
            this.type = v0 >= 0 && v0 < BuildingType.getValues().length ? BuildingType.getValues()[v0] : BuildingType.DEFAULT;
            break;
         case RETURN:
            return;
         }
      }
      // available() is checked again before every field, so a body that ends after any field stops
      // decoding without a failed read, and the remaining fields keep their defaults.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.buildingKey = StreamUtils.readString(in);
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
            this.count = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // posX and posY are read as two separate floats, in X then Y order, matching
            // writeFields.
            this.posX = StreamUtils.readFloat(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.posY = StreamUtils.readFloat(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.health = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.maxHealth = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.damage = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v1 = StreamUtils.readInt(in);
            // Same range check as type, using Faction.getValues() with ORC as the fallback.
            this.faction = v1 >= 0 && v1 < Faction.getValues().length ? Faction.getValues()[v1] : Faction.ORC;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v2 = StreamUtils.readInt(in);
            // The array is fetched twice, once for the bound and once for the index, and both
            // calls go through getKingdomActions().
            this.action = v2 >= 0 && v2 < KingdomAction.getKingdomActions().length ? KingdomAction.getKingdomActions()[v2] : KingdomAction.NONE;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.range = StreamUtils.readFloat(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.priority = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      // nameKey, key and nameId are three separate strings read in that order, with stars read
      // between nameKey and key.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.nameKey = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.stars = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.key = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.nameId = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v3 = StreamUtils.readInt(in);
            this.kingdomAction = v3 >= 0 && v3 < KingdomAction.getKingdomActions().length ? KingdomAction.getKingdomActions()[v3] : KingdomAction.NONE;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v4 = StreamUtils.readInt(in);
            this.requirement = v4 >= 0 && v4 < KingdomAction.getKingdomActions().length ? KingdomAction.getKingdomActions()[v4] : KingdomAction.NONE;
            break;
         case RETURN:
            return;
         }
      }
      // The currency longs come after requirement. A sender that stops after requirement leaves
      // all three at 0.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.coins = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.iron = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.diamonds = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.goldLootedFraction = StreamUtils.readFloat(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.ironLootedFraction = StreamUtils.readFloat(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.goldRemaining = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.ironRemaining = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      // remainingReward is the last field. Bytes left after it are not read by this method.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.remainingReward = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
   }

   /**
    * Decodes the tagged layout. Before each field, bytes must remain and an int must read as 42.
    * The first failed check returns, leaving that field and all later ones at their defaults. A
    * mismatched tag has already been consumed by readInt when the method returns.
    */
   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // With tagRead true the constructor has already taken 42 and three zero bytes, so type is
         // read here without a tag check. With false, the first int must be 42.
         int v9 = StreamUtils.readInt(in);
         // Same out-of-range rule as readFields: for example, -1 becomes DEFAULT.
         this.type = v9 >= 0 && v9 < BuildingType.getValues().length ? BuildingType.getValues()[v9] : BuildingType.DEFAULT;
      // Example: a body holding only the type value ends here because available() is 0, so
      // buildingKey and every later field keep their initial values.
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.buildingKey = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.level = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.count = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.posX = StreamUtils.readFloat(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.posY = StreamUtils.readFloat(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.health = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.maxHealth = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.damage = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v5 = StreamUtils.readInt(in);
         // Faction fallback is ORC, as in readFields.
         this.faction = v5 >= 0 && v5 < Faction.getValues().length ? Faction.getValues()[v5] : Faction.ORC;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v6 = StreamUtils.readInt(in);
         // action, kingdomAction and requirement each repeat this bound check against
         // getKingdomActions() with NONE as the fallback.
         this.action = v6 >= 0 && v6 < KingdomAction.getKingdomActions().length ? KingdomAction.getKingdomActions()[v6] : KingdomAction.NONE;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.range = StreamUtils.readFloat(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.priority = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // Strings need only the same 42 tag as numbers, so the reader relies on readString to
         // find where each string ends.
         this.nameKey = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.stars = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.key = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.nameId = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v7 = StreamUtils.readInt(in);
         this.kingdomAction = v7 >= 0 && v7 < KingdomAction.getKingdomActions().length ? KingdomAction.getKingdomActions()[v7] : KingdomAction.NONE;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v8 = StreamUtils.readInt(in);
         this.requirement = v8 >= 0 && v8 < KingdomAction.getKingdomActions().length ? KingdomAction.getKingdomActions()[v8] : KingdomAction.NONE;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // coins, iron and diamonds must be read with readLong here too; a readInt would leave the
         // stream out of step and make the next tag check fail.
         this.coins = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.iron = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.diamonds = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.goldLootedFraction = StreamUtils.readFloat(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.ironLootedFraction = StreamUtils.readFloat(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.goldRemaining = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.ironRemaining = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // No tag is expected after this value, matching writeTaggedFields, which ends with
         // remainingReward.
         this.remainingReward = StreamUtils.readInt(in);
   }

   /**
    * Writes the marker layout: one byte 16, then the value, for each field in the order readFields
    * reads them. Enums go out as ordinal(), so reordering constants in BuildingType, Faction or
    * KingdomAction changes what readers decode. Boxed numbers are unboxed with intValue, longValue
    * or floatValue, so a field set to null throws NullPointerException here.
    */
   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      out.write(16);
      StreamUtils.writeInt(out, this.type.ordinal());
      out.write(16);
      StreamUtils.writeString(out, this.buildingKey);
      out.write(16);
      StreamUtils.writeInt(out, this.level.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.count.intValue());
      out.write(16);
      StreamUtils.writeFloat(out, this.posX.floatValue());
      out.write(16);
      StreamUtils.writeFloat(out, this.posY.floatValue());
      out.write(16);
      StreamUtils.writeInt(out, this.health.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.maxHealth.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.damage.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.faction.ordinal());
      out.write(16);
      StreamUtils.writeInt(out, this.action.ordinal());
      out.write(16);
      StreamUtils.writeFloat(out, this.range.floatValue());
      out.write(16);
      StreamUtils.writeInt(out, this.priority.intValue());
      out.write(16);
      StreamUtils.writeString(out, this.nameKey);
      out.write(16);
      StreamUtils.writeInt(out, this.stars.intValue());
      out.write(16);
      StreamUtils.writeString(out, this.key);
      out.write(16);
      StreamUtils.writeString(out, this.nameId);
      out.write(16);
      StreamUtils.writeInt(out, this.kingdomAction.ordinal());
      out.write(16);
      StreamUtils.writeInt(out, this.requirement.ordinal());
      out.write(16);
      StreamUtils.writeLong(out, this.coins.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.iron.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.diamonds.longValue());
      out.write(16);
      StreamUtils.writeFloat(out, this.goldLootedFraction.floatValue());
      out.write(16);
      StreamUtils.writeFloat(out, this.ironLootedFraction.floatValue());
      out.write(16);
      StreamUtils.writeInt(out, this.goldRemaining.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.ironRemaining.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.remainingReward.intValue());
   }

   /**
    * Writes the tagged layout: an int 42 before each field, in the same order that
    * readFieldsChecked checks them. Like writeFields, it needs every enum and boxed field to be
    * non-null.
    */
   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.type.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.buildingKey);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.level.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.count.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeFloat(out, this.posX.floatValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeFloat(out, this.posY.floatValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.health.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.maxHealth.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.damage.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.faction.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.action.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeFloat(out, this.range.floatValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.priority.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.nameKey);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.stars.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.key);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.nameId);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.kingdomAction.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.requirement.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.coins.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.iron.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.diamonds.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeFloat(out, this.goldLootedFraction.floatValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeFloat(out, this.ironLootedFraction.floatValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.goldRemaining.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.ironRemaining.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.remainingReward.intValue());
   }

   /**
    * String concatenation prints a null field as null instead of throwing, unlike the two writers.
    */
   @Override
   public String toString() {
      return "BuildingInstance [type=" + this.type + ", buildingKey=" + this.buildingKey + ", level=" + this.level + ", count=" + this.count + ", posX=" + this.posX + ", posY=" + this.posY + ", health=" + this.health + ", maxHealth=" + this.maxHealth + ", damage=" + this.damage + ", faction=" + this.faction + ", action=" + this.action + ", range=" + this.range + ", priority=" + this.priority + ", nameKey=" + this.nameKey + ", stars=" + this.stars + ", key=" + this.key + ", nameId=" + this.nameId + ", kingdomAction=" + this.kingdomAction + ", requirement=" + this.requirement + ", coins=" + this.coins + ", iron=" + this.iron + ", diamonds=" + this.diamonds + ", goldLootedFraction=" + this.goldLootedFraction + ", ironLootedFraction=" + this.ironLootedFraction + ", goldRemaining=" + this.goldRemaining + ", ironRemaining=" + this.ironRemaining + ", remainingReward=" + this.remainingReward + "]";
   }
}
