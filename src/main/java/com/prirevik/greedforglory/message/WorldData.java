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
 * Message WorldData.
 * Fields missing from a short body keep the defaults set here.
 */
public class WorldData extends GruntMessage {
   public Long worldId = 0L;
   public Long ownerId = 0L;
   public List<BattleHero> buildings = new ArrayList<BattleHero>();
   public List<UnitDataMessage> units = new ArrayList<UnitDataMessage>();
   public Date lastUpdate = new Date(0L);
   public UnitType selectedUnit = UnitType.DEFAULT;
   public Integer wallCount = 0;
   public Map<UnitType, Integer> unitLimits = new EnumMap<UnitType, Integer>(UnitType.class);
   public List<ObstacleData> obstacles = new ArrayList<ObstacleData>();
   public Date lastObstacleSpawn = new Date(0L);
   public Date lastCollection = new Date(0L);
   public Long nextObjectId = 0L;
   public Map<Long, KingdomBuilder> builders = new HashMap<Long, KingdomBuilder>();
   public Date shieldEnd = new Date(0L);
   public Map<Long, TrapData> traps = new HashMap<Long, TrapData>();
   public TrapType selectedTrap = TrapType.DEFAULT;
   public Map<TrapType, Integer> trapLimits = new EnumMap<TrapType, Integer>(TrapType.class);
   public List<UnitSummaryMessage> garrison = new ArrayList<UnitSummaryMessage>();
   public Long storedGold = 0L;
   public Integer layoutVersion = 0;
   public Long storedElixir = 0L;
   public Map<PopupPanel, Long> panelTimes = new EnumMap<PopupPanel, Long>(PopupPanel.class);
   public List<HeroData> heroes = new ArrayList<HeroData>();
   public Long activeHeroId = 0L;
   public Map<UnitType, Long> unitUnlockTimes = new EnumMap<UnitType, Long>(UnitType.class);
   public List<ArtifactData> artifacts = new ArrayList<ArtifactData>();
   public Map<ArtifactType, Long> artifactTimes = new EnumMap<ArtifactType, Long>(ArtifactType.class);
   public Long artifactSlots = 0L;
   public Date startTime = new Date(0L);
   public Map<ArtifactType, Long> artifactTimers = new EnumMap<ArtifactType, Long>(ArtifactType.class);
   public Long requests = 0L;
   public Map<Perk, Long> timedBoosts = new EnumMap<Perk, Long>(Perk.class);
   public Map<UnitType, Long> unitTimers = new EnumMap<UnitType, Long>(UnitType.class);
   public Map<UnitType, Integer> unitLevels = new EnumMap<UnitType, Integer>(UnitType.class);
   public Date researchEndTime = new Date(0L);
   public Long currentResearch = 0L;
   public Long researchLevel = 0L;
   public Long difficulty = 0L;
   public Map<TrapType, Integer> trapLevels = new EnumMap<TrapType, Integer>(TrapType.class);
   public Long inventory = 0L;
   public Long idCounter = 0L;
   public Date pendingKeyTime = new Date(0L);
   public Long lastRewardKey = 0L;
   public Date lastClaimTime = new Date(0L);
   public Long worldVersion = 0L;
   public List<BattleHero> battleHeroes = new ArrayList<BattleHero>();
   public List<UnitDataMessage> unitData = new ArrayList<UnitDataMessage>();
   public UnitType unitType = UnitType.DEFAULT;
   public Integer level = 0;
   public Map<UnitType, Integer> unitCounts = new EnumMap<UnitType, Integer>(UnitType.class);
   public Date obstacleStart = new Date(0L);
   public Date obstacleEnd = new Date(0L);
   public Long obstacleTime = 0L;
   public Map<Long, KingdomBuilder> kingdomBuilders = new HashMap<Long, KingdomBuilder>();
   public Date builderTime = new Date(0L);
   public Map<Long, TrapData> trapsByWall = new HashMap<Long, TrapData>();
   public TrapType trapType = TrapType.DEFAULT;
   public Map<TrapType, Integer> trapCounts = new EnumMap<TrapType, Integer>(TrapType.class);
   public List<UnitSummaryMessage> summaries = new ArrayList<UnitSummaryMessage>();
   public Long sessionId = 0L;
   public Integer seasonId = 0;
   public Long seasonTime = 0L;
   public Map<PopupPanel, Integer> popupCounts = new EnumMap<PopupPanel, Integer>(PopupPanel.class);
   public Long heroTimer = 0L;
   public Map<ArtifactType, Integer> artifactTypes = new EnumMap<ArtifactType, Integer>(ArtifactType.class);
   public Long lastArtifactTime = 0L;
   public Long id = 0L;
   public Date lastUpdateTime = new Date(0L);
   public Integer unitLevel = 0;
   public Date spawnTime = new Date(0L);
   public Date visitTime = new Date(0L);
   public Long counter = 0L;
   public List<UnitSummaryMessage> unitSummaries = new ArrayList<UnitSummaryMessage>();
   public Long score = 0L;
   public Integer rank = 0;
   public Long points = 0L;
   public Long heroCounter = 0L;
   public Map<UnitType, Long> unitTimes = new EnumMap<UnitType, Long>(UnitType.class);
   public Long artifactCounter = 0L;
   public Long playerId = 0L;
   public Long kingdomId = 0L;
   public UnitType selectedUnitType = UnitType.DEFAULT;
   public Integer armyCapacity = 0;
   public Date createdDate = new Date(0L);
   public Date modifiedDate = new Date(0L);
   public Long revision = 0L;
   public Date builderUpdateTime = new Date(0L);
   public TrapType selectedTrapType = TrapType.DEFAULT;
   public Long resourceAmount = 0L;
   public Integer resourceLevel = 0;
   public Long resourceTime = 0L;
   public Map<PopupPanel, Integer> popupTimes = new EnumMap<PopupPanel, Integer>(PopupPanel.class);
   public Long heroTimestamp = 0L;
   public Long artifactTimestamp = 0L;
   public List<UnitDataMessage> unitDataMessages = new ArrayList<UnitDataMessage>();
   public Date lastSaved = new Date(0L);
   public Map<String, Integer> troopCounts = new HashMap<String, Integer>();
   public Date endTime = new Date(0L);
   public Long timer = 0L;
   public Long coins = 0L;
   public Integer xp = 0;
   public Long gems = 0L;
   public Map<String, Integer> popupTimers = new HashMap<String, Integer>();
   public Long unitTimerBase = 0L;
   public List<EntryData> entries = new ArrayList<EntryData>();
   public Map<EntryType, Long> entryTimers = new EnumMap<EntryType, Long>(EntryType.class);
   public Long entryTimerBase = 0L;
   public Long seed = 0L;
   public List<UnitDataMessage> unitDataList = new ArrayList<UnitDataMessage>();
   public Date lastSyncTime = new Date(0L);
   public UnitType mainUnitType = UnitType.DEFAULT;
   public Integer wave = 0;
   public Date createdTime = new Date(0L);
   public Date expireTime = new Date(0L);
   public Date lastBuilderUpdate = new Date(0L);
   public Map<Long, TrapData> trapsById = new HashMap<Long, TrapData>();
   public Long timestamp = 0L;
   public Map<Perk, Long> perks = new EnumMap<Perk, Long>(Perk.class);
   public Map<UnitType, Long> unitCooldowns = new EnumMap<UnitType, Long>(UnitType.class);
   public Map<ArtifactType, Long> artifactCounts = new EnumMap<ArtifactType, Long>(ArtifactType.class);
   public Long finalScore = 0L;
   public Long userId = 0L;
   public Integer maxUnits = 0;
   public Date lastLootTime = new Date(0L);
   public Date lastAttackTime = new Date(0L);
   public Long opponentId = 0L;
   public Long replayId = 0L;
   public Date createdAt = new Date(0L);
   public Date lastCollect = new Date(0L);
   public Long gold = 0L;
   public Date shieldExpires = new Date(0L);
   public Map<String, Integer> mapElements = new HashMap<String, Integer>();
   public Long selectedElementType = 0L;
   public Map<MapElementType, Integer> elementCounts = new EnumMap<MapElementType, Integer>(MapElementType.class);
   public List<UnitSummaryMessage> trainingQueue = new ArrayList<UnitSummaryMessage>();
   public Long food = 0L;
   public Long stone = 0L;
   public Map<Perk, Integer> perkExpirations = new EnumMap<Perk, Integer>(Perk.class);
   public Long experience = 0L;
   public Map<UnitType, Integer> unitUpgradeTimes = new EnumMap<UnitType, Integer>(UnitType.class);
   public Long trophies = 0L;
   public Long version = 0L;

   public WorldData() {
      super("WorldData1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public WorldData(GruntInputStream in) throws IOException {
      super("WorldData1", in);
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
            this.worldId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.ownerId = StreamUtils.readLong(in);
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
            this.buildings = new ArrayList<BattleHero>(v1);
            for (int v2 = 0; v2 < v1; ++v2) {
               BattleHero v3;
               in.enterNested();
               v3 = new BattleHero();
               v3.readFields(in);
               in.exitNested();
               this.buildings.add(v3);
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
            this.units = new ArrayList<UnitDataMessage>(v4);
            for (int v5 = 0; v5 < v4; ++v5) {
               UnitDataMessage v6;
               in.enterNested();
               v6 = new UnitDataMessage();
               v6.readFields(in);
               in.exitNested();
               this.units.add(v6);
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
            this.lastUpdate = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v7 = StreamUtils.readInt(in);
            this.selectedUnit = v7 >= 0 && v7 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v7] : UnitType.DEFAULT;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.wallCount = StreamUtils.readInt(in);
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
            this.unitLimits = new EnumMap<UnitType, Integer>(UnitType.class);
            for (int v9 = 0; v9 < v8; ++v9) {
               UnitType v10;
               Integer v11;
               int v12 = StreamUtils.readInt(in);
               v10 = v12 >= 0 && v12 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v12] : UnitType.DEFAULT;
               v11 = StreamUtils.readInt(in);
               this.unitLimits.put(v10, v11);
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
            this.obstacles = new ArrayList<ObstacleData>(v13);
            for (int v14 = 0; v14 < v13; ++v14) {
               ObstacleData v15;
               in.enterNested();
               v15 = new ObstacleData();
               v15.readFields(in);
               in.exitNested();
               this.obstacles.add(v15);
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
            this.lastObstacleSpawn = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastCollection = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.nextObjectId = StreamUtils.readLong(in);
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
            this.builders = new HashMap<Long, KingdomBuilder>();
            for (int v17 = 0; v17 < v16; ++v17) {
               Long v18;
               KingdomBuilder v19;
               v18 = StreamUtils.readLong(in);
               in.enterNested();
               v19 = new KingdomBuilder();
               v19.readFields(in);
               in.exitNested();
               this.builders.put(v18, v19);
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
            this.shieldEnd = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v20 = readCount(in);
            this.traps = new HashMap<Long, TrapData>();
            for (int v21 = 0; v21 < v20; ++v21) {
               Long v22;
               TrapData v23;
               v22 = StreamUtils.readLong(in);
               in.enterNested();
               v23 = new TrapData();
               v23.readFields(in);
               in.exitNested();
               this.traps.put(v22, v23);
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
            int v24 = StreamUtils.readInt(in);
            this.selectedTrap = v24 >= 0 && v24 < TrapType.getValues().length ? TrapType.getValues()[v24] : TrapType.DEFAULT;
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
            this.trapLimits = new EnumMap<TrapType, Integer>(TrapType.class);
            for (int v26 = 0; v26 < v25; ++v26) {
               TrapType v27;
               Integer v28;
               int v29 = StreamUtils.readInt(in);
               v27 = v29 >= 0 && v29 < TrapType.getValues().length ? TrapType.getValues()[v29] : TrapType.DEFAULT;
               v28 = StreamUtils.readInt(in);
               this.trapLimits.put(v27, v28);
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
            int v30 = readCount(in);
            this.garrison = new ArrayList<UnitSummaryMessage>(v30);
            for (int v31 = 0; v31 < v30; ++v31) {
               UnitSummaryMessage v32;
               in.enterNested();
               v32 = new UnitSummaryMessage();
               v32.readFields(in);
               in.exitNested();
               this.garrison.add(v32);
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
            this.storedGold = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.layoutVersion = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.storedElixir = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v33 = readCount(in);
            this.panelTimes = new EnumMap<PopupPanel, Long>(PopupPanel.class);
            for (int v34 = 0; v34 < v33; ++v34) {
               PopupPanel v35;
               Long v36;
               int v37 = StreamUtils.readInt(in);
               v35 = v37 >= 0 && v37 < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[v37] : PopupPanel.UNCHOSEN;
               v36 = StreamUtils.readLong(in);
               this.panelTimes.put(v35, v36);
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
            int v38 = readCount(in);
            this.heroes = new ArrayList<HeroData>(v38);
            for (int v39 = 0; v39 < v38; ++v39) {
               HeroData v40;
               in.enterNested();
               v40 = new HeroData();
               v40.readFields(in);
               in.exitNested();
               this.heroes.add(v40);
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
            this.activeHeroId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v41 = readCount(in);
            this.unitUnlockTimes = new EnumMap<UnitType, Long>(UnitType.class);
            for (int v42 = 0; v42 < v41; ++v42) {
               UnitType v43;
               Long v44;
               int v45 = StreamUtils.readInt(in);
               v43 = v45 >= 0 && v45 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v45] : UnitType.DEFAULT;
               v44 = StreamUtils.readLong(in);
               this.unitUnlockTimes.put(v43, v44);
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
            int v46 = readCount(in);
            this.artifacts = new ArrayList<ArtifactData>(v46);
            for (int v47 = 0; v47 < v46; ++v47) {
               ArtifactData v48;
               in.enterNested();
               v48 = new ArtifactData();
               v48.readFields(in);
               in.exitNested();
               this.artifacts.add(v48);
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
            int v49 = readCount(in);
            this.artifactTimes = new EnumMap<ArtifactType, Long>(ArtifactType.class);
            for (int v50 = 0; v50 < v49; ++v50) {
               ArtifactType v51;
               Long v52;
               int v53 = StreamUtils.readInt(in);
               v51 = v53 >= 0 && v53 < ArtifactType.cachedValues().length ? ArtifactType.cachedValues()[v53] : ArtifactType.NONE;
               v52 = StreamUtils.readLong(in);
               this.artifactTimes.put(v51, v52);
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
            this.artifactSlots = StreamUtils.readLong(in);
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
            in.enterNested();
            int v54 = readCount(in);
            this.artifactTimers = new EnumMap<ArtifactType, Long>(ArtifactType.class);
            for (int v55 = 0; v55 < v54; ++v55) {
               ArtifactType v56;
               Long v57;
               int v58 = StreamUtils.readInt(in);
               v56 = v58 >= 0 && v58 < ArtifactType.cachedValues().length ? ArtifactType.cachedValues()[v58] : ArtifactType.NONE;
               v57 = StreamUtils.readLong(in);
               this.artifactTimers.put(v56, v57);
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
            this.requests = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v59 = readCount(in);
            this.timedBoosts = new EnumMap<Perk, Long>(Perk.class);
            for (int v60 = 0; v60 < v59; ++v60) {
               Perk v61;
               Long v62;
               int v63 = StreamUtils.readInt(in);
               v61 = v63 >= 0 && v63 < Perk.cachedValues().length ? Perk.cachedValues()[v63] : Perk.UNCHOSEN;
               v62 = StreamUtils.readLong(in);
               this.timedBoosts.put(v61, v62);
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
            int v64 = readCount(in);
            this.unitTimers = new EnumMap<UnitType, Long>(UnitType.class);
            for (int v65 = 0; v65 < v64; ++v65) {
               UnitType v66;
               Long v67;
               int v68 = StreamUtils.readInt(in);
               v66 = v68 >= 0 && v68 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v68] : UnitType.DEFAULT;
               v67 = StreamUtils.readLong(in);
               this.unitTimers.put(v66, v67);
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
            int v69 = readCount(in);
            this.unitLevels = new EnumMap<UnitType, Integer>(UnitType.class);
            for (int v70 = 0; v70 < v69; ++v70) {
               UnitType v71;
               Integer v72;
               int v73 = StreamUtils.readInt(in);
               v71 = v73 >= 0 && v73 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v73] : UnitType.DEFAULT;
               v72 = StreamUtils.readInt(in);
               this.unitLevels.put(v71, v72);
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
            this.researchEndTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.currentResearch = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.researchLevel = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.difficulty = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v74 = readCount(in);
            this.trapLevels = new EnumMap<TrapType, Integer>(TrapType.class);
            for (int v75 = 0; v75 < v74; ++v75) {
               TrapType v76;
               Integer v77;
               int v78 = StreamUtils.readInt(in);
               v76 = v78 >= 0 && v78 < TrapType.getValues().length ? TrapType.getValues()[v78] : TrapType.DEFAULT;
               v77 = StreamUtils.readInt(in);
               this.trapLevels.put(v76, v77);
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
            this.inventory = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.idCounter = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.pendingKeyTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastRewardKey = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastClaimTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.worldVersion = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v79 = readCount(in);
            this.battleHeroes = new ArrayList<BattleHero>(v79);
            for (int v80 = 0; v80 < v79; ++v80) {
               BattleHero v81;
               in.enterNested();
               v81 = new BattleHero();
               v81.readFields(in);
               in.exitNested();
               this.battleHeroes.add(v81);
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
            int v82 = readCount(in);
            this.unitData = new ArrayList<UnitDataMessage>(v82);
            for (int v83 = 0; v83 < v82; ++v83) {
               UnitDataMessage v84;
               in.enterNested();
               v84 = new UnitDataMessage();
               v84.readFields(in);
               in.exitNested();
               this.unitData.add(v84);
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
            int v85 = StreamUtils.readInt(in);
            this.unitType = v85 >= 0 && v85 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v85] : UnitType.DEFAULT;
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
            in.enterNested();
            int v86 = readCount(in);
            this.unitCounts = new EnumMap<UnitType, Integer>(UnitType.class);
            for (int v87 = 0; v87 < v86; ++v87) {
               UnitType v88;
               Integer v89;
               int v90 = StreamUtils.readInt(in);
               v88 = v90 >= 0 && v90 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v90] : UnitType.DEFAULT;
               v89 = StreamUtils.readInt(in);
               this.unitCounts.put(v88, v89);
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
            this.obstacleStart = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.obstacleEnd = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.obstacleTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v91 = readCount(in);
            this.kingdomBuilders = new HashMap<Long, KingdomBuilder>();
            for (int v92 = 0; v92 < v91; ++v92) {
               Long v93;
               KingdomBuilder v94;
               v93 = StreamUtils.readLong(in);
               in.enterNested();
               v94 = new KingdomBuilder();
               v94.readFields(in);
               in.exitNested();
               this.kingdomBuilders.put(v93, v94);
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
            this.builderTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v95 = readCount(in);
            this.trapsByWall = new HashMap<Long, TrapData>();
            for (int v96 = 0; v96 < v95; ++v96) {
               Long v97;
               TrapData v98;
               v97 = StreamUtils.readLong(in);
               in.enterNested();
               v98 = new TrapData();
               v98.readFields(in);
               in.exitNested();
               this.trapsByWall.put(v97, v98);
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
            int v99 = StreamUtils.readInt(in);
            this.trapType = v99 >= 0 && v99 < TrapType.getValues().length ? TrapType.getValues()[v99] : TrapType.DEFAULT;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v100 = readCount(in);
            this.trapCounts = new EnumMap<TrapType, Integer>(TrapType.class);
            for (int v101 = 0; v101 < v100; ++v101) {
               TrapType v102;
               Integer v103;
               int v104 = StreamUtils.readInt(in);
               v102 = v104 >= 0 && v104 < TrapType.getValues().length ? TrapType.getValues()[v104] : TrapType.DEFAULT;
               v103 = StreamUtils.readInt(in);
               this.trapCounts.put(v102, v103);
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
            int v105 = readCount(in);
            this.summaries = new ArrayList<UnitSummaryMessage>(v105);
            for (int v106 = 0; v106 < v105; ++v106) {
               UnitSummaryMessage v107;
               in.enterNested();
               v107 = new UnitSummaryMessage();
               v107.readFields(in);
               in.exitNested();
               this.summaries.add(v107);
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
            this.sessionId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.seasonId = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.seasonTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v108 = readCount(in);
            this.popupCounts = new EnumMap<PopupPanel, Integer>(PopupPanel.class);
            for (int v109 = 0; v109 < v108; ++v109) {
               PopupPanel v110;
               Integer v111;
               int v112 = StreamUtils.readInt(in);
               v110 = v112 >= 0 && v112 < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[v112] : PopupPanel.UNCHOSEN;
               v111 = StreamUtils.readInt(in);
               this.popupCounts.put(v110, v111);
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
            this.heroTimer = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v113 = readCount(in);
            this.artifactTypes = new EnumMap<ArtifactType, Integer>(ArtifactType.class);
            for (int v114 = 0; v114 < v113; ++v114) {
               ArtifactType v115;
               Integer v116;
               int v117 = StreamUtils.readInt(in);
               v115 = v117 >= 0 && v117 < ArtifactType.cachedValues().length ? ArtifactType.cachedValues()[v117] : ArtifactType.NONE;
               v116 = StreamUtils.readInt(in);
               this.artifactTypes.put(v115, v116);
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
            this.lastArtifactTime = StreamUtils.readLong(in);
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
            this.lastUpdateTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.unitLevel = StreamUtils.readInt(in);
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
            this.visitTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.counter = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v118 = readCount(in);
            this.unitSummaries = new ArrayList<UnitSummaryMessage>(v118);
            for (int v119 = 0; v119 < v118; ++v119) {
               UnitSummaryMessage v120;
               in.enterNested();
               v120 = new UnitSummaryMessage();
               v120.readFields(in);
               in.exitNested();
               this.unitSummaries.add(v120);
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
            this.score = StreamUtils.readLong(in);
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
            this.points = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.heroCounter = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v121 = readCount(in);
            this.unitTimes = new EnumMap<UnitType, Long>(UnitType.class);
            for (int v122 = 0; v122 < v121; ++v122) {
               UnitType v123;
               Long v124;
               int v125 = StreamUtils.readInt(in);
               v123 = v125 >= 0 && v125 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v125] : UnitType.DEFAULT;
               v124 = StreamUtils.readLong(in);
               this.unitTimes.put(v123, v124);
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
            this.artifactCounter = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.playerId = StreamUtils.readLong(in);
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
            int v126 = StreamUtils.readInt(in);
            this.selectedUnitType = v126 >= 0 && v126 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v126] : UnitType.DEFAULT;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.armyCapacity = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.createdDate = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.modifiedDate = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.revision = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.builderUpdateTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v127 = StreamUtils.readInt(in);
            this.selectedTrapType = v127 >= 0 && v127 < TrapType.getValues().length ? TrapType.getValues()[v127] : TrapType.DEFAULT;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.resourceAmount = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.resourceLevel = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.resourceTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v128 = readCount(in);
            this.popupTimes = new EnumMap<PopupPanel, Integer>(PopupPanel.class);
            for (int v129 = 0; v129 < v128; ++v129) {
               PopupPanel v130;
               Integer v131;
               int v132 = StreamUtils.readInt(in);
               v130 = v132 >= 0 && v132 < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[v132] : PopupPanel.UNCHOSEN;
               v131 = StreamUtils.readInt(in);
               this.popupTimes.put(v130, v131);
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
            this.heroTimestamp = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.artifactTimestamp = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v133 = readCount(in);
            this.unitDataMessages = new ArrayList<UnitDataMessage>(v133);
            for (int v134 = 0; v134 < v133; ++v134) {
               UnitDataMessage v135;
               in.enterNested();
               v135 = new UnitDataMessage();
               v135.readFields(in);
               in.exitNested();
               this.unitDataMessages.add(v135);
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
            this.lastSaved = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v136 = readCount(in);
            this.troopCounts = new HashMap<String, Integer>();
            for (int v137 = 0; v137 < v136; ++v137) {
               String v138;
               Integer v139;
               v138 = StreamUtils.readString(in);
               v139 = StreamUtils.readInt(in);
               this.troopCounts.put(v138, v139);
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
            this.endTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.timer = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.coins = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.xp = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.gems = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v140 = readCount(in);
            this.popupTimers = new HashMap<String, Integer>();
            for (int v141 = 0; v141 < v140; ++v141) {
               String v142;
               Integer v143;
               v142 = StreamUtils.readString(in);
               v143 = StreamUtils.readInt(in);
               this.popupTimers.put(v142, v143);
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
            this.unitTimerBase = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v144 = readCount(in);
            this.entries = new ArrayList<EntryData>(v144);
            for (int v145 = 0; v145 < v144; ++v145) {
               EntryData v146;
               in.enterNested();
               v146 = new EntryData();
               v146.readFields(in);
               in.exitNested();
               this.entries.add(v146);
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
            int v147 = readCount(in);
            this.entryTimers = new EnumMap<EntryType, Long>(EntryType.class);
            for (int v148 = 0; v148 < v147; ++v148) {
               EntryType v149;
               Long v150;
               int v151 = StreamUtils.readInt(in);
               v149 = v151 >= 0 && v151 < EntryType.getValues().length ? EntryType.getValues()[v151] : EntryType.NONE;
               v150 = StreamUtils.readLong(in);
               this.entryTimers.put(v149, v150);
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
            this.entryTimerBase = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.seed = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v152 = readCount(in);
            this.unitDataList = new ArrayList<UnitDataMessage>(v152);
            for (int v153 = 0; v153 < v152; ++v153) {
               UnitDataMessage v154;
               in.enterNested();
               v154 = new UnitDataMessage();
               v154.readFields(in);
               in.exitNested();
               this.unitDataList.add(v154);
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
            this.lastSyncTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v155 = StreamUtils.readInt(in);
            this.mainUnitType = v155 >= 0 && v155 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v155] : UnitType.DEFAULT;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.wave = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.createdTime = new Date(StreamUtils.readLong(in));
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
            this.lastBuilderUpdate = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v156 = readCount(in);
            this.trapsById = new HashMap<Long, TrapData>();
            for (int v157 = 0; v157 < v156; ++v157) {
               Long v158;
               TrapData v159;
               v158 = StreamUtils.readLong(in);
               in.enterNested();
               v159 = new TrapData();
               v159.readFields(in);
               in.exitNested();
               this.trapsById.put(v158, v159);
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
            this.timestamp = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v160 = readCount(in);
            this.perks = new EnumMap<Perk, Long>(Perk.class);
            for (int v161 = 0; v161 < v160; ++v161) {
               Perk v162;
               Long v163;
               int v164 = StreamUtils.readInt(in);
               v162 = v164 >= 0 && v164 < Perk.cachedValues().length ? Perk.cachedValues()[v164] : Perk.UNCHOSEN;
               v163 = StreamUtils.readLong(in);
               this.perks.put(v162, v163);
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
            int v165 = readCount(in);
            this.unitCooldowns = new EnumMap<UnitType, Long>(UnitType.class);
            for (int v166 = 0; v166 < v165; ++v166) {
               UnitType v167;
               Long v168;
               int v169 = StreamUtils.readInt(in);
               v167 = v169 >= 0 && v169 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v169] : UnitType.DEFAULT;
               v168 = StreamUtils.readLong(in);
               this.unitCooldowns.put(v167, v168);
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
            int v170 = readCount(in);
            this.artifactCounts = new EnumMap<ArtifactType, Long>(ArtifactType.class);
            for (int v171 = 0; v171 < v170; ++v171) {
               ArtifactType v172;
               Long v173;
               int v174 = StreamUtils.readInt(in);
               v172 = v174 >= 0 && v174 < ArtifactType.cachedValues().length ? ArtifactType.cachedValues()[v174] : ArtifactType.NONE;
               v173 = StreamUtils.readLong(in);
               this.artifactCounts.put(v172, v173);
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
            this.finalScore = StreamUtils.readLong(in);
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
            this.maxUnits = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastLootTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastAttackTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.opponentId = StreamUtils.readLong(in);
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
            this.createdAt = new Date(StreamUtils.readLong(in));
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
            this.gold = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.shieldExpires = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v175 = readCount(in);
            this.mapElements = new HashMap<String, Integer>();
            for (int v176 = 0; v176 < v175; ++v176) {
               String v177;
               Integer v178;
               v177 = StreamUtils.readString(in);
               v178 = StreamUtils.readInt(in);
               this.mapElements.put(v177, v178);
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
            this.selectedElementType = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v179 = readCount(in);
            this.elementCounts = new EnumMap<MapElementType, Integer>(MapElementType.class);
            for (int v180 = 0; v180 < v179; ++v180) {
               MapElementType v181;
               Integer v182;
               int v183 = StreamUtils.readInt(in);
               v181 = v183 >= 0 && v183 < MapElementType.cachedValues().length ? MapElementType.cachedValues()[v183] : MapElementType.DEFAULT;
               v182 = StreamUtils.readInt(in);
               this.elementCounts.put(v181, v182);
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
            int v184 = readCount(in);
            this.trainingQueue = new ArrayList<UnitSummaryMessage>(v184);
            for (int v185 = 0; v185 < v184; ++v185) {
               UnitSummaryMessage v186;
               in.enterNested();
               v186 = new UnitSummaryMessage();
               v186.readFields(in);
               in.exitNested();
               this.trainingQueue.add(v186);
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
            this.food = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.stone = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v187 = readCount(in);
            this.perkExpirations = new EnumMap<Perk, Integer>(Perk.class);
            for (int v188 = 0; v188 < v187; ++v188) {
               Perk v189;
               Integer v190;
               int v191 = StreamUtils.readInt(in);
               v189 = v191 >= 0 && v191 < Perk.cachedValues().length ? Perk.cachedValues()[v191] : Perk.UNCHOSEN;
               v190 = StreamUtils.readInt(in);
               this.perkExpirations.put(v189, v190);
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
            this.experience = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v192 = readCount(in);
            this.unitUpgradeTimes = new EnumMap<UnitType, Integer>(UnitType.class);
            for (int v193 = 0; v193 < v192; ++v193) {
               UnitType v194;
               Integer v195;
               int v196 = StreamUtils.readInt(in);
               v194 = v196 >= 0 && v196 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v196] : UnitType.DEFAULT;
               v195 = StreamUtils.readInt(in);
               this.unitUpgradeTimes.put(v194, v195);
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
            this.trophies = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.version = StreamUtils.readLong(in);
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
         this.worldId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.ownerId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v197 = readCount(in);
         this.buildings = new ArrayList<BattleHero>(v197);
         for (int v198 = 0; v198 < v197; ++v198) {
            BattleHero v199;
            v199 = new BattleHero();
            v199.readFieldsChecked(in, false);
            this.buildings.add(v199);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v200 = readCount(in);
         this.units = new ArrayList<UnitDataMessage>(v200);
         for (int v201 = 0; v201 < v200; ++v201) {
            UnitDataMessage v202;
            v202 = new UnitDataMessage();
            v202.readFieldsChecked(in, false);
            this.units.add(v202);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastUpdate = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v203 = StreamUtils.readInt(in);
         this.selectedUnit = v203 >= 0 && v203 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v203] : UnitType.DEFAULT;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.wallCount = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v204 = readCount(in);
         this.unitLimits = new EnumMap<UnitType, Integer>(UnitType.class);
         for (int v205 = 0; v205 < v204; ++v205) {
            UnitType v206;
            Integer v207;
            int v208 = StreamUtils.readInt(in);
            v206 = v208 >= 0 && v208 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v208] : UnitType.DEFAULT;
            v207 = StreamUtils.readInt(in);
            this.unitLimits.put(v206, v207);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v209 = readCount(in);
         this.obstacles = new ArrayList<ObstacleData>(v209);
         for (int v210 = 0; v210 < v209; ++v210) {
            ObstacleData v211;
            v211 = new ObstacleData();
            v211.readFieldsChecked(in, false);
            this.obstacles.add(v211);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastObstacleSpawn = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastCollection = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.nextObjectId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v212 = readCount(in);
         this.builders = new HashMap<Long, KingdomBuilder>();
         for (int v213 = 0; v213 < v212; ++v213) {
            Long v214;
            KingdomBuilder v215;
            v214 = StreamUtils.readLong(in);
            v215 = new KingdomBuilder();
            v215.readFieldsChecked(in, false);
            this.builders.put(v214, v215);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.shieldEnd = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v216 = readCount(in);
         this.traps = new HashMap<Long, TrapData>();
         for (int v217 = 0; v217 < v216; ++v217) {
            Long v218;
            TrapData v219;
            v218 = StreamUtils.readLong(in);
            v219 = new TrapData();
            v219.readFieldsChecked(in, false);
            this.traps.put(v218, v219);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v220 = StreamUtils.readInt(in);
         this.selectedTrap = v220 >= 0 && v220 < TrapType.getValues().length ? TrapType.getValues()[v220] : TrapType.DEFAULT;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v221 = readCount(in);
         this.trapLimits = new EnumMap<TrapType, Integer>(TrapType.class);
         for (int v222 = 0; v222 < v221; ++v222) {
            TrapType v223;
            Integer v224;
            int v225 = StreamUtils.readInt(in);
            v223 = v225 >= 0 && v225 < TrapType.getValues().length ? TrapType.getValues()[v225] : TrapType.DEFAULT;
            v224 = StreamUtils.readInt(in);
            this.trapLimits.put(v223, v224);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v226 = readCount(in);
         this.garrison = new ArrayList<UnitSummaryMessage>(v226);
         for (int v227 = 0; v227 < v226; ++v227) {
            UnitSummaryMessage v228;
            v228 = new UnitSummaryMessage();
            v228.readFieldsChecked(in, false);
            this.garrison.add(v228);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.storedGold = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.layoutVersion = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.storedElixir = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v229 = readCount(in);
         this.panelTimes = new EnumMap<PopupPanel, Long>(PopupPanel.class);
         for (int v230 = 0; v230 < v229; ++v230) {
            PopupPanel v231;
            Long v232;
            int v233 = StreamUtils.readInt(in);
            v231 = v233 >= 0 && v233 < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[v233] : PopupPanel.UNCHOSEN;
            v232 = StreamUtils.readLong(in);
            this.panelTimes.put(v231, v232);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v234 = readCount(in);
         this.heroes = new ArrayList<HeroData>(v234);
         for (int v235 = 0; v235 < v234; ++v235) {
            HeroData v236;
            v236 = new HeroData();
            v236.readFieldsChecked(in, false);
            this.heroes.add(v236);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.activeHeroId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v237 = readCount(in);
         this.unitUnlockTimes = new EnumMap<UnitType, Long>(UnitType.class);
         for (int v238 = 0; v238 < v237; ++v238) {
            UnitType v239;
            Long v240;
            int v241 = StreamUtils.readInt(in);
            v239 = v241 >= 0 && v241 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v241] : UnitType.DEFAULT;
            v240 = StreamUtils.readLong(in);
            this.unitUnlockTimes.put(v239, v240);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v242 = readCount(in);
         this.artifacts = new ArrayList<ArtifactData>(v242);
         for (int v243 = 0; v243 < v242; ++v243) {
            ArtifactData v244;
            v244 = new ArtifactData();
            v244.readFieldsChecked(in, false);
            this.artifacts.add(v244);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v245 = readCount(in);
         this.artifactTimes = new EnumMap<ArtifactType, Long>(ArtifactType.class);
         for (int v246 = 0; v246 < v245; ++v246) {
            ArtifactType v247;
            Long v248;
            int v249 = StreamUtils.readInt(in);
            v247 = v249 >= 0 && v249 < ArtifactType.cachedValues().length ? ArtifactType.cachedValues()[v249] : ArtifactType.NONE;
            v248 = StreamUtils.readLong(in);
            this.artifactTimes.put(v247, v248);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.artifactSlots = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.startTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v250 = readCount(in);
         this.artifactTimers = new EnumMap<ArtifactType, Long>(ArtifactType.class);
         for (int v251 = 0; v251 < v250; ++v251) {
            ArtifactType v252;
            Long v253;
            int v254 = StreamUtils.readInt(in);
            v252 = v254 >= 0 && v254 < ArtifactType.cachedValues().length ? ArtifactType.cachedValues()[v254] : ArtifactType.NONE;
            v253 = StreamUtils.readLong(in);
            this.artifactTimers.put(v252, v253);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.requests = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v255 = readCount(in);
         this.timedBoosts = new EnumMap<Perk, Long>(Perk.class);
         for (int v256 = 0; v256 < v255; ++v256) {
            Perk v257;
            Long v258;
            int v259 = StreamUtils.readInt(in);
            v257 = v259 >= 0 && v259 < Perk.cachedValues().length ? Perk.cachedValues()[v259] : Perk.UNCHOSEN;
            v258 = StreamUtils.readLong(in);
            this.timedBoosts.put(v257, v258);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v260 = readCount(in);
         this.unitTimers = new EnumMap<UnitType, Long>(UnitType.class);
         for (int v261 = 0; v261 < v260; ++v261) {
            UnitType v262;
            Long v263;
            int v264 = StreamUtils.readInt(in);
            v262 = v264 >= 0 && v264 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v264] : UnitType.DEFAULT;
            v263 = StreamUtils.readLong(in);
            this.unitTimers.put(v262, v263);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v265 = readCount(in);
         this.unitLevels = new EnumMap<UnitType, Integer>(UnitType.class);
         for (int v266 = 0; v266 < v265; ++v266) {
            UnitType v267;
            Integer v268;
            int v269 = StreamUtils.readInt(in);
            v267 = v269 >= 0 && v269 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v269] : UnitType.DEFAULT;
            v268 = StreamUtils.readInt(in);
            this.unitLevels.put(v267, v268);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.researchEndTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.currentResearch = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.researchLevel = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.difficulty = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v270 = readCount(in);
         this.trapLevels = new EnumMap<TrapType, Integer>(TrapType.class);
         for (int v271 = 0; v271 < v270; ++v271) {
            TrapType v272;
            Integer v273;
            int v274 = StreamUtils.readInt(in);
            v272 = v274 >= 0 && v274 < TrapType.getValues().length ? TrapType.getValues()[v274] : TrapType.DEFAULT;
            v273 = StreamUtils.readInt(in);
            this.trapLevels.put(v272, v273);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.inventory = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.idCounter = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.pendingKeyTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastRewardKey = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastClaimTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.worldVersion = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v275 = readCount(in);
         this.battleHeroes = new ArrayList<BattleHero>(v275);
         for (int v276 = 0; v276 < v275; ++v276) {
            BattleHero v277;
            v277 = new BattleHero();
            v277.readFieldsChecked(in, false);
            this.battleHeroes.add(v277);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v278 = readCount(in);
         this.unitData = new ArrayList<UnitDataMessage>(v278);
         for (int v279 = 0; v279 < v278; ++v279) {
            UnitDataMessage v280;
            v280 = new UnitDataMessage();
            v280.readFieldsChecked(in, false);
            this.unitData.add(v280);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v281 = StreamUtils.readInt(in);
         this.unitType = v281 >= 0 && v281 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v281] : UnitType.DEFAULT;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.level = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v282 = readCount(in);
         this.unitCounts = new EnumMap<UnitType, Integer>(UnitType.class);
         for (int v283 = 0; v283 < v282; ++v283) {
            UnitType v284;
            Integer v285;
            int v286 = StreamUtils.readInt(in);
            v284 = v286 >= 0 && v286 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v286] : UnitType.DEFAULT;
            v285 = StreamUtils.readInt(in);
            this.unitCounts.put(v284, v285);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.obstacleStart = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.obstacleEnd = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.obstacleTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v287 = readCount(in);
         this.kingdomBuilders = new HashMap<Long, KingdomBuilder>();
         for (int v288 = 0; v288 < v287; ++v288) {
            Long v289;
            KingdomBuilder v290;
            v289 = StreamUtils.readLong(in);
            v290 = new KingdomBuilder();
            v290.readFieldsChecked(in, false);
            this.kingdomBuilders.put(v289, v290);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.builderTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v291 = readCount(in);
         this.trapsByWall = new HashMap<Long, TrapData>();
         for (int v292 = 0; v292 < v291; ++v292) {
            Long v293;
            TrapData v294;
            v293 = StreamUtils.readLong(in);
            v294 = new TrapData();
            v294.readFieldsChecked(in, false);
            this.trapsByWall.put(v293, v294);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v295 = StreamUtils.readInt(in);
         this.trapType = v295 >= 0 && v295 < TrapType.getValues().length ? TrapType.getValues()[v295] : TrapType.DEFAULT;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v296 = readCount(in);
         this.trapCounts = new EnumMap<TrapType, Integer>(TrapType.class);
         for (int v297 = 0; v297 < v296; ++v297) {
            TrapType v298;
            Integer v299;
            int v300 = StreamUtils.readInt(in);
            v298 = v300 >= 0 && v300 < TrapType.getValues().length ? TrapType.getValues()[v300] : TrapType.DEFAULT;
            v299 = StreamUtils.readInt(in);
            this.trapCounts.put(v298, v299);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v301 = readCount(in);
         this.summaries = new ArrayList<UnitSummaryMessage>(v301);
         for (int v302 = 0; v302 < v301; ++v302) {
            UnitSummaryMessage v303;
            v303 = new UnitSummaryMessage();
            v303.readFieldsChecked(in, false);
            this.summaries.add(v303);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.sessionId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.seasonId = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.seasonTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v304 = readCount(in);
         this.popupCounts = new EnumMap<PopupPanel, Integer>(PopupPanel.class);
         for (int v305 = 0; v305 < v304; ++v305) {
            PopupPanel v306;
            Integer v307;
            int v308 = StreamUtils.readInt(in);
            v306 = v308 >= 0 && v308 < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[v308] : PopupPanel.UNCHOSEN;
            v307 = StreamUtils.readInt(in);
            this.popupCounts.put(v306, v307);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.heroTimer = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v309 = readCount(in);
         this.artifactTypes = new EnumMap<ArtifactType, Integer>(ArtifactType.class);
         for (int v310 = 0; v310 < v309; ++v310) {
            ArtifactType v311;
            Integer v312;
            int v313 = StreamUtils.readInt(in);
            v311 = v313 >= 0 && v313 < ArtifactType.cachedValues().length ? ArtifactType.cachedValues()[v313] : ArtifactType.NONE;
            v312 = StreamUtils.readInt(in);
            this.artifactTypes.put(v311, v312);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastArtifactTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.id = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastUpdateTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.unitLevel = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.spawnTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.visitTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.counter = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v314 = readCount(in);
         this.unitSummaries = new ArrayList<UnitSummaryMessage>(v314);
         for (int v315 = 0; v315 < v314; ++v315) {
            UnitSummaryMessage v316;
            v316 = new UnitSummaryMessage();
            v316.readFieldsChecked(in, false);
            this.unitSummaries.add(v316);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.score = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.rank = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.points = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.heroCounter = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v317 = readCount(in);
         this.unitTimes = new EnumMap<UnitType, Long>(UnitType.class);
         for (int v318 = 0; v318 < v317; ++v318) {
            UnitType v319;
            Long v320;
            int v321 = StreamUtils.readInt(in);
            v319 = v321 >= 0 && v321 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v321] : UnitType.DEFAULT;
            v320 = StreamUtils.readLong(in);
            this.unitTimes.put(v319, v320);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.artifactCounter = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.playerId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.kingdomId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v322 = StreamUtils.readInt(in);
         this.selectedUnitType = v322 >= 0 && v322 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v322] : UnitType.DEFAULT;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.armyCapacity = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.createdDate = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.modifiedDate = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.revision = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.builderUpdateTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v323 = StreamUtils.readInt(in);
         this.selectedTrapType = v323 >= 0 && v323 < TrapType.getValues().length ? TrapType.getValues()[v323] : TrapType.DEFAULT;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.resourceAmount = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.resourceLevel = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.resourceTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v324 = readCount(in);
         this.popupTimes = new EnumMap<PopupPanel, Integer>(PopupPanel.class);
         for (int v325 = 0; v325 < v324; ++v325) {
            PopupPanel v326;
            Integer v327;
            int v328 = StreamUtils.readInt(in);
            v326 = v328 >= 0 && v328 < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[v328] : PopupPanel.UNCHOSEN;
            v327 = StreamUtils.readInt(in);
            this.popupTimes.put(v326, v327);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.heroTimestamp = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.artifactTimestamp = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v329 = readCount(in);
         this.unitDataMessages = new ArrayList<UnitDataMessage>(v329);
         for (int v330 = 0; v330 < v329; ++v330) {
            UnitDataMessage v331;
            v331 = new UnitDataMessage();
            v331.readFieldsChecked(in, false);
            this.unitDataMessages.add(v331);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastSaved = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v332 = readCount(in);
         this.troopCounts = new HashMap<String, Integer>();
         for (int v333 = 0; v333 < v332; ++v333) {
            String v334;
            Integer v335;
            v334 = StreamUtils.readString(in);
            v335 = StreamUtils.readInt(in);
            this.troopCounts.put(v334, v335);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.endTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.timer = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.coins = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.xp = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.gems = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v336 = readCount(in);
         this.popupTimers = new HashMap<String, Integer>();
         for (int v337 = 0; v337 < v336; ++v337) {
            String v338;
            Integer v339;
            v338 = StreamUtils.readString(in);
            v339 = StreamUtils.readInt(in);
            this.popupTimers.put(v338, v339);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.unitTimerBase = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v340 = readCount(in);
         this.entries = new ArrayList<EntryData>(v340);
         for (int v341 = 0; v341 < v340; ++v341) {
            EntryData v342;
            v342 = new EntryData();
            v342.readFieldsChecked(in, false);
            this.entries.add(v342);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v343 = readCount(in);
         this.entryTimers = new EnumMap<EntryType, Long>(EntryType.class);
         for (int v344 = 0; v344 < v343; ++v344) {
            EntryType v345;
            Long v346;
            int v347 = StreamUtils.readInt(in);
            v345 = v347 >= 0 && v347 < EntryType.getValues().length ? EntryType.getValues()[v347] : EntryType.NONE;
            v346 = StreamUtils.readLong(in);
            this.entryTimers.put(v345, v346);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.entryTimerBase = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.seed = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v348 = readCount(in);
         this.unitDataList = new ArrayList<UnitDataMessage>(v348);
         for (int v349 = 0; v349 < v348; ++v349) {
            UnitDataMessage v350;
            v350 = new UnitDataMessage();
            v350.readFieldsChecked(in, false);
            this.unitDataList.add(v350);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastSyncTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v351 = StreamUtils.readInt(in);
         this.mainUnitType = v351 >= 0 && v351 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v351] : UnitType.DEFAULT;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.wave = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.createdTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.expireTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastBuilderUpdate = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v352 = readCount(in);
         this.trapsById = new HashMap<Long, TrapData>();
         for (int v353 = 0; v353 < v352; ++v353) {
            Long v354;
            TrapData v355;
            v354 = StreamUtils.readLong(in);
            v355 = new TrapData();
            v355.readFieldsChecked(in, false);
            this.trapsById.put(v354, v355);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.timestamp = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v356 = readCount(in);
         this.perks = new EnumMap<Perk, Long>(Perk.class);
         for (int v357 = 0; v357 < v356; ++v357) {
            Perk v358;
            Long v359;
            int v360 = StreamUtils.readInt(in);
            v358 = v360 >= 0 && v360 < Perk.cachedValues().length ? Perk.cachedValues()[v360] : Perk.UNCHOSEN;
            v359 = StreamUtils.readLong(in);
            this.perks.put(v358, v359);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v361 = readCount(in);
         this.unitCooldowns = new EnumMap<UnitType, Long>(UnitType.class);
         for (int v362 = 0; v362 < v361; ++v362) {
            UnitType v363;
            Long v364;
            int v365 = StreamUtils.readInt(in);
            v363 = v365 >= 0 && v365 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v365] : UnitType.DEFAULT;
            v364 = StreamUtils.readLong(in);
            this.unitCooldowns.put(v363, v364);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v366 = readCount(in);
         this.artifactCounts = new EnumMap<ArtifactType, Long>(ArtifactType.class);
         for (int v367 = 0; v367 < v366; ++v367) {
            ArtifactType v368;
            Long v369;
            int v370 = StreamUtils.readInt(in);
            v368 = v370 >= 0 && v370 < ArtifactType.cachedValues().length ? ArtifactType.cachedValues()[v370] : ArtifactType.NONE;
            v369 = StreamUtils.readLong(in);
            this.artifactCounts.put(v368, v369);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.finalScore = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.userId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.maxUnits = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastLootTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastAttackTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.opponentId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.replayId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.createdAt = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastCollect = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.gold = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.shieldExpires = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v371 = readCount(in);
         this.mapElements = new HashMap<String, Integer>();
         for (int v372 = 0; v372 < v371; ++v372) {
            String v373;
            Integer v374;
            v373 = StreamUtils.readString(in);
            v374 = StreamUtils.readInt(in);
            this.mapElements.put(v373, v374);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.selectedElementType = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v375 = readCount(in);
         this.elementCounts = new EnumMap<MapElementType, Integer>(MapElementType.class);
         for (int v376 = 0; v376 < v375; ++v376) {
            MapElementType v377;
            Integer v378;
            int v379 = StreamUtils.readInt(in);
            v377 = v379 >= 0 && v379 < MapElementType.cachedValues().length ? MapElementType.cachedValues()[v379] : MapElementType.DEFAULT;
            v378 = StreamUtils.readInt(in);
            this.elementCounts.put(v377, v378);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v380 = readCount(in);
         this.trainingQueue = new ArrayList<UnitSummaryMessage>(v380);
         for (int v381 = 0; v381 < v380; ++v381) {
            UnitSummaryMessage v382;
            v382 = new UnitSummaryMessage();
            v382.readFieldsChecked(in, false);
            this.trainingQueue.add(v382);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.food = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.stone = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v383 = readCount(in);
         this.perkExpirations = new EnumMap<Perk, Integer>(Perk.class);
         for (int v384 = 0; v384 < v383; ++v384) {
            Perk v385;
            Integer v386;
            int v387 = StreamUtils.readInt(in);
            v385 = v387 >= 0 && v387 < Perk.cachedValues().length ? Perk.cachedValues()[v387] : Perk.UNCHOSEN;
            v386 = StreamUtils.readInt(in);
            this.perkExpirations.put(v385, v386);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.experience = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v388 = readCount(in);
         this.unitUpgradeTimes = new EnumMap<UnitType, Integer>(UnitType.class);
         for (int v389 = 0; v389 < v388; ++v389) {
            UnitType v390;
            Integer v391;
            int v392 = StreamUtils.readInt(in);
            v390 = v392 >= 0 && v392 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v392] : UnitType.DEFAULT;
            v391 = StreamUtils.readInt(in);
            this.unitUpgradeTimes.put(v390, v391);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.trophies = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.version = StreamUtils.readLong(in);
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
      StreamUtils.writeLong(out, this.worldId.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.ownerId.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.buildings.size());
      for (BattleHero v393 : this.buildings) {
         out.enterNested();
         v393.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.units.size());
      for (UnitDataMessage v394 : this.units) {
         out.enterNested();
         v394.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.lastUpdate.getTime());
      out.write(16);
      StreamUtils.writeInt(out, this.selectedUnit.ordinal());
      out.write(16);
      StreamUtils.writeInt(out, this.wallCount.intValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitLimits.size());
      for (Map.Entry<UnitType, Integer> v395 : this.unitLimits.entrySet()) {
         StreamUtils.writeInt(out, v395.getKey().ordinal());
         StreamUtils.writeInt(out, v395.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.obstacles.size());
      for (ObstacleData v396 : this.obstacles) {
         out.enterNested();
         v396.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.lastObstacleSpawn.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.lastCollection.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.nextObjectId.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.builders.size());
      for (Map.Entry<Long, KingdomBuilder> v397 : this.builders.entrySet()) {
         StreamUtils.writeLong(out, v397.getKey().longValue());
         out.enterNested();
         v397.getValue().writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.shieldEnd.getTime());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.traps.size());
      for (Map.Entry<Long, TrapData> v398 : this.traps.entrySet()) {
         StreamUtils.writeLong(out, v398.getKey().longValue());
         out.enterNested();
         v398.getValue().writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.selectedTrap.ordinal());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.trapLimits.size());
      for (Map.Entry<TrapType, Integer> v399 : this.trapLimits.entrySet()) {
         StreamUtils.writeInt(out, v399.getKey().ordinal());
         StreamUtils.writeInt(out, v399.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.garrison.size());
      for (UnitSummaryMessage v400 : this.garrison) {
         out.enterNested();
         v400.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.storedGold.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.layoutVersion.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.storedElixir.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.panelTimes.size());
      for (Map.Entry<PopupPanel, Long> v401 : this.panelTimes.entrySet()) {
         StreamUtils.writeInt(out, v401.getKey().ordinal());
         StreamUtils.writeLong(out, v401.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.heroes.size());
      for (HeroData v402 : this.heroes) {
         out.enterNested();
         v402.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.activeHeroId.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitUnlockTimes.size());
      for (Map.Entry<UnitType, Long> v403 : this.unitUnlockTimes.entrySet()) {
         StreamUtils.writeInt(out, v403.getKey().ordinal());
         StreamUtils.writeLong(out, v403.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.artifacts.size());
      for (ArtifactData v404 : this.artifacts) {
         out.enterNested();
         v404.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.artifactTimes.size());
      for (Map.Entry<ArtifactType, Long> v405 : this.artifactTimes.entrySet()) {
         StreamUtils.writeInt(out, v405.getKey().ordinal());
         StreamUtils.writeLong(out, v405.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.artifactSlots.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.startTime.getTime());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.artifactTimers.size());
      for (Map.Entry<ArtifactType, Long> v406 : this.artifactTimers.entrySet()) {
         StreamUtils.writeInt(out, v406.getKey().ordinal());
         StreamUtils.writeLong(out, v406.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.requests.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.timedBoosts.size());
      for (Map.Entry<Perk, Long> v407 : this.timedBoosts.entrySet()) {
         StreamUtils.writeInt(out, v407.getKey().ordinal());
         StreamUtils.writeLong(out, v407.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitTimers.size());
      for (Map.Entry<UnitType, Long> v408 : this.unitTimers.entrySet()) {
         StreamUtils.writeInt(out, v408.getKey().ordinal());
         StreamUtils.writeLong(out, v408.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitLevels.size());
      for (Map.Entry<UnitType, Integer> v409 : this.unitLevels.entrySet()) {
         StreamUtils.writeInt(out, v409.getKey().ordinal());
         StreamUtils.writeInt(out, v409.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.researchEndTime.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.currentResearch.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.researchLevel.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.difficulty.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.trapLevels.size());
      for (Map.Entry<TrapType, Integer> v410 : this.trapLevels.entrySet()) {
         StreamUtils.writeInt(out, v410.getKey().ordinal());
         StreamUtils.writeInt(out, v410.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.inventory.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.idCounter.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.pendingKeyTime.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.lastRewardKey.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lastClaimTime.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.worldVersion.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.battleHeroes.size());
      for (BattleHero v411 : this.battleHeroes) {
         out.enterNested();
         v411.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitData.size());
      for (UnitDataMessage v412 : this.unitData) {
         out.enterNested();
         v412.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.unitType.ordinal());
      out.write(16);
      StreamUtils.writeInt(out, this.level.intValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitCounts.size());
      for (Map.Entry<UnitType, Integer> v413 : this.unitCounts.entrySet()) {
         StreamUtils.writeInt(out, v413.getKey().ordinal());
         StreamUtils.writeInt(out, v413.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.obstacleStart.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.obstacleEnd.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.obstacleTime.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.kingdomBuilders.size());
      for (Map.Entry<Long, KingdomBuilder> v414 : this.kingdomBuilders.entrySet()) {
         StreamUtils.writeLong(out, v414.getKey().longValue());
         out.enterNested();
         v414.getValue().writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.builderTime.getTime());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.trapsByWall.size());
      for (Map.Entry<Long, TrapData> v415 : this.trapsByWall.entrySet()) {
         StreamUtils.writeLong(out, v415.getKey().longValue());
         out.enterNested();
         v415.getValue().writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.trapType.ordinal());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.trapCounts.size());
      for (Map.Entry<TrapType, Integer> v416 : this.trapCounts.entrySet()) {
         StreamUtils.writeInt(out, v416.getKey().ordinal());
         StreamUtils.writeInt(out, v416.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.summaries.size());
      for (UnitSummaryMessage v417 : this.summaries) {
         out.enterNested();
         v417.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.sessionId.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.seasonId.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.seasonTime.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.popupCounts.size());
      for (Map.Entry<PopupPanel, Integer> v418 : this.popupCounts.entrySet()) {
         StreamUtils.writeInt(out, v418.getKey().ordinal());
         StreamUtils.writeInt(out, v418.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.heroTimer.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.artifactTypes.size());
      for (Map.Entry<ArtifactType, Integer> v419 : this.artifactTypes.entrySet()) {
         StreamUtils.writeInt(out, v419.getKey().ordinal());
         StreamUtils.writeInt(out, v419.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.lastArtifactTime.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.id.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lastUpdateTime.getTime());
      out.write(16);
      StreamUtils.writeInt(out, this.unitLevel.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.spawnTime.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.visitTime.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.counter.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitSummaries.size());
      for (UnitSummaryMessage v420 : this.unitSummaries) {
         out.enterNested();
         v420.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.score.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.rank.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.points.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.heroCounter.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitTimes.size());
      for (Map.Entry<UnitType, Long> v421 : this.unitTimes.entrySet()) {
         StreamUtils.writeInt(out, v421.getKey().ordinal());
         StreamUtils.writeLong(out, v421.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.artifactCounter.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.playerId.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.kingdomId.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.selectedUnitType.ordinal());
      out.write(16);
      StreamUtils.writeInt(out, this.armyCapacity.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.createdDate.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.modifiedDate.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.revision.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.builderUpdateTime.getTime());
      out.write(16);
      StreamUtils.writeInt(out, this.selectedTrapType.ordinal());
      out.write(16);
      StreamUtils.writeLong(out, this.resourceAmount.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.resourceLevel.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.resourceTime.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.popupTimes.size());
      for (Map.Entry<PopupPanel, Integer> v422 : this.popupTimes.entrySet()) {
         StreamUtils.writeInt(out, v422.getKey().ordinal());
         StreamUtils.writeInt(out, v422.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.heroTimestamp.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.artifactTimestamp.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitDataMessages.size());
      for (UnitDataMessage v423 : this.unitDataMessages) {
         out.enterNested();
         v423.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.lastSaved.getTime());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.troopCounts.size());
      for (Map.Entry<String, Integer> v424 : this.troopCounts.entrySet()) {
         StreamUtils.writeString(out, v424.getKey());
         StreamUtils.writeInt(out, v424.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.endTime.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.timer.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.coins.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.xp.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.gems.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.popupTimers.size());
      for (Map.Entry<String, Integer> v425 : this.popupTimers.entrySet()) {
         StreamUtils.writeString(out, v425.getKey());
         StreamUtils.writeInt(out, v425.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.unitTimerBase.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.entries.size());
      for (EntryData v426 : this.entries) {
         out.enterNested();
         v426.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.entryTimers.size());
      for (Map.Entry<EntryType, Long> v427 : this.entryTimers.entrySet()) {
         StreamUtils.writeInt(out, v427.getKey().ordinal());
         StreamUtils.writeLong(out, v427.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.entryTimerBase.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.seed.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitDataList.size());
      for (UnitDataMessage v428 : this.unitDataList) {
         out.enterNested();
         v428.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.lastSyncTime.getTime());
      out.write(16);
      StreamUtils.writeInt(out, this.mainUnitType.ordinal());
      out.write(16);
      StreamUtils.writeInt(out, this.wave.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.createdTime.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.expireTime.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.lastBuilderUpdate.getTime());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.trapsById.size());
      for (Map.Entry<Long, TrapData> v429 : this.trapsById.entrySet()) {
         StreamUtils.writeLong(out, v429.getKey().longValue());
         out.enterNested();
         v429.getValue().writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.timestamp.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.perks.size());
      for (Map.Entry<Perk, Long> v430 : this.perks.entrySet()) {
         StreamUtils.writeInt(out, v430.getKey().ordinal());
         StreamUtils.writeLong(out, v430.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitCooldowns.size());
      for (Map.Entry<UnitType, Long> v431 : this.unitCooldowns.entrySet()) {
         StreamUtils.writeInt(out, v431.getKey().ordinal());
         StreamUtils.writeLong(out, v431.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.artifactCounts.size());
      for (Map.Entry<ArtifactType, Long> v432 : this.artifactCounts.entrySet()) {
         StreamUtils.writeInt(out, v432.getKey().ordinal());
         StreamUtils.writeLong(out, v432.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.finalScore.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.userId.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.maxUnits.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lastLootTime.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.lastAttackTime.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.opponentId.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.replayId.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.createdAt.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.lastCollect.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.gold.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.shieldExpires.getTime());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.mapElements.size());
      for (Map.Entry<String, Integer> v433 : this.mapElements.entrySet()) {
         StreamUtils.writeString(out, v433.getKey());
         StreamUtils.writeInt(out, v433.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.selectedElementType.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.elementCounts.size());
      for (Map.Entry<MapElementType, Integer> v434 : this.elementCounts.entrySet()) {
         StreamUtils.writeInt(out, v434.getKey().ordinal());
         StreamUtils.writeInt(out, v434.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.trainingQueue.size());
      for (UnitSummaryMessage v435 : this.trainingQueue) {
         out.enterNested();
         v435.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.food.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.stone.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.perkExpirations.size());
      for (Map.Entry<Perk, Integer> v436 : this.perkExpirations.entrySet()) {
         StreamUtils.writeInt(out, v436.getKey().ordinal());
         StreamUtils.writeInt(out, v436.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.experience.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitUpgradeTimes.size());
      for (Map.Entry<UnitType, Integer> v437 : this.unitUpgradeTimes.entrySet()) {
         StreamUtils.writeInt(out, v437.getKey().ordinal());
         StreamUtils.writeInt(out, v437.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.trophies.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.version.longValue());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.worldId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.ownerId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.buildings.size());
      for (BattleHero v438 : this.buildings) {
         v438.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.units.size());
      for (UnitDataMessage v439 : this.units) {
         v439.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastUpdate.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.selectedUnit.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.wallCount.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitLimits.size());
      for (Map.Entry<UnitType, Integer> v440 : this.unitLimits.entrySet()) {
         StreamUtils.writeInt(out, v440.getKey().ordinal());
         StreamUtils.writeInt(out, v440.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.obstacles.size());
      for (ObstacleData v441 : this.obstacles) {
         v441.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastObstacleSpawn.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastCollection.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.nextObjectId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.builders.size());
      for (Map.Entry<Long, KingdomBuilder> v442 : this.builders.entrySet()) {
         StreamUtils.writeLong(out, v442.getKey().longValue());
         v442.getValue().writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.shieldEnd.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.traps.size());
      for (Map.Entry<Long, TrapData> v443 : this.traps.entrySet()) {
         StreamUtils.writeLong(out, v443.getKey().longValue());
         v443.getValue().writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.selectedTrap.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.trapLimits.size());
      for (Map.Entry<TrapType, Integer> v444 : this.trapLimits.entrySet()) {
         StreamUtils.writeInt(out, v444.getKey().ordinal());
         StreamUtils.writeInt(out, v444.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.garrison.size());
      for (UnitSummaryMessage v445 : this.garrison) {
         v445.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.storedGold.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.layoutVersion.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.storedElixir.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.panelTimes.size());
      for (Map.Entry<PopupPanel, Long> v446 : this.panelTimes.entrySet()) {
         StreamUtils.writeInt(out, v446.getKey().ordinal());
         StreamUtils.writeLong(out, v446.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.heroes.size());
      for (HeroData v447 : this.heroes) {
         v447.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.activeHeroId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitUnlockTimes.size());
      for (Map.Entry<UnitType, Long> v448 : this.unitUnlockTimes.entrySet()) {
         StreamUtils.writeInt(out, v448.getKey().ordinal());
         StreamUtils.writeLong(out, v448.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.artifacts.size());
      for (ArtifactData v449 : this.artifacts) {
         v449.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.artifactTimes.size());
      for (Map.Entry<ArtifactType, Long> v450 : this.artifactTimes.entrySet()) {
         StreamUtils.writeInt(out, v450.getKey().ordinal());
         StreamUtils.writeLong(out, v450.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.artifactSlots.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.startTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.artifactTimers.size());
      for (Map.Entry<ArtifactType, Long> v451 : this.artifactTimers.entrySet()) {
         StreamUtils.writeInt(out, v451.getKey().ordinal());
         StreamUtils.writeLong(out, v451.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.requests.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.timedBoosts.size());
      for (Map.Entry<Perk, Long> v452 : this.timedBoosts.entrySet()) {
         StreamUtils.writeInt(out, v452.getKey().ordinal());
         StreamUtils.writeLong(out, v452.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitTimers.size());
      for (Map.Entry<UnitType, Long> v453 : this.unitTimers.entrySet()) {
         StreamUtils.writeInt(out, v453.getKey().ordinal());
         StreamUtils.writeLong(out, v453.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitLevels.size());
      for (Map.Entry<UnitType, Integer> v454 : this.unitLevels.entrySet()) {
         StreamUtils.writeInt(out, v454.getKey().ordinal());
         StreamUtils.writeInt(out, v454.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.researchEndTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.currentResearch.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.researchLevel.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.difficulty.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.trapLevels.size());
      for (Map.Entry<TrapType, Integer> v455 : this.trapLevels.entrySet()) {
         StreamUtils.writeInt(out, v455.getKey().ordinal());
         StreamUtils.writeInt(out, v455.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.inventory.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.idCounter.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.pendingKeyTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastRewardKey.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastClaimTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.worldVersion.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.battleHeroes.size());
      for (BattleHero v456 : this.battleHeroes) {
         v456.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitData.size());
      for (UnitDataMessage v457 : this.unitData) {
         v457.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitType.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.level.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitCounts.size());
      for (Map.Entry<UnitType, Integer> v458 : this.unitCounts.entrySet()) {
         StreamUtils.writeInt(out, v458.getKey().ordinal());
         StreamUtils.writeInt(out, v458.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.obstacleStart.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.obstacleEnd.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.obstacleTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.kingdomBuilders.size());
      for (Map.Entry<Long, KingdomBuilder> v459 : this.kingdomBuilders.entrySet()) {
         StreamUtils.writeLong(out, v459.getKey().longValue());
         v459.getValue().writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.builderTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.trapsByWall.size());
      for (Map.Entry<Long, TrapData> v460 : this.trapsByWall.entrySet()) {
         StreamUtils.writeLong(out, v460.getKey().longValue());
         v460.getValue().writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.trapType.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.trapCounts.size());
      for (Map.Entry<TrapType, Integer> v461 : this.trapCounts.entrySet()) {
         StreamUtils.writeInt(out, v461.getKey().ordinal());
         StreamUtils.writeInt(out, v461.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.summaries.size());
      for (UnitSummaryMessage v462 : this.summaries) {
         v462.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.sessionId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.seasonId.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.seasonTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.popupCounts.size());
      for (Map.Entry<PopupPanel, Integer> v463 : this.popupCounts.entrySet()) {
         StreamUtils.writeInt(out, v463.getKey().ordinal());
         StreamUtils.writeInt(out, v463.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.heroTimer.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.artifactTypes.size());
      for (Map.Entry<ArtifactType, Integer> v464 : this.artifactTypes.entrySet()) {
         StreamUtils.writeInt(out, v464.getKey().ordinal());
         StreamUtils.writeInt(out, v464.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastArtifactTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.id.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastUpdateTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitLevel.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.spawnTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.visitTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.counter.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitSummaries.size());
      for (UnitSummaryMessage v465 : this.unitSummaries) {
         v465.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.score.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.rank.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.points.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.heroCounter.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitTimes.size());
      for (Map.Entry<UnitType, Long> v466 : this.unitTimes.entrySet()) {
         StreamUtils.writeInt(out, v466.getKey().ordinal());
         StreamUtils.writeLong(out, v466.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.artifactCounter.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.playerId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.kingdomId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.selectedUnitType.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.armyCapacity.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.createdDate.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.modifiedDate.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.revision.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.builderUpdateTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.selectedTrapType.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.resourceAmount.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.resourceLevel.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.resourceTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.popupTimes.size());
      for (Map.Entry<PopupPanel, Integer> v467 : this.popupTimes.entrySet()) {
         StreamUtils.writeInt(out, v467.getKey().ordinal());
         StreamUtils.writeInt(out, v467.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.heroTimestamp.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.artifactTimestamp.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitDataMessages.size());
      for (UnitDataMessage v468 : this.unitDataMessages) {
         v468.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastSaved.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.troopCounts.size());
      for (Map.Entry<String, Integer> v469 : this.troopCounts.entrySet()) {
         StreamUtils.writeString(out, v469.getKey());
         StreamUtils.writeInt(out, v469.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.endTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.timer.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.coins.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.xp.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.gems.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.popupTimers.size());
      for (Map.Entry<String, Integer> v470 : this.popupTimers.entrySet()) {
         StreamUtils.writeString(out, v470.getKey());
         StreamUtils.writeInt(out, v470.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.unitTimerBase.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.entries.size());
      for (EntryData v471 : this.entries) {
         v471.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.entryTimers.size());
      for (Map.Entry<EntryType, Long> v472 : this.entryTimers.entrySet()) {
         StreamUtils.writeInt(out, v472.getKey().ordinal());
         StreamUtils.writeLong(out, v472.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.entryTimerBase.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.seed.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitDataList.size());
      for (UnitDataMessage v473 : this.unitDataList) {
         v473.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastSyncTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.mainUnitType.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.wave.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.createdTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.expireTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastBuilderUpdate.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.trapsById.size());
      for (Map.Entry<Long, TrapData> v474 : this.trapsById.entrySet()) {
         StreamUtils.writeLong(out, v474.getKey().longValue());
         v474.getValue().writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.timestamp.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.perks.size());
      for (Map.Entry<Perk, Long> v475 : this.perks.entrySet()) {
         StreamUtils.writeInt(out, v475.getKey().ordinal());
         StreamUtils.writeLong(out, v475.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitCooldowns.size());
      for (Map.Entry<UnitType, Long> v476 : this.unitCooldowns.entrySet()) {
         StreamUtils.writeInt(out, v476.getKey().ordinal());
         StreamUtils.writeLong(out, v476.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.artifactCounts.size());
      for (Map.Entry<ArtifactType, Long> v477 : this.artifactCounts.entrySet()) {
         StreamUtils.writeInt(out, v477.getKey().ordinal());
         StreamUtils.writeLong(out, v477.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.finalScore.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.userId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.maxUnits.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastLootTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastAttackTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.opponentId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.replayId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.createdAt.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastCollect.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.gold.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.shieldExpires.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.mapElements.size());
      for (Map.Entry<String, Integer> v478 : this.mapElements.entrySet()) {
         StreamUtils.writeString(out, v478.getKey());
         StreamUtils.writeInt(out, v478.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.selectedElementType.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.elementCounts.size());
      for (Map.Entry<MapElementType, Integer> v479 : this.elementCounts.entrySet()) {
         StreamUtils.writeInt(out, v479.getKey().ordinal());
         StreamUtils.writeInt(out, v479.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.trainingQueue.size());
      for (UnitSummaryMessage v480 : this.trainingQueue) {
         v480.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.food.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.stone.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.perkExpirations.size());
      for (Map.Entry<Perk, Integer> v481 : this.perkExpirations.entrySet()) {
         StreamUtils.writeInt(out, v481.getKey().ordinal());
         StreamUtils.writeInt(out, v481.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.experience.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitUpgradeTimes.size());
      for (Map.Entry<UnitType, Integer> v482 : this.unitUpgradeTimes.entrySet()) {
         StreamUtils.writeInt(out, v482.getKey().ordinal());
         StreamUtils.writeInt(out, v482.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.trophies.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.version.longValue());
   }

   @Override
   public String toString() {
      return "WorldData [worldId=" + this.worldId + ", ownerId=" + this.ownerId + ", buildings=" + this.buildings + ", units=" + this.units + ", lastUpdate=" + this.lastUpdate + ", selectedUnit=" + this.selectedUnit + ", wallCount=" + this.wallCount + ", unitLimits=" + this.unitLimits + ", obstacles=" + this.obstacles + ", lastObstacleSpawn=" + this.lastObstacleSpawn + ", lastCollection=" + this.lastCollection + ", nextObjectId=" + this.nextObjectId + ", builders=" + this.builders + ", shieldEnd=" + this.shieldEnd + ", traps=" + this.traps + ", selectedTrap=" + this.selectedTrap + ", trapLimits=" + this.trapLimits + ", garrison=" + this.garrison + ", storedGold=" + this.storedGold + ", layoutVersion=" + this.layoutVersion + ", storedElixir=" + this.storedElixir + ", panelTimes=" + this.panelTimes + ", heroes=" + this.heroes + ", activeHeroId=" + this.activeHeroId + ", unitUnlockTimes=" + this.unitUnlockTimes + ", artifacts=" + this.artifacts + ", artifactTimes=" + this.artifactTimes + ", artifactSlots=" + this.artifactSlots + ", startTime=" + this.startTime + ", artifactTimers=" + this.artifactTimers + ", requests=" + this.requests + ", timedBoosts=" + this.timedBoosts + ", unitTimers=" + this.unitTimers + ", unitLevels=" + this.unitLevels + ", researchEndTime=" + this.researchEndTime + ", currentResearch=" + this.currentResearch + ", researchLevel=" + this.researchLevel + ", difficulty=" + this.difficulty + ", trapLevels=" + this.trapLevels + ", inventory=" + this.inventory + ", idCounter=" + this.idCounter + ", pendingKeyTime=" + this.pendingKeyTime + ", lastRewardKey=" + this.lastRewardKey + ", lastClaimTime=" + this.lastClaimTime + ", worldVersion=" + this.worldVersion + ", battleHeroes=" + this.battleHeroes + ", unitData=" + this.unitData + ", unitType=" + this.unitType + ", level=" + this.level + ", unitCounts=" + this.unitCounts + ", obstacleStart=" + this.obstacleStart + ", obstacleEnd=" + this.obstacleEnd + ", obstacleTime=" + this.obstacleTime + ", kingdomBuilders=" + this.kingdomBuilders + ", builderTime=" + this.builderTime + ", trapsByWall=" + this.trapsByWall + ", trapType=" + this.trapType + ", trapCounts=" + this.trapCounts + ", summaries=" + this.summaries + ", sessionId=" + this.sessionId + ", seasonId=" + this.seasonId + ", seasonTime=" + this.seasonTime + ", popupCounts=" + this.popupCounts + ", heroTimer=" + this.heroTimer + ", artifactTypes=" + this.artifactTypes + ", lastArtifactTime=" + this.lastArtifactTime + ", id=" + this.id + ", lastUpdateTime=" + this.lastUpdateTime + ", unitLevel=" + this.unitLevel + ", spawnTime=" + this.spawnTime + ", visitTime=" + this.visitTime + ", counter=" + this.counter + ", unitSummaries=" + this.unitSummaries + ", score=" + this.score + ", rank=" + this.rank + ", points=" + this.points + ", heroCounter=" + this.heroCounter + ", unitTimes=" + this.unitTimes + ", artifactCounter=" + this.artifactCounter + ", playerId=" + this.playerId + ", kingdomId=" + this.kingdomId + ", selectedUnitType=" + this.selectedUnitType + ", armyCapacity=" + this.armyCapacity + ", createdDate=" + this.createdDate + ", modifiedDate=" + this.modifiedDate + ", revision=" + this.revision + ", builderUpdateTime=" + this.builderUpdateTime + ", selectedTrapType=" + this.selectedTrapType + ", resourceAmount=" + this.resourceAmount + ", resourceLevel=" + this.resourceLevel + ", resourceTime=" + this.resourceTime + ", popupTimes=" + this.popupTimes + ", heroTimestamp=" + this.heroTimestamp + ", artifactTimestamp=" + this.artifactTimestamp + ", unitDataMessages=" + this.unitDataMessages + ", lastSaved=" + this.lastSaved + ", troopCounts=" + this.troopCounts + ", endTime=" + this.endTime + ", timer=" + this.timer + ", coins=" + this.coins + ", xp=" + this.xp + ", gems=" + this.gems + ", popupTimers=" + this.popupTimers + ", unitTimerBase=" + this.unitTimerBase + ", entries=" + this.entries + ", entryTimers=" + this.entryTimers + ", entryTimerBase=" + this.entryTimerBase + ", seed=" + this.seed + ", unitDataList=" + this.unitDataList + ", lastSyncTime=" + this.lastSyncTime + ", mainUnitType=" + this.mainUnitType + ", wave=" + this.wave + ", createdTime=" + this.createdTime + ", expireTime=" + this.expireTime + ", lastBuilderUpdate=" + this.lastBuilderUpdate + ", trapsById=" + this.trapsById + ", timestamp=" + this.timestamp + ", perks=" + this.perks + ", unitCooldowns=" + this.unitCooldowns + ", artifactCounts=" + this.artifactCounts + ", finalScore=" + this.finalScore + ", userId=" + this.userId + ", maxUnits=" + this.maxUnits + ", lastLootTime=" + this.lastLootTime + ", lastAttackTime=" + this.lastAttackTime + ", opponentId=" + this.opponentId + ", replayId=" + this.replayId + ", createdAt=" + this.createdAt + ", lastCollect=" + this.lastCollect + ", gold=" + this.gold + ", shieldExpires=" + this.shieldExpires + ", mapElements=" + this.mapElements + ", selectedElementType=" + this.selectedElementType + ", elementCounts=" + this.elementCounts + ", trainingQueue=" + this.trainingQueue + ", food=" + this.food + ", stone=" + this.stone + ", perkExpirations=" + this.perkExpirations + ", experience=" + this.experience + ", unitUpgradeTimes=" + this.unitUpgradeTimes + ", trophies=" + this.trophies + ", version=" + this.version + "]";
   }
}
