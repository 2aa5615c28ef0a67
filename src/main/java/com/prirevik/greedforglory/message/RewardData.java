/*
 * Carries reward totals: a list of CombatBuildingExtra entries followed by nine numbers, eight
 * ints and the float experience. The stream constructor dispatches on the first byte to readFields
 * or readFieldsChecked, and each of those stops at the first field the body lacks. Both writers
 * always emit all ten fields in the same order. writeWithHeaders, writeFieldsWithHeader and
 * readNestedData simply delegate to the tagged writer and reader.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Message RewardData.
 * Fields missing from a short body keep the defaults set here.
 */
public class RewardData extends GruntMessage {
   /**
    * A read always replaces this list with a new one, so an instance reused for decoding does not
    * keep entries from earlier reads.
    */
   public List<CombatBuildingExtra> buildingExtras = new ArrayList<CombatBuildingExtra>();
   public Integer gold = 0;
   public Integer iron = 0;
   /**
    * Read and written with readFloat/writeFloat in both layouts; the other eight numbers all use
    * int.
    */
   public Float experience = 0.0f;
   public Integer diamonds = 0;
   public Integer mithril = 0;
   public Integer bonusGold = 0;
   public Integer bonusIron = 0;
   public Integer bonusMithril = 0;
   public Integer stars = 0;

   public RewardData() {
      super("RewardData1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public RewardData(GruntInputStream in) throws IOException {
      super("RewardData1", in);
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
            // The list and each CombatBuildingExtra get separate brackets, matching writeFields.
            // Each element decodes itself through its own readFields.
            in.enterNested();
            // readCount refuses a negative count, or one above the bytes left, before the list
            // capacity is set.
            int v1 = readCount(in);
            this.buildingExtras = new ArrayList<CombatBuildingExtra>(v1);
            for (int v2 = 0; v2 < v1; ++v2) {
               CombatBuildingExtra v3;
               in.enterNested();
               v3 = new CombatBuildingExtra();
               v3.readFields(in);
               in.exitNested();
               this.buildingExtras.add(v3);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // Each scalar after this follows one pattern: READ sets it, and RETURN stops with the
      // remaining fields at 0 or 0.0f. Example: a body that ends after iron leaves experience at
      // 0.0f and diamonds through stars at 0.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.gold = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.iron = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.experience = StreamUtils.readFloat(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.diamonds = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.mithril = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.bonusGold = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.bonusIron = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.bonusMithril = StreamUtils.readInt(in);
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
   }

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      // Every field needs an int 42 before it, except the first when tagRead is true. The list
      // elements are called with false, so each one checks its own first tag.
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v7 = readCount(in);
         this.buildingExtras = new ArrayList<CombatBuildingExtra>(v7);
         for (int v8 = 0; v8 < v7; ++v8) {
            CombatBuildingExtra v9;
            v9 = new CombatBuildingExtra();
            v9.readFieldsChecked(in, false);
            this.buildingExtras.add(v9);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.gold = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.iron = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.experience = StreamUtils.readFloat(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.diamonds = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.mithril = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.bonusGold = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.bonusIron = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.bonusMithril = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.stars = StreamUtils.readInt(in);
   }

   /**
    * Every element reads at least one int, so a count above in.available() cannot be met. Example:
    * a count of 8 with 5 bytes left throws IOException.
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
      // Order here must stay identical to readFields, which matches values by position alone.
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.buildingExtras.size());
      for (CombatBuildingExtra v13 : this.buildingExtras) {
         out.enterNested();
         v13.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.gold.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.iron.intValue());
      out.write(16);
      StreamUtils.writeFloat(out, this.experience.floatValue());
      out.write(16);
      StreamUtils.writeInt(out, this.diamonds.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.mithril.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.bonusGold.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.bonusIron.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.bonusMithril.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.stars.intValue());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      // The list is written as a count followed by each element's tagged fields, with no brackets,
      // as readFieldsChecked expects.
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.buildingExtras.size());
      for (CombatBuildingExtra v15 : this.buildingExtras) {
         v15.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.gold.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.iron.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeFloat(out, this.experience.floatValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.diamonds.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.mithril.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.bonusGold.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.bonusIron.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.bonusMithril.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.stars.intValue());
   }

   /**
    * writeWithHeaders and writeFieldsWithHeader both produce exactly the output of
    * writeTaggedFields.
    */
   public void writeWithHeaders(GruntOutputStream out) throws IOException {
      writeTaggedFields(out);
   }

   public void writeFieldsWithHeader(GruntOutputStream out) throws IOException {
      writeTaggedFields(out);
   }

   /**
    * Passes tagRead through unchanged, so it means the same as in readFieldsChecked.
    */
   protected void readNestedData(GruntInputStream in, boolean tagRead) throws IOException {
      readFieldsChecked(in, tagRead);
   }

   @Override
   public String toString() {
      return "RewardData [buildingExtras=" + this.buildingExtras + ", gold=" + this.gold + ", iron=" + this.iron + ", experience=" + this.experience + ", diamonds=" + this.diamonds + ", mithril=" + this.mithril + ", bonusGold=" + this.bonusGold + ", bonusIron=" + this.bonusIron + ", bonusMithril=" + this.bonusMithril + ", stars=" + this.stars + "]";
   }
}
