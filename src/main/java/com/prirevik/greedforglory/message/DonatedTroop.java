/*
 * Holds a unit type, a unit count and an amount, and serializes them in the package's two stream
 * layouts. It is read either on its own through its stream constructor or as part of DonateTroop,
 * which calls readFields or readFieldsChecked(in, false) directly on a fresh instance. Fields
 * always go in the order unitType, unitCount, amount. The unit type travels as its ordinal and
 * decodes to UnitType.DEFAULT when out of range.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;

/**
 * Message DonatedTroop: the troop a kingdom member donates (DonateTroop.troop).
 * Fields missing from a short body keep the defaults set here.
 */
public class DonatedTroop extends GruntMessage {
   public UnitType unitType = UnitType.DEFAULT;
   public Integer unitCount = 0;
   public Integer amount = 0;

   public DonatedTroop() {
      super("DonatedTroop1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public DonatedTroop(GruntInputStream in) throws IOException {
      super("DonatedTroop1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               // On this standalone path the header stands in for the unitType tag, unlike the
               // nested case.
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
         // Each field is gated on its own, so a RETURN after unitType leaves unitCount and amount
         // at 0.
         switch (readFieldAction(16, in)) {
         case READ:
            int w951 = StreamUtils.readInt(in);
            // values() builds a new array on each call, two calls here; any index below 0, or not
            // below its length, gives DEFAULT.
            this.unitType = w951 >= 0 && w951 < UnitType.values().length ? UnitType.values()[w951] : UnitType.DEFAULT;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.unitCount = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.amount = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
   }

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      // When nested in DonateTroop, tagRead is false and the int 42 read here is the troop's own
      // tag following the outer one.
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int w952 = StreamUtils.readInt(in);
         this.unitType = w952 >= 0 && w952 < UnitType.values().length ? UnitType.values()[w952] : UnitType.DEFAULT;
      // A missing or different tag ends decoding with the rest at 0; the int read for the check is
      // consumed either way.
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.unitCount = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.amount = StreamUtils.readInt(in);
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      out.write(16);
      // Ordinals tie the wire value to the constant order in UnitType, so reordering it changes
      // how stored data decodes.
      StreamUtils.writeInt(out, this.unitType.ordinal());
      out.write(16);
      StreamUtils.writeInt(out, this.unitCount.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.amount.intValue());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitType.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitCount.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.amount.intValue());
   }

   @Override
   public String toString() {
      return "DonatedTroop [unitType=" + this.unitType + ", unitCount=" + this.unitCount + ", amount=" + this.amount + "]";
   }
}
