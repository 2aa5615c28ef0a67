/*
 * Carries a chat ID and a ChatRoom to and from a Grunt stream. The stream constructor reads a
 * marker byte and uses readFields for the tag-byte layout, or readFieldsPrefixed for the layout
 * with an int 42 before each field. writeFields and writeTaggedFields write the matching layouts,
 * with chatID first as a long and the room second as its enum position.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.Message;
import com.prirevik.grunt.core.ProtocolVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;

/**
 * chatID is boxed and room is an enum reference, and both writers dereference them, so neither may
 * be null when writing.
 */
public class RemoveChat extends Message {
   public Long chatID;
   public ChatRoom room;

   /**
    * GLOBAL is also the room the readers fall back to for an out-of-range index.
    */
   public RemoveChat() {
      super("RemoveChat1");
      this.chatID = Long.valueOf(0L);
      this.room = ChatRoom.GLOBAL;
   }

   /**
    * Defaults are set first, so an empty body, or a 42 without three following zero bytes, yields
    * chatID 0 in GLOBAL; markers other than 42 and 43 throw.
    */
   public RemoveChat(GruntInputStream input) throws IOException {
      super("RemoveChat1", input);
      this.chatID = Long.valueOf(0L);
      this.room = ChatRoom.GLOBAL;
      if(input.available() == 0) {
         this.setVersion(ProtocolVersion.V1);
      } else {
         // 43 introduces the tagged layout; 42 followed by three zero bytes introduces the prefixed layout
         int marker = input.read();
         if(marker == 42) {
            if(input.read() == 0 && input.read() == 0 && input.read() == 0) {
               this.setVersion(ProtocolVersion.V1);
               this.readFieldsPrefixed(input, true);
            }
         } else {
            if(marker != 43) {
               throw new RuntimeException("Incompatable grunt version \'" + marker + "\'");
            }

            this.readFields(input);
         }
      }

   }

   /**
    * Reads chatID and then room, each only while bytes remain. A RETURN result on chatID stops
    * before the room is tried.
    */
   protected void readFields(GruntInputStream input) throws IOException {
      int index;
      if(input.available() != 0) {
         switch(this.readFieldTag(16, input)) {
         case READ:
            this.chatID = Long.valueOf(StreamUtils.readLong(input));
            break;
         case RETURN:
            return;
         default:
            break;
         }
      }

      if(input.available() != 0) {
         switch(this.readFieldTag(16, input)) {
         case READ:
            index = StreamUtils.readInt(input);
            ChatRoom chatRoom;
            // An index outside 0 to length-1 maps to GLOBAL rather than failing. A valid index
            // matches the ordinal the writer stored only while getCachedValues() keeps ordinal
            // order.
            if(index >= 0 && index < ChatRoom.getCachedValues().length) {
               chatRoom = ChatRoom.getCachedValues()[index];
            } else {
               chatRoom = ChatRoom.GLOBAL;
            }

            this.room = chatRoom;
            break;
         default:
            break;
         }
      }

   }

   /**
    * When hasPrefix is true, chatID is read without a prefix check. The room is read only if the
    * following int is 42, and that int is consumed either way.
    */
   protected void readFieldsPrefixed(GruntInputStream input, boolean hasPrefix) throws IOException {
      int index;
      if(hasPrefix || input.available() != 0 && StreamUtils.readInt(input) == 42) {
         this.chatID = Long.valueOf(StreamUtils.readLong(input));
         if(input.available() != 0 && StreamUtils.readInt(input) == 42) {
            index = StreamUtils.readInt(input);
            ChatRoom chatRoom;
            if(index >= 0 && index < ChatRoom.getCachedValues().length) {
               chatRoom = ChatRoom.getCachedValues()[index];
            } else {
               chatRoom = ChatRoom.GLOBAL;
            }

            this.room = chatRoom;
         }
      }

   }

   /**
    * The tag byte 16 precedes each value, matching the two readFieldTag(16, ...) calls in
    * readFields.
    */
   @Override
   public void writeFields(GruntOutputStream output) throws IOException {
      output.write(16);
      StreamUtils.writeLong(output, this.chatID.longValue());
      output.write(16);
      StreamUtils.writeInt(output, this.room.ordinal());
   }

   /**
    * The int 42 precedes each value, matching readFieldsPrefixed. room goes out as ordinal(), so
    * reordering ChatRoom constants changes what already encoded messages decode to.
    */
   @Override
   public void writeTaggedFields(GruntOutputStream output) throws IOException {
      StreamUtils.writeInt(output, 42);
      StreamUtils.writeLong(output, this.chatID.longValue());
      StreamUtils.writeInt(output, 42);
      StreamUtils.writeInt(output, this.room.ordinal());
   }

   @Override
   public String toString() {
      String chatPart = "chatID=" + this.chatID;
      String roomPart = ", room=" + this.room;
      return "RemoveChat [" + chatPart + roomPart + "]";
   }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // Forwards tagRead unchanged as hasPrefix.
        this.readFieldsPrefixed(in, tagRead);
    }

    public void writeTagged(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        // Tag-byte layout, as writeFields.
        this.writeFields(out);
    }

    public void writePrefixed(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        // Int-42-prefixed layout, as writeTaggedFields.
        this.writeTaggedFields(out);
    }
}
