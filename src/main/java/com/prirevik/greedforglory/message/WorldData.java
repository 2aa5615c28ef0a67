/*
 * Holds one world's state and converts it to and from two wire layouts. The stream constructor
 * reads a version byte. 43 leads to readFields, where each field follows a 16 byte checked by
 * readFieldAction and lists and maps sit in enterNested/exitNested sections. 42 followed by three
 * zero bytes leads to readFieldsChecked, where each field follows a 42 int with no nesting.
 * writeFields and writeTaggedFields emit those layouts, and the wrapper methods near the end only
 * delegate to the tagged pair. Every path visits fields in declaration order, and both readers may
 * stop early, leaving later fields at their defaults.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Message WorldData.
 * Fields missing from a short body keep the defaults set here.
 */
public class WorldData extends GruntMessage {
   /**
    * Boxed like every scalar here. Both writers unbox it with longValue(), so a null value throws
    * NullPointerException while writing.
    */
   public Long worldId = 0L;
   /**
    * Written and read as a long right after worldId. In the tagged layout its guard is the first
    * one that actually reads a 42, because the guard before worldId is skipped when tagRead is
    * true.
    */
   public Long ownerId = 0L;
   /**
    * Sent as a size followed by each BattleHero. In the marker layout the whole list and each
    * element get their own nested section; in the tagged layout the elements follow each other
    * directly.
    */
   public List<BattleHero> buildings = new ArrayList<BattleHero>();
   /**
    * Same list layout as buildings, with UnitDataMessage elements. A body whose reader returns
    * before this field leaves buildings filled and everything from units onward at its default.
    */
   public List<UnitDataMessage> units = new ArrayList<UnitDataMessage>();
   /**
    * Sent as ordinal(). On read, an ordinal outside UnitType.getCachedValues() maps to
    * UnitType.DEFAULT, so reordering the UnitType constants changes what stored values decode to.
    */
   public UnitType selectedUnit = UnitType.DEFAULT;
   public Integer wallCount = 0;
   /**
    * Sent as a size, then ordinal/int pairs. EnumMap iterates in constant order, so equal contents
    * always produce the same bytes.
    */
   public Map<UnitType, Integer> unitLimits = new EnumMap<UnitType, Integer>(UnitType.class);
   /**
    * A list of ObstacleData in the same size-then-elements layout as the other message lists.
    */
   public List<ObstacleData> obstacles = new ArrayList<ObstacleData>();
   /**
    * Travels as getTime() milliseconds. Date(0L) is the epoch, which is also what stays here when
    * a body ends before this field.
    */
   public Date lastObstacleSpawn = new Date(0L);
   public Date lastCollection = new Date(0L);
   public Long nextObjectId = 0L;
   /**
    * Each entry is a long key followed by a KingdomBuilder. HashMap iteration order is
    * unspecified, so equal maps can serialise their entries in different orders. A repeated key on
    * read keeps the last value.
    */
   public Map<Long, KingdomBuilder> builders = new HashMap<Long, KingdomBuilder>();
   public Date shieldEnd = new Date(0L);
   /**
    * Same key-then-object layout as builders, with TrapData values.
    */
   public Map<Long, TrapData> traps = new HashMap<Long, TrapData>();
   /**
    * Decoded through TrapType.getValues() rather than a getCachedValues() call, with
    * TrapType.DEFAULT for an unknown ordinal.
    */
   public TrapType selectedTrap = TrapType.DEFAULT;
   /**
    * Same pair layout as unitLimits, but keyed by TrapType ordinals.
    */
   public Map<TrapType, Integer> trapLimits = new EnumMap<TrapType, Integer>(TrapType.class);
   /**
    * A list of UnitSummaryMessage, read and written like the other message lists.
    */
   public List<UnitSummaryMessage> garrison = new ArrayList<UnitSummaryMessage>();
   public Long storedGold = 0L;
   /**
    * A plain int on the wire, while its neighbours storedGold and storedElixir are longs. Swapping
    * the read width would misalign every later field.
    */
   public Integer layoutVersion = 0;
   public Long storedElixir = 0L;
   /**
    * Unknown keys fall back to PopupPanel.UNCHOSEN. Values are written with writeLong, unlike
    * popupCounts, which uses writeInt for the same key type.
    */
   public Map<PopupPanel, Long> panelTimes = new EnumMap<PopupPanel, Long>(PopupPanel.class);
   public List<HeroData> heroes = new ArrayList<HeroData>();
   /**
    * A plain long. Nothing in this class checks it against the entries in heroes.
    */
   public Long activeHeroId = 0L;
   public List<ArtifactData> artifacts = new ArrayList<ArtifactData>();
   public Long artifactSlots = 0L;
   public Date startTime = new Date(0L);
   /**
    * Unknown ArtifactType ordinals fold into ArtifactType.NONE. The values are longs, whereas
    * artifactTypes carries ints for the same key type.
    */
   public Map<ArtifactType, Long> artifactTimers = new EnumMap<ArtifactType, Long>(ArtifactType.class);
   /**
    * Keyed by Perk with long values. perkExpirations shares the key type but carries ints, so the
    * two read loops cannot be swapped.
    */
   public Map<Perk, Long> timedBoosts = new EnumMap<Perk, Long>(Perk.class);
   public Map<UnitType, Long> unitTimers = new EnumMap<UnitType, Long>(UnitType.class);
   /**
    * Same key type as unitTimers but with int values. Reading one map with the other's value width
    * would misalign every field after it.
    */
   public Map<UnitType, Integer> unitLevels = new EnumMap<UnitType, Integer>(UnitType.class);
   public Date researchEndTime = new Date(0L);
   public UnitType currentResearch = UnitType.DEFAULT;
   public Integer researchLevel = 0;
   /**
    * Decoded through WarSkin.values(), which returns a new array on every call, with
    * WarSkin.DEFAULT for out-of-range ordinals.
    */
   public WarSkin difficulty = WarSkin.DEFAULT;
   public Map<TrapType, Integer> trapLevels = new EnumMap<TrapType, Integer>(TrapType.class);
   /**
    * A bare list of longs. The marker layout puts one nested section around the list and none
    * around individual elements.
    */
   public List<Long> inventory = new ArrayList<Long>();
   public Date pendingKeyTime = new Date(0L);
   public Long lastRewardKey = 0L;
   public Date lastClaimTime = new Date(0L);
   /**
    * Keyed like panelTimes, but each value is an int.
    */
   public Map<PopupPanel, Integer> popupCounts = new EnumMap<PopupPanel, Integer>(PopupPanel.class);
   public Map<ArtifactType, Integer> artifactTypes = new EnumMap<ArtifactType, Integer>(ArtifactType.class);
   public Long gems = 0L;
   public List<EntryData> entries = new ArrayList<EntryData>();
   /**
    * Unknown EntryType ordinals become EntryType.NONE.
    */
   public Map<EntryType, Long> entryTimers = new EnumMap<EntryType, Long>(EntryType.class);
   public Date lastSyncTime = new Date(0L);
   public Long userId = 0L;
   /**
    * The only map with String keys, which are written with writeString. The HashMap keeps the last
    * value when a key repeats on read.
    */
   public Map<String, Integer> mapElements = new HashMap<String, Integer>();
   public MapElementType selectedElementType = MapElementType.DEFAULT;
   public Map<MapElementType, Integer> elementCounts = new EnumMap<MapElementType, Integer>(MapElementType.class);
   public Map<Perk, Integer> perkExpirations = new EnumMap<Perk, Integer>(Perk.class);
   /**
    * The last field on the wire. Bodies that stop before it leave this map empty.
    */
   public Map<UnitType, Integer> unitUpgradeTimes = new EnumMap<UnitType, Integer>(UnitType.class);

   public WorldData() {
      super("WorldData1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public WorldData(GruntInputStream in) throws IOException {
      super("WorldData1", in);
      // An empty body reads nothing and leaves every field as initialised above.
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               // true means no leading 42 int is read, so readFieldsChecked starts with worldId.
               readFieldsChecked(in, true);
            }
         } else {
            // Any other first byte, for example 0 or 44, throws RuntimeException. It is unchecked
            // and escapes callers that only catch IOException.
            if (version != 43) {
               throw new RuntimeException("Incompatable grunt version '" + version + "'");
            }
            readFields(in);
         }
      }
   }

   protected void readFields(GruntInputStream in) throws IOException {
      // Every block in this method has the same shape. If the stream is empty, the field is
      // skipped. Otherwise readFieldAction(16, in) is asked: READ decodes the field, RETURN ends
      // reading with all later fields at their defaults, and any other action drops out of the
      // switch to the next block with this field unchanged.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // A fixed long with no nested section, matching the bare writeLong in writeFields.
            this.worldId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // Same bare-long shape as worldId. Only the list and map blocks below open nested
            // sections.
            this.ownerId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // A list of messages opens one nested section for the whole list and another for each
            // element. Each enterNested here must pair with an exitNested exactly as the calls
            // pair in writeFields.
            in.enterNested();
            // readCount bounds the count before it becomes the ArrayList capacity.
            int v1 = readCount(in);
            // A new list replaces the default instead of the old one being cleared, so a reference
            // to the previous list keeps its old contents.
            this.buildings = new ArrayList<BattleHero>(v1);
            for (int v2 = 0; v2 < v1; ++v2) {
               BattleHero v3;
               in.enterNested();
               v3 = new BattleHero();
               // Each element is filled by its own readFields inside its nested section, so any
               // field it leaves out keeps that element's default.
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
            // Built the same way as buildings. A count rejected by readCount throws IOException
            // here and ends the whole read, not just this field.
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
            int v7 = StreamUtils.readInt(in);
            // Example: if getCachedValues() has five entries, ordinal 4 picks the last constant,
            // while 5 or -1 becomes UnitType.DEFAULT instead of throwing.
            this.selectedUnit = v7 >= 0 && v7 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v7] : UnitType.DEFAULT;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // A bare int with no nesting, between two fields that do have nested sections.
            this.wallCount = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // A map of scalars gets one nested section for the whole map and none per entry. Each
            // entry is an ordinal int followed by an int value.
            in.enterNested();
            int v8 = readCount(in);
            // A fresh EnumMap replaces the old one, so entries from before this read do not
            // survive.
            this.unitLimits = new EnumMap<UnitType, Integer>(UnitType.class);
            for (int v9 = 0; v9 < v8; ++v9) {
               UnitType v10;
               Integer v11;
               int v12 = StreamUtils.readInt(in);
               v10 = v12 >= 0 && v12 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v12] : UnitType.DEFAULT;
               v11 = StreamUtils.readInt(in);
               // Two entries that decode to the same key collapse into one, and the later value
               // wins. For example, two unknown ordinals both become DEFAULT, so the map can end
               // up smaller than the count read.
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
            // Obstacles follow the same list shape as buildings, with ObstacleData elements read
            // by their own readFields.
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
            // Any long is accepted as milliseconds, negative values included.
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
            // A bare long placed between the two date fields and the builders map.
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
            // Unlike the lists, the HashMap is not presized from the count.
            this.builders = new HashMap<Long, KingdomBuilder>();
            for (int v17 = 0; v17 < v16; ++v17) {
               Long v18;
               KingdomBuilder v19;
               // The key is read outside the value's nested section. This mirrors writeFields,
               // which writes the key before calling enterNested.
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
               // Values are filled the same way as builders, each inside its own nested section
               // after a bare long key.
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
            // Rebuilt from scratch like unitLimits. Keys go through TrapType.getValues() with the
            // TrapType.DEFAULT fallback.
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
            // Garrison entries are read like the other message lists, each through
            // UnitSummaryMessage.readFields.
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
            // storedGold, layoutVersion and storedElixir follow as long, int, long. Their read
            // widths must stay matched to the writers.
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
            // Keys fall back to PopupPanel.UNCHOSEN for unknown ordinals.
            this.panelTimes = new EnumMap<PopupPanel, Long>(PopupPanel.class);
            for (int v34 = 0; v34 < v33; ++v34) {
               PopupPanel v35;
               Long v36;
               int v37 = StreamUtils.readInt(in);
               v35 = v37 >= 0 && v37 < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[v37] : PopupPanel.UNCHOSEN;
               // The value here is read as a long. It must match the writeLong in writeFields, or
               // every later byte is read at the wrong offset.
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
            // Heroes are read with the usual nested list shape, one section per HeroData.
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
            int v46 = readCount(in);
            // Artifacts use the same nested list shape as heroes, with ArtifactData elements.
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
            // Keys fall back to ArtifactType.NONE, and each value is read as a long.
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
            int v59 = readCount(in);
            // Perk keys with long values. An unknown ordinal becomes Perk.UNCHOSEN, so several
            // unknown perks collapse into one entry.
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
            // Long values per UnitType, unlike unitLevels just below, which reads ints.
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
            // Int values per UnitType. Unknown ordinals fall back to UnitType.DEFAULT, like every
            // UnitType decode in this class.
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
            // currentResearch uses the same ordinal fallback as selectedUnit.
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
            // values() is called twice here, once for the bound and once for the lookup, and each
            // call returns a new array.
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
            // Built like trapLimits, with TrapType keys and int values.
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
               // Elements are raw longs read back to back, with no per-element nested section.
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
            // Three scalars follow as date, long, date. Each date is rebuilt from milliseconds.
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
            in.enterNested();
            int v113 = readCount(in);
            this.popupCounts = new EnumMap<PopupPanel, Integer>(PopupPanel.class);
            for (int v114 = 0; v114 < v113; ++v114) {
               PopupPanel v115;
               Integer v116;
               int v117 = StreamUtils.readInt(in);
               // Uses the same PopupPanel fallback as panelTimes, but the value is read as an int.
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
            in.enterNested();
            int v118 = readCount(in);
            this.artifactTypes = new EnumMap<ArtifactType, Integer>(ArtifactType.class);
            for (int v119 = 0; v119 < v118; ++v119) {
               ArtifactType v120;
               Integer v121;
               int v122 = StreamUtils.readInt(in);
               // ArtifactType.NONE covers unknown keys. The value is an int here, against a long
               // in artifactTimers.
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
            int v151 = readCount(in);
            // Entries use the standard nested list shape, each EntryData filled by its own
            // readFields.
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
               // Keys come through EntryType.getValues(), with EntryType.NONE for out-of-range
               // ordinals.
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
            // lastSyncTime and userId are a date and a long with no nesting.
            this.lastSyncTime = new Date(StreamUtils.readLong(in));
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
            in.enterNested();
            int v182 = readCount(in);
            this.mapElements = new HashMap<String, Integer>();
            for (int v183 = 0; v183 < v182; ++v183) {
               String v184;
               Integer v185;
               // The key is a string from readString, followed by an int value. There is no
               // nesting per entry.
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
            // Unknown ordinals fall back to MapElementType.DEFAULT, the same rule elementCounts
            // applies to its keys.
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
            int v195 = readCount(in);
            // Perk keys with int values. Contrast timedBoosts, whose values are read as longs.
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
            in.enterNested();
            int v200 = readCount(in);
            this.unitUpgradeTimes = new EnumMap<UnitType, Integer>(UnitType.class);
            for (int v201 = 0; v201 < v200; ++v201) {
               UnitType v202;
               Integer v203;
               int v204 = StreamUtils.readInt(in);
               // This is the last block. Once it finishes, any bytes still left in the stream are
               // not read by this method.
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
   }

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      // With tagRead true, no marker is read before worldId. With false, the stream must hold
      // bytes and the next int must be 42.
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.worldId = StreamUtils.readLong(in);
      // Every later guard reads one int. At end of stream it returns without reading. A value
      // other than 42 is consumed before returning, so all later fields keep their defaults.
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.ownerId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v205 = readCount(in);
         // The tagged layout has no nested sections, so elements are read back to back right after
         // the count.
         this.buildings = new ArrayList<BattleHero>(v205);
         for (int v206 = 0; v206 < v205; ++v206) {
            BattleHero v207;
            v207 = new BattleHero();
            // false makes each element check its own leading 42 before its first field.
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
         int v211 = StreamUtils.readInt(in);
         // Ordinal decoding matches readFields, so both layouts map unknown values to the same
         // fallback.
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
            // Duplicate keys collapse here too, with the later value kept.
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
            // The key long comes first. The builder's tagged fields follow immediately, and the
            // builder checks its own leading marker because tagRead is false.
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
            // Trap values are read the same way, each after its long key.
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
         // Garrison entries are read like buildings, each with tagRead false.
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
            // panelTimes values are longs in this layout as well.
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
            // Heroes read their own tagged fields one after another, with no count check beyond
            // readCount.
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
            // Unknown keys become ArtifactType.NONE, as in the marker layout.
            v260 = v262 >= 0 && v262 < ArtifactType.cachedValues().length ? ArtifactType.cachedValues()[v262] : ArtifactType.NONE;
            v261 = StreamUtils.readLong(in);
            this.artifactTimers.put(v260, v261);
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
            // Int values per UnitType, matching the writeInt in writeTaggedFields.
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
         // WarSkin.values() is used twice, just as in readFields.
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
         // The inventory count is bounded by readCount and is followed directly by that many
         // longs.
         this.inventory = new ArrayList<Long>(v285);
         for (int v286 = 0; v286 < v285; ++v286) {
            Long v287;
            v287 = StreamUtils.readLong(in);
            this.inventory.add(v287);
         }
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
         this.gems = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v355 = readCount(in);
         this.entries = new ArrayList<EntryData>(v355);
         for (int v356 = 0; v356 < v355; ++v356) {
            EntryData v357;
            v357 = new EntryData();
            // Entries follow the usual tagged list shape.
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
         this.lastSyncTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.userId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v386 = readCount(in);
         this.mapElements = new HashMap<String, Integer>();
         for (int v387 = 0; v387 < v386; ++v387) {
            String v388;
            Integer v389;
            // String keys are read with readString, exactly as in readFields. A repeated key keeps
            // the last value.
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
         int v404 = readCount(in);
         this.unitUpgradeTimes = new EnumMap<UnitType, Integer>(UnitType.class);
         for (int v405 = 0; v405 < v404; ++v405) {
            UnitType v406;
            Integer v407;
            int v408 = StreamUtils.readInt(in);
            v406 = v408 >= 0 && v408 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v408] : UnitType.DEFAULT;
            v407 = StreamUtils.readInt(in);
            // This is the final field. Reading ends here whatever bytes remain.
            this.unitUpgradeTimes.put(v406, v407);
         }
   }

   /**
    * Shared by both readers. A negative count, or one larger than in.available(), throws
    * IOException. For example, 3 with 40 bytes left passes, while 100 with 40 left or -1 fails
    * before any list or map is built.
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
      // Each field is preceded by the 16 that readFieldAction(16, in) checks. The field order here
      // fixes the wire order, and readFields must keep exactly the same order.
      out.write(16);
      StreamUtils.writeLong(out, this.worldId.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.ownerId.longValue());
      out.write(16);
      out.enterNested();
      // The size goes inside the list's nested section, which is where readFields reads it after
      // enterNested.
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
      // The enum is stored by ordinal(), so a null selection throws NullPointerException here.
      StreamUtils.writeInt(out, this.selectedUnit.ordinal());
      out.write(16);
      StreamUtils.writeInt(out, this.wallCount.intValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitLimits.size());
      // EnumMap iteration follows constant order, so entries leave in ordinal order. A null value
      // in the map throws on intValue().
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
      // Dates are stored as getTime() milliseconds, so a null Date throws here.
      StreamUtils.writeLong(out, this.lastObstacleSpawn.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.lastCollection.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.nextObjectId.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.builders.size());
      // HashMap order is unspecified, so the entry sequence may differ between equal maps. The key
      // goes outside the value's nested section.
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
      // Traps are written like builders: a bare long key, then the TrapData inside its own
      // section.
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
      // Long values here must stay paired with the readLong in readFields.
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
      StreamUtils.writeInt(out, this.artifacts.size());
      for (ArtifactData v420 : this.artifacts) {
         out.enterNested();
         v420.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.artifactSlots.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.startTime.getTime());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.artifactTimers.size());
      // Long values per ArtifactType. The ordinals are written unchecked, and readers map any they
      // cannot resolve to NONE.
      for (Map.Entry<ArtifactType, Long> v422 : this.artifactTimers.entrySet()) {
         StreamUtils.writeInt(out, v422.getKey().ordinal());
         StreamUtils.writeLong(out, v422.getValue().longValue());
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
      // difficulty is written by ordinal, like every enum field in this class.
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
      // Elements are unboxed with longValue(), so a null element throws.
      for (Long v427 : this.inventory) {
         StreamUtils.writeLong(out, v427.longValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.pendingKeyTime.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.lastRewardKey.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lastClaimTime.getTime());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.popupCounts.size());
      // Int values per PopupPanel, unlike the long values of panelTimes.
      for (Map.Entry<PopupPanel, Integer> v435 : this.popupCounts.entrySet()) {
         StreamUtils.writeInt(out, v435.getKey().ordinal());
         StreamUtils.writeInt(out, v435.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.artifactTypes.size());
      for (Map.Entry<ArtifactType, Integer> v436 : this.artifactTypes.entrySet()) {
         StreamUtils.writeInt(out, v436.getKey().ordinal());
         StreamUtils.writeInt(out, v436.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.gems.longValue());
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
      StreamUtils.writeLong(out, this.lastSyncTime.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.userId.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.mapElements.size());
      // String keys go through writeString, with no nested section per entry.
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
      StreamUtils.writeInt(out, this.perkExpirations.size());
      for (Map.Entry<Perk, Integer> v453 : this.perkExpirations.entrySet()) {
         StreamUtils.writeInt(out, v453.getKey().ordinal());
         StreamUtils.writeInt(out, v453.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitUpgradeTimes.size());
      for (Map.Entry<UnitType, Integer> v454 : this.unitUpgradeTimes.entrySet()) {
         StreamUtils.writeInt(out, v454.getKey().ordinal());
         StreamUtils.writeInt(out, v454.getValue().intValue());
      }
      // This exit closes the section opened for unitUpgradeTimes. Nothing follows the last field.
      out.exitNested();
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      // Every field is preceded by a 42 int, and nothing is nested. readFieldsChecked walks the
      // same order and stops at the first int that is not 42.
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.worldId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.ownerId.longValue());
      StreamUtils.writeInt(out, 42);
      // Each building writes its own tagged fields, which readFieldsChecked reads back with
      // tagRead false.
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
      // The key long is written immediately before the builder's tagged fields, the order
      // readFieldsChecked expects.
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
      // Pair widths are int then long, the same as in writeFields.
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
      StreamUtils.writeInt(out, this.artifacts.size());
      for (ArtifactData v466 : this.artifacts) {
         v466.writeTaggedFields(out);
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
      // Inventory longs follow the size with no markers between elements.
      StreamUtils.writeInt(out, this.inventory.size());
      for (Long v473 : this.inventory) {
         StreamUtils.writeLong(out, v473.longValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.pendingKeyTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastRewardKey.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastClaimTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.popupCounts.size());
      for (Map.Entry<PopupPanel, Integer> v481 : this.popupCounts.entrySet()) {
         StreamUtils.writeInt(out, v481.getKey().ordinal());
         StreamUtils.writeInt(out, v481.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.artifactTypes.size());
      for (Map.Entry<ArtifactType, Integer> v482 : this.artifactTypes.entrySet()) {
         StreamUtils.writeInt(out, v482.getKey().ordinal());
         StreamUtils.writeInt(out, v482.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.gems.longValue());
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
      StreamUtils.writeLong(out, this.lastSyncTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.userId.longValue());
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
      StreamUtils.writeInt(out, this.perkExpirations.size());
      for (Map.Entry<Perk, Integer> v499 : this.perkExpirations.entrySet()) {
         StreamUtils.writeInt(out, v499.getKey().ordinal());
         StreamUtils.writeInt(out, v499.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitUpgradeTimes.size());
      // This is the final field. Output ends after the last pair.
      for (Map.Entry<UnitType, Integer> v500 : this.unitUpgradeTimes.entrySet()) {
         StreamUtils.writeInt(out, v500.getKey().ordinal());
         StreamUtils.writeInt(out, v500.getValue().intValue());
      }
   }

   /**
    * Writes exactly what writeTaggedFields writes. Nothing is added or dropped.
    */
   public void writeCompact(GruntOutputStream out) throws IOException {
      writeTaggedFields(out);
   }

   /**
    * Produces the same output as writeTaggedFields, every field included, not a subset.
    */
   public void serializePartial(GruntOutputStream out) throws IOException {
      writeTaggedFields(out);
   }

   /**
    * Also delegates unchanged, so every field is written, not only non-default ones.
    */
   public void writeOptionalFields(GruntOutputStream out) throws IOException {
      writeTaggedFields(out);
   }

   /**
    * No header is written beyond what writeTaggedFields emits itself.
    */
   public void writeFieldsWithHeader(GruntOutputStream out) throws IOException {
      writeTaggedFields(out);
   }

   public void writeTagged(GruntOutputStream out) throws IOException {
      writeTaggedFields(out);
   }

   /**
    * Passes tagRead through unchanged, so true still means the caller has already consumed the
    * leading marker.
    */
   protected void readFrom(GruntInputStream in, boolean tagRead) throws IOException {
      readFieldsChecked(in, tagRead);
   }

   /**
    * Same as readFieldsChecked. Its guards already read fields only while present, so this adds no
    * extra check.
    */
   protected void readFieldsIfPresent(GruntInputStream in, boolean tagRead) throws IOException {
      readFieldsChecked(in, tagRead);
   }

   /**
    * Reads without entering a nested section, since the tagged layout has none.
    */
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
      // Lists and maps print through their own toString and Dates through Date.toString, so the
      // output for a full world can be long.
      return "WorldData [worldId=" + this.worldId + ", ownerId=" + this.ownerId + ", buildings=" + this.buildings + ", units=" + this.units + ", selectedUnit=" + this.selectedUnit + ", wallCount=" + this.wallCount + ", unitLimits=" + this.unitLimits + ", obstacles=" + this.obstacles + ", lastObstacleSpawn=" + this.lastObstacleSpawn + ", lastCollection=" + this.lastCollection + ", nextObjectId=" + this.nextObjectId + ", builders=" + this.builders + ", shieldEnd=" + this.shieldEnd + ", traps=" + this.traps + ", selectedTrap=" + this.selectedTrap + ", trapLimits=" + this.trapLimits + ", garrison=" + this.garrison + ", storedGold=" + this.storedGold + ", layoutVersion=" + this.layoutVersion + ", storedElixir=" + this.storedElixir + ", panelTimes=" + this.panelTimes + ", heroes=" + this.heroes + ", activeHeroId=" + this.activeHeroId + ", artifacts=" + this.artifacts + ", artifactSlots=" + this.artifactSlots + ", startTime=" + this.startTime + ", artifactTimers=" + this.artifactTimers + ", timedBoosts=" + this.timedBoosts + ", unitTimers=" + this.unitTimers + ", unitLevels=" + this.unitLevels + ", researchEndTime=" + this.researchEndTime + ", currentResearch=" + this.currentResearch + ", researchLevel=" + this.researchLevel + ", difficulty=" + this.difficulty + ", trapLevels=" + this.trapLevels + ", inventory=" + this.inventory + ", pendingKeyTime=" + this.pendingKeyTime + ", lastRewardKey=" + this.lastRewardKey + ", lastClaimTime=" + this.lastClaimTime + ", popupCounts=" + this.popupCounts + ", artifactTypes=" + this.artifactTypes + ", gems=" + this.gems + ", entries=" + this.entries + ", entryTimers=" + this.entryTimers + ", lastSyncTime=" + this.lastSyncTime + ", userId=" + this.userId + ", mapElements=" + this.mapElements + ", selectedElementType=" + this.selectedElementType + ", elementCounts=" + this.elementCounts + ", perkExpirations=" + this.perkExpirations + ", unitUpgradeTimes=" + this.unitUpgradeTimes + "]";
   }
}
