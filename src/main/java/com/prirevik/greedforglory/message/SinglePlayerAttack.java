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
   public Date startedAt = new Date(0L);
   public List<UnitDeathMessage> unitDeaths = new ArrayList<UnitDeathMessage>();
   public Long attackerHero = 0L;
   public Date endedAt = new Date(0L);
   public Integer damage = 0;
   public Boolean surrendered = false;
   public Integer reward = 0;
   public Integer goldLooted = 0;
   public Integer ironLooted = 0;
   public Long mithrilLooted = 0L;
   public Integer stars = 0;
   public List<String> buildings = new ArrayList<String>();
   public List<BattleAction> actions = new ArrayList<BattleAction>();
   public Long actionHashes = 0L;
   public List<String> artifacts = new ArrayList<String>();
   public Map<String, Integer> unitLevels = new HashMap<String, Integer>();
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
            this.levelId = StreamUtils.readString(in);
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
            in.enterNested();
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
            this.attackerHero = StreamUtils.readLong(in);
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
            this.damage = StreamUtils.readInt(in);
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
            this.mithrilLooted = StreamUtils.readLong(in);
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
            int v4 = readCount(in);
            this.buildings = new ArrayList<String>(v4);
            for (int v5 = 0; v5 < v4; ++v5) {
               String v6;
               v6 = StreamUtils.readString(in);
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
            v19.readFieldsChecked(in, false);
            this.unitDeaths.add(v19);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.attackerHero = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.endedAt = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.damage = StreamUtils.readInt(in);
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
         this.mithrilLooted = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.stars = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v20 = readCount(in);
         this.buildings = new ArrayList<String>(v20);
         for (int v21 = 0; v21 < v20; ++v21) {
            String v22;
            v22 = StreamUtils.readString(in);
            this.buildings.add(v22);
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
         this.actionHashes = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v26 = readCount(in);
         this.artifacts = new ArrayList<String>(v26);
         for (int v27 = 0; v27 < v26; ++v27) {
            String v28;
            v28 = StreamUtils.readString(in);
            this.artifacts.add(v28);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v29 = readCount(in);
         this.unitLevels = new HashMap<String, Integer>();
         for (int v30 = 0; v30 < v29; ++v30) {
            String v31;
            Integer v32;
            v31 = StreamUtils.readString(in);
            v32 = StreamUtils.readInt(in);
            this.unitLevels.put(v31, v32);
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
      StreamUtils.writeString(out, this.levelId);
      out.write(16);
      StreamUtils.writeLong(out, this.startedAt.getTime());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitDeaths.size());
      for (UnitDeathMessage v33 : this.unitDeaths) {
         out.enterNested();
         v33.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.attackerHero.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.endedAt.getTime());
      out.write(16);
      StreamUtils.writeInt(out, this.damage.intValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.surrendered.booleanValue());
      out.write(16);
      StreamUtils.writeInt(out, this.reward.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.goldLooted.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.ironLooted.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.mithrilLooted.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.stars.intValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.buildings.size());
      for (String v34 : this.buildings) {
         StreamUtils.writeString(out, v34);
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
      StreamUtils.writeLong(out, this.actionHashes.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.artifacts.size());
      for (String v36 : this.artifacts) {
         StreamUtils.writeString(out, v36);
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitLevels.size());
      for (Map.Entry<String, Integer> v37 : this.unitLevels.entrySet()) {
         StreamUtils.writeString(out, v37.getKey());
         StreamUtils.writeInt(out, v37.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeBoolean(out, this.partial.booleanValue());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.levelId);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.startedAt.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitDeaths.size());
      for (UnitDeathMessage v38 : this.unitDeaths) {
         v38.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.attackerHero.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.endedAt.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.damage.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.surrendered.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.reward.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.goldLooted.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.ironLooted.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.mithrilLooted.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.stars.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.buildings.size());
      for (String v39 : this.buildings) {
         StreamUtils.writeString(out, v39);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.actions.size());
      for (BattleAction v40 : this.actions) {
         v40.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.actionHashes.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.artifacts.size());
      for (String v41 : this.artifacts) {
         StreamUtils.writeString(out, v41);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitLevels.size());
      for (Map.Entry<String, Integer> v42 : this.unitLevels.entrySet()) {
         StreamUtils.writeString(out, v42.getKey());
         StreamUtils.writeInt(out, v42.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.partial.booleanValue());
   }

   @Override
   public String toString() {
      return "SinglePlayerAttack [levelId=" + this.levelId + ", startedAt=" + this.startedAt + ", unitDeaths=" + this.unitDeaths + ", attackerHero=" + this.attackerHero + ", endedAt=" + this.endedAt + ", damage=" + this.damage + ", surrendered=" + this.surrendered + ", reward=" + this.reward + ", goldLooted=" + this.goldLooted + ", ironLooted=" + this.ironLooted + ", mithrilLooted=" + this.mithrilLooted + ", stars=" + this.stars + ", buildings=" + this.buildings + ", actions=" + this.actions + ", actionHashes=" + this.actionHashes + ", artifacts=" + this.artifacts + ", unitLevels=" + this.unitLevels + ", partial=" + this.partial + "]";
   }
}
