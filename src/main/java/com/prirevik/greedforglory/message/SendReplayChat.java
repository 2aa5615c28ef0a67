/*
 * Carries a Chat value and a replay id and moves them to and from a byte stream in two layouts.
 * The stream constructor reads the first body byte and then calls either readFields for the marker
 * layout or readFieldsChecked for the tagged layout. writeFields and writeTaggedFields emit the
 * bytes those readers expect. Every reader and writer handles message before replayId, so that
 * order is the wire contract.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;

/**
 * Message SendReplayChat.
 * Fields missing from a short body keep the defaults set here.
 */
public class SendReplayChat extends GruntMessage {
   /**
    * Each read that reaches this field puts a new Chat here rather than filling the old one, so a
    * reference taken before the read keeps its old contents.
    */
   public Chat message = new Chat();
   public Long replayId = 0L;

   public SendReplayChat() {
      super("SendReplayChat1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public SendReplayChat(GruntInputStream in) throws IOException {
      super("SendReplayChat1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            // These reads short-circuit, so the first non-zero byte ends the check. In that case
            // no field is read and no version is set here.
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               // Passes true because the 42 and three zero bytes just read count as this message's
               // first tag.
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
         // READ takes the field and RETURN ends reading. The switch has no default, so any other
         // action skips only this field and goes on to replayId.
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            this.message = new Chat();
            this.message.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.replayId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
   }

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.message = new Chat();
         // Passing false makes the Chat reader expect a tag of its own before its first field,
         // because only this message's first tag can be pre-read.
         this.message.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.replayId = StreamUtils.readLong(in);
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      out.write(16);
      out.enterNested();
      this.message.writeFields(out);
      out.exitNested();
      out.write(16);
      // This unboxes replayId, so a null replayId throws NullPointerException.
      StreamUtils.writeLong(out, this.replayId.longValue());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      this.message.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.replayId.longValue());
   }

   @Override
   public String toString() {
      return "SendReplayChat [message=" + this.message + ", replayId=" + this.replayId + "]";
   }
}
