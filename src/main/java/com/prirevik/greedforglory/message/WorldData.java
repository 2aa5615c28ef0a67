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
   public Map<UnitType, Integer> troopCounts = new EnumMap<UnitType, Integer>(UnitType.class);
   public Date endTime = new Date(0L);
   public Long timer = 0L;
   public Long coins = 0L;
   public Integer xp = 0;
   public Long gems = 0L;
   public Map<PopupPanel, Long> popupTimers = new EnumMap<PopupPanel, Long>(PopupPanel.class);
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
   public Long version = 0L;
   public Date createdAt = new Date(0L);
   public Date lastCollect = new Date(0L);
   public Long gold = 0L;
   public Date shieldExpires = new Date(0L);
   public Map<String, Integer> mapElements = new HashMap<String, Integer>();
   public MapElementType selectedElementType = MapElementType.DEFAULT;
   public Map<MapElementType, Integer> elementCounts = new EnumMap<MapElementType, Integer>(MapElementType.class);
   public List<UnitSummaryMessage> trainingQueue = new ArrayList<UnitSummaryMessage>();
   public Long food = 0L;
   public Long stone = 0L;
   public Map<Perk, Integer> perkExpirations = new EnumMap<Perk, Integer>(Perk.class);
   public Long experience = 0L;
   public Map<UnitType, Integer> unitUpgradeTimes = new EnumMap<UnitType, Integer>(UnitType.class);
   public Long trophies = 0L;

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
            this.troopCounts = new EnumMap<UnitType, Integer>(UnitType.class);
            for (int v137 = 0; v137 < v136; ++v137) {
               UnitType v138;
               Integer v139;
               int v140 = StreamUtils.readInt(in);
               v138 = v140 >= 0 && v140 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v140] : UnitType.DEFAULT;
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
            int v141 = readCount(in);
            this.popupTimers = new EnumMap<PopupPanel, Long>(PopupPanel.class);
            for (int v142 = 0; v142 < v141; ++v142) {
               PopupPanel v143;
               Long v144;
               int v145 = StreamUtils.readInt(in);
               v143 = v145 >= 0 && v145 < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[v145] : PopupPanel.UNCHOSEN;
               v144 = StreamUtils.readLong(in);
               this.popupTimers.put(v143, v144);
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
            int v146 = readCount(in);
            this.entries = new ArrayList<EntryData>(v146);
            for (int v147 = 0; v147 < v146; ++v147) {
               EntryData v148;
               in.enterNested();
               v148 = new EntryData();
               v148.readFields(in);
               in.exitNested();
               this.entries.add(v148);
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
            int v149 = readCount(in);
            this.entryTimers = new EnumMap<EntryType, Long>(EntryType.class);
            for (int v150 = 0; v150 < v149; ++v150) {
               EntryType v151;
               Long v152;
               int v153 = StreamUtils.readInt(in);
               v151 = v153 >= 0 && v153 < EntryType.getValues().length ? EntryType.getValues()[v153] : EntryType.NONE;
               v152 = StreamUtils.readLong(in);
               this.entryTimers.put(v151, v152);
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
            int v154 = readCount(in);
            this.unitDataList = new ArrayList<UnitDataMessage>(v154);
            for (int v155 = 0; v155 < v154; ++v155) {
               UnitDataMessage v156;
               in.enterNested();
               v156 = new UnitDataMessage();
               v156.readFields(in);
               in.exitNested();
               this.unitDataList.add(v156);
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
            int v157 = StreamUtils.readInt(in);
            this.mainUnitType = v157 >= 0 && v157 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v157] : UnitType.DEFAULT;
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
            int v158 = readCount(in);
            this.trapsById = new HashMap<Long, TrapData>();
            for (int v159 = 0; v159 < v158; ++v159) {
               Long v160;
               TrapData v161;
               v160 = StreamUtils.readLong(in);
               in.enterNested();
               v161 = new TrapData();
               v161.readFields(in);
               in.exitNested();
               this.trapsById.put(v160, v161);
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
            int v162 = readCount(in);
            this.perks = new EnumMap<Perk, Long>(Perk.class);
            for (int v163 = 0; v163 < v162; ++v163) {
               Perk v164;
               Long v165;
               int v166 = StreamUtils.readInt(in);
               v164 = v166 >= 0 && v166 < Perk.cachedValues().length ? Perk.cachedValues()[v166] : Perk.UNCHOSEN;
               v165 = StreamUtils.readLong(in);
               this.perks.put(v164, v165);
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
            int v167 = readCount(in);
            this.unitCooldowns = new EnumMap<UnitType, Long>(UnitType.class);
            for (int v168 = 0; v168 < v167; ++v168) {
               UnitType v169;
               Long v170;
               int v171 = StreamUtils.readInt(in);
               v169 = v171 >= 0 && v171 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v171] : UnitType.DEFAULT;
               v170 = StreamUtils.readLong(in);
               this.unitCooldowns.put(v169, v170);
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
            int v172 = readCount(in);
            this.artifactCounts = new EnumMap<ArtifactType, Long>(ArtifactType.class);
            for (int v173 = 0; v173 < v172; ++v173) {
               ArtifactType v174;
               Long v175;
               int v176 = StreamUtils.readInt(in);
               v174 = v176 >= 0 && v176 < ArtifactType.cachedValues().length ? ArtifactType.cachedValues()[v176] : ArtifactType.NONE;
               v175 = StreamUtils.readLong(in);
               this.artifactCounts.put(v174, v175);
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
            this.version = StreamUtils.readLong(in);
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
            int v177 = readCount(in);
            this.mapElements = new HashMap<String, Integer>();
            for (int v178 = 0; v178 < v177; ++v178) {
               String v179;
               Integer v180;
               v179 = StreamUtils.readString(in);
               v180 = StreamUtils.readInt(in);
               this.mapElements.put(v179, v180);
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
            int v181 = StreamUtils.readInt(in);
            this.selectedElementType = v181 >= 0 && v181 < MapElementType.cachedValues().length ? MapElementType.cachedValues()[v181] : MapElementType.DEFAULT;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v182 = readCount(in);
            this.elementCounts = new EnumMap<MapElementType, Integer>(MapElementType.class);
            for (int v183 = 0; v183 < v182; ++v183) {
               MapElementType v184;
               Integer v185;
               int v186 = StreamUtils.readInt(in);
               v184 = v186 >= 0 && v186 < MapElementType.cachedValues().length ? MapElementType.cachedValues()[v186] : MapElementType.DEFAULT;
               v185 = StreamUtils.readInt(in);
               this.elementCounts.put(v184, v185);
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
            int v187 = readCount(in);
            this.trainingQueue = new ArrayList<UnitSummaryMessage>(v187);
            for (int v188 = 0; v188 < v187; ++v188) {
               UnitSummaryMessage v189;
               in.enterNested();
               v189 = new UnitSummaryMessage();
               v189.readFields(in);
               in.exitNested();
               this.trainingQueue.add(v189);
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
            int v190 = readCount(in);
            this.perkExpirations = new EnumMap<Perk, Integer>(Perk.class);
            for (int v191 = 0; v191 < v190; ++v191) {
               Perk v192;
               Integer v193;
               int v194 = StreamUtils.readInt(in);
               v192 = v194 >= 0 && v194 < Perk.cachedValues().length ? Perk.cachedValues()[v194] : Perk.UNCHOSEN;
               v193 = StreamUtils.readInt(in);
               this.perkExpirations.put(v192, v193);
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
            int v195 = readCount(in);
            this.unitUpgradeTimes = new EnumMap<UnitType, Integer>(UnitType.class);
            for (int v196 = 0; v196 < v195; ++v196) {
               UnitType v197;
               Integer v198;
               int v199 = StreamUtils.readInt(in);
               v197 = v199 >= 0 && v199 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v199] : UnitType.DEFAULT;
               v198 = StreamUtils.readInt(in);
               this.unitUpgradeTimes.put(v197, v198);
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
         int v200 = readCount(in);
         this.buildings = new ArrayList<BattleHero>(v200);
         for (int v201 = 0; v201 < v200; ++v201) {
            BattleHero v202;
            v202 = new BattleHero();
            v202.readFieldsChecked(in, false);
            this.buildings.add(v202);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v203 = readCount(in);
         this.units = new ArrayList<UnitDataMessage>(v203);
         for (int v204 = 0; v204 < v203; ++v204) {
            UnitDataMessage v205;
            v205 = new UnitDataMessage();
            v205.readFieldsChecked(in, false);
            this.units.add(v205);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastUpdate = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v206 = StreamUtils.readInt(in);
         this.selectedUnit = v206 >= 0 && v206 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v206] : UnitType.DEFAULT;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.wallCount = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v207 = readCount(in);
         this.unitLimits = new EnumMap<UnitType, Integer>(UnitType.class);
         for (int v208 = 0; v208 < v207; ++v208) {
            UnitType v209;
            Integer v210;
            int v211 = StreamUtils.readInt(in);
            v209 = v211 >= 0 && v211 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v211] : UnitType.DEFAULT;
            v210 = StreamUtils.readInt(in);
            this.unitLimits.put(v209, v210);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v212 = readCount(in);
         this.obstacles = new ArrayList<ObstacleData>(v212);
         for (int v213 = 0; v213 < v212; ++v213) {
            ObstacleData v214;
            v214 = new ObstacleData();
            v214.readFieldsChecked(in, false);
            this.obstacles.add(v214);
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
         int v215 = readCount(in);
         this.builders = new HashMap<Long, KingdomBuilder>();
         for (int v216 = 0; v216 < v215; ++v216) {
            Long v217;
            KingdomBuilder v218;
            v217 = StreamUtils.readLong(in);
            v218 = new KingdomBuilder();
            v218.readFieldsChecked(in, false);
            this.builders.put(v217, v218);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.shieldEnd = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v219 = readCount(in);
         this.traps = new HashMap<Long, TrapData>();
         for (int v220 = 0; v220 < v219; ++v220) {
            Long v221;
            TrapData v222;
            v221 = StreamUtils.readLong(in);
            v222 = new TrapData();
            v222.readFieldsChecked(in, false);
            this.traps.put(v221, v222);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v223 = StreamUtils.readInt(in);
         this.selectedTrap = v223 >= 0 && v223 < TrapType.getValues().length ? TrapType.getValues()[v223] : TrapType.DEFAULT;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v224 = readCount(in);
         this.trapLimits = new EnumMap<TrapType, Integer>(TrapType.class);
         for (int v225 = 0; v225 < v224; ++v225) {
            TrapType v226;
            Integer v227;
            int v228 = StreamUtils.readInt(in);
            v226 = v228 >= 0 && v228 < TrapType.getValues().length ? TrapType.getValues()[v228] : TrapType.DEFAULT;
            v227 = StreamUtils.readInt(in);
            this.trapLimits.put(v226, v227);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v229 = readCount(in);
         this.garrison = new ArrayList<UnitSummaryMessage>(v229);
         for (int v230 = 0; v230 < v229; ++v230) {
            UnitSummaryMessage v231;
            v231 = new UnitSummaryMessage();
            v231.readFieldsChecked(in, false);
            this.garrison.add(v231);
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
         int v232 = readCount(in);
         this.panelTimes = new EnumMap<PopupPanel, Long>(PopupPanel.class);
         for (int v233 = 0; v233 < v232; ++v233) {
            PopupPanel v234;
            Long v235;
            int v236 = StreamUtils.readInt(in);
            v234 = v236 >= 0 && v236 < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[v236] : PopupPanel.UNCHOSEN;
            v235 = StreamUtils.readLong(in);
            this.panelTimes.put(v234, v235);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v237 = readCount(in);
         this.heroes = new ArrayList<HeroData>(v237);
         for (int v238 = 0; v238 < v237; ++v238) {
            HeroData v239;
            v239 = new HeroData();
            v239.readFieldsChecked(in, false);
            this.heroes.add(v239);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.activeHeroId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v240 = readCount(in);
         this.unitUnlockTimes = new EnumMap<UnitType, Long>(UnitType.class);
         for (int v241 = 0; v241 < v240; ++v241) {
            UnitType v242;
            Long v243;
            int v244 = StreamUtils.readInt(in);
            v242 = v244 >= 0 && v244 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v244] : UnitType.DEFAULT;
            v243 = StreamUtils.readLong(in);
            this.unitUnlockTimes.put(v242, v243);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v245 = readCount(in);
         this.artifacts = new ArrayList<ArtifactData>(v245);
         for (int v246 = 0; v246 < v245; ++v246) {
            ArtifactData v247;
            v247 = new ArtifactData();
            v247.readFieldsChecked(in, false);
            this.artifacts.add(v247);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v248 = readCount(in);
         this.artifactTimes = new EnumMap<ArtifactType, Long>(ArtifactType.class);
         for (int v249 = 0; v249 < v248; ++v249) {
            ArtifactType v250;
            Long v251;
            int v252 = StreamUtils.readInt(in);
            v250 = v252 >= 0 && v252 < ArtifactType.cachedValues().length ? ArtifactType.cachedValues()[v252] : ArtifactType.NONE;
            v251 = StreamUtils.readLong(in);
            this.artifactTimes.put(v250, v251);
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
         int v253 = readCount(in);
         this.artifactTimers = new EnumMap<ArtifactType, Long>(ArtifactType.class);
         for (int v254 = 0; v254 < v253; ++v254) {
            ArtifactType v255;
            Long v256;
            int v257 = StreamUtils.readInt(in);
            v255 = v257 >= 0 && v257 < ArtifactType.cachedValues().length ? ArtifactType.cachedValues()[v257] : ArtifactType.NONE;
            v256 = StreamUtils.readLong(in);
            this.artifactTimers.put(v255, v256);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.requests = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v258 = readCount(in);
         this.timedBoosts = new EnumMap<Perk, Long>(Perk.class);
         for (int v259 = 0; v259 < v258; ++v259) {
            Perk v260;
            Long v261;
            int v262 = StreamUtils.readInt(in);
            v260 = v262 >= 0 && v262 < Perk.cachedValues().length ? Perk.cachedValues()[v262] : Perk.UNCHOSEN;
            v261 = StreamUtils.readLong(in);
            this.timedBoosts.put(v260, v261);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v263 = readCount(in);
         this.unitTimers = new EnumMap<UnitType, Long>(UnitType.class);
         for (int v264 = 0; v264 < v263; ++v264) {
            UnitType v265;
            Long v266;
            int v267 = StreamUtils.readInt(in);
            v265 = v267 >= 0 && v267 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v267] : UnitType.DEFAULT;
            v266 = StreamUtils.readLong(in);
            this.unitTimers.put(v265, v266);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v268 = readCount(in);
         this.unitLevels = new EnumMap<UnitType, Integer>(UnitType.class);
         for (int v269 = 0; v269 < v268; ++v269) {
            UnitType v270;
            Integer v271;
            int v272 = StreamUtils.readInt(in);
            v270 = v272 >= 0 && v272 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v272] : UnitType.DEFAULT;
            v271 = StreamUtils.readInt(in);
            this.unitLevels.put(v270, v271);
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
         int v273 = readCount(in);
         this.trapLevels = new EnumMap<TrapType, Integer>(TrapType.class);
         for (int v274 = 0; v274 < v273; ++v274) {
            TrapType v275;
            Integer v276;
            int v277 = StreamUtils.readInt(in);
            v275 = v277 >= 0 && v277 < TrapType.getValues().length ? TrapType.getValues()[v277] : TrapType.DEFAULT;
            v276 = StreamUtils.readInt(in);
            this.trapLevels.put(v275, v276);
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
         int v278 = readCount(in);
         this.battleHeroes = new ArrayList<BattleHero>(v278);
         for (int v279 = 0; v279 < v278; ++v279) {
            BattleHero v280;
            v280 = new BattleHero();
            v280.readFieldsChecked(in, false);
            this.battleHeroes.add(v280);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v281 = readCount(in);
         this.unitData = new ArrayList<UnitDataMessage>(v281);
         for (int v282 = 0; v282 < v281; ++v282) {
            UnitDataMessage v283;
            v283 = new UnitDataMessage();
            v283.readFieldsChecked(in, false);
            this.unitData.add(v283);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v284 = StreamUtils.readInt(in);
         this.unitType = v284 >= 0 && v284 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v284] : UnitType.DEFAULT;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.level = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v285 = readCount(in);
         this.unitCounts = new EnumMap<UnitType, Integer>(UnitType.class);
         for (int v286 = 0; v286 < v285; ++v286) {
            UnitType v287;
            Integer v288;
            int v289 = StreamUtils.readInt(in);
            v287 = v289 >= 0 && v289 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v289] : UnitType.DEFAULT;
            v288 = StreamUtils.readInt(in);
            this.unitCounts.put(v287, v288);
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
         int v290 = readCount(in);
         this.kingdomBuilders = new HashMap<Long, KingdomBuilder>();
         for (int v291 = 0; v291 < v290; ++v291) {
            Long v292;
            KingdomBuilder v293;
            v292 = StreamUtils.readLong(in);
            v293 = new KingdomBuilder();
            v293.readFieldsChecked(in, false);
            this.kingdomBuilders.put(v292, v293);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.builderTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v294 = readCount(in);
         this.trapsByWall = new HashMap<Long, TrapData>();
         for (int v295 = 0; v295 < v294; ++v295) {
            Long v296;
            TrapData v297;
            v296 = StreamUtils.readLong(in);
            v297 = new TrapData();
            v297.readFieldsChecked(in, false);
            this.trapsByWall.put(v296, v297);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v298 = StreamUtils.readInt(in);
         this.trapType = v298 >= 0 && v298 < TrapType.getValues().length ? TrapType.getValues()[v298] : TrapType.DEFAULT;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v299 = readCount(in);
         this.trapCounts = new EnumMap<TrapType, Integer>(TrapType.class);
         for (int v300 = 0; v300 < v299; ++v300) {
            TrapType v301;
            Integer v302;
            int v303 = StreamUtils.readInt(in);
            v301 = v303 >= 0 && v303 < TrapType.getValues().length ? TrapType.getValues()[v303] : TrapType.DEFAULT;
            v302 = StreamUtils.readInt(in);
            this.trapCounts.put(v301, v302);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v304 = readCount(in);
         this.summaries = new ArrayList<UnitSummaryMessage>(v304);
         for (int v305 = 0; v305 < v304; ++v305) {
            UnitSummaryMessage v306;
            v306 = new UnitSummaryMessage();
            v306.readFieldsChecked(in, false);
            this.summaries.add(v306);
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
         int v307 = readCount(in);
         this.popupCounts = new EnumMap<PopupPanel, Integer>(PopupPanel.class);
         for (int v308 = 0; v308 < v307; ++v308) {
            PopupPanel v309;
            Integer v310;
            int v311 = StreamUtils.readInt(in);
            v309 = v311 >= 0 && v311 < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[v311] : PopupPanel.UNCHOSEN;
            v310 = StreamUtils.readInt(in);
            this.popupCounts.put(v309, v310);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.heroTimer = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v312 = readCount(in);
         this.artifactTypes = new EnumMap<ArtifactType, Integer>(ArtifactType.class);
         for (int v313 = 0; v313 < v312; ++v313) {
            ArtifactType v314;
            Integer v315;
            int v316 = StreamUtils.readInt(in);
            v314 = v316 >= 0 && v316 < ArtifactType.cachedValues().length ? ArtifactType.cachedValues()[v316] : ArtifactType.NONE;
            v315 = StreamUtils.readInt(in);
            this.artifactTypes.put(v314, v315);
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
         int v317 = readCount(in);
         this.unitSummaries = new ArrayList<UnitSummaryMessage>(v317);
         for (int v318 = 0; v318 < v317; ++v318) {
            UnitSummaryMessage v319;
            v319 = new UnitSummaryMessage();
            v319.readFieldsChecked(in, false);
            this.unitSummaries.add(v319);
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
         int v320 = readCount(in);
         this.unitTimes = new EnumMap<UnitType, Long>(UnitType.class);
         for (int v321 = 0; v321 < v320; ++v321) {
            UnitType v322;
            Long v323;
            int v324 = StreamUtils.readInt(in);
            v322 = v324 >= 0 && v324 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v324] : UnitType.DEFAULT;
            v323 = StreamUtils.readLong(in);
            this.unitTimes.put(v322, v323);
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
         int v325 = StreamUtils.readInt(in);
         this.selectedUnitType = v325 >= 0 && v325 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v325] : UnitType.DEFAULT;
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
         int v326 = StreamUtils.readInt(in);
         this.selectedTrapType = v326 >= 0 && v326 < TrapType.getValues().length ? TrapType.getValues()[v326] : TrapType.DEFAULT;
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
         int v327 = readCount(in);
         this.popupTimes = new EnumMap<PopupPanel, Integer>(PopupPanel.class);
         for (int v328 = 0; v328 < v327; ++v328) {
            PopupPanel v329;
            Integer v330;
            int v331 = StreamUtils.readInt(in);
            v329 = v331 >= 0 && v331 < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[v331] : PopupPanel.UNCHOSEN;
            v330 = StreamUtils.readInt(in);
            this.popupTimes.put(v329, v330);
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
         int v332 = readCount(in);
         this.unitDataMessages = new ArrayList<UnitDataMessage>(v332);
         for (int v333 = 0; v333 < v332; ++v333) {
            UnitDataMessage v334;
            v334 = new UnitDataMessage();
            v334.readFieldsChecked(in, false);
            this.unitDataMessages.add(v334);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastSaved = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v335 = readCount(in);
         this.troopCounts = new EnumMap<UnitType, Integer>(UnitType.class);
         for (int v336 = 0; v336 < v335; ++v336) {
            UnitType v337;
            Integer v338;
            int v339 = StreamUtils.readInt(in);
            v337 = v339 >= 0 && v339 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v339] : UnitType.DEFAULT;
            v338 = StreamUtils.readInt(in);
            this.troopCounts.put(v337, v338);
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
         int v340 = readCount(in);
         this.popupTimers = new EnumMap<PopupPanel, Long>(PopupPanel.class);
         for (int v341 = 0; v341 < v340; ++v341) {
            PopupPanel v342;
            Long v343;
            int v344 = StreamUtils.readInt(in);
            v342 = v344 >= 0 && v344 < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[v344] : PopupPanel.UNCHOSEN;
            v343 = StreamUtils.readLong(in);
            this.popupTimers.put(v342, v343);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.unitTimerBase = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v345 = readCount(in);
         this.entries = new ArrayList<EntryData>(v345);
         for (int v346 = 0; v346 < v345; ++v346) {
            EntryData v347;
            v347 = new EntryData();
            v347.readFieldsChecked(in, false);
            this.entries.add(v347);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v348 = readCount(in);
         this.entryTimers = new EnumMap<EntryType, Long>(EntryType.class);
         for (int v349 = 0; v349 < v348; ++v349) {
            EntryType v350;
            Long v351;
            int v352 = StreamUtils.readInt(in);
            v350 = v352 >= 0 && v352 < EntryType.getValues().length ? EntryType.getValues()[v352] : EntryType.NONE;
            v351 = StreamUtils.readLong(in);
            this.entryTimers.put(v350, v351);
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
         int v353 = readCount(in);
         this.unitDataList = new ArrayList<UnitDataMessage>(v353);
         for (int v354 = 0; v354 < v353; ++v354) {
            UnitDataMessage v355;
            v355 = new UnitDataMessage();
            v355.readFieldsChecked(in, false);
            this.unitDataList.add(v355);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastSyncTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v356 = StreamUtils.readInt(in);
         this.mainUnitType = v356 >= 0 && v356 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v356] : UnitType.DEFAULT;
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
         int v357 = readCount(in);
         this.trapsById = new HashMap<Long, TrapData>();
         for (int v358 = 0; v358 < v357; ++v358) {
            Long v359;
            TrapData v360;
            v359 = StreamUtils.readLong(in);
            v360 = new TrapData();
            v360.readFieldsChecked(in, false);
            this.trapsById.put(v359, v360);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.timestamp = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v361 = readCount(in);
         this.perks = new EnumMap<Perk, Long>(Perk.class);
         for (int v362 = 0; v362 < v361; ++v362) {
            Perk v363;
            Long v364;
            int v365 = StreamUtils.readInt(in);
            v363 = v365 >= 0 && v365 < Perk.cachedValues().length ? Perk.cachedValues()[v365] : Perk.UNCHOSEN;
            v364 = StreamUtils.readLong(in);
            this.perks.put(v363, v364);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v366 = readCount(in);
         this.unitCooldowns = new EnumMap<UnitType, Long>(UnitType.class);
         for (int v367 = 0; v367 < v366; ++v367) {
            UnitType v368;
            Long v369;
            int v370 = StreamUtils.readInt(in);
            v368 = v370 >= 0 && v370 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v370] : UnitType.DEFAULT;
            v369 = StreamUtils.readLong(in);
            this.unitCooldowns.put(v368, v369);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v371 = readCount(in);
         this.artifactCounts = new EnumMap<ArtifactType, Long>(ArtifactType.class);
         for (int v372 = 0; v372 < v371; ++v372) {
            ArtifactType v373;
            Long v374;
            int v375 = StreamUtils.readInt(in);
            v373 = v375 >= 0 && v375 < ArtifactType.cachedValues().length ? ArtifactType.cachedValues()[v375] : ArtifactType.NONE;
            v374 = StreamUtils.readLong(in);
            this.artifactCounts.put(v373, v374);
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
         this.version = StreamUtils.readLong(in);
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
         int v376 = readCount(in);
         this.mapElements = new HashMap<String, Integer>();
         for (int v377 = 0; v377 < v376; ++v377) {
            String v378;
            Integer v379;
            v378 = StreamUtils.readString(in);
            v379 = StreamUtils.readInt(in);
            this.mapElements.put(v378, v379);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v380 = StreamUtils.readInt(in);
         this.selectedElementType = v380 >= 0 && v380 < MapElementType.cachedValues().length ? MapElementType.cachedValues()[v380] : MapElementType.DEFAULT;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v381 = readCount(in);
         this.elementCounts = new EnumMap<MapElementType, Integer>(MapElementType.class);
         for (int v382 = 0; v382 < v381; ++v382) {
            MapElementType v383;
            Integer v384;
            int v385 = StreamUtils.readInt(in);
            v383 = v385 >= 0 && v385 < MapElementType.cachedValues().length ? MapElementType.cachedValues()[v385] : MapElementType.DEFAULT;
            v384 = StreamUtils.readInt(in);
            this.elementCounts.put(v383, v384);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v386 = readCount(in);
         this.trainingQueue = new ArrayList<UnitSummaryMessage>(v386);
         for (int v387 = 0; v387 < v386; ++v387) {
            UnitSummaryMessage v388;
            v388 = new UnitSummaryMessage();
            v388.readFieldsChecked(in, false);
            this.trainingQueue.add(v388);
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
         int v389 = readCount(in);
         this.perkExpirations = new EnumMap<Perk, Integer>(Perk.class);
         for (int v390 = 0; v390 < v389; ++v390) {
            Perk v391;
            Integer v392;
            int v393 = StreamUtils.readInt(in);
            v391 = v393 >= 0 && v393 < Perk.cachedValues().length ? Perk.cachedValues()[v393] : Perk.UNCHOSEN;
            v392 = StreamUtils.readInt(in);
            this.perkExpirations.put(v391, v392);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.experience = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v394 = readCount(in);
         this.unitUpgradeTimes = new EnumMap<UnitType, Integer>(UnitType.class);
         for (int v395 = 0; v395 < v394; ++v395) {
            UnitType v396;
            Integer v397;
            int v398 = StreamUtils.readInt(in);
            v396 = v398 >= 0 && v398 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v398] : UnitType.DEFAULT;
            v397 = StreamUtils.readInt(in);
            this.unitUpgradeTimes.put(v396, v397);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.trophies = StreamUtils.readLong(in);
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
      for (BattleHero v399 : this.buildings) {
         out.enterNested();
         v399.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.units.size());
      for (UnitDataMessage v400 : this.units) {
         out.enterNested();
         v400.writeFields(out);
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
      for (Map.Entry<UnitType, Integer> v401 : this.unitLimits.entrySet()) {
         StreamUtils.writeInt(out, v401.getKey().ordinal());
         StreamUtils.writeInt(out, v401.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.obstacles.size());
      for (ObstacleData v402 : this.obstacles) {
         out.enterNested();
         v402.writeFields(out);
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
      for (Map.Entry<Long, KingdomBuilder> v403 : this.builders.entrySet()) {
         StreamUtils.writeLong(out, v403.getKey().longValue());
         out.enterNested();
         v403.getValue().writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.shieldEnd.getTime());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.traps.size());
      for (Map.Entry<Long, TrapData> v404 : this.traps.entrySet()) {
         StreamUtils.writeLong(out, v404.getKey().longValue());
         out.enterNested();
         v404.getValue().writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.selectedTrap.ordinal());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.trapLimits.size());
      for (Map.Entry<TrapType, Integer> v405 : this.trapLimits.entrySet()) {
         StreamUtils.writeInt(out, v405.getKey().ordinal());
         StreamUtils.writeInt(out, v405.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.garrison.size());
      for (UnitSummaryMessage v406 : this.garrison) {
         out.enterNested();
         v406.writeFields(out);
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
      for (Map.Entry<PopupPanel, Long> v407 : this.panelTimes.entrySet()) {
         StreamUtils.writeInt(out, v407.getKey().ordinal());
         StreamUtils.writeLong(out, v407.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.heroes.size());
      for (HeroData v408 : this.heroes) {
         out.enterNested();
         v408.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.activeHeroId.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitUnlockTimes.size());
      for (Map.Entry<UnitType, Long> v409 : this.unitUnlockTimes.entrySet()) {
         StreamUtils.writeInt(out, v409.getKey().ordinal());
         StreamUtils.writeLong(out, v409.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.artifacts.size());
      for (ArtifactData v410 : this.artifacts) {
         out.enterNested();
         v410.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.artifactTimes.size());
      for (Map.Entry<ArtifactType, Long> v411 : this.artifactTimes.entrySet()) {
         StreamUtils.writeInt(out, v411.getKey().ordinal());
         StreamUtils.writeLong(out, v411.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.artifactSlots.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.startTime.getTime());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.artifactTimers.size());
      for (Map.Entry<ArtifactType, Long> v412 : this.artifactTimers.entrySet()) {
         StreamUtils.writeInt(out, v412.getKey().ordinal());
         StreamUtils.writeLong(out, v412.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.requests.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.timedBoosts.size());
      for (Map.Entry<Perk, Long> v413 : this.timedBoosts.entrySet()) {
         StreamUtils.writeInt(out, v413.getKey().ordinal());
         StreamUtils.writeLong(out, v413.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitTimers.size());
      for (Map.Entry<UnitType, Long> v414 : this.unitTimers.entrySet()) {
         StreamUtils.writeInt(out, v414.getKey().ordinal());
         StreamUtils.writeLong(out, v414.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitLevels.size());
      for (Map.Entry<UnitType, Integer> v415 : this.unitLevels.entrySet()) {
         StreamUtils.writeInt(out, v415.getKey().ordinal());
         StreamUtils.writeInt(out, v415.getValue().intValue());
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
      for (Map.Entry<TrapType, Integer> v416 : this.trapLevels.entrySet()) {
         StreamUtils.writeInt(out, v416.getKey().ordinal());
         StreamUtils.writeInt(out, v416.getValue().intValue());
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
      for (BattleHero v417 : this.battleHeroes) {
         out.enterNested();
         v417.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitData.size());
      for (UnitDataMessage v418 : this.unitData) {
         out.enterNested();
         v418.writeFields(out);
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
      for (Map.Entry<UnitType, Integer> v419 : this.unitCounts.entrySet()) {
         StreamUtils.writeInt(out, v419.getKey().ordinal());
         StreamUtils.writeInt(out, v419.getValue().intValue());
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
      for (Map.Entry<Long, KingdomBuilder> v420 : this.kingdomBuilders.entrySet()) {
         StreamUtils.writeLong(out, v420.getKey().longValue());
         out.enterNested();
         v420.getValue().writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.builderTime.getTime());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.trapsByWall.size());
      for (Map.Entry<Long, TrapData> v421 : this.trapsByWall.entrySet()) {
         StreamUtils.writeLong(out, v421.getKey().longValue());
         out.enterNested();
         v421.getValue().writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.trapType.ordinal());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.trapCounts.size());
      for (Map.Entry<TrapType, Integer> v422 : this.trapCounts.entrySet()) {
         StreamUtils.writeInt(out, v422.getKey().ordinal());
         StreamUtils.writeInt(out, v422.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.summaries.size());
      for (UnitSummaryMessage v423 : this.summaries) {
         out.enterNested();
         v423.writeFields(out);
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
      for (Map.Entry<PopupPanel, Integer> v424 : this.popupCounts.entrySet()) {
         StreamUtils.writeInt(out, v424.getKey().ordinal());
         StreamUtils.writeInt(out, v424.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.heroTimer.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.artifactTypes.size());
      for (Map.Entry<ArtifactType, Integer> v425 : this.artifactTypes.entrySet()) {
         StreamUtils.writeInt(out, v425.getKey().ordinal());
         StreamUtils.writeInt(out, v425.getValue().intValue());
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
      for (UnitSummaryMessage v426 : this.unitSummaries) {
         out.enterNested();
         v426.writeFields(out);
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
      for (Map.Entry<UnitType, Long> v427 : this.unitTimes.entrySet()) {
         StreamUtils.writeInt(out, v427.getKey().ordinal());
         StreamUtils.writeLong(out, v427.getValue().longValue());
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
      for (Map.Entry<PopupPanel, Integer> v428 : this.popupTimes.entrySet()) {
         StreamUtils.writeInt(out, v428.getKey().ordinal());
         StreamUtils.writeInt(out, v428.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.heroTimestamp.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.artifactTimestamp.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitDataMessages.size());
      for (UnitDataMessage v429 : this.unitDataMessages) {
         out.enterNested();
         v429.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.lastSaved.getTime());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.troopCounts.size());
      for (Map.Entry<UnitType, Integer> v430 : this.troopCounts.entrySet()) {
         StreamUtils.writeInt(out, v430.getKey().ordinal());
         StreamUtils.writeInt(out, v430.getValue().intValue());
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
      for (Map.Entry<PopupPanel, Long> v431 : this.popupTimers.entrySet()) {
         StreamUtils.writeInt(out, v431.getKey().ordinal());
         StreamUtils.writeLong(out, v431.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.unitTimerBase.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.entries.size());
      for (EntryData v432 : this.entries) {
         out.enterNested();
         v432.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.entryTimers.size());
      for (Map.Entry<EntryType, Long> v433 : this.entryTimers.entrySet()) {
         StreamUtils.writeInt(out, v433.getKey().ordinal());
         StreamUtils.writeLong(out, v433.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.entryTimerBase.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.seed.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitDataList.size());
      for (UnitDataMessage v434 : this.unitDataList) {
         out.enterNested();
         v434.writeFields(out);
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
      for (Map.Entry<Long, TrapData> v435 : this.trapsById.entrySet()) {
         StreamUtils.writeLong(out, v435.getKey().longValue());
         out.enterNested();
         v435.getValue().writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.timestamp.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.perks.size());
      for (Map.Entry<Perk, Long> v436 : this.perks.entrySet()) {
         StreamUtils.writeInt(out, v436.getKey().ordinal());
         StreamUtils.writeLong(out, v436.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitCooldowns.size());
      for (Map.Entry<UnitType, Long> v437 : this.unitCooldowns.entrySet()) {
         StreamUtils.writeInt(out, v437.getKey().ordinal());
         StreamUtils.writeLong(out, v437.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.artifactCounts.size());
      for (Map.Entry<ArtifactType, Long> v438 : this.artifactCounts.entrySet()) {
         StreamUtils.writeInt(out, v438.getKey().ordinal());
         StreamUtils.writeLong(out, v438.getValue().longValue());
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
      StreamUtils.writeLong(out, this.version.longValue());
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
      for (Map.Entry<String, Integer> v439 : this.mapElements.entrySet()) {
         StreamUtils.writeString(out, v439.getKey());
         StreamUtils.writeInt(out, v439.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.selectedElementType.ordinal());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.elementCounts.size());
      for (Map.Entry<MapElementType, Integer> v440 : this.elementCounts.entrySet()) {
         StreamUtils.writeInt(out, v440.getKey().ordinal());
         StreamUtils.writeInt(out, v440.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.trainingQueue.size());
      for (UnitSummaryMessage v441 : this.trainingQueue) {
         out.enterNested();
         v441.writeFields(out);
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
      for (Map.Entry<Perk, Integer> v442 : this.perkExpirations.entrySet()) {
         StreamUtils.writeInt(out, v442.getKey().ordinal());
         StreamUtils.writeInt(out, v442.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.experience.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitUpgradeTimes.size());
      for (Map.Entry<UnitType, Integer> v443 : this.unitUpgradeTimes.entrySet()) {
         StreamUtils.writeInt(out, v443.getKey().ordinal());
         StreamUtils.writeInt(out, v443.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.trophies.longValue());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.worldId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.ownerId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.buildings.size());
      for (BattleHero v444 : this.buildings) {
         v444.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.units.size());
      for (UnitDataMessage v445 : this.units) {
         v445.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastUpdate.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.selectedUnit.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.wallCount.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitLimits.size());
      for (Map.Entry<UnitType, Integer> v446 : this.unitLimits.entrySet()) {
         StreamUtils.writeInt(out, v446.getKey().ordinal());
         StreamUtils.writeInt(out, v446.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.obstacles.size());
      for (ObstacleData v447 : this.obstacles) {
         v447.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastObstacleSpawn.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastCollection.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.nextObjectId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.builders.size());
      for (Map.Entry<Long, KingdomBuilder> v448 : this.builders.entrySet()) {
         StreamUtils.writeLong(out, v448.getKey().longValue());
         v448.getValue().writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.shieldEnd.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.traps.size());
      for (Map.Entry<Long, TrapData> v449 : this.traps.entrySet()) {
         StreamUtils.writeLong(out, v449.getKey().longValue());
         v449.getValue().writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.selectedTrap.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.trapLimits.size());
      for (Map.Entry<TrapType, Integer> v450 : this.trapLimits.entrySet()) {
         StreamUtils.writeInt(out, v450.getKey().ordinal());
         StreamUtils.writeInt(out, v450.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.garrison.size());
      for (UnitSummaryMessage v451 : this.garrison) {
         v451.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.storedGold.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.layoutVersion.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.storedElixir.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.panelTimes.size());
      for (Map.Entry<PopupPanel, Long> v452 : this.panelTimes.entrySet()) {
         StreamUtils.writeInt(out, v452.getKey().ordinal());
         StreamUtils.writeLong(out, v452.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.heroes.size());
      for (HeroData v453 : this.heroes) {
         v453.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.activeHeroId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitUnlockTimes.size());
      for (Map.Entry<UnitType, Long> v454 : this.unitUnlockTimes.entrySet()) {
         StreamUtils.writeInt(out, v454.getKey().ordinal());
         StreamUtils.writeLong(out, v454.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.artifacts.size());
      for (ArtifactData v455 : this.artifacts) {
         v455.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.artifactTimes.size());
      for (Map.Entry<ArtifactType, Long> v456 : this.artifactTimes.entrySet()) {
         StreamUtils.writeInt(out, v456.getKey().ordinal());
         StreamUtils.writeLong(out, v456.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.artifactSlots.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.startTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.artifactTimers.size());
      for (Map.Entry<ArtifactType, Long> v457 : this.artifactTimers.entrySet()) {
         StreamUtils.writeInt(out, v457.getKey().ordinal());
         StreamUtils.writeLong(out, v457.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.requests.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.timedBoosts.size());
      for (Map.Entry<Perk, Long> v458 : this.timedBoosts.entrySet()) {
         StreamUtils.writeInt(out, v458.getKey().ordinal());
         StreamUtils.writeLong(out, v458.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitTimers.size());
      for (Map.Entry<UnitType, Long> v459 : this.unitTimers.entrySet()) {
         StreamUtils.writeInt(out, v459.getKey().ordinal());
         StreamUtils.writeLong(out, v459.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitLevels.size());
      for (Map.Entry<UnitType, Integer> v460 : this.unitLevels.entrySet()) {
         StreamUtils.writeInt(out, v460.getKey().ordinal());
         StreamUtils.writeInt(out, v460.getValue().intValue());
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
      for (Map.Entry<TrapType, Integer> v461 : this.trapLevels.entrySet()) {
         StreamUtils.writeInt(out, v461.getKey().ordinal());
         StreamUtils.writeInt(out, v461.getValue().intValue());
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
      for (BattleHero v462 : this.battleHeroes) {
         v462.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitData.size());
      for (UnitDataMessage v463 : this.unitData) {
         v463.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitType.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.level.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitCounts.size());
      for (Map.Entry<UnitType, Integer> v464 : this.unitCounts.entrySet()) {
         StreamUtils.writeInt(out, v464.getKey().ordinal());
         StreamUtils.writeInt(out, v464.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.obstacleStart.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.obstacleEnd.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.obstacleTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.kingdomBuilders.size());
      for (Map.Entry<Long, KingdomBuilder> v465 : this.kingdomBuilders.entrySet()) {
         StreamUtils.writeLong(out, v465.getKey().longValue());
         v465.getValue().writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.builderTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.trapsByWall.size());
      for (Map.Entry<Long, TrapData> v466 : this.trapsByWall.entrySet()) {
         StreamUtils.writeLong(out, v466.getKey().longValue());
         v466.getValue().writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.trapType.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.trapCounts.size());
      for (Map.Entry<TrapType, Integer> v467 : this.trapCounts.entrySet()) {
         StreamUtils.writeInt(out, v467.getKey().ordinal());
         StreamUtils.writeInt(out, v467.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.summaries.size());
      for (UnitSummaryMessage v468 : this.summaries) {
         v468.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.sessionId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.seasonId.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.seasonTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.popupCounts.size());
      for (Map.Entry<PopupPanel, Integer> v469 : this.popupCounts.entrySet()) {
         StreamUtils.writeInt(out, v469.getKey().ordinal());
         StreamUtils.writeInt(out, v469.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.heroTimer.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.artifactTypes.size());
      for (Map.Entry<ArtifactType, Integer> v470 : this.artifactTypes.entrySet()) {
         StreamUtils.writeInt(out, v470.getKey().ordinal());
         StreamUtils.writeInt(out, v470.getValue().intValue());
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
      for (UnitSummaryMessage v471 : this.unitSummaries) {
         v471.writeTaggedFields(out);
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
      for (Map.Entry<UnitType, Long> v472 : this.unitTimes.entrySet()) {
         StreamUtils.writeInt(out, v472.getKey().ordinal());
         StreamUtils.writeLong(out, v472.getValue().longValue());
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
      for (Map.Entry<PopupPanel, Integer> v473 : this.popupTimes.entrySet()) {
         StreamUtils.writeInt(out, v473.getKey().ordinal());
         StreamUtils.writeInt(out, v473.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.heroTimestamp.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.artifactTimestamp.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitDataMessages.size());
      for (UnitDataMessage v474 : this.unitDataMessages) {
         v474.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastSaved.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.troopCounts.size());
      for (Map.Entry<UnitType, Integer> v475 : this.troopCounts.entrySet()) {
         StreamUtils.writeInt(out, v475.getKey().ordinal());
         StreamUtils.writeInt(out, v475.getValue().intValue());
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
      for (Map.Entry<PopupPanel, Long> v476 : this.popupTimers.entrySet()) {
         StreamUtils.writeInt(out, v476.getKey().ordinal());
         StreamUtils.writeLong(out, v476.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.unitTimerBase.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.entries.size());
      for (EntryData v477 : this.entries) {
         v477.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.entryTimers.size());
      for (Map.Entry<EntryType, Long> v478 : this.entryTimers.entrySet()) {
         StreamUtils.writeInt(out, v478.getKey().ordinal());
         StreamUtils.writeLong(out, v478.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.entryTimerBase.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.seed.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitDataList.size());
      for (UnitDataMessage v479 : this.unitDataList) {
         v479.writeTaggedFields(out);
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
      for (Map.Entry<Long, TrapData> v480 : this.trapsById.entrySet()) {
         StreamUtils.writeLong(out, v480.getKey().longValue());
         v480.getValue().writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.timestamp.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.perks.size());
      for (Map.Entry<Perk, Long> v481 : this.perks.entrySet()) {
         StreamUtils.writeInt(out, v481.getKey().ordinal());
         StreamUtils.writeLong(out, v481.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitCooldowns.size());
      for (Map.Entry<UnitType, Long> v482 : this.unitCooldowns.entrySet()) {
         StreamUtils.writeInt(out, v482.getKey().ordinal());
         StreamUtils.writeLong(out, v482.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.artifactCounts.size());
      for (Map.Entry<ArtifactType, Long> v483 : this.artifactCounts.entrySet()) {
         StreamUtils.writeInt(out, v483.getKey().ordinal());
         StreamUtils.writeLong(out, v483.getValue().longValue());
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
      StreamUtils.writeLong(out, this.version.longValue());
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
      for (Map.Entry<String, Integer> v484 : this.mapElements.entrySet()) {
         StreamUtils.writeString(out, v484.getKey());
         StreamUtils.writeInt(out, v484.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.selectedElementType.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.elementCounts.size());
      for (Map.Entry<MapElementType, Integer> v485 : this.elementCounts.entrySet()) {
         StreamUtils.writeInt(out, v485.getKey().ordinal());
         StreamUtils.writeInt(out, v485.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.trainingQueue.size());
      for (UnitSummaryMessage v486 : this.trainingQueue) {
         v486.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.food.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.stone.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.perkExpirations.size());
      for (Map.Entry<Perk, Integer> v487 : this.perkExpirations.entrySet()) {
         StreamUtils.writeInt(out, v487.getKey().ordinal());
         StreamUtils.writeInt(out, v487.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.experience.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitUpgradeTimes.size());
      for (Map.Entry<UnitType, Integer> v488 : this.unitUpgradeTimes.entrySet()) {
         StreamUtils.writeInt(out, v488.getKey().ordinal());
         StreamUtils.writeInt(out, v488.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.trophies.longValue());
   }

   public void writeCompact(GruntOutputStream out) throws IOException {
      writeTaggedFields(out);
   }

   public void serializePartial(GruntOutputStream out) throws IOException {
      writeTaggedFields(out);
   }

   public void writeOptionalFields(GruntOutputStream out) throws IOException {
      writeTaggedFields(out);
   }

   public void writeFieldsWithHeader(GruntOutputStream out) throws IOException {
      writeTaggedFields(out);
   }

   public void writeTagged(GruntOutputStream out) throws IOException {
      writeTaggedFields(out);
   }

   protected void readFrom(GruntInputStream in, boolean tagRead) throws IOException {
      readFieldsChecked(in, tagRead);
   }

   protected void readFieldsIfPresent(GruntInputStream in, boolean tagRead) throws IOException {
      readFieldsChecked(in, tagRead);
   }

   protected void readNested(GruntInputStream in, boolean tagRead) throws IOException {
      readFieldsChecked(in, tagRead);
   }

   protected void readOptionalFields(GruntInputStream in, boolean tagRead) throws IOException {
      readFieldsChecked(in, tagRead);
   }

   protected void readTail(GruntInputStream in, boolean tagRead) throws IOException {
      readFieldsChecked(in, tagRead);
   }

   @Override
   public String toString() {
      return "WorldData [worldId=" + this.worldId + ", ownerId=" + this.ownerId + ", buildings=" + this.buildings + ", units=" + this.units + ", lastUpdate=" + this.lastUpdate + ", selectedUnit=" + this.selectedUnit + ", wallCount=" + this.wallCount + ", unitLimits=" + this.unitLimits + ", obstacles=" + this.obstacles + ", lastObstacleSpawn=" + this.lastObstacleSpawn + ", lastCollection=" + this.lastCollection + ", nextObjectId=" + this.nextObjectId + ", builders=" + this.builders + ", shieldEnd=" + this.shieldEnd + ", traps=" + this.traps + ", selectedTrap=" + this.selectedTrap + ", trapLimits=" + this.trapLimits + ", garrison=" + this.garrison + ", storedGold=" + this.storedGold + ", layoutVersion=" + this.layoutVersion + ", storedElixir=" + this.storedElixir + ", panelTimes=" + this.panelTimes + ", heroes=" + this.heroes + ", activeHeroId=" + this.activeHeroId + ", unitUnlockTimes=" + this.unitUnlockTimes + ", artifacts=" + this.artifacts + ", artifactTimes=" + this.artifactTimes + ", artifactSlots=" + this.artifactSlots + ", startTime=" + this.startTime + ", artifactTimers=" + this.artifactTimers + ", requests=" + this.requests + ", timedBoosts=" + this.timedBoosts + ", unitTimers=" + this.unitTimers + ", unitLevels=" + this.unitLevels + ", researchEndTime=" + this.researchEndTime + ", currentResearch=" + this.currentResearch + ", researchLevel=" + this.researchLevel + ", difficulty=" + this.difficulty + ", trapLevels=" + this.trapLevels + ", inventory=" + this.inventory + ", idCounter=" + this.idCounter + ", pendingKeyTime=" + this.pendingKeyTime + ", lastRewardKey=" + this.lastRewardKey + ", lastClaimTime=" + this.lastClaimTime + ", worldVersion=" + this.worldVersion + ", battleHeroes=" + this.battleHeroes + ", unitData=" + this.unitData + ", unitType=" + this.unitType + ", level=" + this.level + ", unitCounts=" + this.unitCounts + ", obstacleStart=" + this.obstacleStart + ", obstacleEnd=" + this.obstacleEnd + ", obstacleTime=" + this.obstacleTime + ", kingdomBuilders=" + this.kingdomBuilders + ", builderTime=" + this.builderTime + ", trapsByWall=" + this.trapsByWall + ", trapType=" + this.trapType + ", trapCounts=" + this.trapCounts + ", summaries=" + this.summaries + ", sessionId=" + this.sessionId + ", seasonId=" + this.seasonId + ", seasonTime=" + this.seasonTime + ", popupCounts=" + this.popupCounts + ", heroTimer=" + this.heroTimer + ", artifactTypes=" + this.artifactTypes + ", lastArtifactTime=" + this.lastArtifactTime + ", id=" + this.id + ", lastUpdateTime=" + this.lastUpdateTime + ", unitLevel=" + this.unitLevel + ", spawnTime=" + this.spawnTime + ", visitTime=" + this.visitTime + ", counter=" + this.counter + ", unitSummaries=" + this.unitSummaries + ", score=" + this.score + ", rank=" + this.rank + ", points=" + this.points + ", heroCounter=" + this.heroCounter + ", unitTimes=" + this.unitTimes + ", artifactCounter=" + this.artifactCounter + ", playerId=" + this.playerId + ", kingdomId=" + this.kingdomId + ", selectedUnitType=" + this.selectedUnitType + ", armyCapacity=" + this.armyCapacity + ", createdDate=" + this.createdDate + ", modifiedDate=" + this.modifiedDate + ", revision=" + this.revision + ", builderUpdateTime=" + this.builderUpdateTime + ", selectedTrapType=" + this.selectedTrapType + ", resourceAmount=" + this.resourceAmount + ", resourceLevel=" + this.resourceLevel + ", resourceTime=" + this.resourceTime + ", popupTimes=" + this.popupTimes + ", heroTimestamp=" + this.heroTimestamp + ", artifactTimestamp=" + this.artifactTimestamp + ", unitDataMessages=" + this.unitDataMessages + ", lastSaved=" + this.lastSaved + ", troopCounts=" + this.troopCounts + ", endTime=" + this.endTime + ", timer=" + this.timer + ", coins=" + this.coins + ", xp=" + this.xp + ", gems=" + this.gems + ", popupTimers=" + this.popupTimers + ", unitTimerBase=" + this.unitTimerBase + ", entries=" + this.entries + ", entryTimers=" + this.entryTimers + ", entryTimerBase=" + this.entryTimerBase + ", seed=" + this.seed + ", unitDataList=" + this.unitDataList + ", lastSyncTime=" + this.lastSyncTime + ", mainUnitType=" + this.mainUnitType + ", wave=" + this.wave + ", createdTime=" + this.createdTime + ", expireTime=" + this.expireTime + ", lastBuilderUpdate=" + this.lastBuilderUpdate + ", trapsById=" + this.trapsById + ", timestamp=" + this.timestamp + ", perks=" + this.perks + ", unitCooldowns=" + this.unitCooldowns + ", artifactCounts=" + this.artifactCounts + ", finalScore=" + this.finalScore + ", userId=" + this.userId + ", maxUnits=" + this.maxUnits + ", lastLootTime=" + this.lastLootTime + ", lastAttackTime=" + this.lastAttackTime + ", opponentId=" + this.opponentId + ", replayId=" + this.replayId + ", version=" + this.version + ", createdAt=" + this.createdAt + ", lastCollect=" + this.lastCollect + ", gold=" + this.gold + ", shieldExpires=" + this.shieldExpires + ", mapElements=" + this.mapElements + ", selectedElementType=" + this.selectedElementType + ", elementCounts=" + this.elementCounts + ", trainingQueue=" + this.trainingQueue + ", food=" + this.food + ", stone=" + this.stone + ", perkExpirations=" + this.perkExpirations + ", experience=" + this.experience + ", unitUpgradeTimes=" + this.unitUpgradeTimes + ", trophies=" + this.trophies + "]";
   }
}
