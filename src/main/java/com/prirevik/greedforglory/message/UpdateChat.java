/*
 * Carries one nested Chat object in either of two body layouts. The stream constructor reads a
 * leading format byte and then calls one of two readers. readFields handles the marker layout,
 * where a 16 byte comes before the field and the Chat is read inside enterNested/exitNested.
 * readFieldsChecked handles the tagged layout, where an int 42 comes before the field. writeFields
 * and writeTaggedFields produce the same two layouts, so each writer must stay in step with its
 * reader.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;

/**
 * Message UpdateChat.
 * Fields missing from a short body keep the defaults set here.
 */
public class UpdateChat extends GruntMessage {
   /**
    * Starts as an empty Chat, so writing never meets null even when the received body held no
    * chat.
    */
   public Chat chat = new Chat();

   public UpdateChat() {
      super("UpdateChat1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public UpdateChat(GruntInputStream in) throws IOException {
      super("UpdateChat1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               // Passing true tells readFieldsChecked to skip its own first tag check, because
               // these four bytes have already been taken from the stream.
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
            in.enterNested();
            this.chat = new Chat();
            this.chat.readFields(in);
            in.exitNested();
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
         this.chat = new Chat();
         // False makes the nested Chat read and check its own leading tag as well, after the outer
         // 42 just matched.
         this.chat.readFieldsChecked(in, false);
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      out.write(16);
      out.enterNested();
      this.chat.writeFields(out);
      out.exitNested();
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      this.chat.writeTaggedFields(out);
   }

   @Override
   public String toString() {
      return "UpdateChat [chat=" + this.chat + "]";
   }
}
