/*
 * Records one single-player battle: level, start and end times, unit deaths, hero, damage,
 * surrender flag, reward, three looted resources, stars, buildings, actions, action hashes,
 * artifacts, per-type unit levels and a partial flag. The stream constructor chooses the marker
 * reader readFields or the tagged reader readFieldsChecked from the first body byte. Both readers
 * walk the eighteen fields in exactly the order writeFields and writeTaggedFields emit them, so
 * inserting or reordering a field shifts every later one. Element types such as UnitDeathMessage
 * and BattleAction are read and written through their own matching methods, inside nested sections
 * in the marker layout and back to back in the tagged one.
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
 * Message SinglePlayerAttack.
 * Fields missing from a short body keep the defaults set here.
 */
public class SinglePlayerAttack extends GruntMessage {
   public String levelId = "";
   /**
    * Dates travel as getTime() milliseconds. The initial value Date(0L) is the epoch.
    */
   public Date startedAt = new Date(0L);
   /**
    * Each list is replaced by a new ArrayList when its field is read, never appended to.
    */
   public List<UnitDeathMessage> unitDeaths = new ArrayList<UnitDeathMessage>();
   public HeroUsed attackerHero = new HeroUsed();
   public Date endedAt = new Date(0L);
   /**
    * Numeric and boolean fields are boxed, and both writers unbox every one, so leaving any of
    * them null makes writing throw NullPointerException.
    */
   public Float damage = 0.0f;
   public Boolean surrendered = false;
   public Integer reward = 0;
   public Integer goldLooted = 0;
   public Integer ironLooted = 0;
   public Integer mithrilLooted = 0;
   public Integer stars = 0;
   public List<CombatBuildingExtra> buildings = new ArrayList<CombatBuildingExtra>();
   public List<BattleAction> actions = new ArrayList<BattleAction>();
   public List<String> actionHashes = new ArrayList<String>();
   public List<ArtifactData> artifacts = new ArrayList<ArtifactData>();
   /**
    * Keys travel as ordinal() values, so reordering the UnitType constants changes which type a
    * stored index names.
    */
   public Map<UnitType, Integer> unitLevels = new HashMap<UnitType, Integer>();
   public Boolean partial = false;

   public SinglePlayerAttack() {
      super("SinglePlayerAttack1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public SinglePlayerAttack(GruntInputStream in) throws IOException {
      super("SinglePlayerAttack1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            // A non-zero byte here ends the check at once. The object then keeps every initial
            // field value, and no version is set here.
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               // Passes true because the 42 and three zeros already read serve as the first
               // field's tag.
               readFieldsChecked(in, true);
            }
         } else {
            if (version != 43) {
               // The marker layout begins directly with the first 16 marker for levelId.
               throw new RuntimeException("Incompatable grunt version '" + version + "'");
            }
            readFields(in);
         }
      }
   }

   protected void readFields(GruntInputStream in) throws IOException {
      if (in.available() != 0) {
         // READ reads the field and RETURN ends the method, leaving later fields unchanged. This
         // and every later switch has no default, so any other action skips just that field.
         switch (readFieldAction(16, in)) {
         case READ:
            this.levelId = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // Reads the millisecond count that writeFields produced from getTime().
            this.startedAt = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // Two levels of nesting are opened here. The outer enterNested frames the whole list,
            // and each element gets its own enterNested and exitNested, mirroring writeFields.
            in.enterNested();
            // The count is checked before it sizes the ArrayList. For example, a count of 1000000
            // with 40 bytes left throws IOException instead of allocating.
            int v1 = readCount(in);
            this.unitDeaths = new ArrayList<UnitDeathMessage>(v1);
            for (int v2 = 0; v2 < v1; ++v2) {
               UnitDeathMessage v3;
               in.enterNested();
               v3 = new UnitDeathMessage();
               v3.readFields(in);
               in.exitNested();
               this.unitDeaths.add(v3);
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
            // The hero is built new and then filled by HeroUsed.readFields within its own nested
            // section.
            this.attackerHero = new HeroUsed();
            this.attackerHero.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.endedAt = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.damage = StreamUtils.readFloat(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // Booleans are read with StreamUtils.readBoolean, paired with writeBoolean in both
            // writers.
            this.surrendered = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.reward = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.goldLooted = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.ironLooted = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.mithrilLooted = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.stars = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int w951 = readCount(in);
            // Same count check and per-element nesting as unitDeaths, using
            // CombatBuildingExtra.readFields.
            this.buildings = new ArrayList<CombatBuildingExtra>(w951);
            for (int w952 = 0; w952 < w951; ++w952) {
               CombatBuildingExtra w953;
               in.enterNested();
               w953 = new CombatBuildingExtra();
               w953.readFields(in);
               in.exitNested();
               this.buildings.add(w953);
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
            int v7 = readCount(in);
            this.actions = new ArrayList<BattleAction>(v7);
            for (int v8 = 0; v8 < v7; ++v8) {
               BattleAction v9;
               in.enterNested();
               v9 = new BattleAction();
               v9.readFields(in);
               in.exitNested();
               this.actions.add(v9);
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
            int w959 = readCount(in);
            // Hashes are plain strings read back to back. There is no per-element nesting, because
            // writeFields opens none for them.
            this.actionHashes = new ArrayList<String>(w959);
            for (int w960 = 0; w960 < w959; ++w960) {
               String w961;
               w961 = StreamUtils.readString(in);
               this.actionHashes.add(w961);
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
            int w967 = readCount(in);
            this.artifacts = new ArrayList<ArtifactData>(w967);
            for (int w968 = 0; w968 < w967; ++w968) {
               ArtifactData w969;
               in.enterNested();
               w969 = new ArtifactData();
               w969.readFields(in);
               in.exitNested();
               this.artifacts.add(w969);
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
            int w975 = readCount(in);
            // Unlike the lists, this map is built without a capacity hint, so the checked count
            // only bounds the loop.
            this.unitLevels = new HashMap<UnitType, Integer>();
            for (int w976 = 0; w976 < w975; ++w976) {
               UnitType w977;
               Integer w978;
               int w979 = StreamUtils.readInt(in);
               // An in-range index picks that constant, and anything else maps to
               // UnitType.DEFAULT. For example, with five constants, index 3 gives values()[3],
               // while -1 or 5 gives DEFAULT.
               w977 = w979 >= 0 && w979 < UnitType.values().length ? UnitType.values()[w979] : UnitType.DEFAULT;
               w978 = StreamUtils.readInt(in);
               // Because several indices can map to DEFAULT, two out-of-range entries share one
               // key, and the later level replaces the earlier.
               this.unitLevels.put(w977, w978);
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
            this.partial = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
   }

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      // When tagRead is false, the first tag is read here. Each later field uses the same check:
      // the int is consumed even when it is not 42, and a mismatch or an empty stream returns with
      // the remaining fields unchanged.
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.levelId = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.startedAt = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v17 = readCount(in);
         this.unitDeaths = new ArrayList<UnitDeathMessage>(v17);
         for (int v18 = 0; v18 < v17; ++v18) {
            UnitDeathMessage v19;
            v19 = new UnitDeathMessage();
            // Passing false makes each element read its own leading tag. The tagged layout has no
            // nesting calls, so elements follow one another directly.
            v19.readFieldsChecked(in, false);
            this.unitDeaths.add(v19);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.attackerHero = new HeroUsed();
         // The hero also reads its own tag before its fields.
         this.attackerHero.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.endedAt = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.damage = StreamUtils.readFloat(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.surrendered = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.reward = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.goldLooted = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.ironLooted = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.mithrilLooted = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.stars = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int w954 = readCount(in);
         this.buildings = new ArrayList<CombatBuildingExtra>(w954);
         for (int w955 = 0; w955 < w954; ++w955) {
            CombatBuildingExtra w956;
            w956 = new CombatBuildingExtra();
            w956.readFieldsChecked(in, false);
            this.buildings.add(w956);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v23 = readCount(in);
         this.actions = new ArrayList<BattleAction>(v23);
         for (int v24 = 0; v24 < v23; ++v24) {
            BattleAction v25;
            v25 = new BattleAction();
            v25.readFieldsChecked(in, false);
            this.actions.add(v25);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int w962 = readCount(in);
         this.actionHashes = new ArrayList<String>(w962);
         for (int w963 = 0; w963 < w962; ++w963) {
            String w964;
            w964 = StreamUtils.readString(in);
            this.actionHashes.add(w964);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int w970 = readCount(in);
         this.artifacts = new ArrayList<ArtifactData>(w970);
         for (int w971 = 0; w971 < w970; ++w971) {
            ArtifactData w972;
            w972 = new ArtifactData();
            w972.readFieldsChecked(in, false);
            this.artifacts.add(w972);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int w980 = readCount(in);
         this.unitLevels = new HashMap<UnitType, Integer>();
         for (int w981 = 0; w981 < w980; ++w981) {
            UnitType w982;
            Integer w983;
            int w984 = StreamUtils.readInt(in);
            // Same ordinal mapping as the marker reader. Out-of-range indices become
            // UnitType.DEFAULT, and duplicate keys overwrite earlier entries.
            w982 = w984 >= 0 && w984 < UnitType.values().length ? UnitType.values()[w984] : UnitType.DEFAULT;
            w983 = StreamUtils.readInt(in);
            this.unitLevels.put(w982, w983);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // partial is the last field in both layouts, so any bytes left after it are not read by
         // this method.
         this.partial = StreamUtils.readBoolean(in);
   }

   /**
    * A negative count, or one larger than in.available(), throws IOException. For example, a count
    * of 8 with 5 bytes left is refused.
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
      // Byte 16 precedes each of the eighteen fields, in the order readFields expects.
      out.write(16);
      StreamUtils.writeString(out, this.levelId);
      out.write(16);
      StreamUtils.writeLong(out, this.startedAt.getTime());
      out.write(16);
      out.enterNested();
      // The size goes inside the nested section, before the elements, which is where readFields
      // reads it.
      StreamUtils.writeInt(out, this.unitDeaths.size());
      for (UnitDeathMessage v33 : this.unitDeaths) {
         out.enterNested();
         v33.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      this.attackerHero.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.endedAt.getTime());
      out.write(16);
      StreamUtils.writeFloat(out, this.damage.floatValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.surrendered.booleanValue());
      out.write(16);
      StreamUtils.writeInt(out, this.reward.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.goldLooted.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.ironLooted.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.mithrilLooted.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.stars.intValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.buildings.size());
      for (CombatBuildingExtra w957 : this.buildings) {
         out.enterNested();
         w957.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.actions.size());
      for (BattleAction v35 : this.actions) {
         out.enterNested();
         v35.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.actionHashes.size());
      for (String w965 : this.actionHashes) {
         StreamUtils.writeString(out, w965);
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.artifacts.size());
      for (ArtifactData w973 : this.artifacts) {
         out.enterNested();
         w973.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitLevels.size());
      for (Map.Entry<UnitType, Integer> w985 : this.unitLevels.entrySet()) {
         // Writes ordinal() as the key, which the readers turn back into a constant by index.
         StreamUtils.writeInt(out, w985.getKey().ordinal());
         StreamUtils.writeInt(out, w985.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeBoolean(out, this.partial.booleanValue());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      // Each field gets an int 42 tag, with no nesting. Nested values and list elements are
      // written with their own writeTaggedFields.
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.levelId);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.startedAt.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitDeaths.size());
      for (UnitDeathMessage v38 : this.unitDeaths) {
         // Elements are written back to back after the count, with nothing between them beyond
         // what each element writes itself.
         v38.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      this.attackerHero.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.endedAt.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeFloat(out, this.damage.floatValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.surrendered.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.reward.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.goldLooted.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.ironLooted.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.mithrilLooted.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.stars.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.buildings.size());
      for (CombatBuildingExtra w958 : this.buildings) {
         w958.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.actions.size());
      for (BattleAction v40 : this.actions) {
         v40.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.actionHashes.size());
      for (String w966 : this.actionHashes) {
         StreamUtils.writeString(out, w966);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.artifacts.size());
      for (ArtifactData w974 : this.artifacts) {
         w974.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitLevels.size());
      for (Map.Entry<UnitType, Integer> w986 : this.unitLevels.entrySet()) {
         StreamUtils.writeInt(out, w986.getKey().ordinal());
         StreamUtils.writeInt(out, w986.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.partial.booleanValue());
   }

   @Override
   public String toString() {
      // Lists and maps print through their elements' toString, and the Dates print through
      // Date.toString, which uses the default time zone.
      return "SinglePlayerAttack [levelId=" + this.levelId + ", startedAt=" + this.startedAt + ", unitDeaths=" + this.unitDeaths + ", attackerHero=" + this.attackerHero + ", endedAt=" + this.endedAt + ", damage=" + this.damage + ", surrendered=" + this.surrendered + ", reward=" + this.reward + ", goldLooted=" + this.goldLooted + ", ironLooted=" + this.ironLooted + ", mithrilLooted=" + this.mithrilLooted + ", stars=" + this.stars + ", buildings=" + this.buildings + ", actions=" + this.actions + ", actionHashes=" + this.actionHashes + ", artifacts=" + this.artifacts + ", unitLevels=" + this.unitLevels + ", partial=" + this.partial + "]";
   }
}
