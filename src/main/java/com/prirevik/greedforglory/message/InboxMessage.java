/*
 * Describes an inbox entry: sender and kingdom identifiers, read and dismissed flags, a
 * notification type, reward and resource maps, nested flag and display objects, a list of unit
 * summaries, league values and display text. The stream constructor picks the layout from the
 * first body byte. readFields then decodes marker-prefixed fields, bracketing maps, lists and
 * nested objects with enterNested and exitNested. readFieldsChecked decodes the tagged layout,
 * where each top-level value follows a 42 tag and nested objects read their own. Both readers run
 * in declaration order and stop when input runs out, so later fields keep their initializers. The
 * two writers mirror the readers.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Message InboxMessage.
 * Fields missing from a short body keep the defaults set here.
 */
public class InboxMessage extends GruntMessage {
   public Long senderId = 0L;
   public Long kingdomId = 0L;
   public Boolean read = false;
   public NotificationType type = NotificationType.KINGDOM_PROMOTION;
   /**
    * Encoded as a count followed by key/value pairs. The readers assign a new map instead of
    * filling this one, so a map stored here earlier is left unchanged.
    */
   public Map<String, Integer> rewards = new HashMap<String, Integer>();
   public Long id = 0L;
   public Boolean dismissed = false;
   /**
    * The epoch (time zero) until a time is read; the wire carries the getTime() millisecond value.
    */
   public Date time = new Date(0L);
   public String senderName = "";
   public String subtitle = "";
   /**
    * writeFields and writeTaggedFields call into flag directly, so it starts as a fresh instance
    * and must not be null. The readers replace it with a newly decoded one.
    */
   public KingdomFlag flag = new KingdomFlag();
   public Integer honorGained = 0;
   public Long kingdomRunes = 0L;
   public Map<String, Integer> resources = new HashMap<String, Integer>();
   public Long replayId = 0L;
   /**
    * appearance and sender are separate UserDisplay instances, each encoded as its own nested
    * block.
    */
   public UserDisplay appearance = new UserDisplay();
   public String donorName = "";
   /**
    * Written with its size first, then each element as a nested message.
    */
   public List<UnitSummaryMessage> unitSummaries = new ArrayList<UnitSummaryMessage>();
   public UserDisplay sender = new UserDisplay();
   public Long userId = 0L;
   public String title = "";
   /**
    * rating, league and leagueTier all use COPPER as both the default and the fallback for an
    * out-of-range ordinal.
    */
   public LeagueTier2 rating = LeagueTier2.COPPER;
   public LeagueTier2 league = LeagueTier2.COPPER;
   public Long avatar = 0L;
   public String text = "";
   public Integer rank = 0;
   public Boolean claimInProgress = false;
   public Long nextRankText = 0L;
   public LeagueTier2 leagueTier = LeagueTier2.COPPER;
   public String name = "";

   public InboxMessage() {
      super("InboxMessage1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public InboxMessage(GruntInputStream in) throws IOException {
      super("InboxMessage1", in);
      // An empty body is accepted as V1 with all thirty fields at their defaults.
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               // true means the header is already consumed, so senderId is read without first
               // checking a tag.
               readFieldsChecked(in, true);
            }
         } else {
            if (version != 43) {
               throw new RuntimeException("Incompatable grunt version '" + version + "'");
            }
            // Only a first byte of 43 reaches the marker-prefixed reader.
            readFields(in);
         }
      }
   }

   protected void readFields(GruntInputStream in) throws IOException {
      if (in.available() != 0) {
         // For each field below: when input remains, readFieldAction is given marker 16. READ
         // decodes the value, RETURN skips every remaining field, and any other action skips only
         // this one.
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
            this.kingdomId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.read = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v1 = StreamUtils.readInt(in);
            // Worked case: a stored -1 or any value past cachedValues() gives KINGDOM_PROMOTION
            // instead of an index exception.
            this.type = v1 >= 0 && v1 < NotificationType.cachedValues().length ? NotificationType.cachedValues()[v1] : NotificationType.KINGDOM_PROMOTION;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // The whole map is read inside one nested bracket, matching the enterNested/exitNested
            // pair around it in writeFields.
            in.enterNested();
            // The count is validated before anything is allocated or looped over.
            int v2 = readCount(in);
            this.rewards = new HashMap<String, Integer>();
            for (int v3 = 0; v3 < v2; ++v3) {
               String v4;
               Integer v5;
               v4 = StreamUtils.readString(in);
               v5 = StreamUtils.readInt(in);
               // A repeated key overwrites the earlier value. For example, count 2 with the same
               // key twice gives a map of size 1 holding the second value.
               this.rewards.put(v4, v5);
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
            this.id = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.dismissed = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // The stored long is epoch milliseconds, so 0 gives the same instant as the default.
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
            this.subtitle = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // A fresh KingdomFlag decodes itself between the nested markers, so no values from the
            // previous flag carry over.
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
            this.honorGained = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.kingdomRunes = StreamUtils.readLong(in);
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
            // Uses the same count-then-pairs layout and duplicate-key behavior as rewards.
            this.resources = new HashMap<String, Integer>();
            for (int v7 = 0; v7 < v6; ++v7) {
               String v8;
               Integer v9;
               v8 = StreamUtils.readString(in);
               v9 = StreamUtils.readInt(in);
               this.resources.put(v8, v9);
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
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            // appearance is rebuilt from scratch by its own readFields inside a nested bracket.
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
            this.donorName = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v10 = readCount(in);
            // The list is presized from the count. Because readCount caps the count at the bytes
            // available, a corrupt count cannot request an oversized list.
            this.unitSummaries = new ArrayList<UnitSummaryMessage>(v10);
            for (int v11 = 0; v11 < v10; ++v11) {
               UnitSummaryMessage v12;
               // Each element has its own nested bracket inside the list's bracket, matching the
               // per-element enterNested in writeFields.
               in.enterNested();
               v12 = new UnitSummaryMessage();
               v12.readFields(in);
               in.exitNested();
               this.unitSummaries.add(v12);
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
            // sender is decoded independently of appearance, even though both are UserDisplay.
            this.sender = new UserDisplay();
            this.sender.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.userId = StreamUtils.readLong(in);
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
            int w955 = StreamUtils.readInt(in);
            // Worked case: a stored -1 becomes COPPER; a valid index selects that LeagueTier2
            // constant.
            this.rating = w955 >= 0 && w955 < LeagueTier2.values().length ? LeagueTier2.values()[w955] : LeagueTier2.COPPER;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int w953 = StreamUtils.readInt(in);
            // league is bounds-checked against LeagueTier2.values() in the same way as rating.
            this.league = w953 >= 0 && w953 < LeagueTier2.values().length ? LeagueTier2.values()[w953] : LeagueTier2.COPPER;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.avatar = StreamUtils.readLong(in);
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
            this.rank = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.claimInProgress = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.nextRankText = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int w951 = StreamUtils.readInt(in);
            // leagueTier also falls back to COPPER for an index outside values().
            this.leagueTier = w951 >= 0 && w951 < LeagueTier2.values().length ? LeagueTier2.values()[w951] : LeagueTier2.COPPER;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // name is the last field, and bytes after it stay unread.
            this.name = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
   }

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      // With tagRead false a leading tag int is read and must equal 42; with true, senderId is
      // read at once.
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.senderId = StreamUtils.readLong(in);
      // This check repeats before every later field. At end of input nothing is read; a tag other
      // than 42 is consumed and then ends the read, leaving this field and all later ones
      // unchanged.
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.kingdomId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.read = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v13 = StreamUtils.readInt(in);
         this.type = v13 >= 0 && v13 < NotificationType.cachedValues().length ? NotificationType.cachedValues()[v13] : NotificationType.KINGDOM_PROMOTION;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // The tagged layout has no nesting brackets: the count and the pairs follow the tag
         // directly. readCount still rejects a negative or oversized count.
         int v14 = readCount(in);
         this.rewards = new HashMap<String, Integer>();
         for (int v15 = 0; v15 < v14; ++v15) {
            String v16;
            Integer v17;
            v16 = StreamUtils.readString(in);
            v17 = StreamUtils.readInt(in);
            this.rewards.put(v16, v17);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.id = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.dismissed = StreamUtils.readBoolean(in);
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
         this.subtitle = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.flag = new KingdomFlag();
         // false makes the nested reader read and check its own leading tag rather than assume it
         // has been consumed.
         this.flag.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.honorGained = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.kingdomRunes = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // resources is read with the same unbracketed count-then-pairs layout as rewards.
         int v18 = readCount(in);
         this.resources = new HashMap<String, Integer>();
         for (int v19 = 0; v19 < v18; ++v19) {
            String v20;
            Integer v21;
            v20 = StreamUtils.readString(in);
            v21 = StreamUtils.readInt(in);
            this.resources.put(v20, v21);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.replayId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.appearance = new UserDisplay();
         // appearance reads its own leading tag because tagRead is false.
         this.appearance.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.donorName = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v22 = readCount(in);
         // A single 42 tag precedes the count. After that, each element is read back to back, and
         // each element's readFieldsChecked checks its own leading tag.
         this.unitSummaries = new ArrayList<UnitSummaryMessage>(v22);
         for (int v23 = 0; v23 < v22; ++v23) {
            UnitSummaryMessage v24;
            v24 = new UnitSummaryMessage();
            v24.readFieldsChecked(in, false);
            this.unitSummaries.add(v24);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.sender = new UserDisplay();
         // sender is decoded into a fresh instance, so no values from the old one carry over.
         this.sender.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.userId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.title = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int w956 = StreamUtils.readInt(in);
         // An out-of-range index becomes COPPER here, just as in readFields.
         this.rating = w956 >= 0 && w956 < LeagueTier2.values().length ? LeagueTier2.values()[w956] : LeagueTier2.COPPER;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int w954 = StreamUtils.readInt(in);
         this.league = w954 >= 0 && w954 < LeagueTier2.values().length ? LeagueTier2.values()[w954] : LeagueTier2.COPPER;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.avatar = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.text = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.rank = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.claimInProgress = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.nextRankText = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int w952 = StreamUtils.readInt(in);
         // leagueTier uses the same COPPER fallback.
         this.leagueTier = w952 >= 0 && w952 < LeagueTier2.values().length ? LeagueTier2.values()[w952] : LeagueTier2.COPPER;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // name is read last, after the final 42 tag.
         this.name = StreamUtils.readString(in);
   }

   /**
    * Reads a collection size and rejects it if it is negative or larger than the bytes still
    * available. This stops a corrupt value from driving a long loop or a large allocation. For
    * example, a count of 1000 with 12 bytes left throws an IOException instead of allocating.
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
      // Each value is preceded by marker 16, in exactly the order readFields consumes them.
      out.write(16);
      StreamUtils.writeLong(out, this.senderId.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.kingdomId.longValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.read.booleanValue());
      out.write(16);
      StreamUtils.writeInt(out, this.type.ordinal());
      out.write(16);
      // The rewards count and entries go inside one nested bracket, which readFields undoes with
      // its own enterNested and exitNested.
      out.enterNested();
      StreamUtils.writeInt(out, this.rewards.size());
      // HashMap iteration order is unspecified, so the entries may be written in any order. The
      // readers rebuild the map by key and do not depend on order.
      for (Map.Entry<String, Integer> v25 : this.rewards.entrySet()) {
         StreamUtils.writeString(out, v25.getKey());
         StreamUtils.writeInt(out, v25.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.id.longValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.dismissed.booleanValue());
      out.write(16);
      // The Date is sent as epoch milliseconds from getTime().
      StreamUtils.writeLong(out, this.time.getTime());
      out.write(16);
      StreamUtils.writeString(out, this.senderName);
      out.write(16);
      StreamUtils.writeString(out, this.subtitle);
      out.write(16);
      out.enterNested();
      // The nested flag writes its own marker-layout fields inside the brackets.
      this.flag.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.honorGained.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.kingdomRunes.longValue());
      out.write(16);
      out.enterNested();
      // resources uses the same bracketed count-then-pairs layout as rewards.
      StreamUtils.writeInt(out, this.resources.size());
      for (Map.Entry<String, Integer> v26 : this.resources.entrySet()) {
         StreamUtils.writeString(out, v26.getKey());
         StreamUtils.writeInt(out, v26.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.replayId.longValue());
      out.write(16);
      out.enterNested();
      // appearance is written as its own nested block, mirroring the read side.
      this.appearance.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeString(out, this.donorName);
      out.write(16);
      out.enterNested();
      // The size is written first. Each element then gets its own inner bracket inside the list's
      // bracket.
      StreamUtils.writeInt(out, this.unitSummaries.size());
      for (UnitSummaryMessage v27 : this.unitSummaries) {
         out.enterNested();
         v27.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      // sender is written as a separate nested block, after unitSummaries.
      this.sender.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.userId.longValue());
      out.write(16);
      StreamUtils.writeString(out, this.title);
      out.write(16);
      // League values travel as ordinals, so reordering LeagueTier2 constants changes rating,
      // league and leagueTier in existing encodings.
      StreamUtils.writeInt(out, this.rating.ordinal());
      out.write(16);
      StreamUtils.writeInt(out, this.league.ordinal());
      out.write(16);
      StreamUtils.writeLong(out, this.avatar.longValue());
      out.write(16);
      StreamUtils.writeString(out, this.text);
      out.write(16);
      StreamUtils.writeInt(out, this.rank.intValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.claimInProgress.booleanValue());
      out.write(16);
      StreamUtils.writeLong(out, this.nextRankText.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.leagueTier.ordinal());
      out.write(16);
      // name is written last, matching its position in both readers.
      StreamUtils.writeString(out, this.name);
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      // Every top-level value is written after a 42 int, with no nesting brackets, mirroring
      // readFieldsChecked.
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.senderId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.kingdomId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.read.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.type.ordinal());
      StreamUtils.writeInt(out, 42);
      // The map size comes directly after the tag, followed by untagged key/value pairs.
      StreamUtils.writeInt(out, this.rewards.size());
      for (Map.Entry<String, Integer> v28 : this.rewards.entrySet()) {
         StreamUtils.writeString(out, v28.getKey());
         StreamUtils.writeInt(out, v28.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.id.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.dismissed.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.time.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.senderName);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.subtitle);
      StreamUtils.writeInt(out, 42);
      // The nested flag writes its tagged fields in place; readFieldsChecked(in, false) reads them
      // back.
      this.flag.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.honorGained.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.kingdomRunes.longValue());
      StreamUtils.writeInt(out, 42);
      // resources is written with the same count-then-pairs layout as rewards.
      StreamUtils.writeInt(out, this.resources.size());
      for (Map.Entry<String, Integer> v29 : this.resources.entrySet()) {
         StreamUtils.writeString(out, v29.getKey());
         StreamUtils.writeInt(out, v29.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.replayId.longValue());
      StreamUtils.writeInt(out, 42);
      // appearance's tagged fields follow its tag directly, with no enclosing bracket.
      this.appearance.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.donorName);
      StreamUtils.writeInt(out, 42);
      // The list count follows one tag, then each element's tagged fields are written back to
      // back.
      StreamUtils.writeInt(out, this.unitSummaries.size());
      for (UnitSummaryMessage v30 : this.unitSummaries) {
         v30.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      // sender's tagged fields follow its own tag.
      this.sender.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.userId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.title);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.rating.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.league.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.avatar.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.text);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.rank.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.claimInProgress.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.nextRankText.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.leagueTier.ordinal());
      StreamUtils.writeInt(out, 42);
      // The final tag and name close the tagged body.
      StreamUtils.writeString(out, this.name);
   }

   @Override
   public String toString() {
      // Maps, the list and the nested objects are shown through their own toString methods, and
      // the Date through Date.toString, which uses the default time zone.
      return "InboxMessage [senderId=" + this.senderId + ", kingdomId=" + this.kingdomId + ", read=" + this.read + ", type=" + this.type + ", rewards=" + this.rewards + ", id=" + this.id + ", dismissed=" + this.dismissed + ", time=" + this.time + ", senderName=" + this.senderName + ", subtitle=" + this.subtitle + ", flag=" + this.flag + ", honorGained=" + this.honorGained + ", kingdomRunes=" + this.kingdomRunes + ", resources=" + this.resources + ", replayId=" + this.replayId + ", appearance=" + this.appearance + ", donorName=" + this.donorName + ", unitSummaries=" + this.unitSummaries + ", sender=" + this.sender + ", userId=" + this.userId + ", title=" + this.title + ", rating=" + this.rating + ", league=" + this.league + ", avatar=" + this.avatar + ", text=" + this.text + ", rank=" + this.rank + ", claimInProgress=" + this.claimInProgress + ", nextRankText=" + this.nextRankText + ", leagueTier=" + this.leagueTier + ", name=" + this.name + "]";
   }
}
