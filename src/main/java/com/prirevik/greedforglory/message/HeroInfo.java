/*
 * Holds a hero's level, experience, combat stats, faction, current kingdom action, slot and name,
 * and converts them to and from two wire layouts. The stream constructor picks the layout from the
 * first body byte. readFields then expects each field behind marker byte 16, while
 * readFieldsChecked expects each one behind a 42 int. Both fill the twelve fields in declaration
 * order, and the two writers emit that same order. A new field must therefore go in the same
 * position in all four methods. A reader that hits end of input stops and leaves the later fields
 * at their initializers.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;

/**
 * Message HeroInfo.
 * Fields missing from a short body keep the defaults set here.
 */
public class HeroInfo extends GruntMessage {
   public Integer level = 0;
   public Integer experience = 0;
   public Float health = 0.0f;
   public Float damage = 0.0f;
   public Integer kills = 0;
   public Integer deaths = 0;
   public Integer stars = 0;
   /**
    * ORC is both the initial value and the fallback for a faction index outside getValues().
    */
   public Faction faction = Faction.ORC;
   /**
    * NONE is both the initial value and the fallback for an index outside getKingdomActions().
    */
   public KingdomAction action = KingdomAction.NONE;
   public Float speed = 0.0f;
   public Integer slot = 0;
   /**
    * Starts as an empty string rather than null, so toString and both writers always get a
    * non-null value, even when a short body never reaches this field.
    */
   public String name = "";

   public HeroInfo() {
      super("HeroInfo1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public HeroInfo(GruntInputStream in) throws IOException {
      super("HeroInfo1", in);
      // An empty body is accepted as V1 with every field left at its default.
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               // true tells the checked reader that the header has already been consumed, so it
               // starts directly with level.
               readFieldsChecked(in, true);
            }
         } else {
            if (version != 43) {
               throw new RuntimeException("Incompatable grunt version '" + version + "'");
            }
            // Every byte after the 43 is parsed as a marker-prefixed field.
            readFields(in);
         }
      }
   }

   protected void readFields(GruntInputStream in) throws IOException {
      if (in.available() != 0) {
         // This pattern repeats for each field below. When input remains, readFieldAction is given
         // marker 16. READ decodes the value, RETURN abandons all remaining fields, and any other
         // action skips only this assignment.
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
            this.experience = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // health, damage and speed are read with readFloat. The writers must use writeFloat at
            // the same positions, or every following field shifts.
            this.health = StreamUtils.readFloat(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.damage = StreamUtils.readFloat(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.kills = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.deaths = StreamUtils.readInt(in);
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
            int v1 = StreamUtils.readInt(in);
            // Worked case: if getValues() has four entries, a stored 3 picks the fourth and a
            // stored 4 falls back to ORC.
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
            // The same bounds check runs against getKingdomActions(), so a negative index also
            // gives NONE.
            this.action = v2 >= 0 && v2 < KingdomAction.getKingdomActions().length ? KingdomAction.getKingdomActions()[v2] : KingdomAction.NONE;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.speed = StreamUtils.readFloat(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.slot = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // name is the last field, and any bytes after it stay unread.
            this.name = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
   }

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      // With tagRead false a tag int is read first, and the method returns unless it equals 42.
      // With true, level is read immediately.
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.level = StreamUtils.readInt(in);
      // Each later field needs input to remain and a tag of 42. A different tag is consumed and
      // ends the read, leaving this field and every later one at its current value.
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.experience = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.health = StreamUtils.readFloat(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.damage = StreamUtils.readFloat(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.kills = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.deaths = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.stars = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v3 = StreamUtils.readInt(in);
         // An out-of-range faction index becomes ORC here, exactly as in readFields.
         this.faction = v3 >= 0 && v3 < Faction.getValues().length ? Faction.getValues()[v3] : Faction.ORC;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v4 = StreamUtils.readInt(in);
         // An unknown action index falls back to NONE, as in readFields.
         this.action = v4 >= 0 && v4 < KingdomAction.getKingdomActions().length ? KingdomAction.getKingdomActions()[v4] : KingdomAction.NONE;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.speed = StreamUtils.readFloat(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.slot = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // name is the only variable-length value, read with readString after its tag.
         this.name = StreamUtils.readString(in);
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      // The 16 written before each value is the marker readFields checks; the order here is the
      // decoding order.
      out.write(16);
      StreamUtils.writeInt(out, this.level.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.experience.intValue());
      out.write(16);
      StreamUtils.writeFloat(out, this.health.floatValue());
      out.write(16);
      StreamUtils.writeFloat(out, this.damage.floatValue());
      out.write(16);
      StreamUtils.writeInt(out, this.kills.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.deaths.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.stars.intValue());
      out.write(16);
      // Faction and KingdomAction travel as ordinals, so reordering their constants changes the
      // decoded values.
      StreamUtils.writeInt(out, this.faction.ordinal());
      out.write(16);
      StreamUtils.writeInt(out, this.action.ordinal());
      out.write(16);
      StreamUtils.writeFloat(out, this.speed.floatValue());
      out.write(16);
      StreamUtils.writeInt(out, this.slot.intValue());
      out.write(16);
      StreamUtils.writeString(out, this.name);
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      // Each value follows a 42 written with writeInt, the tag that readFieldsChecked compares
      // against.
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.level.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.experience.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeFloat(out, this.health.floatValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeFloat(out, this.damage.floatValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.kills.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.deaths.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.stars.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.faction.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.action.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeFloat(out, this.speed.floatValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.slot.intValue());
      StreamUtils.writeInt(out, 42);
      // name is written last, matching its position in both readers.
      StreamUtils.writeString(out, this.name);
   }

   @Override
   public String toString() {
      // Lists every field in declaration order, for diagnostics.
      return "HeroInfo [level=" + this.level + ", experience=" + this.experience + ", health=" + this.health + ", damage=" + this.damage + ", kills=" + this.kills + ", deaths=" + this.deaths + ", stars=" + this.stars + ", faction=" + this.faction + ", action=" + this.action + ", speed=" + this.speed + ", slot=" + this.slot + ", name=" + this.name + "]";
   }
}
