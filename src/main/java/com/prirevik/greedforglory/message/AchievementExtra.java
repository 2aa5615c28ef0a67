/*
 * Serializes a progress count, a goal and a tier in the same two formats as the other messages: a
 * 16 marker before each field in the 43 format and an int 42 tag in the 42 format. Reading stops
 * at the end of input or at a failed check, leaving later fields at their defaults, and both
 * writers emit progress, goal and tier in the order the readers expect.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;

/**
 * Message AchievementExtra.
 * Fields missing from a short body keep the defaults set here.
 */
public class AchievementExtra extends GruntMessage {
   /**
    * Boxed, so progress and goal must be non-null when written, since intValue() is called on
    * them.
    */
   public Integer progress = 0;
   public Integer goal = 0;
   public Tier tier = Tier.NONE;

   public AchievementExtra() {
      super("AchievementExtra1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public AchievementExtra(GruntInputStream in) throws IOException {
      super("AchievementExtra1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            // If any of the three bytes after 42 is nonzero, the reads stop there and the body is
            // left unread, with all defaults kept.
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

   /**
    * A RETURN from readFieldAction ends the read early; any result other than READ or RETURN skips
    * only that one field.
    */
   protected void readFields(GruntInputStream in) throws IOException {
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
            this.goal = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v1 = StreamUtils.readInt(in);
            // An index of -1, or one at or past the array length, gives Tier.NONE.
            this.tier = v1 >= 0 && v1 < Tier.getTiers().length ? Tier.getTiers()[v1] : Tier.NONE;
            break;
         case RETURN:
            return;
         }
      }
   }

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      // tagRead true means the constructor already consumed the first tag, so progress is read
      // straight away.
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.progress = StreamUtils.readInt(in);
      // A tag other than 42 is consumed and ends the read, so goal and tier keep their defaults.
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.goal = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v2 = StreamUtils.readInt(in);
         this.tier = v2 >= 0 && v2 < Tier.getTiers().length ? Tier.getTiers()[v2] : Tier.NONE;
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      // The field order must match readFields. A new field added at the end in both places still
      // lets shorter bodies read, since missing trailing fields keep their defaults.
      out.write(16);
      StreamUtils.writeInt(out, this.progress.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.goal.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.tier.ordinal());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.progress.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.goal.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.tier.ordinal());
   }

   @Override
   public String toString() {
      return "AchievementExtra [progress=" + this.progress + ", goal=" + this.goal + ", tier=" + this.tier + "]";
   }
}
