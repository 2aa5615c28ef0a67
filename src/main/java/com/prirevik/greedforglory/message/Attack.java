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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Message Attack.
 * Fields missing from a short body keep the defaults set here.
 */
public class Attack extends GruntMessage {
   public Long matchedAt = 0L;
   public Date startedAt = new Date(0L);
   public Long defenderId = 0L;
   public String matchToken = "";
   public Long matchId = 0L;
   public Long revengeId = 0L;
   public Boolean autoMatched = false;
   public List<String> unitDeaths = new ArrayList<String>();
   public Long attackerHero = 0L;
   public Long defenderHero = 0L;
   public Date endedAt = new Date(0L);
   public Long damage = 0L;
   public Boolean surrendered = false;
   public Long goldLooted = 0L;
   public Long ironLooted = 0L;
   public Long mithrilLooted = 0L;
   public Long stars = 0L;
   public List<CombatBuildingExtra> buildings = new ArrayList<CombatBuildingExtra>();
   public List<BattleAction> actions = new ArrayList<BattleAction>();
   public Integer gloryChange = 0;
   public Long actionHashes = 0L;
   public List<String> artifacts = new ArrayList<String>();
   public Map<String, Integer> unitLevels = new HashMap<String, Integer>();
   public Map<UnitType, Float> attackerUnitDamage = new EnumMap<UnitType, Float>(UnitType.class);
   public Map<UnitType, Float> defenderUnitDamage = new EnumMap<UnitType, Float>(UnitType.class);
   public Boolean partial = false;

   public Attack() {
      super("Attack1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public Attack(GruntInputStream in) throws IOException {
      super("Attack1", in);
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
            this.matchedAt = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.startedAt = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.defenderId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.matchToken = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.matchId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.revengeId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.autoMatched = StreamUtils.readBoolean(in);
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
            this.unitDeaths = new ArrayList<String>(v1);
            for (int v2 = 0; v2 < v1; ++v2) {
               String v3;
               v3 = StreamUtils.readString(in);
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
            this.attackerHero = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.defenderHero = StreamUtils.readLong(in);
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
            this.damage = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.surrendered = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.goldLooted = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.ironLooted = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.mithrilLooted = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.stars = StreamUtils.readLong(in);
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
            this.buildings = new ArrayList<CombatBuildingExtra>(v4);
            for (int v5 = 0; v5 < v4; ++v5) {
               CombatBuildingExtra v6;
               in.enterNested();
               v6 = new CombatBuildingExtra();
               v6.readFields(in);
               in.exitNested();
               this.buildings.add(v6);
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
            this.gloryChange = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.actionHashes = StreamUtils.readLong(in);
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
            this.artifacts = new ArrayList<String>(v10);
            for (int v11 = 0; v11 < v10; ++v11) {
               String v12;
               v12 = StreamUtils.readString(in);
               this.artifacts.add(v12);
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
            int v13 = readCount(in);
            this.unitLevels = new HashMap<String, Integer>();
            for (int v14 = 0; v14 < v13; ++v14) {
               String v15;
               Integer v16;
               v15 = StreamUtils.readString(in);
               v16 = StreamUtils.readInt(in);
               this.unitLevels.put(v15, v16);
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
            int v17 = readCount(in);
            this.attackerUnitDamage = new EnumMap<UnitType, Float>(UnitType.class);
            for (int v18 = 0; v18 < v17; ++v18) {
               UnitType v19;
               Float v20;
               int v21 = StreamUtils.readInt(in);
               v19 = v21 >= 0 && v21 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v21] : UnitType.DEFAULT;
               v20 = StreamUtils.readFloat(in);
               this.attackerUnitDamage.put(v19, v20);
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
            int v22 = readCount(in);
            this.defenderUnitDamage = new EnumMap<UnitType, Float>(UnitType.class);
            for (int v23 = 0; v23 < v22; ++v23) {
               UnitType v24;
               Float v25;
               int v26 = StreamUtils.readInt(in);
               v24 = v26 >= 0 && v26 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v26] : UnitType.DEFAULT;
               v25 = StreamUtils.readFloat(in);
               this.defenderUnitDamage.put(v24, v25);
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
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.matchedAt = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.startedAt = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defenderId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.matchToken = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.matchId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.revengeId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.autoMatched = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v27 = readCount(in);
         this.unitDeaths = new ArrayList<String>(v27);
         for (int v28 = 0; v28 < v27; ++v28) {
            String v29;
            v29 = StreamUtils.readString(in);
            this.unitDeaths.add(v29);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.attackerHero = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defenderHero = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.endedAt = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.damage = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.surrendered = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.goldLooted = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.ironLooted = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.mithrilLooted = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.stars = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v30 = readCount(in);
         this.buildings = new ArrayList<CombatBuildingExtra>(v30);
         for (int v31 = 0; v31 < v30; ++v31) {
            CombatBuildingExtra v32;
            v32 = new CombatBuildingExtra();
            v32.readFieldsChecked(in, false);
            this.buildings.add(v32);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v33 = readCount(in);
         this.actions = new ArrayList<BattleAction>(v33);
         for (int v34 = 0; v34 < v33; ++v34) {
            BattleAction v35;
            v35 = new BattleAction();
            v35.readFieldsChecked(in, false);
            this.actions.add(v35);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.gloryChange = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.actionHashes = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v36 = readCount(in);
         this.artifacts = new ArrayList<String>(v36);
         for (int v37 = 0; v37 < v36; ++v37) {
            String v38;
            v38 = StreamUtils.readString(in);
            this.artifacts.add(v38);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v39 = readCount(in);
         this.unitLevels = new HashMap<String, Integer>();
         for (int v40 = 0; v40 < v39; ++v40) {
            String v41;
            Integer v42;
            v41 = StreamUtils.readString(in);
            v42 = StreamUtils.readInt(in);
            this.unitLevels.put(v41, v42);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v43 = readCount(in);
         this.attackerUnitDamage = new EnumMap<UnitType, Float>(UnitType.class);
         for (int v44 = 0; v44 < v43; ++v44) {
            UnitType v45;
            Float v46;
            int v47 = StreamUtils.readInt(in);
            v45 = v47 >= 0 && v47 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v47] : UnitType.DEFAULT;
            v46 = StreamUtils.readFloat(in);
            this.attackerUnitDamage.put(v45, v46);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v48 = readCount(in);
         this.defenderUnitDamage = new EnumMap<UnitType, Float>(UnitType.class);
         for (int v49 = 0; v49 < v48; ++v49) {
            UnitType v50;
            Float v51;
            int v52 = StreamUtils.readInt(in);
            v50 = v52 >= 0 && v52 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v52] : UnitType.DEFAULT;
            v51 = StreamUtils.readFloat(in);
            this.defenderUnitDamage.put(v50, v51);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.partial = StreamUtils.readBoolean(in);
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
      StreamUtils.writeLong(out, this.matchedAt.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.startedAt.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.defenderId.longValue());
      out.write(16);
      StreamUtils.writeString(out, this.matchToken);
      out.write(16);
      StreamUtils.writeLong(out, this.matchId.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.revengeId.longValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.autoMatched.booleanValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitDeaths.size());
      for (String v53 : this.unitDeaths) {
         StreamUtils.writeString(out, v53);
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.attackerHero.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.defenderHero.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.endedAt.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.damage.longValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.surrendered.booleanValue());
      out.write(16);
      StreamUtils.writeLong(out, this.goldLooted.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.ironLooted.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.mithrilLooted.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.stars.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.buildings.size());
      for (CombatBuildingExtra v54 : this.buildings) {
         out.enterNested();
         v54.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.actions.size());
      for (BattleAction v55 : this.actions) {
         out.enterNested();
         v55.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.gloryChange.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.actionHashes.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.artifacts.size());
      for (String v56 : this.artifacts) {
         StreamUtils.writeString(out, v56);
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitLevels.size());
      for (Map.Entry<String, Integer> v57 : this.unitLevels.entrySet()) {
         StreamUtils.writeString(out, v57.getKey());
         StreamUtils.writeInt(out, v57.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.attackerUnitDamage.size());
      for (Map.Entry<UnitType, Float> v58 : this.attackerUnitDamage.entrySet()) {
         StreamUtils.writeInt(out, v58.getKey().ordinal());
         StreamUtils.writeFloat(out, v58.getValue().floatValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.defenderUnitDamage.size());
      for (Map.Entry<UnitType, Float> v59 : this.defenderUnitDamage.entrySet()) {
         StreamUtils.writeInt(out, v59.getKey().ordinal());
         StreamUtils.writeFloat(out, v59.getValue().floatValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeBoolean(out, this.partial.booleanValue());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.matchedAt.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.startedAt.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.defenderId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.matchToken);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.matchId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.revengeId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.autoMatched.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitDeaths.size());
      for (String v60 : this.unitDeaths) {
         StreamUtils.writeString(out, v60);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.attackerHero.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.defenderHero.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.endedAt.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.damage.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.surrendered.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.goldLooted.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.ironLooted.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.mithrilLooted.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.stars.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.buildings.size());
      for (CombatBuildingExtra v61 : this.buildings) {
         v61.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.actions.size());
      for (BattleAction v62 : this.actions) {
         v62.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.gloryChange.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.actionHashes.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.artifacts.size());
      for (String v63 : this.artifacts) {
         StreamUtils.writeString(out, v63);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitLevels.size());
      for (Map.Entry<String, Integer> v64 : this.unitLevels.entrySet()) {
         StreamUtils.writeString(out, v64.getKey());
         StreamUtils.writeInt(out, v64.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.attackerUnitDamage.size());
      for (Map.Entry<UnitType, Float> v65 : this.attackerUnitDamage.entrySet()) {
         StreamUtils.writeInt(out, v65.getKey().ordinal());
         StreamUtils.writeFloat(out, v65.getValue().floatValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.defenderUnitDamage.size());
      for (Map.Entry<UnitType, Float> v66 : this.defenderUnitDamage.entrySet()) {
         StreamUtils.writeInt(out, v66.getKey().ordinal());
         StreamUtils.writeFloat(out, v66.getValue().floatValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.partial.booleanValue());
   }

   @Override
   public String toString() {
      return "Attack [matchedAt=" + this.matchedAt + ", startedAt=" + this.startedAt + ", defenderId=" + this.defenderId + ", matchToken=" + this.matchToken + ", matchId=" + this.matchId + ", revengeId=" + this.revengeId + ", autoMatched=" + this.autoMatched + ", unitDeaths=" + this.unitDeaths + ", attackerHero=" + this.attackerHero + ", defenderHero=" + this.defenderHero + ", endedAt=" + this.endedAt + ", damage=" + this.damage + ", surrendered=" + this.surrendered + ", goldLooted=" + this.goldLooted + ", ironLooted=" + this.ironLooted + ", mithrilLooted=" + this.mithrilLooted + ", stars=" + this.stars + ", buildings=" + this.buildings + ", actions=" + this.actions + ", gloryChange=" + this.gloryChange + ", actionHashes=" + this.actionHashes + ", artifacts=" + this.artifacts + ", unitLevels=" + this.unitLevels + ", attackerUnitDamage=" + this.attackerUnitDamage + ", defenderUnitDamage=" + this.defenderUnitDamage + ", partial=" + this.partial + "]";
   }
}
