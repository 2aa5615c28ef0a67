/*
 * Carries the full state of one placed object and moves it to and from a stream. The state covers
 * its id, Position, BuildingType, level, many millisecond timestamps and counters, a queue of
 * UnitSummaryMessage entries and a per-UnitType count map. The constructor chooses between the
 * 16-marker layout (readFields, writeFields) and the int-42 tagged layout (readFieldsChecked,
 * writeTaggedFields) from the first byte. All four methods walk the same thirty fields in the same
 * fixed order, so fields are known by position. Adding, removing or reordering one means changing
 * all four together. Decoding stops at the first missing field, and readCount bounds both
 * collection lengths.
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
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Message BattleHero.
 * Fields missing from a short body keep the defaults set here.
 */
public class BattleHero extends GruntMessage {
   /**
    * Every Date field, including advanceBy and duration, is sent as the long from getTime and
    * rebuilt with new Date(long). A default of new Date(0L) therefore goes out as 0.
    */
   public Long id = 0L;
   public Position position = new Position();
   public BuildingType type = BuildingType.DEFAULT;
   public Integer level = 0;
   public Date lastCollect = new Date(0L);
   public Date upgradeEnd = new Date(0L);
   public Long storedAmount = 0L;
   public Date trainingEnd = new Date(0L);
   /**
    * trainingQueue and unitCounts are replaced by new collections on decode, never appended to, so
    * anything they held before reading is dropped.
    */
   public List<UnitSummaryMessage> trainingQueue = new ArrayList<UnitSummaryMessage>();
   public Integer capacity = 0;
   public Float rotation = 0.0f;
   public Date boostEnd = new Date(0L);
   public Boolean active = false;
   public Date researchEnd = new Date(0L);
   public String label = "";
   public Long health = 0L;
   /**
    * EnumMap keeps its keys in UnitType ordinal order, which is also the order both writers emit
    * the entries in.
    */
   public Map<UnitType, Integer> unitCounts = new EnumMap<UnitType, Integer>(UnitType.class);
   public Date startTime = new Date(0L);
   public Date endTime = new Date(0L);
   public Integer hitPoints = 0;
   public Date addTime = new Date(0L);
   public Date time = new Date(0L);
   public Long elapsed = 0L;
   public Date advanceBy = new Date(0L);
   public Integer animation = 0;
   public Integer index = 0;
   public Integer phase = 0;
   public Date duration = new Date(0L);
   public Float boostFactor = 0.0f;
   public Long renderer = 0L;

   public BattleHero() {
      super("BuildingData1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public BattleHero(GruntInputStream in) throws IOException {
      super("BuildingData1", in);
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
      // Each block needs bytes left and a READ from readFieldAction on the 16 marker. RETURN stops
      // decoding, with every later field left at its default. Any other result skips just this
      // field and moves to the next block.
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
            in.enterNested();
            // A fresh Position is filled between enterNested and exitNested, matching the framing
            // writeFields puts around it.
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
            int v1 = StreamUtils.readInt(in);
            // Ordinals outside BuildingType.getValues() fall back to BuildingType.DEFAULT, so an
            // unknown building kind decodes without error.
            this.type = v1 >= 0 && v1 < BuildingType.getValues().length ? BuildingType.getValues()[v1] : BuildingType.DEFAULT;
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
            this.lastCollect = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.upgradeEnd = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.storedAmount = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.trainingEnd = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // The whole queue sits inside one nested section. The count comes first, then each
            // UnitSummaryMessage in its own nested section, the same framing writeFields uses.
            in.enterNested();
            // readCount rejects a negative count, or one larger than the bytes left, before the
            // ArrayList is sized from it.
            int v2 = readCount(in);
            this.trainingQueue = new ArrayList<UnitSummaryMessage>(v2);
            // A count of 0 skips the loop and leaves an empty list.
            for (int v3 = 0; v3 < v2; ++v3) {
               UnitSummaryMessage v4;
               in.enterNested();
               v4 = new UnitSummaryMessage();
               v4.readFields(in);
               in.exitNested();
               this.trainingQueue.add(v4);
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
            this.capacity = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // rotation, like boostFactor, is a float read with readFloat and written with
            // writeFloat.
            this.rotation = StreamUtils.readFloat(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.boostEnd = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // active is decoded with readBoolean, and a body that stops before it leaves it false.
            this.active = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.researchEnd = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.label = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.health = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            // Each map entry is an int ordinal followed by an int count, with no nesting per
            // entry, inside one nested section for the whole map.
            int v5 = readCount(in);
            this.unitCounts = new EnumMap<UnitType, Integer>(UnitType.class);
            for (int v6 = 0; v6 < v5; ++v6) {
               UnitType v7;
               Integer v8;
               int v9 = StreamUtils.readInt(in);
               // Unknown ordinals map to UnitType.DEFAULT, and put overwrites. Two unknown keys
               // therefore collapse into one entry holding the later count: entries (99, 3) then
               // (100, 5) leave DEFAULT mapped to 5. Duplicate known keys behave the same way, the
               // last count winning.
               v7 = v9 >= 0 && v9 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v9] : UnitType.DEFAULT;
               v8 = StreamUtils.readInt(in);
               this.unitCounts.put(v7, v8);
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
            this.startTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.endTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.hitPoints = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.addTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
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
            this.elapsed = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.advanceBy = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.animation = StreamUtils.readInt(in);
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
            this.phase = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.duration = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.boostFactor = StreamUtils.readFloat(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.renderer = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
   }

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      // tagRead true skips the marker check for id, because the constructor's version bytes stood
      // in its place. Every later field must be preceded by an int 42, or reading stops there with
      // the rest at their defaults.
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.id = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.position = new Position();
         // Passing false lets the nested Position read its own first 42, the one
         // position.writeTaggedFields writes after the outer marker.
         this.position.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // This is the same fallback as in readFields: an out-of-range BuildingType ordinal
         // becomes DEFAULT.
         int v30 = StreamUtils.readInt(in);
         this.type = v30 >= 0 && v30 < BuildingType.getValues().length ? BuildingType.getValues()[v30] : BuildingType.DEFAULT;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.level = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastCollect = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.upgradeEnd = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.storedAmount = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.trainingEnd = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // In the tagged layout the queue has no nesting. A checked count comes first, then each
         // element's tagged fields back to back, and each element reads its own first marker
         // because tagRead is false.
         int v31 = readCount(in);
         this.trainingQueue = new ArrayList<UnitSummaryMessage>(v31);
         for (int v32 = 0; v32 < v31; ++v32) {
            UnitSummaryMessage v33;
            v33 = new UnitSummaryMessage();
            v33.readFieldsChecked(in, false);
            this.trainingQueue.add(v33);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.capacity = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.rotation = StreamUtils.readFloat(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.boostEnd = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.active = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.researchEnd = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.label = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.health = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // The map uses the same ordinal-then-count pairs as the marker layout, with the same
         // fallback to UnitType.DEFAULT for unknown keys, and its count is bounded by readCount.
         int v34 = readCount(in);
         this.unitCounts = new EnumMap<UnitType, Integer>(UnitType.class);
         for (int v35 = 0; v35 < v34; ++v35) {
            UnitType v36;
            Integer v37;
            int v38 = StreamUtils.readInt(in);
            v36 = v38 >= 0 && v38 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v38] : UnitType.DEFAULT;
            v37 = StreamUtils.readInt(in);
            this.unitCounts.put(v36, v37);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.startTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.endTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.hitPoints = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.addTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.time = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.elapsed = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.advanceBy = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.animation = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.index = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.phase = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.duration = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.boostFactor = StreamUtils.readFloat(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // renderer is the last field in all four methods, so a new field would follow it in each
         // of them to keep the orders aligned.
         this.renderer = StreamUtils.readLong(in);
   }

   /**
    * Bounds a collection length by the bytes still available, before any list or map is built from
    * it. A count of 5 with 3 bytes left throws IOException. A count of 0 is accepted and yields an
    * empty collection. Because it runs first, a corrupt length cannot size a list beyond the
    * remaining input.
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
      // Each value is preceded by the byte 16 that readFieldAction(16, in) looks for, and comes in
      // exactly readFields' order.
      out.write(16);
      StreamUtils.writeLong(out, this.id.longValue());
      out.write(16);
      // Position and both collections are wrapped in enterNested/exitNested. readFields calls the
      // same pairs at the same points, so the two must stay matched.
      out.enterNested();
      this.position.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.type.ordinal());
      out.write(16);
      StreamUtils.writeInt(out, this.level.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lastCollect.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.upgradeEnd.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.storedAmount.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.trainingEnd.getTime());
      out.write(16);
      out.enterNested();
      // The count goes first so the reader's readCount can check it. Each queued unit then writes
      // its own fields inside its own nested section.
      StreamUtils.writeInt(out, this.trainingQueue.size());
      for (UnitSummaryMessage v59 : this.trainingQueue) {
         out.enterNested();
         v59.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.capacity.intValue());
      out.write(16);
      StreamUtils.writeFloat(out, this.rotation.floatValue());
      out.write(16);
      StreamUtils.writeLong(out, this.boostEnd.getTime());
      out.write(16);
      StreamUtils.writeBoolean(out, this.active.booleanValue());
      out.write(16);
      StreamUtils.writeLong(out, this.researchEnd.getTime());
      out.write(16);
      StreamUtils.writeString(out, this.label);
      out.write(16);
      StreamUtils.writeLong(out, this.health.longValue());
      out.write(16);
      out.enterNested();
      // Entries follow EnumMap iteration order, ascending UnitType ordinal, each written as key
      // ordinal then count. Every value must be non-null, since intValue is called on it.
      StreamUtils.writeInt(out, this.unitCounts.size());
      for (Map.Entry<UnitType, Integer> v60 : this.unitCounts.entrySet()) {
         StreamUtils.writeInt(out, v60.getKey().ordinal());
         StreamUtils.writeInt(out, v60.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.startTime.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.endTime.getTime());
      out.write(16);
      StreamUtils.writeInt(out, this.hitPoints.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.addTime.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.time.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.elapsed.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.advanceBy.getTime());
      out.write(16);
      StreamUtils.writeInt(out, this.animation.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.index.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.phase.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.duration.getTime());
      out.write(16);
      StreamUtils.writeFloat(out, this.boostFactor.floatValue());
      out.write(16);
      StreamUtils.writeLong(out, this.renderer.longValue());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      // The tagged writer keeps the same field order, with an int 42 before each value and no
      // nesting calls. Nested messages write their own leading markers.
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.id.longValue());
      StreamUtils.writeInt(out, 42);
      this.position.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.type.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.level.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastCollect.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.upgradeEnd.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.storedAmount.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.trainingEnd.getTime());
      StreamUtils.writeInt(out, 42);
      // Writes the queue count, then each element's tagged fields, which readFieldsChecked reads
      // back element by element with tagRead false.
      StreamUtils.writeInt(out, this.trainingQueue.size());
      for (UnitSummaryMessage v66 : this.trainingQueue) {
         v66.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.capacity.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeFloat(out, this.rotation.floatValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.boostEnd.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.active.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.researchEnd.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.label);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.health.longValue());
      StreamUtils.writeInt(out, 42);
      // Map entries use the same ordinal-then-count pairs as writeFields. Reordering UnitType
      // therefore changes which keys existing data decodes to.
      StreamUtils.writeInt(out, this.unitCounts.size());
      for (Map.Entry<UnitType, Integer> v67 : this.unitCounts.entrySet()) {
         StreamUtils.writeInt(out, v67.getKey().ordinal());
         StreamUtils.writeInt(out, v67.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.startTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.endTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.hitPoints.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.addTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.time.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.elapsed.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.advanceBy.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.animation.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.index.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.phase.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.duration.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeFloat(out, this.boostFactor.floatValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.renderer.longValue());
   }

   @Override
   public String toString() {
      // Prints every field, including the whole queue and map, so the output grows with
      // trainingQueue and unitCounts.
      return "BattleHero [id=" + this.id + ", position=" + this.position + ", type=" + this.type + ", level=" + this.level + ", lastCollect=" + this.lastCollect + ", upgradeEnd=" + this.upgradeEnd + ", storedAmount=" + this.storedAmount + ", trainingEnd=" + this.trainingEnd + ", trainingQueue=" + this.trainingQueue + ", capacity=" + this.capacity + ", rotation=" + this.rotation + ", boostEnd=" + this.boostEnd + ", active=" + this.active + ", researchEnd=" + this.researchEnd + ", label=" + this.label + ", health=" + this.health + ", unitCounts=" + this.unitCounts + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", hitPoints=" + this.hitPoints + ", addTime=" + this.addTime + ", time=" + this.time + ", elapsed=" + this.elapsed + ", advanceBy=" + this.advanceBy + ", animation=" + this.animation + ", index=" + this.index + ", phase=" + this.phase + ", duration=" + this.duration + ", boostFactor=" + this.boostFactor + ", renderer=" + this.renderer + "]";
   }
}
