/*
 * Reads and writes an offer id string and a float achievement value, passing the name
 * UpdateAchievementInfo1 to the superclass. The constructor chooses between the marker layout read
 * by readFields and the tagged layout read by readFieldsChecked. writeFields and writeTaggedFields
 * emit those layouts in the order offerId then achievementValue. writeLegacy and readLegacyFields
 * only reuse the tagged path.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;

/**
 * Message OfferItem.
 * Fields missing from a short body keep the defaults set here.
 */
public class OfferItem extends GruntMessage {
   public String offerId = "";
   public Float achievementValue = 0.0f;

   public OfferItem() {
      super("UpdateAchievementInfo1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public OfferItem(GruntInputStream in) throws IOException {
      super("UpdateAchievementInfo1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            // A 42 tag followed by any nonzero byte reads no fields and leaves setVersion
            // uncalled.
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               readFieldsChecked(in, true);
            }
         } else {
            // Example: a first byte of 44 throws a RuntimeException whose message names 44.
            if (version != 43) {
               throw new RuntimeException("Incompatable grunt version '" + version + "'");
            }
            readFields(in);
         }
      }
   }

   protected void readFields(GruntInputStream in) throws IOException {
      if (in.available() != 0) {
         // READ consumes offerId. RETURN stops with achievementValue still 0.0f. Any other result
         // leaves offerId empty and tries the next field.
         switch (readFieldAction(16, in)) {
         case READ:
            this.offerId = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.achievementValue = StreamUtils.readFloat(in);
            break;
         case RETURN:
            return;
         }
      }
   }

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      // Only the constructor passes true, after consuming the leading tag, so offerId is then read
      // at once with no marker check.
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.offerId = StreamUtils.readString(in);
      // A missing or non-42 marker, which is consumed either way, ends parsing with
      // achievementValue left at 0.0f.
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.achievementValue = StreamUtils.readFloat(in);
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      // Byte 16 goes before each field, in the order readFields expects.
      out.write(16);
      StreamUtils.writeString(out, this.offerId);
      out.write(16);
      // Unboxing throws NullPointerException if achievementValue was set to null.
      StreamUtils.writeFloat(out, this.achievementValue.floatValue());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      // An int 42 goes before each field, which is what readFieldsChecked checks for.
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.offerId);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeFloat(out, this.achievementValue.floatValue());
   }

   /**
    * Legacy output is the tagged layout, with an int 42 before each field.
    */
   public void writeLegacy(GruntOutputStream out) throws IOException {
      writeTaggedFields(out);
   }

   /**
    * Delegates unchanged, so tagRead means the same as in readFieldsChecked.
    */
   protected void readLegacyFields(GruntInputStream in, boolean tagRead) throws IOException {
      readFieldsChecked(in, tagRead);
   }

   @Override
   public String toString() {
      return "OfferItem [offerId=" + this.offerId + ", achievementValue=" + this.achievementValue + "]";
   }
}
