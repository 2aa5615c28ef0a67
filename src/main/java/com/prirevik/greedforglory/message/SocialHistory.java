/*
 * Carries two lists, chats and inbox messages, and converts them to and from the marker and tagged
 * layouts. readFields reads the marker layout and writeFields writes it; readFieldsChecked and
 * writeTaggedFields do the same for the tagged layout. The stream constructor chooses the reader
 * from the version byte. Each list travels as a count followed by elements that decode themselves.
 * The order chats-then-inboxMessages is fixed on both sides.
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
 * Message SocialHistory.
 * Fields missing from a short body keep the defaults set here.
 */
public class SocialHistory extends GruntMessage {
   /**
    * Both lists start empty, and the readers only ever replace them with new ArrayLists, so they
    * stay non-null unless set directly.
    */
   public List<Chat> chats = new ArrayList<Chat>();
   public List<InboxMessage> inboxMessages = new ArrayList<InboxMessage>();

   public SocialHistory() {
      super("SocialHistory1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public SocialHistory(GruntInputStream in) throws IOException {
      super("SocialHistory1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               // The true argument tells readFieldsChecked not to read a tag before the chats
               // count.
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
    * A body that ends after chats, or a RETURN from readFieldAction, leaves inboxMessages as the
    * empty default.
    */
   protected void readFields(GruntInputStream in) throws IOException {
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // The list and each of its elements get their own nested section, matching
            // writeFields; the enter and exit calls must stay paired.
            in.enterNested();
            int v1 = readCount(in);
            this.chats = new ArrayList<Chat>(v1);
            for (int v2 = 0; v2 < v1; ++v2) {
               Chat v3;
               in.enterNested();
               v3 = new Chat();
               v3.readFields(in);
               in.exitNested();
               this.chats.add(v3);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v4 = readCount(in);
            this.inboxMessages = new ArrayList<InboxMessage>(v4);
            for (int v5 = 0; v5 < v4; ++v5) {
               InboxMessage v6;
               in.enterNested();
               v6 = new InboxMessage();
               v6.readFields(in);
               in.exitNested();
               this.inboxMessages.add(v6);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
   }

   /**
    * Stops and keeps the default list if input ends or if the tag before inboxMessages is not 42.
    * Example: tag, count 2, two chats and then end of input gives two chats and no inbox messages.
    */
   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v7 = readCount(in);
         this.chats = new ArrayList<Chat>(v7);
         for (int v8 = 0; v8 < v7; ++v8) {
            Chat v9;
            v9 = new Chat();
            v9.readFieldsChecked(in, false);
            this.chats.add(v9);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v10 = readCount(in);
         this.inboxMessages = new ArrayList<InboxMessage>(v10);
         for (int v11 = 0; v11 < v10; ++v11) {
            InboxMessage v12;
            v12 = new InboxMessage();
            v12.readFieldsChecked(in, false);
            this.inboxMessages.add(v12);
         }
   }

   /**
    * Example: a count of 3 with only 2 bytes left throws an IOException before any list is
    * allocated, while 0 yields an empty list.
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
      // Writes both lists in full, each after the marker byte, with nested sections around each
      // list and each element, mirroring readFields.
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.chats.size());
      for (Chat v13 : this.chats) {
         out.enterNested();
         v13.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.inboxMessages.size());
      for (InboxMessage v14 : this.inboxMessages) {
         out.enterNested();
         v14.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      // Tagged form: a tag, the count, then each element's own tagged fields with no nesting
      // calls, as readFieldsChecked expects.
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.chats.size());
      for (Chat v15 : this.chats) {
         v15.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.inboxMessages.size());
      for (InboxMessage v16 : this.inboxMessages) {
         v16.writeTaggedFields(out);
      }
   }

   @Override
   public String toString() {
      return "SocialHistory [chats=" + this.chats + ", inboxMessages=" + this.inboxMessages + "]";
   }
}
