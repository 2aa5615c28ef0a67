/*
 * Carries a long userId and an int durationMinutes and moves them to and from two body formats.
 * The stream constructor picks the format from the first byte and hands off to readFields for the
 * marker format or readFieldsChecked for the tagged one. writeFields and writeTaggedFields produce
 * the matching layouts in the same field order. Both readers stop at the end of the body, so a
 * short body leaves later fields at their defaults.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;

/**
 * Message ChatSilence.
 * Fields missing from a short body keep the defaults set here.
 */
public class ChatSilence extends GruntMessage {
   public Long userId = 0L;
   public Integer durationMinutes = 0;

   public ChatSilence() {
      super("ChatSilence1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public ChatSilence(GruntInputStream in) throws IOException {
      super("ChatSilence1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            // The header bytes are read one at a time and the check stops at the first nonzero
            // one; then no fields are read, no version is set, and no error is raised.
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
         // READ takes the value, RETURN ends the method, and any other action leaves the field at
         // its default and moves on to the next.
         switch (readFieldAction(16, in)) {
         case READ:
            this.userId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.durationMinutes = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
   }

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      // tagRead true skips the first tag check because the constructor has already consumed the
      // header bytes.
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.userId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.durationMinutes = StreamUtils.readInt(in);
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      out.write(16);
      StreamUtils.writeLong(out, this.userId.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.durationMinutes.intValue());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.userId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.durationMinutes.intValue());
   }

   @Override
   public String toString() {
      return "ChatSilence [userId=" + this.userId + ", durationMinutes=" + this.durationMinutes + "]";
   }
}
