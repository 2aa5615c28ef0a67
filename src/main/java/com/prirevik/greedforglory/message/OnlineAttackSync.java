/*
 * Carries the outcome of an online attack: lost units as nested UnitSummaryMessage entries, two
 * maps from long ids to int amounts, the losses of three resources, a glory change, a defended
 * flag, three long values for shield, attack time and guard, and a troop loss count. The
 * constructor selects the marker layout (readFields) or the tagged layout (readFieldsChecked) from
 * the first body byte. Both readers stop early on a short body, leaving trailing fields at their
 * defaults. writeFields and writeTaggedFields emit the same twelve fields in one fixed order that
 * the readers rely on. readCount bounds every list and map count before anything is stored.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Message OnlineAttackSync.
 * Fields missing from a short body keep the defaults set here.
 */
public class OnlineAttackSync extends GruntMessage {
   /**
    * Each element is decoded by UnitSummaryMessage itself; in the marker layout, each element sits
    * inside its own nesting level.
    */
   public List<UnitSummaryMessage> unitsLost = new ArrayList<UnitSummaryMessage>();
   /**
    * Keyed by long. On reading, a repeated key overwrites the earlier value, so the map can end up
    * smaller than the count that was sent.
    */
   public Map<Long, Integer> usageIncreases = new HashMap<Long, Integer>();
   /**
    * Same long-to-int entry layout as usageIncreases, and written in HashMap iteration order.
    */
   public Map<Long, Integer> buildingDamage = new HashMap<Long, Integer>();
   public Integer goldLost = 0;
   public Integer ironLost = 0;
   public Integer mithrilLost = 0;
   public Integer gloryChange = 0;
   public Boolean defended = false;
   public Long shieldDuration = 0L;
   public Long attackTime = 0L;
   public Long guardDuration = 0L;
   public Integer troopsLost = 0;

   public OnlineAttackSync() {
      super("OnlineAttackSync1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public OnlineAttackSync(GruntInputStream in) throws IOException {
      super("OnlineAttackSync1", in);
      // An empty body gives V1 with every list and map empty, every number zero and defended
      // false.
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            // Nonzero bytes after the 42 tag leave all fields at their defaults and setVersion
            // uncalled.
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               readFieldsChecked(in, true);
            }
         } else {
            // Any first byte other than 42 or 43 throws; for example, 7 produces "Incompatable
            // grunt version '7'".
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
            // The count and all elements share one nesting level, and each element gets one more,
            // mirroring writeFields.
            in.enterNested();
            // Throws IOException before the list is sized if the count is negative or larger than
            // the bytes left.
            int v1 = readCount(in);
            this.unitsLost = new ArrayList<UnitSummaryMessage>(v1);
            for (int v2 = 0; v2 < v1; ++v2) {
               UnitSummaryMessage v3;
               // This per-element enterNested/exitNested pair must match the pair writeFields puts
               // around every element.
               in.enterNested();
               v3 = new UnitSummaryMessage();
               v3.readFields(in);
               in.exitNested();
               this.unitsLost.add(v3);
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
            // A new map replaces the default. If keys repeat, put keeps the last value read.
            this.usageIncreases = new HashMap<Long, Integer>();
            for (int v5 = 0; v5 < v4; ++v5) {
               Long v6;
               Integer v7;
               // Each entry is a long key followed directly by an int value, with no marker
               // between them.
               v6 = StreamUtils.readLong(in);
               v7 = StreamUtils.readInt(in);
               this.usageIncreases.put(v6, v7);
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
            int v8 = readCount(in);
            // Same entry layout and duplicate-key handling as usageIncreases.
            this.buildingDamage = new HashMap<Long, Integer>();
            for (int v9 = 0; v9 < v8; ++v9) {
               Long v10;
               Integer v11;
               v10 = StreamUtils.readLong(in);
               v11 = StreamUtils.readInt(in);
               this.buildingDamage.put(v10, v11);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // The scalar fields follow in a fixed order. A RETURN at any point keeps that field and all
      // later ones at their defaults.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.goldLost = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.ironLost = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.mithrilLost = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.gloryChange = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // defended sits between the int group and the long group; moving any field here shifts
            // where every later one is read.
            this.defended = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.shieldDuration = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.attackTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.guardDuration = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.troopsLost = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
   }

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      // tagRead true means the constructor already took the tag, so the unitsLost count is the
      // first int read.
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // In the tagged layout the count is not nested. readCount still rejects a negative count
         // or one larger than the remaining bytes.
         int v12 = readCount(in);
         this.unitsLost = new ArrayList<UnitSummaryMessage>(v12);
         for (int v13 = 0; v13 < v12; ++v13) {
            UnitSummaryMessage v14;
            v14 = new UnitSummaryMessage();
            // Passes false so each element reads its own leading 42 marker before its first field.
            v14.readFieldsChecked(in, false);
            this.unitsLost.add(v14);
         }
      // From here on, each field needs an int 42 first. End of input or any other int returns, and
      // that int has already been consumed.
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v15 = readCount(in);
         // Duplicate keys keep the last value, as in readFields.
         this.usageIncreases = new HashMap<Long, Integer>();
         for (int v16 = 0; v16 < v15; ++v16) {
            Long v17;
            Integer v18;
            v17 = StreamUtils.readLong(in);
            v18 = StreamUtils.readInt(in);
            this.usageIncreases.put(v17, v18);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v19 = readCount(in);
         this.buildingDamage = new HashMap<Long, Integer>();
         for (int v20 = 0; v20 < v19; ++v20) {
            Long v21;
            Integer v22;
            v21 = StreamUtils.readLong(in);
            v22 = StreamUtils.readInt(in);
            this.buildingDamage.put(v21, v22);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.goldLost = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.ironLost = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.mithrilLost = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.gloryChange = StreamUtils.readInt(in);
      // Example: if the stream ends right after gloryChange, then defended stays false and the
      // three long fields and troopsLost stay 0.
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defended = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.shieldDuration = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.attackTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.guardDuration = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.troopsLost = StreamUtils.readInt(in);
   }

   /**
    * Example: with 5 bytes left after the count, 6 or -1 throws IOException and 0 to 5 are
    * returned, so a list's capacity is never above the remaining byte count.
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
      // Marker byte 16 goes before each of the twelve fields, and the order must match readFields
      // exactly.
      out.write(16);
      out.enterNested();
      // The size and then the elements, all inside the one nesting level opened above.
      StreamUtils.writeInt(out, this.unitsLost.size());
      for (UnitSummaryMessage v23 : this.unitsLost) {
         // Each element is wrapped in its own level, matching the per-element enterNested in the
         // reader.
         out.enterNested();
         v23.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.usageIncreases.size());
      // Entries come out in HashMap iteration order, not sorted by key; the reader stores them by
      // key, so order does not matter to it.
      for (Map.Entry<Long, Integer> v24 : this.usageIncreases.entrySet()) {
         StreamUtils.writeLong(out, v24.getKey().longValue());
         StreamUtils.writeInt(out, v24.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.buildingDamage.size());
      for (Map.Entry<Long, Integer> v25 : this.buildingDamage.entrySet()) {
         StreamUtils.writeLong(out, v25.getKey().longValue());
         StreamUtils.writeInt(out, v25.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      // Each boxed field is unboxed here, so any field set to null throws NullPointerException.
      StreamUtils.writeInt(out, this.goldLost.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.ironLost.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.mithrilLost.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.gloryChange.intValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.defended.booleanValue());
      out.write(16);
      StreamUtils.writeLong(out, this.shieldDuration.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.attackTime.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.guardDuration.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.troopsLost.intValue());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      // An int 42 goes before each field, the marker readFieldsChecked checks for. List and map
      // sizes follow directly, with no nesting.
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitsLost.size());
      for (UnitSummaryMessage v26 : this.unitsLost) {
         // Elements write their own leading markers, which readFieldsChecked(in, false) expects.
         v26.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.usageIncreases.size());
      for (Map.Entry<Long, Integer> v27 : this.usageIncreases.entrySet()) {
         StreamUtils.writeLong(out, v27.getKey().longValue());
         StreamUtils.writeInt(out, v27.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.buildingDamage.size());
      for (Map.Entry<Long, Integer> v28 : this.buildingDamage.entrySet()) {
         StreamUtils.writeLong(out, v28.getKey().longValue());
         StreamUtils.writeInt(out, v28.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.goldLost.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.ironLost.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.mithrilLost.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.gloryChange.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.defended.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.shieldDuration.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.attackTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.guardDuration.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.troopsLost.intValue());
   }

   @Override
   public String toString() {
      return "OnlineAttackSync [unitsLost=" + this.unitsLost + ", usageIncreases=" + this.usageIncreases + ", buildingDamage=" + this.buildingDamage + ", goldLost=" + this.goldLost + ", ironLost=" + this.ironLost + ", mithrilLost=" + this.mithrilLost + ", gloryChange=" + this.gloryChange + ", defended=" + this.defended + ", shieldDuration=" + this.shieldDuration + ", attackTime=" + this.attackTime + ", guardDuration=" + this.guardDuration + ", troopsLost=" + this.troopsLost + "]";
   }
}
