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
   public Long id = 0L;
   public Position position = new Position();
   public BuildingType type = BuildingType.DEFAULT;
   public Integer level = 0;
   public Date buildStart = new Date(0L);
   public Date buildEnd = new Date(0L);
   public Date lastCollect = new Date(0L);
   public Date upgradeEnd = new Date(0L);
   public Long storedAmount = 0L;
   public Date trainingEnd = new Date(0L);
   public List<UnitSummaryMessage> trainingQueue = new ArrayList<UnitSummaryMessage>();
   public Integer capacity = 0;
   public Float rotation = 0.0f;
   public Date boostEnd = new Date(0L);
   public Boolean active = false;
   public Date researchEnd = new Date(0L);
   public String label = "";
   public Long health = 0L;
   public Map<UnitType, Integer> unitCounts = new EnumMap<UnitType, Integer>(UnitType.class);
   public Long heroId = 0L;
   public BuildingType buildingType = BuildingType.DEFAULT;
   public Date startTime = new Date(0L);
   public Date endTime = new Date(0L);
   public Date lastUpdate = new Date(0L);
   public Date readyTime = new Date(0L);
   public Integer hitPoints = 0;
   public Date expireTime = new Date(0L);
   public List<UnitSummaryMessage> summaries = new ArrayList<UnitSummaryMessage>();
   public Integer kills = 0;
   public Integer deaths = 0;
   public Date spawnTime = new Date(0L);
   public Boolean isActive = false;
   public Date lastAttack = new Date(0L);
   public Float scale = 0.0f;
   public Date collectTime = new Date(0L);
   public Date updateTime = new Date(0L);
   public Long linkedId = 0L;
   public Date boostTime = new Date(0L);
   public List<UnitSummaryMessage> units = new ArrayList<UnitSummaryMessage>();
   public Integer amount = 0;
   public Date queueTime = new Date(0L);
   public Boolean enabled = false;
   public Float yaw = 0.0f;
   public Date upgradeStartTime = new Date(0L);
   public Date upgradeEndTime = new Date(0L);
   public Long targetId = 0L;
   public Integer storage = 0;
   public Date boostEndTime = new Date(0L);
   public Date lastActionTime = new Date(0L);
   public Date doneTime = new Date(0L);
   public Integer rank = 0;
   public Integer stars = 0;
   public Date buildTime = new Date(0L);
   public Float speed = 0.0f;
   public Map<UnitType, Integer> troops = new EnumMap<UnitType, Integer>(UnitType.class);
   public Date trainStart = new Date(0L);
   public Date trainEnd = new Date(0L);
   public Date healStart = new Date(0L);
   public Date healEnd = new Date(0L);
   public Long xp = 0L;
   public Date lastUsed = new Date(0L);
   public Integer maxHealth = 0;
   public Date revivedTime = new Date(0L);
   public Boolean isInjured = false;
   public Date sleepStart = new Date(0L);
   public Long slot = 0L;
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
   public Date builtAt = new Date(0L);
   public Date upgradeStart = new Date(0L);
   public Date collectedAt = new Date(0L);
   public Boolean upgrading = false;
   public String customName = "";
   public Date constructionStart = new Date(0L);
   public Date constructionEnd = new Date(0L);
   public Date lastCollectTime = new Date(0L);
   public List<UnitSummaryMessage> garrison = new ArrayList<UnitSummaryMessage>();
   public Integer maxHitPoints = 0;
   public Date productionStart = new Date(0L);
   public Date productionEnd = new Date(0L);
   public Map<UnitType, Integer> unitQueue = new EnumMap<UnitType, Integer>(UnitType.class);
   public String name = "";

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
            this.buildStart = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.buildEnd = new Date(StreamUtils.readLong(in));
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
            in.enterNested();
            int v2 = readCount(in);
            this.trainingQueue = new ArrayList<UnitSummaryMessage>(v2);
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
            int v5 = readCount(in);
            this.unitCounts = new EnumMap<UnitType, Integer>(UnitType.class);
            for (int v6 = 0; v6 < v5; ++v6) {
               UnitType v7;
               Integer v8;
               int v9 = StreamUtils.readInt(in);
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
            this.heroId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v10 = StreamUtils.readInt(in);
            this.buildingType = v10 >= 0 && v10 < BuildingType.getValues().length ? BuildingType.getValues()[v10] : BuildingType.DEFAULT;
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
            this.lastUpdate = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.readyTime = new Date(StreamUtils.readLong(in));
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
            this.expireTime = new Date(StreamUtils.readLong(in));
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
            this.summaries = new ArrayList<UnitSummaryMessage>(v11);
            for (int v12 = 0; v12 < v11; ++v12) {
               UnitSummaryMessage v13;
               in.enterNested();
               v13 = new UnitSummaryMessage();
               v13.readFields(in);
               in.exitNested();
               this.summaries.add(v13);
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
            this.kills = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.deaths = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.spawnTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.isActive = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastAttack = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.scale = StreamUtils.readFloat(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.collectTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.updateTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.linkedId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.boostTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v14 = readCount(in);
            this.units = new ArrayList<UnitSummaryMessage>(v14);
            for (int v15 = 0; v15 < v14; ++v15) {
               UnitSummaryMessage v16;
               in.enterNested();
               v16 = new UnitSummaryMessage();
               v16.readFields(in);
               in.exitNested();
               this.units.add(v16);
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
            this.queueTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.enabled = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.yaw = StreamUtils.readFloat(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.upgradeStartTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.upgradeEndTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.targetId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.storage = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.boostEndTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastActionTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.doneTime = new Date(StreamUtils.readLong(in));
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
            this.stars = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.buildTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.speed = StreamUtils.readFloat(in);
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
            this.troops = new EnumMap<UnitType, Integer>(UnitType.class);
            for (int v18 = 0; v18 < v17; ++v18) {
               UnitType v19;
               Integer v20;
               int v21 = StreamUtils.readInt(in);
               v19 = v21 >= 0 && v21 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v21] : UnitType.DEFAULT;
               v20 = StreamUtils.readInt(in);
               this.troops.put(v19, v20);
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
            this.trainStart = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.trainEnd = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.healStart = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.healEnd = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.xp = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastUsed = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.maxHealth = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.revivedTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.isInjured = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.sleepStart = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.slot = StreamUtils.readLong(in);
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
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.builtAt = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.upgradeStart = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.collectedAt = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.upgrading = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.customName = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.constructionStart = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.constructionEnd = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastCollectTime = new Date(StreamUtils.readLong(in));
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
            this.garrison = new ArrayList<UnitSummaryMessage>(v22);
            for (int v23 = 0; v23 < v22; ++v23) {
               UnitSummaryMessage v24;
               in.enterNested();
               v24 = new UnitSummaryMessage();
               v24.readFields(in);
               in.exitNested();
               this.garrison.add(v24);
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
            this.maxHitPoints = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.productionStart = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.productionEnd = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v25 = readCount(in);
            this.unitQueue = new EnumMap<UnitType, Integer>(UnitType.class);
            for (int v26 = 0; v26 < v25; ++v26) {
               UnitType v27;
               Integer v28;
               int v29 = StreamUtils.readInt(in);
               v27 = v29 >= 0 && v29 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v29] : UnitType.DEFAULT;
               v28 = StreamUtils.readInt(in);
               this.unitQueue.put(v27, v28);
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
            this.name = StreamUtils.readString(in);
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
         this.id = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.position = new Position();
         this.position.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v30 = StreamUtils.readInt(in);
         this.type = v30 >= 0 && v30 < BuildingType.getValues().length ? BuildingType.getValues()[v30] : BuildingType.DEFAULT;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.level = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.buildStart = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.buildEnd = new Date(StreamUtils.readLong(in));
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
         this.heroId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v39 = StreamUtils.readInt(in);
         this.buildingType = v39 >= 0 && v39 < BuildingType.getValues().length ? BuildingType.getValues()[v39] : BuildingType.DEFAULT;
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
         this.lastUpdate = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.readyTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.hitPoints = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.expireTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v40 = readCount(in);
         this.summaries = new ArrayList<UnitSummaryMessage>(v40);
         for (int v41 = 0; v41 < v40; ++v41) {
            UnitSummaryMessage v42;
            v42 = new UnitSummaryMessage();
            v42.readFieldsChecked(in, false);
            this.summaries.add(v42);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.kills = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.deaths = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.spawnTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.isActive = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastAttack = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.scale = StreamUtils.readFloat(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.collectTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.updateTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.linkedId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.boostTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v43 = readCount(in);
         this.units = new ArrayList<UnitSummaryMessage>(v43);
         for (int v44 = 0; v44 < v43; ++v44) {
            UnitSummaryMessage v45;
            v45 = new UnitSummaryMessage();
            v45.readFieldsChecked(in, false);
            this.units.add(v45);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.amount = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.queueTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.enabled = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.yaw = StreamUtils.readFloat(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.upgradeStartTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.upgradeEndTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.targetId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.storage = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.boostEndTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastActionTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.doneTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.rank = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.stars = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.buildTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.speed = StreamUtils.readFloat(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v46 = readCount(in);
         this.troops = new EnumMap<UnitType, Integer>(UnitType.class);
         for (int v47 = 0; v47 < v46; ++v47) {
            UnitType v48;
            Integer v49;
            int v50 = StreamUtils.readInt(in);
            v48 = v50 >= 0 && v50 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v50] : UnitType.DEFAULT;
            v49 = StreamUtils.readInt(in);
            this.troops.put(v48, v49);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.trainStart = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.trainEnd = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.healStart = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.healEnd = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.xp = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastUsed = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.maxHealth = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.revivedTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.isInjured = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.sleepStart = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.slot = StreamUtils.readLong(in);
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
         this.renderer = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.builtAt = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.upgradeStart = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.collectedAt = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.upgrading = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.customName = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.constructionStart = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.constructionEnd = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastCollectTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v51 = readCount(in);
         this.garrison = new ArrayList<UnitSummaryMessage>(v51);
         for (int v52 = 0; v52 < v51; ++v52) {
            UnitSummaryMessage v53;
            v53 = new UnitSummaryMessage();
            v53.readFieldsChecked(in, false);
            this.garrison.add(v53);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.maxHitPoints = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.productionStart = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.productionEnd = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v54 = readCount(in);
         this.unitQueue = new EnumMap<UnitType, Integer>(UnitType.class);
         for (int v55 = 0; v55 < v54; ++v55) {
            UnitType v56;
            Integer v57;
            int v58 = StreamUtils.readInt(in);
            v56 = v58 >= 0 && v58 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v58] : UnitType.DEFAULT;
            v57 = StreamUtils.readInt(in);
            this.unitQueue.put(v56, v57);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.name = StreamUtils.readString(in);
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
      StreamUtils.writeLong(out, this.id.longValue());
      out.write(16);
      out.enterNested();
      this.position.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.type.ordinal());
      out.write(16);
      StreamUtils.writeInt(out, this.level.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.buildStart.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.buildEnd.getTime());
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
      StreamUtils.writeInt(out, this.unitCounts.size());
      for (Map.Entry<UnitType, Integer> v60 : this.unitCounts.entrySet()) {
         StreamUtils.writeInt(out, v60.getKey().ordinal());
         StreamUtils.writeInt(out, v60.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.heroId.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.buildingType.ordinal());
      out.write(16);
      StreamUtils.writeLong(out, this.startTime.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.endTime.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.lastUpdate.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.readyTime.getTime());
      out.write(16);
      StreamUtils.writeInt(out, this.hitPoints.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.expireTime.getTime());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.summaries.size());
      for (UnitSummaryMessage v61 : this.summaries) {
         out.enterNested();
         v61.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.kills.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.deaths.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.spawnTime.getTime());
      out.write(16);
      StreamUtils.writeBoolean(out, this.isActive.booleanValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lastAttack.getTime());
      out.write(16);
      StreamUtils.writeFloat(out, this.scale.floatValue());
      out.write(16);
      StreamUtils.writeLong(out, this.collectTime.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.updateTime.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.linkedId.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.boostTime.getTime());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.units.size());
      for (UnitSummaryMessage v62 : this.units) {
         out.enterNested();
         v62.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.amount.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.queueTime.getTime());
      out.write(16);
      StreamUtils.writeBoolean(out, this.enabled.booleanValue());
      out.write(16);
      StreamUtils.writeFloat(out, this.yaw.floatValue());
      out.write(16);
      StreamUtils.writeLong(out, this.upgradeStartTime.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.upgradeEndTime.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.targetId.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.storage.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.boostEndTime.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.lastActionTime.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.doneTime.getTime());
      out.write(16);
      StreamUtils.writeInt(out, this.rank.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.stars.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.buildTime.getTime());
      out.write(16);
      StreamUtils.writeFloat(out, this.speed.floatValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.troops.size());
      for (Map.Entry<UnitType, Integer> v63 : this.troops.entrySet()) {
         StreamUtils.writeInt(out, v63.getKey().ordinal());
         StreamUtils.writeInt(out, v63.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.trainStart.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.trainEnd.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.healStart.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.healEnd.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.xp.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lastUsed.getTime());
      out.write(16);
      StreamUtils.writeInt(out, this.maxHealth.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.revivedTime.getTime());
      out.write(16);
      StreamUtils.writeBoolean(out, this.isInjured.booleanValue());
      out.write(16);
      StreamUtils.writeLong(out, this.sleepStart.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.slot.longValue());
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
      out.write(16);
      StreamUtils.writeLong(out, this.builtAt.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.upgradeStart.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.collectedAt.getTime());
      out.write(16);
      StreamUtils.writeBoolean(out, this.upgrading.booleanValue());
      out.write(16);
      StreamUtils.writeString(out, this.customName);
      out.write(16);
      StreamUtils.writeLong(out, this.constructionStart.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.constructionEnd.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.lastCollectTime.getTime());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.garrison.size());
      for (UnitSummaryMessage v64 : this.garrison) {
         out.enterNested();
         v64.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.maxHitPoints.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.productionStart.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.productionEnd.getTime());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitQueue.size());
      for (Map.Entry<UnitType, Integer> v65 : this.unitQueue.entrySet()) {
         StreamUtils.writeInt(out, v65.getKey().ordinal());
         StreamUtils.writeInt(out, v65.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeString(out, this.name);
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.id.longValue());
      StreamUtils.writeInt(out, 42);
      this.position.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.type.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.level.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.buildStart.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.buildEnd.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastCollect.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.upgradeEnd.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.storedAmount.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.trainingEnd.getTime());
      StreamUtils.writeInt(out, 42);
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
      StreamUtils.writeInt(out, this.unitCounts.size());
      for (Map.Entry<UnitType, Integer> v67 : this.unitCounts.entrySet()) {
         StreamUtils.writeInt(out, v67.getKey().ordinal());
         StreamUtils.writeInt(out, v67.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.heroId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.buildingType.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.startTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.endTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastUpdate.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.readyTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.hitPoints.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.expireTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.summaries.size());
      for (UnitSummaryMessage v68 : this.summaries) {
         v68.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.kills.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.deaths.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.spawnTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.isActive.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastAttack.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeFloat(out, this.scale.floatValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.collectTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.updateTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.linkedId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.boostTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.units.size());
      for (UnitSummaryMessage v69 : this.units) {
         v69.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.amount.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.queueTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.enabled.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeFloat(out, this.yaw.floatValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.upgradeStartTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.upgradeEndTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.targetId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.storage.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.boostEndTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastActionTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.doneTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.rank.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.stars.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.buildTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeFloat(out, this.speed.floatValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.troops.size());
      for (Map.Entry<UnitType, Integer> v70 : this.troops.entrySet()) {
         StreamUtils.writeInt(out, v70.getKey().ordinal());
         StreamUtils.writeInt(out, v70.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.trainStart.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.trainEnd.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.healStart.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.healEnd.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.xp.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastUsed.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.maxHealth.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.revivedTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.isInjured.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.sleepStart.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.slot.longValue());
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
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.builtAt.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.upgradeStart.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.collectedAt.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.upgrading.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.customName);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.constructionStart.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.constructionEnd.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastCollectTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.garrison.size());
      for (UnitSummaryMessage v71 : this.garrison) {
         v71.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.maxHitPoints.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.productionStart.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.productionEnd.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitQueue.size());
      for (Map.Entry<UnitType, Integer> v72 : this.unitQueue.entrySet()) {
         StreamUtils.writeInt(out, v72.getKey().ordinal());
         StreamUtils.writeInt(out, v72.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.name);
   }

   @Override
   public String toString() {
      return "BattleHero [id=" + this.id + ", position=" + this.position + ", type=" + this.type + ", level=" + this.level + ", buildStart=" + this.buildStart + ", buildEnd=" + this.buildEnd + ", lastCollect=" + this.lastCollect + ", upgradeEnd=" + this.upgradeEnd + ", storedAmount=" + this.storedAmount + ", trainingEnd=" + this.trainingEnd + ", trainingQueue=" + this.trainingQueue + ", capacity=" + this.capacity + ", rotation=" + this.rotation + ", boostEnd=" + this.boostEnd + ", active=" + this.active + ", researchEnd=" + this.researchEnd + ", label=" + this.label + ", health=" + this.health + ", unitCounts=" + this.unitCounts + ", heroId=" + this.heroId + ", buildingType=" + this.buildingType + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", lastUpdate=" + this.lastUpdate + ", readyTime=" + this.readyTime + ", hitPoints=" + this.hitPoints + ", expireTime=" + this.expireTime + ", summaries=" + this.summaries + ", kills=" + this.kills + ", deaths=" + this.deaths + ", spawnTime=" + this.spawnTime + ", isActive=" + this.isActive + ", lastAttack=" + this.lastAttack + ", scale=" + this.scale + ", collectTime=" + this.collectTime + ", updateTime=" + this.updateTime + ", linkedId=" + this.linkedId + ", boostTime=" + this.boostTime + ", units=" + this.units + ", amount=" + this.amount + ", queueTime=" + this.queueTime + ", enabled=" + this.enabled + ", yaw=" + this.yaw + ", upgradeStartTime=" + this.upgradeStartTime + ", upgradeEndTime=" + this.upgradeEndTime + ", targetId=" + this.targetId + ", storage=" + this.storage + ", boostEndTime=" + this.boostEndTime + ", lastActionTime=" + this.lastActionTime + ", doneTime=" + this.doneTime + ", rank=" + this.rank + ", stars=" + this.stars + ", buildTime=" + this.buildTime + ", speed=" + this.speed + ", troops=" + this.troops + ", trainStart=" + this.trainStart + ", trainEnd=" + this.trainEnd + ", healStart=" + this.healStart + ", healEnd=" + this.healEnd + ", xp=" + this.xp + ", lastUsed=" + this.lastUsed + ", maxHealth=" + this.maxHealth + ", revivedTime=" + this.revivedTime + ", isInjured=" + this.isInjured + ", sleepStart=" + this.sleepStart + ", slot=" + this.slot + ", addTime=" + this.addTime + ", time=" + this.time + ", elapsed=" + this.elapsed + ", advanceBy=" + this.advanceBy + ", animation=" + this.animation + ", index=" + this.index + ", phase=" + this.phase + ", duration=" + this.duration + ", boostFactor=" + this.boostFactor + ", renderer=" + this.renderer + ", builtAt=" + this.builtAt + ", upgradeStart=" + this.upgradeStart + ", collectedAt=" + this.collectedAt + ", upgrading=" + this.upgrading + ", customName=" + this.customName + ", constructionStart=" + this.constructionStart + ", constructionEnd=" + this.constructionEnd + ", lastCollectTime=" + this.lastCollectTime + ", garrison=" + this.garrison + ", maxHitPoints=" + this.maxHitPoints + ", productionStart=" + this.productionStart + ", productionEnd=" + this.productionEnd + ", unitQueue=" + this.unitQueue + ", name=" + this.name + "]";
   }
}
