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
   public Map<Long, KingdomBuilder> requests = new HashMap<Long, KingdomBuilder>();
   public Map<Perk, Long> timedBoosts = new EnumMap<Perk, Long>(Perk.class);
   public Map<UnitType, Long> unitTimers = new EnumMap<UnitType, Long>(UnitType.class);
   public Map<UnitType, Integer> unitLevels = new EnumMap<UnitType, Integer>(UnitType.class);
   public Date researchEndTime = new Date(0L);
   public UnitType currentResearch = UnitType.DEFAULT;
   public Integer researchLevel = 0;
   public WarSkin difficulty = WarSkin.DEFAULT;
   public Map<TrapType, Integer> trapLevels = new EnumMap<TrapType, Integer>(TrapType.class);
   public List<Long> inventory = new ArrayList<Long>();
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
            in.enterNested();
            int w951 = readCount(in);
            this.requests = new HashMap<Long, KingdomBuilder>();
            for (int w952 = 0; w952 < w951; ++w952) {
               Long w953;
               KingdomBuilder w954;
               w953 = StreamUtils.readLong(in);
               in.enterNested();
               w954 = new KingdomBuilder();
               w954.readFields(in);
               in.exitNested();
               this.requests.put(w953, w954);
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
            int v74 = StreamUtils.readInt(in);
            this.currentResearch = v74 >= 0 && v74 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v74] : UnitType.DEFAULT;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.researchLevel = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v75 = StreamUtils.readInt(in);
            this.difficulty = v75 >= 0 && v75 < WarSkin.values().length ? WarSkin.values()[v75] : WarSkin.DEFAULT;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v76 = readCount(in);
            this.trapLevels = new EnumMap<TrapType, Integer>(TrapType.class);
            for (int v77 = 0; v77 < v76; ++v77) {
               TrapType v78;
               Integer v79;
               int v80 = StreamUtils.readInt(in);
               v78 = v80 >= 0 && v80 < TrapType.getValues().length ? TrapType.getValues()[v80] : TrapType.DEFAULT;
               v79 = StreamUtils.readInt(in);
               this.trapLevels.put(v78, v79);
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
            int v81 = readCount(in);
            this.inventory = new ArrayList<Long>(v81);
            for (int v82 = 0; v82 < v81; ++v82) {
               Long v83;
               v83 = StreamUtils.readLong(in);
               this.inventory.add(v83);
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
            int v84 = readCount(in);
            this.battleHeroes = new ArrayList<BattleHero>(v84);
            for (int v85 = 0; v85 < v84; ++v85) {
               BattleHero v86;
               in.enterNested();
               v86 = new BattleHero();
               v86.readFields(in);
               in.exitNested();
               this.battleHeroes.add(v86);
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
            int v87 = readCount(in);
            this.unitData = new ArrayList<UnitDataMessage>(v87);
            for (int v88 = 0; v88 < v87; ++v88) {
               UnitDataMessage v89;
               in.enterNested();
               v89 = new UnitDataMessage();
               v89.readFields(in);
               in.exitNested();
               this.unitData.add(v89);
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
            int v90 = StreamUtils.readInt(in);
            this.unitType = v90 >= 0 && v90 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v90] : UnitType.DEFAULT;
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
            int v91 = readCount(in);
            this.unitCounts = new EnumMap<UnitType, Integer>(UnitType.class);
            for (int v92 = 0; v92 < v91; ++v92) {
               UnitType v93;
               Integer v94;
               int v95 = StreamUtils.readInt(in);
               v93 = v95 >= 0 && v95 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v95] : UnitType.DEFAULT;
               v94 = StreamUtils.readInt(in);
               this.unitCounts.put(v93, v94);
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
            int v96 = readCount(in);
            this.kingdomBuilders = new HashMap<Long, KingdomBuilder>();
            for (int v97 = 0; v97 < v96; ++v97) {
               Long v98;
               KingdomBuilder v99;
               v98 = StreamUtils.readLong(in);
               in.enterNested();
               v99 = new KingdomBuilder();
               v99.readFields(in);
               in.exitNested();
               this.kingdomBuilders.put(v98, v99);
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
            int v100 = readCount(in);
            this.trapsByWall = new HashMap<Long, TrapData>();
            for (int v101 = 0; v101 < v100; ++v101) {
               Long v102;
               TrapData v103;
               v102 = StreamUtils.readLong(in);
               in.enterNested();
               v103 = new TrapData();
               v103.readFields(in);
               in.exitNested();
               this.trapsByWall.put(v102, v103);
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
            int v104 = StreamUtils.readInt(in);
            this.trapType = v104 >= 0 && v104 < TrapType.getValues().length ? TrapType.getValues()[v104] : TrapType.DEFAULT;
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
            this.trapCounts = new EnumMap<TrapType, Integer>(TrapType.class);
            for (int v106 = 0; v106 < v105; ++v106) {
               TrapType v107;
               Integer v108;
               int v109 = StreamUtils.readInt(in);
               v107 = v109 >= 0 && v109 < TrapType.getValues().length ? TrapType.getValues()[v109] : TrapType.DEFAULT;
               v108 = StreamUtils.readInt(in);
               this.trapCounts.put(v107, v108);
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
            int v110 = readCount(in);
            this.summaries = new ArrayList<UnitSummaryMessage>(v110);
            for (int v111 = 0; v111 < v110; ++v111) {
               UnitSummaryMessage v112;
               in.enterNested();
               v112 = new UnitSummaryMessage();
               v112.readFields(in);
               in.exitNested();
               this.summaries.add(v112);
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
            int v113 = readCount(in);
            this.popupCounts = new EnumMap<PopupPanel, Integer>(PopupPanel.class);
            for (int v114 = 0; v114 < v113; ++v114) {
               PopupPanel v115;
               Integer v116;
               int v117 = StreamUtils.readInt(in);
               v115 = v117 >= 0 && v117 < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[v117] : PopupPanel.UNCHOSEN;
               v116 = StreamUtils.readInt(in);
               this.popupCounts.put(v115, v116);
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
            int v118 = readCount(in);
            this.artifactTypes = new EnumMap<ArtifactType, Integer>(ArtifactType.class);
            for (int v119 = 0; v119 < v118; ++v119) {
               ArtifactType v120;
               Integer v121;
               int v122 = StreamUtils.readInt(in);
               v120 = v122 >= 0 && v122 < ArtifactType.cachedValues().length ? ArtifactType.cachedValues()[v122] : ArtifactType.NONE;
               v121 = StreamUtils.readInt(in);
               this.artifactTypes.put(v120, v121);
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
            int v123 = readCount(in);
            this.unitSummaries = new ArrayList<UnitSummaryMessage>(v123);
            for (int v124 = 0; v124 < v123; ++v124) {
               UnitSummaryMessage v125;
               in.enterNested();
               v125 = new UnitSummaryMessage();
               v125.readFields(in);
               in.exitNested();
               this.unitSummaries.add(v125);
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
            int v126 = readCount(in);
            this.unitTimes = new EnumMap<UnitType, Long>(UnitType.class);
            for (int v127 = 0; v127 < v126; ++v127) {
               UnitType v128;
               Long v129;
               int v130 = StreamUtils.readInt(in);
               v128 = v130 >= 0 && v130 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v130] : UnitType.DEFAULT;
               v129 = StreamUtils.readLong(in);
               this.unitTimes.put(v128, v129);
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
            int v131 = StreamUtils.readInt(in);
            this.selectedUnitType = v131 >= 0 && v131 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v131] : UnitType.DEFAULT;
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
            int v132 = StreamUtils.readInt(in);
            this.selectedTrapType = v132 >= 0 && v132 < TrapType.getValues().length ? TrapType.getValues()[v132] : TrapType.DEFAULT;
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
            int v133 = readCount(in);
            this.popupTimes = new EnumMap<PopupPanel, Integer>(PopupPanel.class);
            for (int v134 = 0; v134 < v133; ++v134) {
               PopupPanel v135;
               Integer v136;
               int v137 = StreamUtils.readInt(in);
               v135 = v137 >= 0 && v137 < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[v137] : PopupPanel.UNCHOSEN;
               v136 = StreamUtils.readInt(in);
               this.popupTimes.put(v135, v136);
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
            int v138 = readCount(in);
            this.unitDataMessages = new ArrayList<UnitDataMessage>(v138);
            for (int v139 = 0; v139 < v138; ++v139) {
               UnitDataMessage v140;
               in.enterNested();
               v140 = new UnitDataMessage();
               v140.readFields(in);
               in.exitNested();
               this.unitDataMessages.add(v140);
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
            int v141 = readCount(in);
            this.troopCounts = new EnumMap<UnitType, Integer>(UnitType.class);
            for (int v142 = 0; v142 < v141; ++v142) {
               UnitType v143;
               Integer v144;
               int v145 = StreamUtils.readInt(in);
               v143 = v145 >= 0 && v145 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v145] : UnitType.DEFAULT;
               v144 = StreamUtils.readInt(in);
               this.troopCounts.put(v143, v144);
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
            int v146 = readCount(in);
            this.popupTimers = new EnumMap<PopupPanel, Long>(PopupPanel.class);
            for (int v147 = 0; v147 < v146; ++v147) {
               PopupPanel v148;
               Long v149;
               int v150 = StreamUtils.readInt(in);
               v148 = v150 >= 0 && v150 < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[v150] : PopupPanel.UNCHOSEN;
               v149 = StreamUtils.readLong(in);
               this.popupTimers.put(v148, v149);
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
            int v151 = readCount(in);
            this.entries = new ArrayList<EntryData>(v151);
            for (int v152 = 0; v152 < v151; ++v152) {
               EntryData v153;
               in.enterNested();
               v153 = new EntryData();
               v153.readFields(in);
               in.exitNested();
               this.entries.add(v153);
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
            int v154 = readCount(in);
            this.entryTimers = new EnumMap<EntryType, Long>(EntryType.class);
            for (int v155 = 0; v155 < v154; ++v155) {
               EntryType v156;
               Long v157;
               int v158 = StreamUtils.readInt(in);
               v156 = v158 >= 0 && v158 < EntryType.getValues().length ? EntryType.getValues()[v158] : EntryType.NONE;
               v157 = StreamUtils.readLong(in);
               this.entryTimers.put(v156, v157);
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
            int v159 = readCount(in);
            this.unitDataList = new ArrayList<UnitDataMessage>(v159);
            for (int v160 = 0; v160 < v159; ++v160) {
               UnitDataMessage v161;
               in.enterNested();
               v161 = new UnitDataMessage();
               v161.readFields(in);
               in.exitNested();
               this.unitDataList.add(v161);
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
            int v162 = StreamUtils.readInt(in);
            this.mainUnitType = v162 >= 0 && v162 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v162] : UnitType.DEFAULT;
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
            int v163 = readCount(in);
            this.trapsById = new HashMap<Long, TrapData>();
            for (int v164 = 0; v164 < v163; ++v164) {
               Long v165;
               TrapData v166;
               v165 = StreamUtils.readLong(in);
               in.enterNested();
               v166 = new TrapData();
               v166.readFields(in);
               in.exitNested();
               this.trapsById.put(v165, v166);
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
            int v167 = readCount(in);
            this.perks = new EnumMap<Perk, Long>(Perk.class);
            for (int v168 = 0; v168 < v167; ++v168) {
               Perk v169;
               Long v170;
               int v171 = StreamUtils.readInt(in);
               v169 = v171 >= 0 && v171 < Perk.cachedValues().length ? Perk.cachedValues()[v171] : Perk.UNCHOSEN;
               v170 = StreamUtils.readLong(in);
               this.perks.put(v169, v170);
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
            this.unitCooldowns = new EnumMap<UnitType, Long>(UnitType.class);
            for (int v173 = 0; v173 < v172; ++v173) {
               UnitType v174;
               Long v175;
               int v176 = StreamUtils.readInt(in);
               v174 = v176 >= 0 && v176 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v176] : UnitType.DEFAULT;
               v175 = StreamUtils.readLong(in);
               this.unitCooldowns.put(v174, v175);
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
            int v177 = readCount(in);
            this.artifactCounts = new EnumMap<ArtifactType, Long>(ArtifactType.class);
            for (int v178 = 0; v178 < v177; ++v178) {
               ArtifactType v179;
               Long v180;
               int v181 = StreamUtils.readInt(in);
               v179 = v181 >= 0 && v181 < ArtifactType.cachedValues().length ? ArtifactType.cachedValues()[v181] : ArtifactType.NONE;
               v180 = StreamUtils.readLong(in);
               this.artifactCounts.put(v179, v180);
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
            int v182 = readCount(in);
            this.mapElements = new HashMap<String, Integer>();
            for (int v183 = 0; v183 < v182; ++v183) {
               String v184;
               Integer v185;
               v184 = StreamUtils.readString(in);
               v185 = StreamUtils.readInt(in);
               this.mapElements.put(v184, v185);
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
            int v186 = StreamUtils.readInt(in);
            this.selectedElementType = v186 >= 0 && v186 < MapElementType.cachedValues().length ? MapElementType.cachedValues()[v186] : MapElementType.DEFAULT;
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
            this.elementCounts = new EnumMap<MapElementType, Integer>(MapElementType.class);
            for (int v188 = 0; v188 < v187; ++v188) {
               MapElementType v189;
               Integer v190;
               int v191 = StreamUtils.readInt(in);
               v189 = v191 >= 0 && v191 < MapElementType.cachedValues().length ? MapElementType.cachedValues()[v191] : MapElementType.DEFAULT;
               v190 = StreamUtils.readInt(in);
               this.elementCounts.put(v189, v190);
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
            int v192 = readCount(in);
            this.trainingQueue = new ArrayList<UnitSummaryMessage>(v192);
            for (int v193 = 0; v193 < v192; ++v193) {
               UnitSummaryMessage v194;
               in.enterNested();
               v194 = new UnitSummaryMessage();
               v194.readFields(in);
               in.exitNested();
               this.trainingQueue.add(v194);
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
            int v195 = readCount(in);
            this.perkExpirations = new EnumMap<Perk, Integer>(Perk.class);
            for (int v196 = 0; v196 < v195; ++v196) {
               Perk v197;
               Integer v198;
               int v199 = StreamUtils.readInt(in);
               v197 = v199 >= 0 && v199 < Perk.cachedValues().length ? Perk.cachedValues()[v199] : Perk.UNCHOSEN;
               v198 = StreamUtils.readInt(in);
               this.perkExpirations.put(v197, v198);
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
            int v200 = readCount(in);
            this.unitUpgradeTimes = new EnumMap<UnitType, Integer>(UnitType.class);
            for (int v201 = 0; v201 < v200; ++v201) {
               UnitType v202;
               Integer v203;
               int v204 = StreamUtils.readInt(in);
               v202 = v204 >= 0 && v204 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v204] : UnitType.DEFAULT;
               v203 = StreamUtils.readInt(in);
               this.unitUpgradeTimes.put(v202, v203);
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
         int v205 = readCount(in);
         this.buildings = new ArrayList<BattleHero>(v205);
         for (int v206 = 0; v206 < v205; ++v206) {
            BattleHero v207;
            v207 = new BattleHero();
            v207.readFieldsChecked(in, false);
            this.buildings.add(v207);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v208 = readCount(in);
         this.units = new ArrayList<UnitDataMessage>(v208);
         for (int v209 = 0; v209 < v208; ++v209) {
            UnitDataMessage v210;
            v210 = new UnitDataMessage();
            v210.readFieldsChecked(in, false);
            this.units.add(v210);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastUpdate = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v211 = StreamUtils.readInt(in);
         this.selectedUnit = v211 >= 0 && v211 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v211] : UnitType.DEFAULT;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.wallCount = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v212 = readCount(in);
         this.unitLimits = new EnumMap<UnitType, Integer>(UnitType.class);
         for (int v213 = 0; v213 < v212; ++v213) {
            UnitType v214;
            Integer v215;
            int v216 = StreamUtils.readInt(in);
            v214 = v216 >= 0 && v216 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v216] : UnitType.DEFAULT;
            v215 = StreamUtils.readInt(in);
            this.unitLimits.put(v214, v215);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v217 = readCount(in);
         this.obstacles = new ArrayList<ObstacleData>(v217);
         for (int v218 = 0; v218 < v217; ++v218) {
            ObstacleData v219;
            v219 = new ObstacleData();
            v219.readFieldsChecked(in, false);
            this.obstacles.add(v219);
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
         int v220 = readCount(in);
         this.builders = new HashMap<Long, KingdomBuilder>();
         for (int v221 = 0; v221 < v220; ++v221) {
            Long v222;
            KingdomBuilder v223;
            v222 = StreamUtils.readLong(in);
            v223 = new KingdomBuilder();
            v223.readFieldsChecked(in, false);
            this.builders.put(v222, v223);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.shieldEnd = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v224 = readCount(in);
         this.traps = new HashMap<Long, TrapData>();
         for (int v225 = 0; v225 < v224; ++v225) {
            Long v226;
            TrapData v227;
            v226 = StreamUtils.readLong(in);
            v227 = new TrapData();
            v227.readFieldsChecked(in, false);
            this.traps.put(v226, v227);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v228 = StreamUtils.readInt(in);
         this.selectedTrap = v228 >= 0 && v228 < TrapType.getValues().length ? TrapType.getValues()[v228] : TrapType.DEFAULT;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v229 = readCount(in);
         this.trapLimits = new EnumMap<TrapType, Integer>(TrapType.class);
         for (int v230 = 0; v230 < v229; ++v230) {
            TrapType v231;
            Integer v232;
            int v233 = StreamUtils.readInt(in);
            v231 = v233 >= 0 && v233 < TrapType.getValues().length ? TrapType.getValues()[v233] : TrapType.DEFAULT;
            v232 = StreamUtils.readInt(in);
            this.trapLimits.put(v231, v232);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v234 = readCount(in);
         this.garrison = new ArrayList<UnitSummaryMessage>(v234);
         for (int v235 = 0; v235 < v234; ++v235) {
            UnitSummaryMessage v236;
            v236 = new UnitSummaryMessage();
            v236.readFieldsChecked(in, false);
            this.garrison.add(v236);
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
         int v237 = readCount(in);
         this.panelTimes = new EnumMap<PopupPanel, Long>(PopupPanel.class);
         for (int v238 = 0; v238 < v237; ++v238) {
            PopupPanel v239;
            Long v240;
            int v241 = StreamUtils.readInt(in);
            v239 = v241 >= 0 && v241 < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[v241] : PopupPanel.UNCHOSEN;
            v240 = StreamUtils.readLong(in);
            this.panelTimes.put(v239, v240);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v242 = readCount(in);
         this.heroes = new ArrayList<HeroData>(v242);
         for (int v243 = 0; v243 < v242; ++v243) {
            HeroData v244;
            v244 = new HeroData();
            v244.readFieldsChecked(in, false);
            this.heroes.add(v244);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.activeHeroId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v245 = readCount(in);
         this.unitUnlockTimes = new EnumMap<UnitType, Long>(UnitType.class);
         for (int v246 = 0; v246 < v245; ++v246) {
            UnitType v247;
            Long v248;
            int v249 = StreamUtils.readInt(in);
            v247 = v249 >= 0 && v249 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v249] : UnitType.DEFAULT;
            v248 = StreamUtils.readLong(in);
            this.unitUnlockTimes.put(v247, v248);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v250 = readCount(in);
         this.artifacts = new ArrayList<ArtifactData>(v250);
         for (int v251 = 0; v251 < v250; ++v251) {
            ArtifactData v252;
            v252 = new ArtifactData();
            v252.readFieldsChecked(in, false);
            this.artifacts.add(v252);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v253 = readCount(in);
         this.artifactTimes = new EnumMap<ArtifactType, Long>(ArtifactType.class);
         for (int v254 = 0; v254 < v253; ++v254) {
            ArtifactType v255;
            Long v256;
            int v257 = StreamUtils.readInt(in);
            v255 = v257 >= 0 && v257 < ArtifactType.cachedValues().length ? ArtifactType.cachedValues()[v257] : ArtifactType.NONE;
            v256 = StreamUtils.readLong(in);
            this.artifactTimes.put(v255, v256);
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
         int v258 = readCount(in);
         this.artifactTimers = new EnumMap<ArtifactType, Long>(ArtifactType.class);
         for (int v259 = 0; v259 < v258; ++v259) {
            ArtifactType v260;
            Long v261;
            int v262 = StreamUtils.readInt(in);
            v260 = v262 >= 0 && v262 < ArtifactType.cachedValues().length ? ArtifactType.cachedValues()[v262] : ArtifactType.NONE;
            v261 = StreamUtils.readLong(in);
            this.artifactTimers.put(v260, v261);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int w955 = readCount(in);
         this.requests = new HashMap<Long, KingdomBuilder>();
         for (int w956 = 0; w956 < w955; ++w956) {
            Long w957;
            KingdomBuilder w958;
            w957 = StreamUtils.readLong(in);
            w958 = new KingdomBuilder();
            w958.readFieldsChecked(in, false);
            this.requests.put(w957, w958);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v263 = readCount(in);
         this.timedBoosts = new EnumMap<Perk, Long>(Perk.class);
         for (int v264 = 0; v264 < v263; ++v264) {
            Perk v265;
            Long v266;
            int v267 = StreamUtils.readInt(in);
            v265 = v267 >= 0 && v267 < Perk.cachedValues().length ? Perk.cachedValues()[v267] : Perk.UNCHOSEN;
            v266 = StreamUtils.readLong(in);
            this.timedBoosts.put(v265, v266);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v268 = readCount(in);
         this.unitTimers = new EnumMap<UnitType, Long>(UnitType.class);
         for (int v269 = 0; v269 < v268; ++v269) {
            UnitType v270;
            Long v271;
            int v272 = StreamUtils.readInt(in);
            v270 = v272 >= 0 && v272 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v272] : UnitType.DEFAULT;
            v271 = StreamUtils.readLong(in);
            this.unitTimers.put(v270, v271);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v273 = readCount(in);
         this.unitLevels = new EnumMap<UnitType, Integer>(UnitType.class);
         for (int v274 = 0; v274 < v273; ++v274) {
            UnitType v275;
            Integer v276;
            int v277 = StreamUtils.readInt(in);
            v275 = v277 >= 0 && v277 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v277] : UnitType.DEFAULT;
            v276 = StreamUtils.readInt(in);
            this.unitLevels.put(v275, v276);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.researchEndTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v278 = StreamUtils.readInt(in);
         this.currentResearch = v278 >= 0 && v278 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v278] : UnitType.DEFAULT;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.researchLevel = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v279 = StreamUtils.readInt(in);
         this.difficulty = v279 >= 0 && v279 < WarSkin.values().length ? WarSkin.values()[v279] : WarSkin.DEFAULT;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v280 = readCount(in);
         this.trapLevels = new EnumMap<TrapType, Integer>(TrapType.class);
         for (int v281 = 0; v281 < v280; ++v281) {
            TrapType v282;
            Integer v283;
            int v284 = StreamUtils.readInt(in);
            v282 = v284 >= 0 && v284 < TrapType.getValues().length ? TrapType.getValues()[v284] : TrapType.DEFAULT;
            v283 = StreamUtils.readInt(in);
            this.trapLevels.put(v282, v283);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v285 = readCount(in);
         this.inventory = new ArrayList<Long>(v285);
         for (int v286 = 0; v286 < v285; ++v286) {
            Long v287;
            v287 = StreamUtils.readLong(in);
            this.inventory.add(v287);
         }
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
         int v288 = readCount(in);
         this.battleHeroes = new ArrayList<BattleHero>(v288);
         for (int v289 = 0; v289 < v288; ++v289) {
            BattleHero v290;
            v290 = new BattleHero();
            v290.readFieldsChecked(in, false);
            this.battleHeroes.add(v290);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v291 = readCount(in);
         this.unitData = new ArrayList<UnitDataMessage>(v291);
         for (int v292 = 0; v292 < v291; ++v292) {
            UnitDataMessage v293;
            v293 = new UnitDataMessage();
            v293.readFieldsChecked(in, false);
            this.unitData.add(v293);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v294 = StreamUtils.readInt(in);
         this.unitType = v294 >= 0 && v294 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v294] : UnitType.DEFAULT;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.level = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v295 = readCount(in);
         this.unitCounts = new EnumMap<UnitType, Integer>(UnitType.class);
         for (int v296 = 0; v296 < v295; ++v296) {
            UnitType v297;
            Integer v298;
            int v299 = StreamUtils.readInt(in);
            v297 = v299 >= 0 && v299 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v299] : UnitType.DEFAULT;
            v298 = StreamUtils.readInt(in);
            this.unitCounts.put(v297, v298);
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
         int v300 = readCount(in);
         this.kingdomBuilders = new HashMap<Long, KingdomBuilder>();
         for (int v301 = 0; v301 < v300; ++v301) {
            Long v302;
            KingdomBuilder v303;
            v302 = StreamUtils.readLong(in);
            v303 = new KingdomBuilder();
            v303.readFieldsChecked(in, false);
            this.kingdomBuilders.put(v302, v303);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.builderTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v304 = readCount(in);
         this.trapsByWall = new HashMap<Long, TrapData>();
         for (int v305 = 0; v305 < v304; ++v305) {
            Long v306;
            TrapData v307;
            v306 = StreamUtils.readLong(in);
            v307 = new TrapData();
            v307.readFieldsChecked(in, false);
            this.trapsByWall.put(v306, v307);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v308 = StreamUtils.readInt(in);
         this.trapType = v308 >= 0 && v308 < TrapType.getValues().length ? TrapType.getValues()[v308] : TrapType.DEFAULT;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v309 = readCount(in);
         this.trapCounts = new EnumMap<TrapType, Integer>(TrapType.class);
         for (int v310 = 0; v310 < v309; ++v310) {
            TrapType v311;
            Integer v312;
            int v313 = StreamUtils.readInt(in);
            v311 = v313 >= 0 && v313 < TrapType.getValues().length ? TrapType.getValues()[v313] : TrapType.DEFAULT;
            v312 = StreamUtils.readInt(in);
            this.trapCounts.put(v311, v312);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v314 = readCount(in);
         this.summaries = new ArrayList<UnitSummaryMessage>(v314);
         for (int v315 = 0; v315 < v314; ++v315) {
            UnitSummaryMessage v316;
            v316 = new UnitSummaryMessage();
            v316.readFieldsChecked(in, false);
            this.summaries.add(v316);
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
         int v317 = readCount(in);
         this.popupCounts = new EnumMap<PopupPanel, Integer>(PopupPanel.class);
         for (int v318 = 0; v318 < v317; ++v318) {
            PopupPanel v319;
            Integer v320;
            int v321 = StreamUtils.readInt(in);
            v319 = v321 >= 0 && v321 < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[v321] : PopupPanel.UNCHOSEN;
            v320 = StreamUtils.readInt(in);
            this.popupCounts.put(v319, v320);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.heroTimer = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v322 = readCount(in);
         this.artifactTypes = new EnumMap<ArtifactType, Integer>(ArtifactType.class);
         for (int v323 = 0; v323 < v322; ++v323) {
            ArtifactType v324;
            Integer v325;
            int v326 = StreamUtils.readInt(in);
            v324 = v326 >= 0 && v326 < ArtifactType.cachedValues().length ? ArtifactType.cachedValues()[v326] : ArtifactType.NONE;
            v325 = StreamUtils.readInt(in);
            this.artifactTypes.put(v324, v325);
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
         int v327 = readCount(in);
         this.unitSummaries = new ArrayList<UnitSummaryMessage>(v327);
         for (int v328 = 0; v328 < v327; ++v328) {
            UnitSummaryMessage v329;
            v329 = new UnitSummaryMessage();
            v329.readFieldsChecked(in, false);
            this.unitSummaries.add(v329);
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
         int v330 = readCount(in);
         this.unitTimes = new EnumMap<UnitType, Long>(UnitType.class);
         for (int v331 = 0; v331 < v330; ++v331) {
            UnitType v332;
            Long v333;
            int v334 = StreamUtils.readInt(in);
            v332 = v334 >= 0 && v334 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v334] : UnitType.DEFAULT;
            v333 = StreamUtils.readLong(in);
            this.unitTimes.put(v332, v333);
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
         int v335 = StreamUtils.readInt(in);
         this.selectedUnitType = v335 >= 0 && v335 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v335] : UnitType.DEFAULT;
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
         int v336 = StreamUtils.readInt(in);
         this.selectedTrapType = v336 >= 0 && v336 < TrapType.getValues().length ? TrapType.getValues()[v336] : TrapType.DEFAULT;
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
         int v337 = readCount(in);
         this.popupTimes = new EnumMap<PopupPanel, Integer>(PopupPanel.class);
         for (int v338 = 0; v338 < v337; ++v338) {
            PopupPanel v339;
            Integer v340;
            int v341 = StreamUtils.readInt(in);
            v339 = v341 >= 0 && v341 < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[v341] : PopupPanel.UNCHOSEN;
            v340 = StreamUtils.readInt(in);
            this.popupTimes.put(v339, v340);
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
         int v342 = readCount(in);
         this.unitDataMessages = new ArrayList<UnitDataMessage>(v342);
         for (int v343 = 0; v343 < v342; ++v343) {
            UnitDataMessage v344;
            v344 = new UnitDataMessage();
            v344.readFieldsChecked(in, false);
            this.unitDataMessages.add(v344);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastSaved = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v345 = readCount(in);
         this.troopCounts = new EnumMap<UnitType, Integer>(UnitType.class);
         for (int v346 = 0; v346 < v345; ++v346) {
            UnitType v347;
            Integer v348;
            int v349 = StreamUtils.readInt(in);
            v347 = v349 >= 0 && v349 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v349] : UnitType.DEFAULT;
            v348 = StreamUtils.readInt(in);
            this.troopCounts.put(v347, v348);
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
         int v350 = readCount(in);
         this.popupTimers = new EnumMap<PopupPanel, Long>(PopupPanel.class);
         for (int v351 = 0; v351 < v350; ++v351) {
            PopupPanel v352;
            Long v353;
            int v354 = StreamUtils.readInt(in);
            v352 = v354 >= 0 && v354 < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[v354] : PopupPanel.UNCHOSEN;
            v353 = StreamUtils.readLong(in);
            this.popupTimers.put(v352, v353);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.unitTimerBase = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v355 = readCount(in);
         this.entries = new ArrayList<EntryData>(v355);
         for (int v356 = 0; v356 < v355; ++v356) {
            EntryData v357;
            v357 = new EntryData();
            v357.readFieldsChecked(in, false);
            this.entries.add(v357);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v358 = readCount(in);
         this.entryTimers = new EnumMap<EntryType, Long>(EntryType.class);
         for (int v359 = 0; v359 < v358; ++v359) {
            EntryType v360;
            Long v361;
            int v362 = StreamUtils.readInt(in);
            v360 = v362 >= 0 && v362 < EntryType.getValues().length ? EntryType.getValues()[v362] : EntryType.NONE;
            v361 = StreamUtils.readLong(in);
            this.entryTimers.put(v360, v361);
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
         int v363 = readCount(in);
         this.unitDataList = new ArrayList<UnitDataMessage>(v363);
         for (int v364 = 0; v364 < v363; ++v364) {
            UnitDataMessage v365;
            v365 = new UnitDataMessage();
            v365.readFieldsChecked(in, false);
            this.unitDataList.add(v365);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastSyncTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v366 = StreamUtils.readInt(in);
         this.mainUnitType = v366 >= 0 && v366 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v366] : UnitType.DEFAULT;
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
         int v367 = readCount(in);
         this.trapsById = new HashMap<Long, TrapData>();
         for (int v368 = 0; v368 < v367; ++v368) {
            Long v369;
            TrapData v370;
            v369 = StreamUtils.readLong(in);
            v370 = new TrapData();
            v370.readFieldsChecked(in, false);
            this.trapsById.put(v369, v370);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.timestamp = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v371 = readCount(in);
         this.perks = new EnumMap<Perk, Long>(Perk.class);
         for (int v372 = 0; v372 < v371; ++v372) {
            Perk v373;
            Long v374;
            int v375 = StreamUtils.readInt(in);
            v373 = v375 >= 0 && v375 < Perk.cachedValues().length ? Perk.cachedValues()[v375] : Perk.UNCHOSEN;
            v374 = StreamUtils.readLong(in);
            this.perks.put(v373, v374);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v376 = readCount(in);
         this.unitCooldowns = new EnumMap<UnitType, Long>(UnitType.class);
         for (int v377 = 0; v377 < v376; ++v377) {
            UnitType v378;
            Long v379;
            int v380 = StreamUtils.readInt(in);
            v378 = v380 >= 0 && v380 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v380] : UnitType.DEFAULT;
            v379 = StreamUtils.readLong(in);
            this.unitCooldowns.put(v378, v379);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v381 = readCount(in);
         this.artifactCounts = new EnumMap<ArtifactType, Long>(ArtifactType.class);
         for (int v382 = 0; v382 < v381; ++v382) {
            ArtifactType v383;
            Long v384;
            int v385 = StreamUtils.readInt(in);
            v383 = v385 >= 0 && v385 < ArtifactType.cachedValues().length ? ArtifactType.cachedValues()[v385] : ArtifactType.NONE;
            v384 = StreamUtils.readLong(in);
            this.artifactCounts.put(v383, v384);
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
         int v386 = readCount(in);
         this.mapElements = new HashMap<String, Integer>();
         for (int v387 = 0; v387 < v386; ++v387) {
            String v388;
            Integer v389;
            v388 = StreamUtils.readString(in);
            v389 = StreamUtils.readInt(in);
            this.mapElements.put(v388, v389);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v390 = StreamUtils.readInt(in);
         this.selectedElementType = v390 >= 0 && v390 < MapElementType.cachedValues().length ? MapElementType.cachedValues()[v390] : MapElementType.DEFAULT;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v391 = readCount(in);
         this.elementCounts = new EnumMap<MapElementType, Integer>(MapElementType.class);
         for (int v392 = 0; v392 < v391; ++v392) {
            MapElementType v393;
            Integer v394;
            int v395 = StreamUtils.readInt(in);
            v393 = v395 >= 0 && v395 < MapElementType.cachedValues().length ? MapElementType.cachedValues()[v395] : MapElementType.DEFAULT;
            v394 = StreamUtils.readInt(in);
            this.elementCounts.put(v393, v394);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v396 = readCount(in);
         this.trainingQueue = new ArrayList<UnitSummaryMessage>(v396);
         for (int v397 = 0; v397 < v396; ++v397) {
            UnitSummaryMessage v398;
            v398 = new UnitSummaryMessage();
            v398.readFieldsChecked(in, false);
            this.trainingQueue.add(v398);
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
         int v399 = readCount(in);
         this.perkExpirations = new EnumMap<Perk, Integer>(Perk.class);
         for (int v400 = 0; v400 < v399; ++v400) {
            Perk v401;
            Integer v402;
            int v403 = StreamUtils.readInt(in);
            v401 = v403 >= 0 && v403 < Perk.cachedValues().length ? Perk.cachedValues()[v403] : Perk.UNCHOSEN;
            v402 = StreamUtils.readInt(in);
            this.perkExpirations.put(v401, v402);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.experience = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v404 = readCount(in);
         this.unitUpgradeTimes = new EnumMap<UnitType, Integer>(UnitType.class);
         for (int v405 = 0; v405 < v404; ++v405) {
            UnitType v406;
            Integer v407;
            int v408 = StreamUtils.readInt(in);
            v406 = v408 >= 0 && v408 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v408] : UnitType.DEFAULT;
            v407 = StreamUtils.readInt(in);
            this.unitUpgradeTimes.put(v406, v407);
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
      for (BattleHero v409 : this.buildings) {
         out.enterNested();
         v409.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.units.size());
      for (UnitDataMessage v410 : this.units) {
         out.enterNested();
         v410.writeFields(out);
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
      for (Map.Entry<UnitType, Integer> v411 : this.unitLimits.entrySet()) {
         StreamUtils.writeInt(out, v411.getKey().ordinal());
         StreamUtils.writeInt(out, v411.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.obstacles.size());
      for (ObstacleData v412 : this.obstacles) {
         out.enterNested();
         v412.writeFields(out);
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
      for (Map.Entry<Long, KingdomBuilder> v413 : this.builders.entrySet()) {
         StreamUtils.writeLong(out, v413.getKey().longValue());
         out.enterNested();
         v413.getValue().writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.shieldEnd.getTime());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.traps.size());
      for (Map.Entry<Long, TrapData> v414 : this.traps.entrySet()) {
         StreamUtils.writeLong(out, v414.getKey().longValue());
         out.enterNested();
         v414.getValue().writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.selectedTrap.ordinal());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.trapLimits.size());
      for (Map.Entry<TrapType, Integer> v415 : this.trapLimits.entrySet()) {
         StreamUtils.writeInt(out, v415.getKey().ordinal());
         StreamUtils.writeInt(out, v415.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.garrison.size());
      for (UnitSummaryMessage v416 : this.garrison) {
         out.enterNested();
         v416.writeFields(out);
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
      for (Map.Entry<PopupPanel, Long> v417 : this.panelTimes.entrySet()) {
         StreamUtils.writeInt(out, v417.getKey().ordinal());
         StreamUtils.writeLong(out, v417.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.heroes.size());
      for (HeroData v418 : this.heroes) {
         out.enterNested();
         v418.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.activeHeroId.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitUnlockTimes.size());
      for (Map.Entry<UnitType, Long> v419 : this.unitUnlockTimes.entrySet()) {
         StreamUtils.writeInt(out, v419.getKey().ordinal());
         StreamUtils.writeLong(out, v419.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.artifacts.size());
      for (ArtifactData v420 : this.artifacts) {
         out.enterNested();
         v420.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.artifactTimes.size());
      for (Map.Entry<ArtifactType, Long> v421 : this.artifactTimes.entrySet()) {
         StreamUtils.writeInt(out, v421.getKey().ordinal());
         StreamUtils.writeLong(out, v421.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.artifactSlots.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.startTime.getTime());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.artifactTimers.size());
      for (Map.Entry<ArtifactType, Long> v422 : this.artifactTimers.entrySet()) {
         StreamUtils.writeInt(out, v422.getKey().ordinal());
         StreamUtils.writeLong(out, v422.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.requests.size());
      for (Map.Entry<Long, KingdomBuilder> w959 : this.requests.entrySet()) {
         StreamUtils.writeLong(out, w959.getKey().longValue());
         out.enterNested();
         w959.getValue().writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.timedBoosts.size());
      for (Map.Entry<Perk, Long> v423 : this.timedBoosts.entrySet()) {
         StreamUtils.writeInt(out, v423.getKey().ordinal());
         StreamUtils.writeLong(out, v423.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitTimers.size());
      for (Map.Entry<UnitType, Long> v424 : this.unitTimers.entrySet()) {
         StreamUtils.writeInt(out, v424.getKey().ordinal());
         StreamUtils.writeLong(out, v424.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitLevels.size());
      for (Map.Entry<UnitType, Integer> v425 : this.unitLevels.entrySet()) {
         StreamUtils.writeInt(out, v425.getKey().ordinal());
         StreamUtils.writeInt(out, v425.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.researchEndTime.getTime());
      out.write(16);
      StreamUtils.writeInt(out, this.currentResearch.ordinal());
      out.write(16);
      StreamUtils.writeInt(out, this.researchLevel.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.difficulty.ordinal());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.trapLevels.size());
      for (Map.Entry<TrapType, Integer> v426 : this.trapLevels.entrySet()) {
         StreamUtils.writeInt(out, v426.getKey().ordinal());
         StreamUtils.writeInt(out, v426.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.inventory.size());
      for (Long v427 : this.inventory) {
         StreamUtils.writeLong(out, v427.longValue());
      }
      out.exitNested();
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
      for (BattleHero v428 : this.battleHeroes) {
         out.enterNested();
         v428.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitData.size());
      for (UnitDataMessage v429 : this.unitData) {
         out.enterNested();
         v429.writeFields(out);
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
      for (Map.Entry<UnitType, Integer> v430 : this.unitCounts.entrySet()) {
         StreamUtils.writeInt(out, v430.getKey().ordinal());
         StreamUtils.writeInt(out, v430.getValue().intValue());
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
      for (Map.Entry<Long, KingdomBuilder> v431 : this.kingdomBuilders.entrySet()) {
         StreamUtils.writeLong(out, v431.getKey().longValue());
         out.enterNested();
         v431.getValue().writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.builderTime.getTime());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.trapsByWall.size());
      for (Map.Entry<Long, TrapData> v432 : this.trapsByWall.entrySet()) {
         StreamUtils.writeLong(out, v432.getKey().longValue());
         out.enterNested();
         v432.getValue().writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.trapType.ordinal());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.trapCounts.size());
      for (Map.Entry<TrapType, Integer> v433 : this.trapCounts.entrySet()) {
         StreamUtils.writeInt(out, v433.getKey().ordinal());
         StreamUtils.writeInt(out, v433.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.summaries.size());
      for (UnitSummaryMessage v434 : this.summaries) {
         out.enterNested();
         v434.writeFields(out);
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
      for (Map.Entry<PopupPanel, Integer> v435 : this.popupCounts.entrySet()) {
         StreamUtils.writeInt(out, v435.getKey().ordinal());
         StreamUtils.writeInt(out, v435.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.heroTimer.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.artifactTypes.size());
      for (Map.Entry<ArtifactType, Integer> v436 : this.artifactTypes.entrySet()) {
         StreamUtils.writeInt(out, v436.getKey().ordinal());
         StreamUtils.writeInt(out, v436.getValue().intValue());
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
      for (UnitSummaryMessage v437 : this.unitSummaries) {
         out.enterNested();
         v437.writeFields(out);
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
      for (Map.Entry<UnitType, Long> v438 : this.unitTimes.entrySet()) {
         StreamUtils.writeInt(out, v438.getKey().ordinal());
         StreamUtils.writeLong(out, v438.getValue().longValue());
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
      for (Map.Entry<PopupPanel, Integer> v439 : this.popupTimes.entrySet()) {
         StreamUtils.writeInt(out, v439.getKey().ordinal());
         StreamUtils.writeInt(out, v439.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.heroTimestamp.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.artifactTimestamp.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitDataMessages.size());
      for (UnitDataMessage v440 : this.unitDataMessages) {
         out.enterNested();
         v440.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.lastSaved.getTime());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.troopCounts.size());
      for (Map.Entry<UnitType, Integer> v441 : this.troopCounts.entrySet()) {
         StreamUtils.writeInt(out, v441.getKey().ordinal());
         StreamUtils.writeInt(out, v441.getValue().intValue());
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
      for (Map.Entry<PopupPanel, Long> v442 : this.popupTimers.entrySet()) {
         StreamUtils.writeInt(out, v442.getKey().ordinal());
         StreamUtils.writeLong(out, v442.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.unitTimerBase.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.entries.size());
      for (EntryData v443 : this.entries) {
         out.enterNested();
         v443.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.entryTimers.size());
      for (Map.Entry<EntryType, Long> v444 : this.entryTimers.entrySet()) {
         StreamUtils.writeInt(out, v444.getKey().ordinal());
         StreamUtils.writeLong(out, v444.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.entryTimerBase.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.seed.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitDataList.size());
      for (UnitDataMessage v445 : this.unitDataList) {
         out.enterNested();
         v445.writeFields(out);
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
      for (Map.Entry<Long, TrapData> v446 : this.trapsById.entrySet()) {
         StreamUtils.writeLong(out, v446.getKey().longValue());
         out.enterNested();
         v446.getValue().writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.timestamp.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.perks.size());
      for (Map.Entry<Perk, Long> v447 : this.perks.entrySet()) {
         StreamUtils.writeInt(out, v447.getKey().ordinal());
         StreamUtils.writeLong(out, v447.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitCooldowns.size());
      for (Map.Entry<UnitType, Long> v448 : this.unitCooldowns.entrySet()) {
         StreamUtils.writeInt(out, v448.getKey().ordinal());
         StreamUtils.writeLong(out, v448.getValue().longValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.artifactCounts.size());
      for (Map.Entry<ArtifactType, Long> v449 : this.artifactCounts.entrySet()) {
         StreamUtils.writeInt(out, v449.getKey().ordinal());
         StreamUtils.writeLong(out, v449.getValue().longValue());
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
      for (Map.Entry<String, Integer> v450 : this.mapElements.entrySet()) {
         StreamUtils.writeString(out, v450.getKey());
         StreamUtils.writeInt(out, v450.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.selectedElementType.ordinal());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.elementCounts.size());
      for (Map.Entry<MapElementType, Integer> v451 : this.elementCounts.entrySet()) {
         StreamUtils.writeInt(out, v451.getKey().ordinal());
         StreamUtils.writeInt(out, v451.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.trainingQueue.size());
      for (UnitSummaryMessage v452 : this.trainingQueue) {
         out.enterNested();
         v452.writeFields(out);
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
      for (Map.Entry<Perk, Integer> v453 : this.perkExpirations.entrySet()) {
         StreamUtils.writeInt(out, v453.getKey().ordinal());
         StreamUtils.writeInt(out, v453.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.experience.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitUpgradeTimes.size());
      for (Map.Entry<UnitType, Integer> v454 : this.unitUpgradeTimes.entrySet()) {
         StreamUtils.writeInt(out, v454.getKey().ordinal());
         StreamUtils.writeInt(out, v454.getValue().intValue());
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
      for (BattleHero v455 : this.buildings) {
         v455.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.units.size());
      for (UnitDataMessage v456 : this.units) {
         v456.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastUpdate.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.selectedUnit.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.wallCount.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitLimits.size());
      for (Map.Entry<UnitType, Integer> v457 : this.unitLimits.entrySet()) {
         StreamUtils.writeInt(out, v457.getKey().ordinal());
         StreamUtils.writeInt(out, v457.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.obstacles.size());
      for (ObstacleData v458 : this.obstacles) {
         v458.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastObstacleSpawn.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastCollection.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.nextObjectId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.builders.size());
      for (Map.Entry<Long, KingdomBuilder> v459 : this.builders.entrySet()) {
         StreamUtils.writeLong(out, v459.getKey().longValue());
         v459.getValue().writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.shieldEnd.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.traps.size());
      for (Map.Entry<Long, TrapData> v460 : this.traps.entrySet()) {
         StreamUtils.writeLong(out, v460.getKey().longValue());
         v460.getValue().writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.selectedTrap.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.trapLimits.size());
      for (Map.Entry<TrapType, Integer> v461 : this.trapLimits.entrySet()) {
         StreamUtils.writeInt(out, v461.getKey().ordinal());
         StreamUtils.writeInt(out, v461.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.garrison.size());
      for (UnitSummaryMessage v462 : this.garrison) {
         v462.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.storedGold.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.layoutVersion.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.storedElixir.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.panelTimes.size());
      for (Map.Entry<PopupPanel, Long> v463 : this.panelTimes.entrySet()) {
         StreamUtils.writeInt(out, v463.getKey().ordinal());
         StreamUtils.writeLong(out, v463.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.heroes.size());
      for (HeroData v464 : this.heroes) {
         v464.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.activeHeroId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitUnlockTimes.size());
      for (Map.Entry<UnitType, Long> v465 : this.unitUnlockTimes.entrySet()) {
         StreamUtils.writeInt(out, v465.getKey().ordinal());
         StreamUtils.writeLong(out, v465.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.artifacts.size());
      for (ArtifactData v466 : this.artifacts) {
         v466.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.artifactTimes.size());
      for (Map.Entry<ArtifactType, Long> v467 : this.artifactTimes.entrySet()) {
         StreamUtils.writeInt(out, v467.getKey().ordinal());
         StreamUtils.writeLong(out, v467.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.artifactSlots.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.startTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.artifactTimers.size());
      for (Map.Entry<ArtifactType, Long> v468 : this.artifactTimers.entrySet()) {
         StreamUtils.writeInt(out, v468.getKey().ordinal());
         StreamUtils.writeLong(out, v468.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.requests.size());
      for (Map.Entry<Long, KingdomBuilder> w960 : this.requests.entrySet()) {
         StreamUtils.writeLong(out, w960.getKey().longValue());
         w960.getValue().writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.timedBoosts.size());
      for (Map.Entry<Perk, Long> v469 : this.timedBoosts.entrySet()) {
         StreamUtils.writeInt(out, v469.getKey().ordinal());
         StreamUtils.writeLong(out, v469.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitTimers.size());
      for (Map.Entry<UnitType, Long> v470 : this.unitTimers.entrySet()) {
         StreamUtils.writeInt(out, v470.getKey().ordinal());
         StreamUtils.writeLong(out, v470.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitLevels.size());
      for (Map.Entry<UnitType, Integer> v471 : this.unitLevels.entrySet()) {
         StreamUtils.writeInt(out, v471.getKey().ordinal());
         StreamUtils.writeInt(out, v471.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.researchEndTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.currentResearch.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.researchLevel.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.difficulty.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.trapLevels.size());
      for (Map.Entry<TrapType, Integer> v472 : this.trapLevels.entrySet()) {
         StreamUtils.writeInt(out, v472.getKey().ordinal());
         StreamUtils.writeInt(out, v472.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.inventory.size());
      for (Long v473 : this.inventory) {
         StreamUtils.writeLong(out, v473.longValue());
      }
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
      for (BattleHero v474 : this.battleHeroes) {
         v474.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitData.size());
      for (UnitDataMessage v475 : this.unitData) {
         v475.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitType.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.level.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitCounts.size());
      for (Map.Entry<UnitType, Integer> v476 : this.unitCounts.entrySet()) {
         StreamUtils.writeInt(out, v476.getKey().ordinal());
         StreamUtils.writeInt(out, v476.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.obstacleStart.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.obstacleEnd.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.obstacleTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.kingdomBuilders.size());
      for (Map.Entry<Long, KingdomBuilder> v477 : this.kingdomBuilders.entrySet()) {
         StreamUtils.writeLong(out, v477.getKey().longValue());
         v477.getValue().writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.builderTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.trapsByWall.size());
      for (Map.Entry<Long, TrapData> v478 : this.trapsByWall.entrySet()) {
         StreamUtils.writeLong(out, v478.getKey().longValue());
         v478.getValue().writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.trapType.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.trapCounts.size());
      for (Map.Entry<TrapType, Integer> v479 : this.trapCounts.entrySet()) {
         StreamUtils.writeInt(out, v479.getKey().ordinal());
         StreamUtils.writeInt(out, v479.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.summaries.size());
      for (UnitSummaryMessage v480 : this.summaries) {
         v480.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.sessionId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.seasonId.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.seasonTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.popupCounts.size());
      for (Map.Entry<PopupPanel, Integer> v481 : this.popupCounts.entrySet()) {
         StreamUtils.writeInt(out, v481.getKey().ordinal());
         StreamUtils.writeInt(out, v481.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.heroTimer.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.artifactTypes.size());
      for (Map.Entry<ArtifactType, Integer> v482 : this.artifactTypes.entrySet()) {
         StreamUtils.writeInt(out, v482.getKey().ordinal());
         StreamUtils.writeInt(out, v482.getValue().intValue());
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
      for (UnitSummaryMessage v483 : this.unitSummaries) {
         v483.writeTaggedFields(out);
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
      for (Map.Entry<UnitType, Long> v484 : this.unitTimes.entrySet()) {
         StreamUtils.writeInt(out, v484.getKey().ordinal());
         StreamUtils.writeLong(out, v484.getValue().longValue());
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
      for (Map.Entry<PopupPanel, Integer> v485 : this.popupTimes.entrySet()) {
         StreamUtils.writeInt(out, v485.getKey().ordinal());
         StreamUtils.writeInt(out, v485.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.heroTimestamp.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.artifactTimestamp.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitDataMessages.size());
      for (UnitDataMessage v486 : this.unitDataMessages) {
         v486.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastSaved.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.troopCounts.size());
      for (Map.Entry<UnitType, Integer> v487 : this.troopCounts.entrySet()) {
         StreamUtils.writeInt(out, v487.getKey().ordinal());
         StreamUtils.writeInt(out, v487.getValue().intValue());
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
      for (Map.Entry<PopupPanel, Long> v488 : this.popupTimers.entrySet()) {
         StreamUtils.writeInt(out, v488.getKey().ordinal());
         StreamUtils.writeLong(out, v488.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.unitTimerBase.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.entries.size());
      for (EntryData v489 : this.entries) {
         v489.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.entryTimers.size());
      for (Map.Entry<EntryType, Long> v490 : this.entryTimers.entrySet()) {
         StreamUtils.writeInt(out, v490.getKey().ordinal());
         StreamUtils.writeLong(out, v490.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.entryTimerBase.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.seed.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitDataList.size());
      for (UnitDataMessage v491 : this.unitDataList) {
         v491.writeTaggedFields(out);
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
      for (Map.Entry<Long, TrapData> v492 : this.trapsById.entrySet()) {
         StreamUtils.writeLong(out, v492.getKey().longValue());
         v492.getValue().writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.timestamp.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.perks.size());
      for (Map.Entry<Perk, Long> v493 : this.perks.entrySet()) {
         StreamUtils.writeInt(out, v493.getKey().ordinal());
         StreamUtils.writeLong(out, v493.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitCooldowns.size());
      for (Map.Entry<UnitType, Long> v494 : this.unitCooldowns.entrySet()) {
         StreamUtils.writeInt(out, v494.getKey().ordinal());
         StreamUtils.writeLong(out, v494.getValue().longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.artifactCounts.size());
      for (Map.Entry<ArtifactType, Long> v495 : this.artifactCounts.entrySet()) {
         StreamUtils.writeInt(out, v495.getKey().ordinal());
         StreamUtils.writeLong(out, v495.getValue().longValue());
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
      for (Map.Entry<String, Integer> v496 : this.mapElements.entrySet()) {
         StreamUtils.writeString(out, v496.getKey());
         StreamUtils.writeInt(out, v496.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.selectedElementType.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.elementCounts.size());
      for (Map.Entry<MapElementType, Integer> v497 : this.elementCounts.entrySet()) {
         StreamUtils.writeInt(out, v497.getKey().ordinal());
         StreamUtils.writeInt(out, v497.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.trainingQueue.size());
      for (UnitSummaryMessage v498 : this.trainingQueue) {
         v498.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.food.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.stone.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.perkExpirations.size());
      for (Map.Entry<Perk, Integer> v499 : this.perkExpirations.entrySet()) {
         StreamUtils.writeInt(out, v499.getKey().ordinal());
         StreamUtils.writeInt(out, v499.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.experience.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitUpgradeTimes.size());
      for (Map.Entry<UnitType, Integer> v500 : this.unitUpgradeTimes.entrySet()) {
         StreamUtils.writeInt(out, v500.getKey().ordinal());
         StreamUtils.writeInt(out, v500.getValue().intValue());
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
