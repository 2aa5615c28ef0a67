/*
 * Carries a kingdom quest task, made of a quest type, a base QP value, string-to-string task data
 * and a task count, and reads and writes it in two wire layouts. The stream constructor reads one
 * format byte. A 42 sends it to readFieldsChecked, which expects an int marker of 42 before each
 * field. A 43 sends it to readFields, which expects each field to pass a readFieldHeader check on
 * 16. writeTaggedFields produces the marker layout and writeFields the 16-headed one, so each
 * writer must keep the same field order as its reader.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.BaseMessage;
import com.prirevik.grunt.core.MessageVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class KingdomQuestTask extends BaseMessage {

   /**
    * Decoded from an ordinal; an out-of-range ordinal becomes RankStat.DEFAULT instead of failing.
    */
   public RankStat questType;
   public Integer baseQP;
   /**
    * The header layout sends all keys before all values, while the marker layout sends key and
    * value pairs interleaved.
    */
   public Map<String, String> taskData;
   public Integer taskCountForQP;


   public KingdomQuestTask() {
      super("KingdomQuestTask1");
      this.questType = RankStat.DEFAULT;
      this.baseQP = Integer.valueOf(0);
      this.taskData = new HashMap(0);
      this.taskCountForQP = Integer.valueOf(0);
   }

   /**
    * Defaults are set before any reading, so any field the stream omits or skips keeps them; an
    * empty stream yields V1 with every default.
    */
   public KingdomQuestTask(GruntInputStream in) throws IOException {
      super("KingdomQuestTask1", in);
      this.questType = RankStat.DEFAULT;
      this.baseQP = Integer.valueOf(0);
      this.taskData = new HashMap(0);
      this.taskCountForQP = Integer.valueOf(0);
      if(in.available() == 0) {
         this.setVersion(MessageVersion.V1);
      } else {
         // 42 introduces the legacy marker format, 43 the tagged format
         int format = in.read();
         if(format == 42) {
            // The format byte 42 must be followed by three zero bytes, all consumed here, which is
            // why readFieldsChecked gets first=true and reads the first field without a marker. If
            // any of the three bytes is nonzero, setVersion is not called, nothing is read and all
            // fields keep their defaults.
            if(in.read() == 0 && in.read() == 0 && in.read() == 0) {
               this.setVersion(MessageVersion.V1);
               this.readFieldsChecked(in, true);
            }
         } else {
            if(format != 43) {
               // Any format byte other than 42 or 43 aborts construction; for example, 7 gives the
               // message "Incompatable grunt version '7'".
               throw new RuntimeException("Incompatable grunt version \'" + format + "\'");
            }

            this.readFields(in);
         }
      }

   }

   /**
    * Fields are read in declaration order, each behind a readFieldHeader check on 16. A RETURN
    * result stops reading and leaves later fields at their defaults. Any result other than READ or
    * RETURN leaves that field at its default and moves on to the next header, and running out of
    * available bytes also leaves the rest at their defaults.
    */
   protected void readFields(GruntInputStream in) throws IOException {
      int ordinal;
      if(in.available() != 0) {
         switch(this.readFieldHeader(16, in)) {
         case RETURN:
            return;
         case READ:
            ordinal = StreamUtils.readInt(in);
            // Example: ordinal 2 picks getRankStats()[2] when that array has at least three
            // entries, while -1 or any value at or past its length gives DEFAULT.
            this.questType = ordinal >= 0 && ordinal < RankStat.getRankStats().length?RankStat.getRankStats()[ordinal]:RankStat.DEFAULT;
         }
      }

      if(in.available() != 0) {
         switch(this.readFieldHeader(16, in)) {
         case RETURN:
            return;
         case READ:
            this.baseQP = Integer.valueOf(StreamUtils.readInt(in));
         }
      }

      if(in.available() != 0) {
         switch(this.readFieldHeader(16, in)) {
         case RETURN:
            return;
         case READ:
            // one entry count, followed by all keys and then all values
            List counts = new ArrayList();
            // The map is replaced rather than merged, so a READ here discards whatever the field
            // held before.
            this.taskData = new HashMap(0);
            counts.add(Integer.valueOf(StreamUtils.readInt(in)));
            List keyLists = new ArrayList();
            keyLists.add(new ArrayList());

            // A count of zero or a negative count makes all three loops skip, which leaves an
            // empty map.
            int count = ((Integer)counts.get(0)).intValue();
            String text;
            for(int index = 0; index < count; ++index) {
               text = StreamUtils.readString(in);
               ((List)keyLists.get(0)).add(text);
            }

            List valueLists = new ArrayList();
            valueLists.add(new ArrayList());

            count = ((Integer)counts.get(0)).intValue();
            for(int index = 0; index < count; ++index) {
               text = StreamUtils.readString(in);
               ((List)valueLists.get(0)).add(text);
            }

            List keys = (List)keyLists.get(0);
            List values = (List)valueLists.get(0);

            count = ((Integer)counts.get(0)).intValue();
            // Keys and values are paired by index. Example: count 2, keys "a","b" and values
            // "x","y" give {a=x, b=y}. A repeated key keeps the value from its last occurrence, so
            // the map can hold fewer entries than the count.
            for(int index = 0; index < count; ++index) {
               ((Map)this.taskData).put(keys.get(index), values.get(index));
            }
         }
      }

      if(in.available() != 0) {
         // The last field needs no RETURN case because nothing follows it either way.
         switch(this.readFieldHeader(16, in)) {
         case READ:
            this.taskCountForQP = Integer.valueOf(StreamUtils.readInt(in));
         }
      }
   }

   /**
    * After the first field, each field is read only if bytes remain and the next int equals 42,
    * and the first failed check ends the chain with later fields left at their defaults. The
    * marker int is consumed even when it is not 42.
    */
   protected void readFieldsChecked(GruntInputStream in, boolean first) throws IOException {
      if(first || in.available() != 0 && StreamUtils.readInt(in) == 42) {
         int ordinal = StreamUtils.readInt(in);
         this.questType = ordinal >= 0 && ordinal < RankStat.getRankStats().length?RankStat.getRankStats()[ordinal]:RankStat.DEFAULT;
         if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
            this.baseQP = Integer.valueOf(StreamUtils.readInt(in));
            if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
               int size = StreamUtils.readInt(in);
               // The initial capacity is capped by the bytes still available and floored at zero.
               // Example: size 1000 with 40 bytes left gives capacity 40, and size -3 gives
               // capacity 0 and an empty map.
               this.taskData = new HashMap(Math.max(0, Math.min(size, in.available())));

               // Key and value alternate here, matching writeTaggedFields, not the
               // keys-then-values layout of readFields.
               for(int index = 0; index < size; ++index) {
                  String key = StreamUtils.readString(in);
                  String value = StreamUtils.readString(in);
                  this.taskData.put(key, value);
               }

               if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                  this.taskCountForQP = Integer.valueOf(StreamUtils.readInt(in));
               }
            }
         }
      }
   }

   /**
    * The byte 16 goes before each field so that readFieldHeader in readFields finds it, and this
    * field order must match readFields exactly.
    */
   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      out.write(16);
      StreamUtils.writeInt(out, this.questType.ordinal());
      out.write(16);
      StreamUtils.writeInt(out, this.baseQP.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.taskData.size());
      // values are written in the order the keys were written
      HashMap keyOrder = new HashMap();
      keyOrder.put(this.taskData, new ArrayList());

      Iterator iterator;
      String key;
      // Keys are written in keySet iteration order and recorded in a list, so the next loop writes
      // values in that same order and readFields can pair the i-th key with the i-th value.
      for(iterator = this.taskData.keySet().iterator(); iterator.hasNext(); ((List)keyOrder.get(this.taskData)).add(key)) {
         key = (String)iterator.next();
         StreamUtils.writeString(out, key);
      }

      // The write happens in the loop's update clause, after key has been set from the recorded
      // list.
      for(iterator = ((List)keyOrder.get(this.taskData)).iterator(); iterator.hasNext(); StreamUtils.writeString(out, this.taskData.get(key))) {
         key = (String)iterator.next();
      }

      out.write(16);
      StreamUtils.writeInt(out, this.taskCountForQP.intValue());
   }

   /**
    * The int marker 42 goes before every field, and each map entry is written as key then value,
    * which is the chain readFieldsChecked walks.
    */
   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.questType.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.baseQP.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.taskData.size());
      Iterator<Map.Entry<String, String>> entries = this.taskData.entrySet().iterator();

      while(entries.hasNext()) {
         Map.Entry<String, String> entry = entries.next();
         StreamUtils.writeString(out, entry.getKey());
         StreamUtils.writeString(out, entry.getValue());
      }

      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.taskCountForQP.intValue());
   }

   @Override
   public String toString() {
      // The quest type is labelled "type" in the output.
      String fields = "type=" + this.questType;
      fields = fields + ", baseQP=" + this.baseQP;
      fields = fields + ", taskData=" + this.taskData;
      fields = fields + ", taskCountForQP=" + this.taskCountForQP;
      return "KingdomQuestTask [" + fields + "]";
   }

    // Other spellings of the reader and writer hooks, called by other message classes.

    public void writeFieldsChecked(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        // No extra bytes are added, so a reader calling readFieldsChecked with first=false gets
        // the leading 42 marker it checks for.
        this.writeTaggedFields(out);
    }
}
