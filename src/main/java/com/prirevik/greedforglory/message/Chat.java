/*
 * Holds one chat entry and copies it to and from a Grunt stream. Besides plain values it carries
 * two nested messages, flag and appearance, and two lists of UnitSummaryMessage, summaries and
 * queue. The reading constructor picks readFields for the marker layout or readFieldsChecked for
 * the tagged layout from the first body byte. writeFields and writeTaggedFields produce those
 * layouts. In the marker layout, nested messages and lists sit inside enterNested/exitNested
 * spans. In the tagged layout they are written inline. All four methods must keep the same field
 * order.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Message Chat.
 * Fields missing from a short body keep the defaults set here.
 */
public class Chat extends GruntMessage {
   public Long chatId = 0L;
   /**
    * Defaults to new Date(0L), the epoch, and travels as getTime() milliseconds.
    */
   public Date time = new Date(0L);
   public String senderName = "";
   public Long senderId = 0L;
   public String subtitle = "";
   /**
    * flag and appearance start as fresh objects, and each read replaces them with a new instance
    * rather than filling in the existing one.
    */
   public KingdomFlag flag = new KingdomFlag();
   public UserDisplay appearance = new UserDisplay();
   public String text = "";
   public Integer housingFilled = 0;
   public Integer housingNeeded = 0;
   public Integer donorCount = 0;
   public Long kingdomId = 0L;
   public ChatRoom room = ChatRoom.GLOBAL;
   public Long glory = 0L;
   /**
    * Both lists start empty and are replaced by a new ArrayList whenever they are read.
    */
   public List<UnitSummaryMessage> summaries = new ArrayList<UnitSummaryMessage>();
   public Integer troopCount = 0;
   public MessageType type = MessageType.CHAT;
   public List<UnitSummaryMessage> queue = new ArrayList<UnitSummaryMessage>();
   public Long replayId = 0L;

   public Chat() {
      super("Chat1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public Chat(GruntInputStream in) throws IOException {
      super("Chat1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            // The && stops at the first nonzero byte, so no field is read and setVersion is not
            // called in that case.
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               readFieldsChecked(in, true);
            }
         } else {
            // A first byte of 43 goes to readFields. Any other value throws an unchecked
            // RuntimeException.
            if (version != 43) {
               throw new RuntimeException("Incompatable grunt version '" + version + "'");
            }
            readFields(in);
         }
      }
   }

   /**
    * Marker-layout reader. Each field needs remaining bytes and a READ result from readFieldAction
    * on marker 16. RETURN ends decoding, and any other result reads no value for that field. Later
    * fields keep their defaults.
    */
   protected void readFields(GruntInputStream in) throws IOException {
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.chatId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // The long is taken as milliseconds for new Date(long), the inverse of getTime() in
            // the writers.
            this.time = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.senderName = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.senderId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.subtitle = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // KingdomFlag's own readFields runs between enterNested and exitNested. The pair must
            // balance, mirroring the span writeFields opens around flag.writeFields.
            in.enterNested();
            this.flag = new KingdomFlag();
            this.flag.readFields(in);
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
            this.appearance = new UserDisplay();
            this.appearance.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.text = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.housingFilled = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.housingNeeded = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.donorCount = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.kingdomId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v1 = StreamUtils.readInt(in);
            // A room ordinal that is negative or not below ChatRoom.getCachedValues().length falls
            // back to GLOBAL.
            this.room = v1 >= 0 && v1 < ChatRoom.getCachedValues().length ? ChatRoom.getCachedValues()[v1] : ChatRoom.GLOBAL;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.glory = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // A list is one nested span holding a count, then each element in its own nested span.
            // readCount bounds the count before the ArrayList is sized. Example: a count of 2
            // reads two UnitSummaryMessage bodies in order, and a count of 0 still replaces the
            // default list with a new empty one.
            in.enterNested();
            int v2 = readCount(in);
            this.summaries = new ArrayList<UnitSummaryMessage>(v2);
            for (int v3 = 0; v3 < v2; ++v3) {
               UnitSummaryMessage v4;
               in.enterNested();
               v4 = new UnitSummaryMessage();
               v4.readFields(in);
               in.exitNested();
               this.summaries.add(v4);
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
            this.troopCount = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v5 = StreamUtils.readInt(in);
            // Out-of-range ordinals become MessageType.CHAT, the same value as the field's
            // default.
            this.type = v5 >= 0 && v5 < MessageType.cachedValues().length ? MessageType.cachedValues()[v5] : MessageType.CHAT;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            // queue uses exactly the layout of summaries, so the reading code and writeFields must
            // stay in step for both lists.
            int v6 = readCount(in);
            this.queue = new ArrayList<UnitSummaryMessage>(v6);
            for (int v7 = 0; v7 < v6; ++v7) {
               UnitSummaryMessage v8;
               in.enterNested();
               v8 = new UnitSummaryMessage();
               v8.readFields(in);
               in.exitNested();
               this.queue.add(v8);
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
            this.replayId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
   }

   /**
    * Tagged-layout reader. Before each top-level field, an int 42 must be read while bytes remain,
    * and the first failure returns with later fields at their defaults. Nested messages and list
    * elements are read inline through their own readFieldsChecked, with no enterNested or
    * exitNested calls.
    */
   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // With tagRead true, the constructor has already consumed 42 and three zero bytes, so
         // chatId is read without a tag check.
         this.chatId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.time = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.senderName = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.senderId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.subtitle = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.flag = new KingdomFlag();
         // The outer 42 was matched above. Passing false asks the nested reader to check its own
         // leading tag, as the readFieldsChecked methods shown here do when given false.
         this.flag.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.appearance = new UserDisplay();
         this.appearance.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.text = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.housingFilled = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.housingNeeded = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.donorCount = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.kingdomId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v9 = StreamUtils.readInt(in);
         this.room = v9 >= 0 && v9 < ChatRoom.getCachedValues().length ? ChatRoom.getCachedValues()[v9] : ChatRoom.GLOBAL;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.glory = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // The count is followed directly by the element bodies, with no outer tag between
         // elements. readCount applies the same bound as in readFields.
         int v10 = readCount(in);
         this.summaries = new ArrayList<UnitSummaryMessage>(v10);
         for (int v11 = 0; v11 < v10; ++v11) {
            UnitSummaryMessage v12;
            v12 = new UnitSummaryMessage();
            v12.readFieldsChecked(in, false);
            this.summaries.add(v12);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.troopCount = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v13 = StreamUtils.readInt(in);
         this.type = v13 >= 0 && v13 < MessageType.cachedValues().length ? MessageType.cachedValues()[v13] : MessageType.CHAT;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v14 = readCount(in);
         this.queue = new ArrayList<UnitSummaryMessage>(v14);
         for (int v15 = 0; v15 < v14; ++v15) {
            UnitSummaryMessage v16;
            v16 = new UnitSummaryMessage();
            v16.readFieldsChecked(in, false);
            this.queue.add(v16);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // replayId is last, and no tag is expected after it, matching writeTaggedFields.
         this.replayId = StreamUtils.readLong(in);
   }

   /**
    * Rejects a count that is negative or above in.available(). For example, a count of 500 with
    * 120 bytes left throws IOException before any ArrayList is allocated with that capacity.
    */
   private static int readCount(GruntInputStream in) throws IOException {
      int count = StreamUtils.readInt(in);
      if (count < 0 || count > in.available()) {
         throw new IOException("Invalid element count: " + count);
      }
      return count;
   }

   /**
    * Marker-layout writer. It puts byte 16 before each field, and wraps flag, appearance and each
    * list in enterNested/exitNested, in the order readFields unwraps them. A list writes its size
    * inside its span, then each element in its own inner span. flag, appearance, time, both lists,
    * their elements and every boxed or enum field must be non-null, or the method calls on them
    * throw NullPointerException.
    */
   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      out.write(16);
      StreamUtils.writeLong(out, this.chatId.longValue());
      out.write(16);
      // getTime() yields milliseconds since the epoch, which readFields turns back into a Date.
      StreamUtils.writeLong(out, this.time.getTime());
      out.write(16);
      StreamUtils.writeString(out, this.senderName);
      out.write(16);
      StreamUtils.writeLong(out, this.senderId.longValue());
      out.write(16);
      StreamUtils.writeString(out, this.subtitle);
      out.write(16);
      out.enterNested();
      this.flag.writeFields(out);
      out.exitNested();
      out.write(16);
      out.enterNested();
      this.appearance.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeString(out, this.text);
      out.write(16);
      StreamUtils.writeInt(out, this.housingFilled.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.housingNeeded.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.donorCount.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.kingdomId.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.room.ordinal());
      out.write(16);
      StreamUtils.writeLong(out, this.glory.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.summaries.size());
      for (UnitSummaryMessage v17 : this.summaries) {
         out.enterNested();
         v17.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.troopCount.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.type.ordinal());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.queue.size());
      for (UnitSummaryMessage v18 : this.queue) {
         out.enterNested();
         v18.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.replayId.longValue());
   }

   /**
    * Tagged-layout writer. It puts an int 42 before each top-level field and writes nested
    * messages and list elements through their own writeTaggedFields with no nesting calls,
    * matching what readFieldsChecked expects.
    */
   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.chatId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.time.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.senderName);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.senderId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.subtitle);
      StreamUtils.writeInt(out, 42);
      this.flag.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      this.appearance.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.text);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.housingFilled.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.housingNeeded.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.donorCount.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.kingdomId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.room.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.glory.longValue());
      StreamUtils.writeInt(out, 42);
      // Size first, then the elements back to back, so a reader must know each element's length
      // from its own fields.
      StreamUtils.writeInt(out, this.summaries.size());
      for (UnitSummaryMessage v19 : this.summaries) {
         v19.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.troopCount.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.type.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.queue.size());
      for (UnitSummaryMessage v20 : this.queue) {
         v20.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.replayId.longValue());
   }

   /**
    * Nested messages and both lists print through their own toString, so the output grows with the
    * number of list elements.
    */
   @Override
   public String toString() {
      return "Chat [chatId=" + this.chatId + ", time=" + this.time + ", senderName=" + this.senderName + ", senderId=" + this.senderId + ", subtitle=" + this.subtitle + ", flag=" + this.flag + ", appearance=" + this.appearance + ", text=" + this.text + ", housingFilled=" + this.housingFilled + ", housingNeeded=" + this.housingNeeded + ", donorCount=" + this.donorCount + ", kingdomId=" + this.kingdomId + ", room=" + this.room + ", glory=" + this.glory + ", summaries=" + this.summaries + ", troopCount=" + this.troopCount + ", type=" + this.type + ", queue=" + this.queue + ", replayId=" + this.replayId + "]";
   }
}
