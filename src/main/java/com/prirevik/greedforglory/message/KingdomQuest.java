/*
 * Holds a kingdom quest: text fields, epoch-millisecond dates, and lists of tasks, reward types,
 * rank tiers, progress rewards and rank rewards, each with a default so a short body still yields
 * a usable object. It reads and writes two wire formats: a marker format, where each field is
 * preceded by byte 16 and lists sit in nested sections, and a tagged format, where each field is
 * preceded by the int 42. The stream constructor picks the format from the first byte. readFields
 * and readFieldsChecked must mirror writeFields and writeTaggedFields field for field, and list
 * elements are read and written through their own methods of the same format.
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
 * Message KingdomQuest.
 * Fields missing from a short body keep the defaults set here.
 */
public class KingdomQuest extends GruntMessage {
   /**
    * Defaults are empty strings, empty lists and the epoch date, so toString and both writers work
    * on a fresh or partly read message; the writers call size() and getTime() directly, so none of
    * these fields may be null when writing.
    */
   public String id = "";
   public String title = "";
   public String description = "";
   public String rewardText = "";
   public List<KingdomQuestTask> tasks = new ArrayList<KingdomQuestTask>();
   public List<RewardType> rewardTypes = new ArrayList<RewardType>();
   /**
    * Dates travel as milliseconds from getTime, and new Date(0L) stands for a time that was never
    * set.
    */
   public Date expireTime = new Date(0L);
   public String iconName = "";
   public List<ProgressData> rankTiers = new ArrayList<ProgressData>();
   public Date endDate = new Date(0L);
   public Date displayEndDate = new Date(0L);
   public Date entryDeadline = new Date(0L);
   public String rules = "";
   public Date startDate = new Date(0L);
   public List<ProgressData> progressRewards = new ArrayList<ProgressData>();
   public List<QuestReward> rankRewards = new ArrayList<QuestReward>();

   public KingdomQuest() {
      super("KingdomQuest1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public KingdomQuest(GruntInputStream in) throws IOException {
      super("KingdomQuest1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            // The && chain stops at the first nonzero byte; if one of the next three bytes is
            // nonzero, the body is left unread and every field keeps its default.
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               // Passing true tells readFieldsChecked that the leading tag was already consumed
               // here, so it reads id without checking for a 42 first.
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
    * Reads the marker format in the order writeFields writes it. A field is attempted only while
    * bytes remain, and readFieldAction, given the expected marker 16, decides between READ and
    * RETURN; on RETURN, or when the body runs out, every later field keeps its default.
    */
   protected void readFields(GruntInputStream in) throws IOException {
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.id = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.title = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.description = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.rewardText = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // The list has its own nested section holding the count, and each element has a
            // further section, matching the enterNested/exitNested pairs in writeFields one for
            // one.
            in.enterNested();
            // readCount rejects a negative count or one larger than the bytes left before the list
            // is sized.
            int v1 = readCount(in);
            this.tasks = new ArrayList<KingdomQuestTask>(v1);
            for (int v2 = 0; v2 < v1; ++v2) {
               KingdomQuestTask v3;
               in.enterNested();
               v3 = new KingdomQuestTask();
               // Each task reads its own fields in the marker format, and a fresh instance keeps
               // its own defaults for anything missing.
               v3.readFields(in);
               in.exitNested();
               this.tasks.add(v3);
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
            this.rewardTypes = new ArrayList<RewardType>(v4);
            for (int v5 = 0; v5 < v4; ++v5) {
               RewardType v6;
               int v7 = StreamUtils.readInt(in);
               // Reward types are stored as ordinals; a value outside the array, such as 99 or -1,
               // becomes RewardType.NONE instead of throwing.
               v6 = v7 >= 0 && v7 < RewardType.getRewardTypes().length ? RewardType.getRewardTypes()[v7] : RewardType.NONE;
               this.rewardTypes.add(v6);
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
            // The long is epoch milliseconds, as written by getTime in writeFields.
            this.expireTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.iconName = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // Same nested layout as tasks, with ProgressData elements.
            in.enterNested();
            int v23 = readCount(in);
            this.rankTiers = new ArrayList<ProgressData>(v23);
            for (int v24 = 0; v24 < v23; ++v24) {
               ProgressData v25;
               in.enterNested();
               v25 = new ProgressData();
               v25.readFields(in);
               in.exitNested();
               this.rankTiers.add(v25);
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
            this.endDate = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.displayEndDate = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.entryDeadline = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.rules = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.startDate = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // Same nested layout as tasks, with ProgressData elements.
            in.enterNested();
            int v26 = readCount(in);
            this.progressRewards = new ArrayList<ProgressData>(v26);
            for (int v27 = 0; v27 < v26; ++v27) {
               ProgressData v28;
               in.enterNested();
               v28 = new ProgressData();
               v28.readFields(in);
               in.exitNested();
               this.progressRewards.add(v28);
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
            // Same nested layout as tasks, with QuestReward elements, and this is the last field
            // of the marker format.
            in.enterNested();
            int v29 = readCount(in);
            this.rankRewards = new ArrayList<QuestReward>(v29);
            for (int v30 = 0; v30 < v29; ++v30) {
               QuestReward v31;
               in.enterNested();
               v31 = new QuestReward();
               v31.readFields(in);
               in.exitNested();
               this.rankRewards.add(v31);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
   }

   /**
    * Reads the tagged format in the order writeTaggedFields writes it. Before each field an int
    * must equal 42 while bytes remain, and otherwise reading stops and later fields keep their
    * defaults. With tagRead true the first check is skipped because the caller already consumed
    * the leading tag.
    */
   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.id = StreamUtils.readString(in);
      // The int is consumed even when it is not 42, so after an early return the stream sits just
      // past it.
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.title = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.description = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.rewardText = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // Tagged lists have no nested sections: a count, then each element read with tagRead
         // false so that it checks its own leading 42.
         int v32 = readCount(in);
         this.tasks = new ArrayList<KingdomQuestTask>(v32);
         for (int v33 = 0; v33 < v32; ++v33) {
            KingdomQuestTask v34;
            v34 = new KingdomQuestTask();
            v34.readFieldsChecked(in, false);
            this.tasks.add(v34);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v35 = readCount(in);
         this.rewardTypes = new ArrayList<RewardType>(v35);
         for (int v36 = 0; v36 < v35; ++v36) {
            RewardType v37;
            int v38 = StreamUtils.readInt(in);
            // Same ordinal mapping as the marker format: out-of-range values become NONE.
            v37 = v38 >= 0 && v38 < RewardType.getRewardTypes().length ? RewardType.getRewardTypes()[v38] : RewardType.NONE;
            this.rewardTypes.add(v37);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.expireTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.iconName = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v54 = readCount(in);
         this.rankTiers = new ArrayList<ProgressData>(v54);
         for (int v55 = 0; v55 < v54; ++v55) {
            ProgressData v56;
            v56 = new ProgressData();
            v56.readFieldsChecked(in, false);
            this.rankTiers.add(v56);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.endDate = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.displayEndDate = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.entryDeadline = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.rules = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.startDate = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v57 = readCount(in);
         this.progressRewards = new ArrayList<ProgressData>(v57);
         for (int v58 = 0; v58 < v57; ++v58) {
            ProgressData v59;
            v59 = new ProgressData();
            v59.readFieldsChecked(in, false);
            this.progressRewards.add(v59);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v60 = readCount(in);
         this.rankRewards = new ArrayList<QuestReward>(v60);
         for (int v61 = 0; v61 < v60; ++v61) {
            QuestReward v62;
            v62 = new QuestReward();
            v62.readFieldsChecked(in, false);
            this.rankRewards.add(v62);
         }
   }

   /**
    * Bounds a list count by the bytes still available, treating each element as at least one byte.
    * For example, a count of 5000 with 40 bytes left throws IOException instead of sizing a
    * 5000-slot list.
    */
   private static int readCount(GruntInputStream in) throws IOException {
      int count = StreamUtils.readInt(in);
      if (count < 0 || count > in.available()) {
         throw new IOException("Invalid element count: " + count);
      }
      return count;
   }

   /**
    * Writes the marker format: byte 16 before every field, in the exact order readFields expects.
    * Each list gets an outer nested section holding its count, and each element gets its own inner
    * section.
    */
   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      out.write(16);
      StreamUtils.writeString(out, this.id);
      out.write(16);
      StreamUtils.writeString(out, this.title);
      out.write(16);
      StreamUtils.writeString(out, this.description);
      out.write(16);
      StreamUtils.writeString(out, this.rewardText);
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.tasks.size());
      for (KingdomQuestTask v63 : this.tasks) {
         out.enterNested();
         v63.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.rewardTypes.size());
      for (RewardType v64 : this.rewardTypes) {
         // Ordinals go on the wire, so reordering the RewardType constants changes what readers
         // decode.
         StreamUtils.writeInt(out, v64.ordinal());
      }
      out.exitNested();
      out.write(16);
      // getTime gives epoch milliseconds, and readFields rebuilds the Date from the same long.
      StreamUtils.writeLong(out, this.expireTime.getTime());
      out.write(16);
      StreamUtils.writeString(out, this.iconName);
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.rankTiers.size());
      for (ProgressData v70 : this.rankTiers) {
         out.enterNested();
         v70.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.endDate.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.displayEndDate.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.entryDeadline.getTime());
      out.write(16);
      StreamUtils.writeString(out, this.rules);
      out.write(16);
      StreamUtils.writeLong(out, this.startDate.getTime());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.progressRewards.size());
      for (ProgressData v71 : this.progressRewards) {
         out.enterNested();
         v71.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.rankRewards.size());
      for (QuestReward v72 : this.rankRewards) {
         out.enterNested();
         v72.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
   }

   /**
    * Writes the tagged format: the int 42 before each field and no nested sections. List elements
    * write their own tags through writeTaggedFields. No format byte is written here; the output
    * starts with the first tag.
    */
   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.id);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.title);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.description);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.rewardText);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.tasks.size());
      for (KingdomQuestTask v73 : this.tasks) {
         v73.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.rewardTypes.size());
      for (RewardType v74 : this.rewardTypes) {
         StreamUtils.writeInt(out, v74.ordinal());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.expireTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.iconName);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.rankTiers.size());
      for (ProgressData v80 : this.rankTiers) {
         v80.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.endDate.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.displayEndDate.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.entryDeadline.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.rules);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.startDate.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.progressRewards.size());
      for (ProgressData v81 : this.progressRewards) {
         v81.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.rankRewards.size());
      for (QuestReward v82 : this.rankRewards) {
         v82.writeTaggedFields(out);
      }
   }

   /**
    * The legacy form is the tagged format, so writeLegacy output reads back through readLegacy or
    * readFieldsChecked.
    */
   public void writeLegacy(GruntOutputStream out) throws IOException {
      writeTaggedFields(out);
   }

   protected void readLegacy(GruntInputStream in, boolean tagRead) throws IOException {
      // tagRead is passed through unchanged, so a caller that has already consumed the first 42
      // must pass true.
      readFieldsChecked(in, tagRead);
   }

   @Override
   public String toString() {
      // Lists and dates print through their own toString, so nested elements appear in full and
      // dates show local time rather than milliseconds.
      return "KingdomQuest [id=" + this.id + ", title=" + this.title + ", description=" + this.description + ", rewardText=" + this.rewardText + ", tasks=" + this.tasks + ", rewardTypes=" + this.rewardTypes + ", expireTime=" + this.expireTime + ", iconName=" + this.iconName + ", rankTiers=" + this.rankTiers + ", endDate=" + this.endDate + ", displayEndDate=" + this.displayEndDate + ", entryDeadline=" + this.entryDeadline + ", rules=" + this.rules + ", startDate=" + this.startDate + ", progressRewards=" + this.progressRewards + ", rankRewards=" + this.rankRewards + "]";
   }
}
