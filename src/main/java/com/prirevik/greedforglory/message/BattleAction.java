/*
 * Holds one battle action and moves it to and from a stream in two layouts. The action covers
 * time, ids, kind, board position, text, sequence, command, unit, count and level. The constructor
 * picks the layout from the first byte. readFields and writeFields put a 16 byte before each field
 * and nest Position inside enterNested/exitNested. readFieldsChecked and writeTaggedFields put an
 * int 42 before each field instead. Both readers walk one fixed field order and stop at the first
 * missing field, so later fields keep their defaults. toAction then turns the decoded message into
 * an Action2.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;
import java.util.Date;

/**
 * Message BattleAction.
 * Fields missing from a short body keep the defaults set here.
 */
public class BattleAction extends GruntMessage {
   /**
    * Dates travel as their getTime millisecond value and are rebuilt with new Date(long), so a
    * default of new Date(0L) is sent as 0.
    */
   public Date time = new Date(0L);
   public Integer id = 0;
   public BattleActionType type = BattleActionType.PLACE_UNIT;
   public Position position = new Position();
   public String data = "";
   public Integer sequence = 0;
   public PlayerAction action = PlayerAction.DEFAULT;
   public Long unitId = 0L;
   public Integer count = 0;
   public Integer level = 0;

   public BattleAction() {
      super("BattleAction1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public BattleAction(GruntInputStream in) throws IOException {
      super("BattleAction1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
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
      // Each block reads its field only if bytes remain and readFieldAction accepts the 16 marker.
      // RETURN ends the whole read, leaving the remaining fields at their defaults. Any other
      // non-READ result skips this field's value and falls through to the next block.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.time = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.id = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v1 = StreamUtils.readInt(in);
            // An ordinal outside the enum falls back to PLACE_UNIT instead of throwing. With two
            // constants, 1 gives TRIGGER_HERO_ABILITY, while 2 or -1 give PLACE_UNIT.
            this.type = v1 >= 0 && v1 < BattleActionType.cachedValues().length ? BattleActionType.cachedValues()[v1] : BattleActionType.PLACE_UNIT;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // A fresh Position replaces the default before reading, so no earlier values carry
            // over. The enterNested/exitNested pair mirrors the framing writeFields uses for it.
            in.enterNested();
            this.position = new Position();
            this.position.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.data = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.sequence = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v2 = StreamUtils.readInt(in);
            // An out-of-range command ordinal becomes PlayerAction.DEFAULT rather than failing the
            // decode.
            this.action = v2 >= 0 && v2 < PlayerAction.getCachedValues().length ? PlayerAction.getCachedValues()[v2] : PlayerAction.DEFAULT;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.unitId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.count = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.level = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
   }

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      // Each later step needs bytes left and the next int to equal 42, or reading stops there with
      // the rest at their defaults. tagRead true skips that check for time, because the
      // constructor's version bytes already stood in its marker's place.
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.time = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.id = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v3 = StreamUtils.readInt(in);
         this.type = v3 >= 0 && v3 < BattleActionType.cachedValues().length ? BattleActionType.cachedValues()[v3] : BattleActionType.PLACE_UNIT;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.position = new Position();
         // Passing false makes Position read its own leading 42. That marker is the one
         // position.writeTaggedFields writes right after the outer 42.
         this.position.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.data = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.sequence = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v4 = StreamUtils.readInt(in);
         this.action = v4 >= 0 && v4 < PlayerAction.getCachedValues().length ? PlayerAction.getCachedValues()[v4] : PlayerAction.DEFAULT;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.unitId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.count = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.level = StreamUtils.readInt(in);
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      // The order here must match readFields block for block, since the reader knows fields by
      // position, not by name. Each 16 is the marker readFieldAction(16, in) looks for.
      out.write(16);
      StreamUtils.writeLong(out, this.time.getTime());
      out.write(16);
      StreamUtils.writeInt(out, this.id.intValue());
      out.write(16);
      // Enums go out as ordinals, so reordering BattleActionType or PlayerAction changes what
      // existing data decodes to.
      StreamUtils.writeInt(out, this.type.ordinal());
      out.write(16);
      out.enterNested();
      this.position.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeString(out, this.data);
      out.write(16);
      StreamUtils.writeInt(out, this.sequence.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.action.ordinal());
      out.write(16);
      StreamUtils.writeLong(out, this.unitId.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.count.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.level.intValue());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      // Uses the same order as writeFields, but with an int 42 before each value, the layout
      // readFieldsChecked expects. Position gets no enterNested/exitNested here.
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.time.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.id.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.type.ordinal());
      StreamUtils.writeInt(out, 42);
      this.position.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.data);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.sequence.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.action.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.unitId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.count.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.level.intValue());
   }

   /**
    * The same action as the Action2 message the client sends and replays: sequence is its action
    * id, action its command, unitId the element it acts on, data its extra text.
    */
   public Action2 toAction() {
      Action2 result = new Action2();
      result.actionId = this.sequence;
      result.command = this.action;
      result.elmId = this.unitId;
      // position and time are shared with this message, not copied, so changing them on the result
      // changes this message too. id, type, count and level are not carried over.
      result.position = this.position;
      result.time = this.time;
      result.extra = this.data;
      return result;
   }

   @Override
   public String toString() {
      return "BattleAction [time=" + this.time + ", id=" + this.id + ", type=" + this.type + ", position=" + this.position + ", data=" + this.data + ", sequence=" + this.sequence + ", action=" + this.action + ", unitId=" + this.unitId + ", count=" + this.count + ", level=" + this.level + "]";
   }
}
