/*
 * Carries an achievement amount and type in a message that can be decoded from, and encoded to,
 * two wire layouts. The stream constructor reads the first body byte and hands the rest to
 * readFields for the marker layout or to readFieldsChecked for the tagged layout. writeFields and
 * writeTaggedFields emit the matching sequences. Both readers fill the two fields in declaration
 * order and stop early when input runs out, so a field that is never reached keeps its
 * initializer.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;

/**
 * Message GoogleAchievementUpdated.
 * Fields missing from a short body keep the defaults set here.
 */
public class GoogleAchievementUpdated extends GruntMessage {
   /**
    * Stays 0 when the body ends before the first field.
    */
   public Integer amount = 0;
   /**
    * DEFAULT serves both as the value for a missing field and as the fallback for an ordinal
    * outside cachedValues().
    */
   public AchievementType type = AchievementType.DEFAULT;

   public GoogleAchievementUpdated() {
      super("GoogleAchievementUpdated1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public GoogleAchievementUpdated(GruntInputStream in) throws IOException {
      super("GoogleAchievementUpdated1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         // Only one byte is consumed here; everything after it belongs to the field reader chosen
         // below.
         int version = in.read();
         if (version == 42) {
            // The && chain stops at the first nonzero byte, so later header bytes stay unread and
            // both fields keep their defaults.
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
         // Only READ assigns and RETURN ends the whole read; any other action skips this
         // assignment and moves on to the type field.
         switch (readFieldAction(16, in)) {
         case READ:
            this.amount = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v1 = StreamUtils.readInt(in);
            // The range check guards the array lookup: a stored -1, or any value equal to or
            // greater than the array length, yields DEFAULT instead of throwing.
            this.type = v1 >= 0 && v1 < AchievementType.cachedValues().length ? AchievementType.cachedValues()[v1] : AchievementType.DEFAULT;
            break;
         case RETURN:
            return;
         }
      }
   }

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      // With tagRead true the caller has already consumed the header, so amount is read at once;
      // with false a tag int must be present and equal 42.
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.amount = StreamUtils.readInt(in);
      // Short-circuit: at end of input no int is read, and a tag other than 42 is consumed and
      // then ends the read.
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v2 = StreamUtils.readInt(in);
         this.type = v2 >= 0 && v2 < AchievementType.cachedValues().length ? AchievementType.cachedValues()[v2] : AchievementType.DEFAULT;
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      // Marker byte 16 comes before each value, the same value readFields passes to
      // readFieldAction.
      out.write(16);
      StreamUtils.writeInt(out, this.amount.intValue());
      out.write(16);
      // The enum travels as its ordinal, so reordering the AchievementType constants changes what
      // earlier encodings decode to.
      StreamUtils.writeInt(out, this.type.ordinal());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.amount.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.type.ordinal());
   }

   @Override
   public String toString() {
      return "GoogleAchievementUpdated [amount=" + this.amount + ", type=" + this.type + "]";
   }
}
