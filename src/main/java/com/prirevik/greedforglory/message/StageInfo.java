/*
 * Holds a stage's name, level, index, a map from quest keys to QuestState and the current
 * QuestState. It converts them to and from the marker and tagged layouts, chosen by the version
 * byte in the stream constructor. Quest states travel as ordinals and come back through
 * questState, which turns any out-of-range ordinal into LOCKED, so an unknown state never fails a
 * read. All four read and write methods keep the five fields in one fixed order.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Message StageInfo: the player's quest stage (UserExtra.stageInfo), read by game/entity/PlayerState.
 * Fields missing from a short body keep the defaults set here.
 */
public class StageInfo extends GruntMessage {
   /**
    * The defaults are an empty name, zeros, an empty map and LOCKED; a short body leaves them in
    * place.
    */
   public String name = "";
   public Integer level = 0;
   public Integer index = 0;
   public Map<Integer, QuestState> questStates = new HashMap<Integer, QuestState>();
   public QuestState currentQuestState = QuestState.LOCKED;

   public StageInfo() {
      super("StageInfo1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public StageInfo(GruntInputStream in) throws IOException {
      super("StageInfo1", in);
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

   /**
    * Bounds-checked ordinal lookup. Example: with n constants, ordinal 2 maps to cachedValues()[2]
    * when 2 < n, while -1 or n map to LOCKED, the same as the default for currentQuestState.
    */
   private static QuestState questState(int ordinal) {
      return ordinal >= 0 && ordinal < QuestState.cachedValues().length ? QuestState.cachedValues()[ordinal] : QuestState.LOCKED;
   }

   protected void readFields(GruntInputStream in) throws IOException {
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.name = StreamUtils.readString(in);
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
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.index = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            // The count is checked against the remaining bytes before the loop. A repeated key
            // keeps only its last state, so the map can hold fewer entries than the count.
            int count = readCount(in);
            this.questStates = new HashMap<Integer, QuestState>();
            for (int i = 0; i < count; ++i) {
               Integer key = StreamUtils.readInt(in);
               this.questStates.put(key, questState(StreamUtils.readInt(in)));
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
            this.currentQuestState = questState(StreamUtils.readInt(in));
            break;
         case RETURN:
            return;
         }
      }
   }

   /**
    * Reads the fields in the same fixed order as readFields. tagRead true skips the first tag. A
    * later tag other than 42, or end of input, stops reading and leaves the remaining fields at
    * their defaults.
    */
   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
      this.name = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
      this.level = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
      this.index = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
      // Unlike readFields, the map is read with no nested section, matching writeTaggedFields.
      int count = readCount(in);
      this.questStates = new HashMap<Integer, QuestState>();
      for (int i = 0; i < count; ++i) {
         Integer key = StreamUtils.readInt(in);
         this.questStates.put(key, questState(StreamUtils.readInt(in)));
      }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
      this.currentQuestState = questState(StreamUtils.readInt(in));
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
      // Writes every field. The map goes out as its size followed by key-and-ordinal pairs in
      // HashMap iteration order, and the readers do not depend on that order.
      out.write(16);
      StreamUtils.writeString(out, this.name);
      out.write(16);
      StreamUtils.writeInt(out, this.level.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.index.intValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.questStates.size());
      for (Map.Entry<Integer, QuestState> entry : this.questStates.entrySet()) {
         StreamUtils.writeInt(out, entry.getKey().intValue());
         StreamUtils.writeInt(out, entry.getValue().ordinal());
      }
      out.exitNested();
      out.write(16);
      // ordinal() throws if currentQuestState was set to null; the LOCKED default keeps it set
      // otherwise.
      StreamUtils.writeInt(out, this.currentQuestState.ordinal());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      // Tag 42 before each field, with no nesting calls, in the order readFieldsChecked reads
      // them.
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.name);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.level.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.index.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.questStates.size());
      for (Map.Entry<Integer, QuestState> entry : this.questStates.entrySet()) {
         StreamUtils.writeInt(out, entry.getKey().intValue());
         StreamUtils.writeInt(out, entry.getValue().ordinal());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.currentQuestState.ordinal());
   }

   @Override
   public String toString() {
      return "StageInfo [name=" + this.name + ", level=" + this.level + ", index=" + this.index + ", questStates=" + this.questStates + ", currentQuestState=" + this.currentQuestState + "]";
   }
}
