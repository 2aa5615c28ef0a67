/*
 * Serializes one reward, made of a threshold, a label string and an amount, in the marker and
 * tagged formats. Achievement also reads and writes rewards inside its map: it uses readFields and
 * writeFields within nested sections, and readFieldsChecked with tagRead false and
 * writeTaggedFields in the tagged format. Reading stops at the end of input or at a failed check,
 * so any field not reached keeps its default.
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
 * Message AchievementReward.
 * Fields missing from a short body keep the defaults set here.
 */
public class AchievementReward extends GruntMessage {
   public Integer threshold = 0;
   public String label = "";
   /**
    * threshold and amount are boxed and must be non-null when written.
    */
   public Integer amount = 0;

   public AchievementReward() {
      super("AchievementReward1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public AchievementReward(GruntInputStream in) throws IOException {
      super("AchievementReward1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               // In the tagged path the four bytes already read stand where the threshold's tag
               // would be, hence true here, while Achievement passes false for the rewards it
               // reads.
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
    * Reads up to three marked fields; a RETURN from readFieldAction stops before the rest.
    */
   protected void readFields(GruntInputStream in) throws IOException {
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.threshold = StreamUtils.readInt(in);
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
            this.amount = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
   }

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      // With tagRead false, as Achievement passes, the leading int must be 42 or nothing is read
      // and all three fields keep their defaults.
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.threshold = StreamUtils.readInt(in);
      // A failed check consumes the int it read, so the label and amount stay at their defaults.
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.label = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.amount = StreamUtils.readInt(in);
   }

   private static int readCount(GruntInputStream in) throws IOException {
      int count = StreamUtils.readInt(in);
      if (count < 0 || count > in.available()) {
         throw new IOException("Invalid element count: " + count);
      }
      return count;
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      // Each field gets a 16 marker, matching what readFields hands to readFieldAction, in
      // threshold, label, amount order.
      out.write(16);
      StreamUtils.writeInt(out, this.threshold.intValue());
      out.write(16);
      StreamUtils.writeString(out, this.label);
      out.write(16);
      StreamUtils.writeInt(out, this.amount.intValue());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      // Starts with the 42 tag, which Achievement's tagged reader needs because it calls
      // readFieldsChecked with tagRead false.
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.threshold.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.label);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.amount.intValue());
   }

   @Override
   public String toString() {
      return "AchievementReward [threshold=" + this.threshold + ", label=" + this.label + ", amount=" + this.amount + "]";
   }
}
