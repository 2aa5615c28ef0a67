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
   public Integer tier = 0;
   public Map<RewardType, Integer> amounts = new EnumMap<RewardType, Integer>(RewardType.class);
   public Map<RewardType, String> labels = new EnumMap<RewardType, String>(RewardType.class);
   public Integer amount = 0;
   public Map<RewardType, Integer> rewardAmounts = new EnumMap<RewardType, Integer>(RewardType.class);
   public Map<RewardType, String> rewardData = new EnumMap<RewardType, String>(RewardType.class);
   public Long details = 0L;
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
            this.tier = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v1 = readCount(in);
            this.amounts = new EnumMap<RewardType, Integer>(RewardType.class);
            for (int v2 = 0; v2 < v1; ++v2) {
               RewardType v3;
               Integer v4;
               int v5 = StreamUtils.readInt(in);
               v3 = v5 >= 0 && v5 < RewardType.getRewardTypes().length ? RewardType.getRewardTypes()[v5] : RewardType.NONE;
               v4 = StreamUtils.readInt(in);
               this.amounts.put(v3, v4);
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
            int v6 = readCount(in);
            this.labels = new EnumMap<RewardType, String>(RewardType.class);
            for (int v7 = 0; v7 < v6; ++v7) {
               RewardType v8;
               String v9;
               int v10 = StreamUtils.readInt(in);
               v8 = v10 >= 0 && v10 < RewardType.getRewardTypes().length ? RewardType.getRewardTypes()[v10] : RewardType.NONE;
               v9 = StreamUtils.readString(in);
               this.labels.put(v8, v9);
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
            this.amount = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v11 = readCount(in);
            this.rewardAmounts = new EnumMap<RewardType, Integer>(RewardType.class);
            for (int v12 = 0; v12 < v11; ++v12) {
               RewardType v13;
               Integer v14;
               int v15 = StreamUtils.readInt(in);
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
            this.details = StreamUtils.readLong(in);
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

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.tier = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v21 = readCount(in);
         this.amounts = new EnumMap<RewardType, Integer>(RewardType.class);
         for (int v22 = 0; v22 < v21; ++v22) {
            RewardType v23;
            Integer v24;
            int v25 = StreamUtils.readInt(in);
            v23 = v25 >= 0 && v25 < RewardType.getRewardTypes().length ? RewardType.getRewardTypes()[v25] : RewardType.NONE;
            v24 = StreamUtils.readInt(in);
            this.amounts.put(v23, v24);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v26 = readCount(in);
         this.labels = new EnumMap<RewardType, String>(RewardType.class);
         for (int v27 = 0; v27 < v26; ++v27) {
            RewardType v28;
            String v29;
            int v30 = StreamUtils.readInt(in);
            v28 = v30 >= 0 && v30 < RewardType.getRewardTypes().length ? RewardType.getRewardTypes()[v30] : RewardType.NONE;
            v29 = StreamUtils.readString(in);
            this.labels.put(v28, v29);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.amount = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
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
         this.details = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.maxRank = StreamUtils.readInt(in);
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
      out.write(16);
      StreamUtils.writeInt(out, this.tier.intValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.amounts.size());
      for (Map.Entry<RewardType, Integer> v41 : this.amounts.entrySet()) {
         StreamUtils.writeInt(out, v41.getKey().ordinal());
         StreamUtils.writeInt(out, v41.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.labels.size());
      for (Map.Entry<RewardType, String> v42 : this.labels.entrySet()) {
         StreamUtils.writeInt(out, v42.getKey().ordinal());
         StreamUtils.writeString(out, v42.getValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.amount.intValue());
      out.write(16);
      out.enterNested();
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
      StreamUtils.writeLong(out, this.details.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.maxRank.intValue());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.tier.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.amounts.size());
      for (Map.Entry<RewardType, Integer> v45 : this.amounts.entrySet()) {
         StreamUtils.writeInt(out, v45.getKey().ordinal());
         StreamUtils.writeInt(out, v45.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.labels.size());
      for (Map.Entry<RewardType, String> v46 : this.labels.entrySet()) {
         StreamUtils.writeInt(out, v46.getKey().ordinal());
         StreamUtils.writeString(out, v46.getValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.amount.intValue());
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
      StreamUtils.writeLong(out, this.details.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.maxRank.intValue());
   }

   @Override
   public String toString() {
      return "QuestReward [tier=" + this.tier + ", amounts=" + this.amounts + ", labels=" + this.labels + ", amount=" + this.amount + ", rewardAmounts=" + this.rewardAmounts + ", rewardData=" + this.rewardData + ", details=" + this.details + ", maxRank=" + this.maxRank + "]";
   }
}
