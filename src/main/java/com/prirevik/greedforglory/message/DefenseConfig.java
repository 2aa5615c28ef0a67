/*
 * Holds the two hero unit types of a defense setup and moves them to and from a stream in two
 * layouts. The stream constructor reads one header byte and then calls either readFields, where
 * byte 16 and readFieldAction gate each field, or readFieldsChecked, where an int 42 precedes each
 * field. writeFields and writeTaggedFields emit those layouts in the order raidHero, warHero, so
 * the reading and writing sides must change together. Heroes travel as ordinals.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;

/**
 * Message DefenseConfig.
 * Fields missing from a short body keep the defaults set here.
 */
public class DefenseConfig extends GruntMessage {
   public UnitType raidHero = UnitType.DEFAULT;
   public UnitType warHero = UnitType.DEFAULT;

   public DefenseConfig() {
      super("SetDefendingHeroes1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public DefenseConfig(GruntInputStream in) throws IOException {
      super("SetDefendingHeroes1", in);
      // Nothing follows the base header, so the message is V1 with both heroes at DEFAULT.
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            // The && stops at the first non-zero byte; in that case no version is set and both
            // heroes stay DEFAULT.
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               // Passes true because the header took the place of the first field's 42 tag.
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
         // READ decodes the field, RETURN stops with later fields at their defaults, and any other
         // result falls through to the next field.
         switch (readFieldAction(16, in)) {
         case READ:
            int v1 = StreamUtils.readInt(in);
            // An index such as -1, or one past the last constant, falls back to DEFAULT instead of
            // throwing.
            this.raidHero = v1 >= 0 && v1 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v1] : UnitType.DEFAULT;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v2 = StreamUtils.readInt(in);
            this.warHero = v2 >= 0 && v2 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v2] : UnitType.DEFAULT;
            break;
         case RETURN:
            return;
         }
      }
   }

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      // Unless tagRead is true, an int 42 must come first; any other int is consumed and parsing
      // stops.
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v3 = StreamUtils.readInt(in);
         this.raidHero = v3 >= 0 && v3 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v3] : UnitType.DEFAULT;
      // A body that ends after raidHero leaves warHero at DEFAULT.
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v4 = StreamUtils.readInt(in);
         this.warHero = v4 >= 0 && v4 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v4] : UnitType.DEFAULT;
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      // Byte 16 is the marker that readFields hands to readFieldAction before each field.
      out.write(16);
      StreamUtils.writeInt(out, this.raidHero.ordinal());
      out.write(16);
      StreamUtils.writeInt(out, this.warHero.ordinal());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.raidHero.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.warHero.ordinal());
   }

   @Override
   public String toString() {
      return "DefenseConfig [raidHero=" + this.raidHero + ", warHero=" + this.warHero + "]";
   }
}
