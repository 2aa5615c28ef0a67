/*
 * Carries two maps keyed by RewardType plus an int maxRank. One map holds int amounts and the
 * other holds strings. The stream constructor chooses readFields or readFieldsChecked from the
 * first byte, and writeFields and writeTaggedFields produce the matching layouts. Each map goes on
 * the wire as a count followed by pairs of ordinal and value. A read builds a new map, so the
 * decoded map replaces the existing one and is never merged into it.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * Message QuestReward.
 * Fields missing from a short body keep the defaults set here.
 */
public class QuestReward extends GruntMessage {
   /**
    * An EnumMap iterates in ordinal order, so both writers emit entries sorted by RewardType
    * ordinal, whatever order they were put in.
    */
   public Map<RewardType, Integer> rewardAmounts = new EnumMap<RewardType, Integer>(RewardType.class);
   public Map<RewardType, String> rewardData = new EnumMap<RewardType, String>(RewardType.class);
   public Integer maxRank = 0;

   public QuestReward() {
      super("RankData1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public QuestReward(GruntInputStream in) throws IOException {
      super("RankData1", in);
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
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // The map is wrapped in enterNested/exitNested, matching the brackets that writeFields
            // puts around it.
            in.enterNested();
            // readCount rejects a negative count, or one larger than the bytes left, before the
            // map is built.
            int v11 = readCount(in);
            this.rewardAmounts = new EnumMap<RewardType, Integer>(RewardType.class);
            for (int v12 = 0; v12 < v11; ++v12) {
               RewardType v13;
               Integer v14;
               int v15 = StreamUtils.readInt(in);
               // An ordinal outside RewardType.getRewardTypes() becomes NONE instead of failing.
               // Example: ordinals -1 and 9999, read against a shorter table, both map to NONE.
               // The second put then overwrites the first, so for duplicate keys only the last
               // value survives.
               v13 = v15 >= 0 && v15 < RewardType.getRewardTypes().length ? RewardType.getRewardTypes()[v15] : RewardType.NONE;
               v14 = StreamUtils.readInt(in);
               this.rewardAmounts.put(v13, v14);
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
            int v16 = readCount(in);
            this.rewardData = new EnumMap<RewardType, String>(RewardType.class);
            for (int v17 = 0; v17 < v16; ++v17) {
               RewardType v18;
               String v19;
               int v20 = StreamUtils.readInt(in);
               v18 = v20 >= 0 && v20 < RewardType.getRewardTypes().length ? RewardType.getRewardTypes()[v20] : RewardType.NONE;
               v19 = StreamUtils.readString(in);
               this.rewardData.put(v18, v19);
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
            this.maxRank = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
   }

   /**
    * Tagged layout of the same three fields. Here the maps carry no brackets, but the rules still
    * hold: an out-of-range ordinal becomes NONE and the last duplicate wins.
    */
   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v31 = readCount(in);
         this.rewardAmounts = new EnumMap<RewardType, Integer>(RewardType.class);
         for (int v32 = 0; v32 < v31; ++v32) {
            RewardType v33;
            Integer v34;
            int v35 = StreamUtils.readInt(in);
            v33 = v35 >= 0 && v35 < RewardType.getRewardTypes().length ? RewardType.getRewardTypes()[v35] : RewardType.NONE;
            v34 = StreamUtils.readInt(in);
            this.rewardAmounts.put(v33, v34);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v36 = readCount(in);
         this.rewardData = new EnumMap<RewardType, String>(RewardType.class);
         for (int v37 = 0; v37 < v36; ++v37) {
            RewardType v38;
            String v39;
            int v40 = StreamUtils.readInt(in);
            v38 = v40 >= 0 && v40 < RewardType.getRewardTypes().length ? RewardType.getRewardTypes()[v40] : RewardType.NONE;
            v39 = StreamUtils.readString(in);
            this.rewardData.put(v38, v39);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.maxRank = StreamUtils.readInt(in);
   }

   /**
    * Every entry reads at least one int, so a count above in.available() cannot be met. Example: a
    * count of 10 with 6 bytes left throws IOException rather than looping over a short body. A
    * negative count is refused the same way.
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
      out.write(16);
      out.enterNested();
      // The count comes first, then each key's ordinal and its value. readFields maps the ordinal
      // back through getRewardTypes.
      StreamUtils.writeInt(out, this.rewardAmounts.size());
      for (Map.Entry<RewardType, Integer> v43 : this.rewardAmounts.entrySet()) {
         StreamUtils.writeInt(out, v43.getKey().ordinal());
         StreamUtils.writeInt(out, v43.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.rewardData.size());
      for (Map.Entry<RewardType, String> v44 : this.rewardData.entrySet()) {
         StreamUtils.writeInt(out, v44.getKey().ordinal());
         StreamUtils.writeString(out, v44.getValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.maxRank.intValue());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      // Same content and order as writeFields, but with an int 42 before each field and no nesting
      // brackets.
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.rewardAmounts.size());
      for (Map.Entry<RewardType, Integer> v47 : this.rewardAmounts.entrySet()) {
         StreamUtils.writeInt(out, v47.getKey().ordinal());
         StreamUtils.writeInt(out, v47.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.rewardData.size());
      for (Map.Entry<RewardType, String> v48 : this.rewardData.entrySet()) {
         StreamUtils.writeInt(out, v48.getKey().ordinal());
         StreamUtils.writeString(out, v48.getValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.maxRank.intValue());
   }

   @Override
   public String toString() {
      return "QuestReward [rewardAmounts=" + this.rewardAmounts + ", rewardData=" + this.rewardData + ", maxRank=" + this.maxRank + "]";
   }
}
