/*
 * Serves as the static lookup point for building data: per-type values sit in EnumMaps keyed by
 * BuildingType, and per-level arrays live in the BaseBuildingStats objects of statsByType, which
 * most getters index by level. The static initializer builds the category lists, spawn offsets and
 * build times, then derives the level-gated set from ammoCounts, so the order of its steps
 * matters. Per-level getters return -1 (or null, 0 or an empty asset set) when a type has no
 * table. Cost and boost-price lookups also consult player counters and BonusTimers events. A long
 * tail of methods forwards to the core getters under other names, and creating an instance trims
 * the shared siegeBuildingsCopy set.
 */
package com.prirevik.greedforglory.game.data.building;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.common.util.Pair;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.EnumLookup;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.greedforglory.game.BonusTimers;
import com.prirevik.greedforglory.game.data.ArtAssetSet;
import com.prirevik.greedforglory.game.data.BuildingConfig;
import com.prirevik.greedforglory.game.data.constants.CombatConstants;
import com.prirevik.greedforglory.game.data.unit.TargetLayer;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.CounterType;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.ProjectileType;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.TimedEventType;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.message.WarSkin;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Everything is static; an instance carries no state of its own, and its only effect is the
 * constructor's change to siegeBuildingsCopy.
 */
public class BuildingStats {

    // =========================================================================
    // Fields
    // =========================================================================

    static final Map<BuildingType, Integer>[] valuesByLevel = new EnumMap[TownCenterStats.getInstance().maxLevel + 1];

    /**
     * categories through projectileTypes are package-visible EnumMaps keyed by building type, each
     * read by one getter below; some getters give a default (0 or -1) for a missing entry and the
     * others return null.
     */
    static final Map<BuildingType, BuildingGroup> categories = new EnumMap(BuildingType.class);
    static final Map<BuildingType, ResourceType> costTypes = new EnumMap(BuildingType.class);
    static final Map<BuildingType, Pair<Integer, Integer>> sizes = new EnumMap(BuildingType.class);
    /**
     * Read by getRangeBonus, and through it by getMaxRange and getRange, which therefore always
     * return the same value for a type.
     */
    static final Map<BuildingType, Float> ranges = new EnumMap(BuildingType.class);
    /**
     * Read by getSpeedBonus; getMinRange does not use this map and answers from its own switch.
     */
    static final Map<BuildingType, Float> minRanges = new EnumMap(BuildingType.class);
    /**
     * getRatePerSecond divides these values by 1000 to get seconds, so they are treated as
     * milliseconds.
     */
    static final Map<BuildingType, Long> attackIntervals = new EnumMap(BuildingType.class);
    static final Map<BuildingType, AttackShape> damageTypes = new EnumMap(BuildingType.class);
    static final Map<BuildingType, TargetLayer> attackTargets = new EnumMap(BuildingType.class);
    /**
     * Read by getScale, the one lookup in this group with no default for a missing type.
     */
    static final Map<BuildingType, Float> splashRadii = new EnumMap(BuildingType.class);
    /**
     * Read by the one-argument getUnlockLevel, which turns a missing entry into -1; the static
     * block and isRefillable both treat a value above 0 as set.
     */
    static final Map<BuildingType, Integer> ammoCounts = new EnumMap(BuildingType.class);
    static final Map<BuildingType, ProjectileType> projectileTypes = new EnumMap(BuildingType.class);
    /**
     * Filled in the static block for RESOURCES, ARMY and DEFENSES only, so getBuildingsInCategory
     * gets null from the EnumMap for any other group.
     */
    private static final Map<BuildingGroup, Array<BuildingType>> buildingsByCategory = new EnumMap(BuildingGroup.class);
    /**
     * Per-type BaseBuildingStats whose arrays (hitPoints, costs, times, displays, capacities,
     * damages and others) are indexed by level; every per-level getter looks a type up here and
     * reads one array, so a level past the array's end throws ArrayIndexOutOfBoundsException.
     */
    public static final EnumMap<BuildingType, BaseBuildingStats> statsByType = new BuildingStatsMap(BuildingType.class);
    /**
     * Holds both members of all eleven base/upgrade pairs from getBaseType and getUpgradeType,
     * plus FIRESTORM_TREBUCHET, 23 types in all; isSiegeBuilding and isDefense test against it.
     */
    private static final EnumSet<BuildingType> siegeBuildings = EnumSet.of(
        BuildingType.FIRESTORM_TREBUCHET,
        BuildingType.BAT_TOWER,
        BuildingType.SKELETON_TOWER,
        BuildingType.LIGHTNING_COIL,
        BuildingType.MIND_FLAYER_TOWER,
        BuildingType.DRAGON_SENTINEL,
        BuildingType.GOLEM_SENTINEL,
        BuildingType.SPIKE_VINE_TOWER,
        BuildingType.NET_CATAPULT,
        BuildingType.REAPER_SPIRE,
        BuildingType.LUNAR_TOWER,
        BuildingType.LIGHTNING_TREBUCHET,
        BuildingType.SNIPER_BALLISTA,
        BuildingType.AMAZON_TOWER,
        BuildingType.SILENCE_TOWER,
        BuildingType.EYE_TOWER,
        BuildingType.ICE_CATAPULT,
        BuildingType.POISON_DART_TOWER,
        BuildingType.WIZARD_ROCKETS,
        BuildingType.WIZARD_SPIRE,
        BuildingType.TREBUCHET,
        BuildingType.ARCHER_TOWER,
        BuildingType.BALLISTA);
    /**
     * Copied from siegeBuildings when the class loads, so it starts with the same 23 types; each
     * constructor call removes MIND_FLAYER_TOWER from it, so getSiegeBuildingsCopy includes that
     * tower only until the first instance is made.
     */
    private static final EnumSet<BuildingType> siegeBuildingsCopy = EnumSet.copyOf(BuildingStats.siegeBuildings);
    /**
     * isMine and isProducer test this set; getMineResource maps the same three types to their
     * resource.
     */
    private static final EnumSet<BuildingType> mineBuildings = EnumSet.of(BuildingType.GOLD_MINE, BuildingType.IRON_QUARRY, BuildingType.MITHRIL_MINE);
    /**
     * isStorage tests this set, but getStorageResource also answers for the three mines, so the
     * two disagree on mines.
     */
    private static final EnumSet<BuildingType> storageBuildings = EnumSet.of(BuildingType.GOLD_HOARD, BuildingType.IRON_PIT, BuildingType.MITHRIL_STORAGE);
    private static final EnumSet<BuildingType> campBuildings = EnumSet.of(BuildingType.WAR_CAMP, BuildingType.KINGDOM_CASTLE);
    /**
     * The same three types that hasUnlocks compares against one by one.
     */
    private static final EnumSet<BuildingType> coreBuildings = EnumSet.of(BuildingType.TOWN_CENTER, BuildingType.BARRACKS, BuildingType.MONOLITH);
    private static final Set<BuildingType> archerTowers = EnumSet.of(BuildingType.ARCHER_TOWER, BuildingType.AMAZON_TOWER);
    public static GeneralStats<BuildingType, BuildingConfig> primaryStats;
    public static GeneralStats<BuildingType, BuildingProperty> upgradeStats;
    public static GeneralStats<BuildingType, BuildingStat> constructionStats;
    /**
     * Filled once in the static block from ammoCounts; later changes to ammoCounts do not reach
     * it, whereas isRefillable reads the map on each call.
     */
    private static final EnumSet<BuildingType> levelGatedBuildings;
    /**
     * Every BuildingType except DEFAULT and ORC_STRONGHOLD.
     */
    private static final EnumSet<BuildingType> playerBuildings;
    /**
     * Spawn offsets per tower type, read by getOffset; types without an entry get Vector3.Zero.
     */
    private static final Map<BuildingType, Vector3> offsets;
    /**
     * Per-type times read by getBuildTime; an explicit 0 and a missing entry give the same result.
     */
    private static final Map<BuildingType, Long> buildTimes;
    /**
     * The offset (0, 9, 0) that getOffset uses for WIZARD_ROCKETS at level 8 and above instead of
     * its mapped entry.
     */
    private static final Vector3 defaultOffset;

    static {
        // Inject exceptions into ranges
        ranges.put(BuildingType.KINGDOM_CASTLE, 12.0f);
        ranges.put(BuildingType.HERO_ALTAR, 12.0f);

        primaryStats = new BuildingLimitsLoader();
        upgradeStats = new BuildingStatsLoader();
        constructionStats = new DefenseBuildingStatsLoader();

        // These lists feed getBuildingsInCategory and are separate from the categories map read by
        // getCategory; TOWN_CENTER, KINGDOM_CASTLE and the upgraded tower forms appear in none of
        // them.
        Array resourceBuildings = new Array<BuildingType>();
        resourceBuildings.add(BuildingType.IRON_QUARRY);
        resourceBuildings.add(BuildingType.IRON_PIT);
        resourceBuildings.add(BuildingType.GOLD_MINE);
        resourceBuildings.add(BuildingType.GOLD_HOARD);
        resourceBuildings.add(BuildingType.MITHRIL_MINE);
        resourceBuildings.add(BuildingType.MITHRIL_STORAGE);
        resourceBuildings.add(BuildingType.BUILDER_SHOP);
        buildingsByCategory.put(BuildingGroup.RESOURCES, resourceBuildings);

        Array armyBuildings = new Array();
        armyBuildings.add(BuildingType.WAR_CAMP);
        armyBuildings.add(BuildingType.BARRACKS);
        armyBuildings.add(BuildingType.TRAINING_GROUNDS);
        armyBuildings.add(BuildingType.HERO_ALTAR);
        buildingsByCategory.put(BuildingGroup.ARMY, armyBuildings);

        Array defenseBuildings = new Array();
        defenseBuildings.add(BuildingType.BALLISTA);
        defenseBuildings.add(BuildingType.ARCHER_TOWER);
        defenseBuildings.add(BuildingType.WALL);
        defenseBuildings.add(BuildingType.TREBUCHET);
        defenseBuildings.add(BuildingType.WIZARD_ROCKETS);
        defenseBuildings.add(BuildingType.TRAP_SHOP);
        defenseBuildings.add(BuildingType.MONOLITH);
        defenseBuildings.add(BuildingType.WIZARD_SPIRE);
        defenseBuildings.add(BuildingType.POISON_DART_TOWER);
        defenseBuildings.add(BuildingType.ICE_CATAPULT);
        defenseBuildings.add(BuildingType.EYE_TOWER);
        defenseBuildings.add(BuildingType.SILENCE_TOWER);
        defenseBuildings.add(BuildingType.DRAGON_SENTINEL);
        defenseBuildings.add(BuildingType.SKELETON_TOWER);
        defenseBuildings.add(BuildingType.FIRESTORM_TREBUCHET);
        buildingsByCategory.put(BuildingGroup.DEFENSES, defenseBuildings);

        // This scan reads ammoCounts once, at class initialization. Only entries present by this
        // point count, so it has to stay after the loader construction above. A type with no entry
        // reads as -1 and a type at level 0 is left out as well.
        levelGatedBuildings = EnumSet.noneOf(BuildingType.class);
        for (BuildingType type : BuildingType.getValues()) {
            if (getUnlockLevel(type) > 0) {
                levelGatedBuildings.add(type);
            }
        }

        // complementOf covers every constant of the enum, so any BuildingType other than these two
        // is included without being listed.
        playerBuildings = EnumSet.complementOf(EnumSet.of(BuildingType.DEFAULT, BuildingType.ORC_STRONGHOLD));
        offsets = new EnumMap(BuildingType.class);
        buildTimes = new EnumMap(BuildingType.class);

        // Only tower types get an offset; the WIZARD_ROCKETS entry here applies only below level
        // 8.
        offsets.put(BuildingType.BALLISTA, new Vector3(0, 5.5f, 8));
        offsets.put(BuildingType.ARCHER_TOWER, new Vector3(0, 11, 0));
        offsets.put(BuildingType.TREBUCHET, new Vector3(0, 10, -5));
        offsets.put(BuildingType.WIZARD_SPIRE, new Vector3(0, 16, 0));
        offsets.put(BuildingType.WIZARD_ROCKETS, new Vector3(0, 3.5f, 0));
        offsets.put(BuildingType.POISON_DART_TOWER, new Vector3(0, 11, 0));
        offsets.put(BuildingType.ICE_CATAPULT, new Vector3(0, 7, 6));
        offsets.put(BuildingType.EYE_TOWER, new Vector3(0, 11, 0));
        offsets.put(BuildingType.SILENCE_TOWER, new Vector3(0, 11, 0));
        offsets.put(BuildingType.AMAZON_TOWER, new Vector3(0, 11, 0));
        offsets.put(BuildingType.MONOLITH, new Vector3(0, 16, 0));
        offsets.put(BuildingType.SNIPER_BALLISTA, new Vector3(0, 5, 2));
        offsets.put(BuildingType.LIGHTNING_TREBUCHET, new Vector3(0, 10, -1));
        offsets.put(BuildingType.NET_CATAPULT, new Vector3(0, 7, 2));
        offsets.put(BuildingType.SPIKE_VINE_TOWER, new Vector3(0, 7, 3.5f));
        offsets.put(BuildingType.DRAGON_SENTINEL, new Vector3(0, 5, 1));
        offsets.put(BuildingType.MIND_FLAYER_TOWER, new Vector3(0, 11, 0));
        offsets.put(BuildingType.LIGHTNING_COIL, new Vector3(0, 11, 0));
        offsets.put(BuildingType.FIRESTORM_TREBUCHET, new Vector3(0, 11, 0));

        // LIGHTNING_COIL takes CombatConstants.lightningCoilChargeTime, so its time follows that
        // constant rather than a literal.
        buildTimes.put(BuildingType.BALLISTA, 400L);
        buildTimes.put(BuildingType.ARCHER_TOWER, 0L);
        buildTimes.put(BuildingType.TREBUCHET, 1000L);
        buildTimes.put(BuildingType.WIZARD_SPIRE, 0L);
        buildTimes.put(BuildingType.WIZARD_ROCKETS, 0L);
        buildTimes.put(BuildingType.POISON_DART_TOWER, 0L);
        buildTimes.put(BuildingType.ICE_CATAPULT, 650L);
        buildTimes.put(BuildingType.AMAZON_TOWER, 0L);
        buildTimes.put(BuildingType.LIGHTNING_TREBUCHET, 450L);
        buildTimes.put(BuildingType.REAPER_SPIRE, 200L);
        buildTimes.put(BuildingType.NET_CATAPULT, 500L);
        buildTimes.put(BuildingType.SPIKE_VINE_TOWER, 170L);
        buildTimes.put(BuildingType.DRAGON_SENTINEL, 500L);
        buildTimes.put(BuildingType.MIND_FLAYER_TOWER, 250L);
        buildTimes.put(BuildingType.LIGHTNING_COIL, CombatConstants.lightningCoilChargeTime);
        buildTimes.put(BuildingType.FIRESTORM_TREBUCHET, 900L);

        defaultOffset = new Vector3(0, 9, 0);
    }

    /**
     * Each call repeats the removal; after the first one it changes nothing.
     */
    public BuildingStats() {
        siegeBuildingsCopy.remove(BuildingType.MIND_FLAYER_TOWER);
    }

    // =========================================================================
    // Public API
    // =========================================================================

    public static final Collection<BaseBuildingStats> getAllStats() {
        // Returns the values collection of statsByType directly rather than a copy.
        return BuildingStats.statsByType.values();
    }

    /**
     * Takes the base form first, so an upgraded tower shares its base's number: AMAZON_TOWER maps
     * to ARCHER_TOWER and gets 8. EYE_TOWER and BALLISTA keep the starting 7, and any type not
     * listed, including every non-tower, gets Integer.MAX_VALUE. The two-argument getCapacity is
     * unrelated and reads the per-level capacities table.
     */
    public static int getCapacity(BuildingType buildingType) {
        int capacity = 7;
        BuildingType baseType = getBaseType(buildingType);

        switch (baseType) {
            case ARCHER_TOWER:
                capacity = 8;
                break;
            case EYE_TOWER:
            case BALLISTA:
                break;
            case TREBUCHET:
                capacity = 9;
                break;
            case WIZARD_SPIRE:
                capacity = 17;
                break;
            case ICE_CATAPULT:
                capacity = 11;
                break;
            case POISON_DART_TOWER:
                capacity = 17;
                break;
            case DRAGON_SENTINEL:
                capacity = 4;
                break;
            case WIZARD_ROCKETS:
                capacity = 21;
                break;
            case SILENCE_TOWER:
                capacity = 12;
                break;
            case SKELETON_TOWER:
                capacity = 1;
                break;
            default:
                capacity = Integer.MAX_VALUE;
                break;
        }

        return capacity;
    }

    // =========================================================================
    // Public API- Special Requirements Shortcuts
    // =========================================================================

    public static int getLevelValue(BuildingType buildingType, int level, Entity pState) {
        // Reads the per-level EnumMap for the base type, treating a missing entry as 0. WALL falls
        // through to default after adding the player's bonus wall count, so a base of 100 with a
        // bonus of 25 gives 125; a null pState adds nothing. Every other type returns the base
        // alone. The level must lie within 0 to TownCenterStats' maxLevel, the bounds of
        // valuesByLevel; getMaxCount forwards here.
        int additional = 0;
        BuildingType baseType = getBaseType(buildingType);

        Integer base = valuesByLevel[level].get(baseType);
        if (base == null) {
            base = Integer.valueOf(0);
        }

        switch (baseType) {
            case WALL:
                if (pState != null) {
                    additional = pState.getBonusWallCount();
                }
            default:
            case TOWN_CENTER:
            case BARRACKS:
            case TRAINING_GROUNDS:
                break;
        }

        return base + additional;
    }

    /**
     * Returns null for a type with no entry.
     */
    public static BuildingGroup getCategory(BuildingType buildingType) {
        return categories.get(buildingType);
    }

    public static Iterable<BuildingType> getBuildingsInCategory(BuildingGroup category) {
        return buildingsByCategory.get(category);
    }

    public static ResourceType getResourceType(BuildingType buildingType) {
        return costTypes.get(buildingType);
    }

    /**
     * The first element of this pair is used as the edge length by getGroundTexture and
     * usesSpecialPlaceSound.
     */
    public static Pair<Integer, Integer> getSizeRange(BuildingType buildingType) {
        return sizes.get(buildingType);
    }

    public static ProjectileType getBehavior(BuildingType buildingType) {
        return projectileTypes.get(buildingType);
    }

    public static AttackShape getSubtype(BuildingType buildingType) {
        return damageTypes.get(buildingType);
    }

    public static TargetLayer getUnitDef(BuildingType buildingType) {
        return attackTargets.get(buildingType);
    }

    /**
     * The building's range bonus, or 0 if none is set.
     */
    public static float getRangeBonus(BuildingType buildingType) {
        Float result = ranges.get(buildingType);
        return result == null ? 0 : result;
    }

    /**
     * The building's speed bonus, or 0 if none is set.
     */
    public static float getSpeedBonus(BuildingType buildingType) {
        // Reads minRanges and returns 0 when the type has no entry.
        Float result = minRanges.get(buildingType);
        return result == null ? 0 : result;
    }

    public static long getDurationMillis(BuildingType buildingType) {
        // A missing type reads as 0, and getRatePerSecond then divides by this value.
        Long result = attackIntervals.get(buildingType);
        return result == null ? 0 : result;
    }

    public static float getScale(BuildingType buildingType) {
        // Unboxes the map value directly, so a type with no entry throws NullPointerException
        // instead of returning a default.
        return splashRadii.get(buildingType);
    }

    public static int getUnlockLevel(BuildingType buildingType) {
        // This one-argument form reads ammoCounts, while the two-argument getUnlockLevel reads
        // keepLevels through getStatD; the shared name covers two different tables.
        Integer unlockLevel = ammoCounts.get(buildingType);
        return unlockLevel == null ? -1 : unlockLevel;
    }

    // =========================================================================
    // Public API- Generic Lookups
    // =========================================================================

    /**
     * Returns a building's secondary stat for the given level.
     *
     * @param buildingType the type
     * @param level the level
     * @return the stat
     */
    public static int getSecondaryValue(BuildingType buildingType, int level) {
        // Reads the hitPoints table; getHitPoints forwards here, and a type with no table gives
        // -1.
        int[] values = statsByType.get(buildingType).hitPoints;

        return values != null ? values[level] : -1;
    }

    /**
     * Returns a building's build cost for the given level.
     *
     * @param buildingType the type
     * @param level the level
     * @return the cost
     */
    public static int getBuildCost(BuildingType buildingType, int level, Entity playerState) {
        int cost = -1;
        // costs is fetched for every type but used only by the default branch. For BUILDER_SHOP
        // the index into BuilderShopStats.levelCosts is the level minus the bonus builders already
        // given: level 5 with one given builder reads entry 4.
        int[] costs = statsByType.get(buildingType).costs;
        switch (buildingType) {
            case BUILDER_SHOP:
                int combinedLevel = level - playerState.getCounter(CounterType.BONUS_BUILDERS_GIVEN);
                cost = BuilderShopStats.levelCosts[combinedLevel];
                // With the starterBundle counter at 1, combined levels 3, 4 and 5 are repriced to
                // 600, 1500 and 2500, and 6 becomes -1, which also blocks the sale below.
                if (playerState.getNamedCounter("starterBundle") == 1) {
                    switch (combinedLevel) {
                        case 3:
                            cost = 600;
                            break;
                        case 4:
                            cost = 1500;
                            break;
                        case 5:
                            cost = 2500;
                            break;
                        case 6:
                            cost = -1;
                            break;
                    }
                }
                // The sale applies only when cost is not -1, the combined level is above 2, the
                // event is active for this player and the player's recorded event time is before
                // the event's start. The discount is the event value parsed as an int, or 500 if
                // it does not parse, and the result never drops under 1: 1500 minus 500 gives
                // 1000, 400 minus 500 gives 1.
                if ( playerState != null && cost != -1 && combinedLevel > 2 && BonusTimers.isActive(TimedEventType.BUILDER_SALE, playerState)
                	 && playerState.getEventTime(TimedEventType.BUILDER_SALE) < BonusTimers.getStart(TimedEventType.BUILDER_SALE)) {
                	
                    cost = Math.max(1, cost - ParseUtil.parseIntOr(BonusTimers.getValue(TimedEventType.BUILDER_SALE), 500));                    
                }
                break;
            default:
                // Other types index costs by level, with -1 when the type has no table.
                if (costs == null) {
                    cost = -1;
                } else {
                    cost = costs[level];
                }
                break;
        }
        return cost;
    }

    /**
     * Returns a building's build time for the given level.
     *
     * @param buildingType the type
     * @param level the level
     * @return the time in milliseconds
     */
    public static long getBuildTimeMillis(BuildingType buildingType, int level) {
        // -1 when the type has no times table. getUpgradeTime forwards here, while getBuildTime is
        // separate and reads the buildTimes map.
        long[] times = statsByType.get(buildingType).times;

        return times != null ? times[level] : -1;
    }

    /**
     * Returns a building's model / texture files for its state and the given War Skin.
     *
     * @param themeSkin the skin
     * @param buildingView the building
     * @return the model path
     */
    public static String getModelPathForBuilding(WarSkin themeSkin, Building buildingView) {
        // The building's state supplies the type and its index the level passed to
        // getThemedModelPath. For MIND_FLAYER_TOWER the cooldown effect is checked first and wins
        // over MIND_CONTROLLER; the controller case edits the themed path by substring, so a path
        // without the searched text comes back unchanged.
        BuildingType type = buildingView.getState();
        String path = "";
        switch (type) {
            case MIND_FLAYER_TOWER:
                if (buildingView.hasEffect(EffectType.MIND_CONTROL_COOLDOWN)) {
                    path = "buildings/Mind_Flayer_Tower_Cooldown.etcx";
                } else if (buildingView.hasEffect(EffectType.MIND_CONTROLLER)) {
                    path = getThemedModelPath(themeSkin, buildingView.getState(), buildingView.getIndex()).replace("Mind_Control_Tower", "Mind_Control_Tower_Active");
                } else {
                    path = getThemedModelPath(themeSkin, buildingView.getState(), buildingView.getIndex());
                }
                break;
            default:
                path = getThemedModelPath(themeSkin, buildingView.getState(), buildingView.getIndex());
                break;
        }
        return path;
    }

    public static String getThemedModelPath(WarSkin themeSkin, BuildingType buildingType, int level) {
        // DARK reads darkTextureFiles, CHARRED coinTextureFiles and WINTER winterTextureFiles;
        // each falls back to textureFiles when null, and that falls back to the empty string, so
        // no null is returned.
        ArtAssetSet StrongholdThemeAssets = getLevelData(buildingType, level);

        switch (themeSkin) {
            case DARK:
                if (StrongholdThemeAssets.darkTextureFiles != null) {
                    return StrongholdThemeAssets.darkTextureFiles;
                }
                break;
            case CHARRED:
                if (StrongholdThemeAssets.coinTextureFiles != null) {
                    return StrongholdThemeAssets.coinTextureFiles;
                }
                break;
            case WINTER:
                if (StrongholdThemeAssets.winterTextureFiles != null) {
                    return StrongholdThemeAssets.winterTextureFiles;
                }
                break;
            default:
                break;
        }
        return (StrongholdThemeAssets.textureFiles != null) ? StrongholdThemeAssets.textureFiles : "";
    }

    public static String getThemedIconPath(WarSkin themeSkin, BuildingType buildingType, int level) {
        // Same fallback order as getThemedModelPath but over the model fields: extraFiles,
        // coinModelFiles, snowModelFiles, then modelFiles or the empty string. In DARK,
        // ORC_STRONGHOLD ignores its own data and level and takes the model of KingdomCastleStats'
        // display entry 1.
        ArtAssetSet StrongholdThemeAssets = getLevelData(buildingType, level);

        switch (themeSkin) {
            case DARK:
                if (buildingType == BuildingType.ORC_STRONGHOLD) {
                    return KingdomCastleStats.getInstance().displays[1].modelFiles;

                } else if (StrongholdThemeAssets.extraFiles != null) {
                    return StrongholdThemeAssets.extraFiles;
                }
                break;
            case CHARRED:
                if (StrongholdThemeAssets.coinModelFiles != null) {
                    return StrongholdThemeAssets.coinModelFiles;
                }
                break;
            case WINTER:
                if (StrongholdThemeAssets.snowModelFiles != null) {
                    return StrongholdThemeAssets.snowModelFiles;
                }
                break;
            default:
                break;
        }
        return (StrongholdThemeAssets.modelFiles != null) ? StrongholdThemeAssets.modelFiles : "";
    }

    public static ArtAssetSet getLevelData(BuildingType buildingType, int level) {
        // A type without a displays table yields ArtAssetSet.EMPTY rather than null.
        ArtAssetSet[] values = BuildingStats.statsByType.get(buildingType).displays;
        return (values != null) ? values[level] : ArtAssetSet.EMPTY;
    }

    public static String getGroundTexture(WarSkin themeSkin, BuildingType buildingType, int level) {
        // DARK and WINTER give fixed file names to a few types and build the rest from the first
        // element of the size pair, so a size starting with 3 gives 3x3_Grass_Dark.cim or
        // 3x3_Snow.cim. CHARRED always builds the name from the size. Only the default theme uses
        // level, reading groundFiles from the level data.
        switch (themeSkin) {
            case DARK:
                if (buildingType == BuildingType.WAR_CAMP) {
                    return "3x3_Grass_Dark_Small.cim";

                } else if (buildingType == BuildingType.GOLD_MINE) {
                    return "3x3_Grass_Dark_Gold.cim";

                } else if (buildingType == BuildingType.IRON_QUARRY) {
                    return "3x3_Grass_Dark_Iron.cim";

                } else {
                    Pair<Integer, Integer> size = getSizeRange(buildingType);
                    return size.getFirst() + "x" + size.getFirst() + "_Grass_Dark.cim";
                }
            case CHARRED: {
                Pair<Integer, Integer> sizeRange = getSizeRange(buildingType);
                return sizeRange.getFirst() + "x" + sizeRange.getFirst() + "_Charred_Ground.cim";

            }
            case WINTER:
                if (buildingType == BuildingType.WAR_CAMP) {
                    return "5x5_Snow_Warcamp.cim";

                } else if (buildingType == BuildingType.BALLISTA) {
                    return "3x3_Snow_Ballista.cim";

                } else if (buildingType == BuildingType.GOLD_MINE) {
                    return "3x3_Snow_Goldmine.cim";

                } else if (buildingType == BuildingType.IRON_QUARRY) {
                    return "3x3_Snow_Iron.cim";

                } else {
                    Pair<Integer, Integer> size = getSizeRange(buildingType);
                    return size.getFirst() + "x" + size.getFirst() + "_Snow.cim";
                }
            default:
                return getLevelData(buildingType, level).groundFiles;
        }
    }

    /**
     * Returns a building's D stat for the given level.
     *
     * @param buildingType the type
     * @param level the level
     * @return the stat
     */
    public static int getStatD(BuildingType buildingType, int level) {
        // Reads keepLevels, with -1 when there is no table; getRequiredTownCenterLevel,
        // getRequiredTownLevel and the two-argument getUnlockLevel all forward here.
        int[] values = BuildingStats.statsByType.get(buildingType).keepLevels;

        return values != null ? values[level] : -1;
    }

    /**
     * Returns a building's S stat for the given level.
     *
     * @param buildingType the type
     * @param level the level
     * @return the stat
     */
    public static int getStatS(BuildingType buildingType, int level) {
        // Reads capacities, with -1 when there is no table; getHousingCapacity and the
        // two-argument getCapacity forward here, and getCapacityForPlayer reads the same array in
        // its default branch.
        int[] values = BuildingStats.statsByType.get(buildingType).capacities;

        return values != null ? values[level] : -1;
    }

    public static long getIntervalMillis(BuildingType buildingType, int level, float productionFactor) {
        // Divides one hour, 3,600,000 ms, by the scaled rate, treated as units per hour: a rate of
        // 400 gives 9000 ms. The division is on longs, so a rate of 0 throws ArithmeticException,
        // and the -1 for a missing table gives -3,600,000.
        long intervalPerHour = TimeUnit.HOURS.toMillis(1L);
        int rate = getScaledRate(buildingType, level, productionFactor);
        return intervalPerHour / ((long) rate);
    }

    public static int getRawRate(BuildingType buildingType, int level) {
        // Reads the productions table with no scaling; getProductionRate forwards here.
        return getScaledRate(buildingType, level, 1.0f);
    }

    public static int getScaledRate(BuildingType buildingType, int level, float productionFactor) {
        // Multiplies the level's rate by the factor and rounds to the nearest int: 400 at 1.25
        // gives 500, and 333 at 1.5 gives 499.5, rounded up to 500. The result is -1 when the type
        // has no productions table.
        int[] rates = BuildingStats.statsByType.get(buildingType).productions;
        return rates != null ? Math.round(rates[level] * productionFactor) : -1;
    }

    /**
     * Returns a building's v stat for the given level.
     *
     * @param buildingType the type
     * @param level the level
     * @return the stat
     */
    public static int getStatV(BuildingType buildingType, int level) {
        // Reads unitQueues; getQueueCapacity forwards here.
        int[] values = BuildingStats.statsByType.get(buildingType).unitQueues;

        return values != null ? values[level] : -1;
    }

    public static UnitType getWeaponType(BuildingType buildingType, int level) {
        // Reads unlockedUnits and turns the level's string into a UnitType through EnumLookup; no
        // table gives null. getUnlockedUnit forwards here.
        String[] weaponTypes = BuildingStats.statsByType.get(buildingType).unlockedUnits;

        return weaponTypes != null ? EnumLookup.fromString(UnitType.class, weaponTypes[level]) : null;
    }

    /**
     * Returns a building's I stat for the given level.
     *
     * @param buildingType the type
     * @param level the level
     * @return the stat
     */
    public static int getStatI(BuildingType buildingType, int level) {
        // Reads damages; getDamage forwards here and getRatePerSecond builds on it.
        int[] values = BuildingStats.statsByType.get(buildingType).damages;

        return values != null ? values[level] : -1;
    }

    public static int getRatePerSecond(BuildingType buildingType, int level) {
        // Damage per attack divided by the attack interval in seconds, then rounded: 30 damage
        // every 1500 ms is 30 / 1.5 = 20. The division is in float, so a 0 interval does not
        // throw; Math.round then gives Integer.MAX_VALUE for positive damage and 0 for zero
        // damage. getDamagePerSecond forwards here.
        int damagePerAttack = getStatI(buildingType, level);
        long attackDuration = getDurationMillis(buildingType);
        float attackDurationSeconds = attackDuration / 1000f;

        return Math.round(damagePerAttack / attackDurationSeconds);
    }

    /**
     * Returns a building's L stat for the given level.
     *
     * @param buildingType the type
     * @param level the level
     * @return the stat
     */
    public static int getStatL(BuildingType buildingType, int level) {
        // Reads refillCosts, with -1 when there is no table.
        int[] values = BuildingStats.statsByType.get(buildingType).refillCosts;

        return values != null ? values[level] : -1;
    }

    /**
     * Returns a building's N stat for the given level.
     *
     * @param buildingType the type
     * @param level the level
     * @return the stat
     */
    public static int getStatN(BuildingType buildingType, int level) {
        // Reads slowDowns; getSlowDownPercent and getEffectPercent forward here.
        int[] values = BuildingStats.statsByType.get(buildingType).slowDowns;

        return values != null ? values[level] : -1;
    }

    /**
     * Returns a building's O stat for the given level.
     *
     * @param buildingType the type
     * @param level the level
     * @return the stat
     */
    public static int getStatO(BuildingType buildingType, int level) {
        // Reads pushStrengths, with -1 when there is no table.
        int[] values = BuildingStats.statsByType.get(buildingType).pushStrengths;

        return values != null ? values[level] : -1;
    }

    /**
     * Returns a building's P stat for the given level.
     *
     * @param buildingType the type
     * @param level the level
     * @return the stat
     */
    public static int getStatP(BuildingType buildingType, int level) {
        // Reads silenceDurations; getSilenceDuration forwards here.
        int[] values = BuildingStats.statsByType.get(buildingType).silenceDurations;

        return values != null ? values[level] : -1;
    }

    public static int getFootprint(BuildingType buildingType) {
        // Returns the type's maxLevel; getMaxLevel, and through it getSwitchModeLevel, forward
        // here.
        BaseBuildingStats buildingStats = BuildingStats.statsByType.get(buildingType);
        return buildingStats.maxLevel;
    }

    // =========================================================================
    // Public API- Resource / Storage
    // =========================================================================
    public static int getCapacityForPlayer(BuildingType buildingType, int level, boolean useTimedEvents, Entity pState) {
        // The value 25 is kept for GOLD_MINE, IRON_QUARRY and BARRACKS when no matching event is
        // active or useTimedEvents is true, since a true flag skips every event. For the two mines
        // SUPER_BOOSTS is checked before CHEAPER_RESOURCE_BOOST, and an event value that does not
        // parse falls back to 1, 10 or 15 by event. All other types read the level's capacities
        // entry, or -1 with no table.
        int capacity = 25;

        switch (buildingType) {
            case GOLD_MINE:
                if (BonusTimers.isActive(TimedEventType.SUPER_BOOSTS, pState) && !useTimedEvents) {
                    capacity = ParseUtil.parseIntOr(BonusTimers.getValue(TimedEventType.SUPER_BOOSTS), 1);

                } else if (BonusTimers.isActive(TimedEventType.CHEAPER_RESOURCE_BOOST, pState) && !useTimedEvents) {
                    capacity = ParseUtil.parseIntOr(BonusTimers.getValue(TimedEventType.CHEAPER_RESOURCE_BOOST), 10);
                }
                break;
            case IRON_QUARRY:
                if (BonusTimers.isActive(TimedEventType.SUPER_BOOSTS, pState) && !useTimedEvents) {
                    capacity = ParseUtil.parseIntOr(BonusTimers.getValue(TimedEventType.SUPER_BOOSTS), 1);

                } else if (BonusTimers.isActive(TimedEventType.CHEAPER_RESOURCE_BOOST, pState) && !useTimedEvents) {
                    capacity = ParseUtil.parseIntOr(BonusTimers.getValue(TimedEventType.CHEAPER_RESOURCE_BOOST), 10);
                }
                break;
            case BARRACKS:
                if (BonusTimers.isActive(TimedEventType.CHEAPER_BARRACKS_BOOST, pState) && !useTimedEvents) {
                    capacity = ParseUtil.parseIntOr(BonusTimers.getValue(TimedEventType.CHEAPER_BARRACKS_BOOST), 15);
                }
                break;
            default:
                int[] values = BuildingStats.statsByType.get(buildingType).capacities;
                capacity = (values != null) ? values[level] : -1;
                break;
        }

        return capacity;
    }

    public static String getWallTexturePath(int wallLevel) {
        // Uses the wall-specific texture field of WALL's level data, without the theme fallbacks
        // of getThemedModelPath.
        return getLevelData(BuildingType.WALL, wallLevel).wallTextureFiles;
    }

    public static String getWallIconPath(int wallLevel) {
        return getLevelData(BuildingType.WALL, wallLevel).wallModelFiles;
    }

    public static boolean isSiegeBuilding(BuildingType buildingType) {
        return siegeBuildings.contains(buildingType);
    }

    public static boolean isMine(BuildingType buildingType) {
        return mineBuildings.contains(buildingType);
    }

    public static boolean isStorage(BuildingType buildingType) {
        return storageBuildings.contains(buildingType);
    }

    public static boolean isCamp(BuildingType buildingType) {
        return campBuildings.contains(buildingType);
    }

    public static boolean isCoreBuilding(BuildingType buildingType) {
        return coreBuildings.contains(buildingType);
    }

    public static ResourceType getMineResource(BuildingType buildingType) {
        // Returns null for any type other than the three members of mineBuildings.
        switch (buildingType) {
            default:
                return null;
            case GOLD_MINE:
                return ResourceType.GOLD;
            case IRON_QUARRY:
                return ResourceType.IRON;
            case MITHRIL_MINE:
                return ResourceType.MITHRIL;
        }
    }

    public static ResourceType getStorageResource(BuildingType buildingType) {
        // Unlike isStorage, the three mines also map to their resource here, so a mine and its
        // storage give the same answer.
        switch (buildingType) {
            default:
                return null;
            case GOLD_MINE:
            case GOLD_HOARD:
                return ResourceType.GOLD;
            case IRON_QUARRY:
            case IRON_PIT:
                return ResourceType.IRON;
            case MITHRIL_MINE:
            case MITHRIL_STORAGE:
                return ResourceType.MITHRIL;
        }
    }

    // =========================================================================
    // Public API- Attack / Projectile
    // =========================================================================
    public static boolean isArtillery(BuildingType buildingType) {
        // Ten types, with base and upgraded forms mixed; membership is by exact type, so
        // LIGHTNING_COIL is not listed although WIZARD_ROCKETS is.
        switch (buildingType) {
            default:
                return false;
            case BALLISTA:
            case TREBUCHET:
            case ICE_CATAPULT:
            case DRAGON_SENTINEL:
            case WIZARD_ROCKETS:
            case SNIPER_BALLISTA:
            case LIGHTNING_TREBUCHET:
            case NET_CATAPULT:
            case GOLEM_SENTINEL:
            case FIRESTORM_TREBUCHET:
                return true;
        }
    }

    public static boolean isAreaDamage(BuildingType buildingType) {
        // Six types, checked by exact type; both ICE_CATAPULT and NET_CATAPULT are listed, as are
        // EYE_TOWER and LUNAR_TOWER.
        switch (buildingType) {
            default:
                return false;
            case EYE_TOWER:
            case ICE_CATAPULT:
            case POISON_DART_TOWER:
            case NET_CATAPULT:
            case SPIKE_VINE_TOWER:
            case LUNAR_TOWER:
                return true;
        }
    }

    public static Vector3 getOffset(BuildingType buildingType, int level) {
        Vector3 result;
        // The level check runs before the map lookup, so WIZARD_ROCKETS from level 8 gets (0, 9,
        // 0) instead of (0, 3.5, 0), while level 7 still gets the mapped value. The returned
        // vectors are the shared instances from the map, defaultOffset or Vector3.Zero, so a
        // caller that changes one changes it for every later call.
        if (buildingType == BuildingType.WIZARD_ROCKETS && level >= 8) {
            result = defaultOffset;
        } else {
            result = offsets.get(buildingType);
            if (result == null) {
                result = Vector3.Zero;
            }
        }

        return result;
    }

    public static long getBuildTime(BuildingType building) {
        // A missing type and an explicit 0 both read as 0.
        Long result = buildTimes.get(building);
        return result == null ? 0 : result;
    }

    public static float getRotationSpeed(BuildingType tower) {
        // The value is 90 unless the type is one of the three listed; matching is by exact type,
        // so upgraded forms such as SNIPER_BALLISTA get 90, not BALLISTA's 180.
        float speed = 90.0f;
        switch (tower) {
            case BALLISTA:
                speed = 180.0f;
                break;
            case ICE_CATAPULT:
                speed = 60.0f;
                break;
            case WIZARD_ROCKETS:
                speed = 30.0f;
                break;
            default:
                break;
        }
        return speed;
    }

    // =========================================================================
    // Public API- Upgrades
    // =========================================================================
    public static BuildingType getBaseType(BuildingType buildingType) {
        // Upgraded tower forms map to their base; every other type, base towers included, maps to
        // itself. It undoes getUpgradeType, so getBaseType(getUpgradeType(t)) gives t for any type
        // that is not itself an upgraded form.
        switch (buildingType) {
            default:
                return buildingType;
            case MIND_FLAYER_TOWER:
                return BuildingType.SILENCE_TOWER;
            case SPIKE_VINE_TOWER:
                return BuildingType.POISON_DART_TOWER;
            case SNIPER_BALLISTA:
                return BuildingType.BALLISTA;
            case LIGHTNING_TREBUCHET:
                return BuildingType.TREBUCHET;
            case NET_CATAPULT:
                return BuildingType.ICE_CATAPULT;
            case AMAZON_TOWER:
                return BuildingType.ARCHER_TOWER;
            case REAPER_SPIRE:
                return BuildingType.WIZARD_SPIRE;
            case LUNAR_TOWER:
                return BuildingType.EYE_TOWER;
            case GOLEM_SENTINEL:
                return BuildingType.DRAGON_SENTINEL;
            case BAT_TOWER:
                return BuildingType.SKELETON_TOWER;
            case LIGHTNING_COIL:
                return BuildingType.WIZARD_ROCKETS;
        }
    }

    public static BuildingType getUpgradeType(BuildingType buildingType) {
        // Base towers map to their upgraded form; upgraded forms and non-towers come back
        // unchanged, so calling this twice gives the same result as once.
        switch (buildingType) {
            default:
                return buildingType;
            case ARCHER_TOWER:
                return BuildingType.AMAZON_TOWER;
            case BALLISTA:
                return BuildingType.SNIPER_BALLISTA;
            case TREBUCHET:
                return BuildingType.LIGHTNING_TREBUCHET;
            case EYE_TOWER:
                return BuildingType.LUNAR_TOWER;
            case WIZARD_SPIRE:
                return BuildingType.REAPER_SPIRE;
            case ICE_CATAPULT:
                return BuildingType.NET_CATAPULT;
            case POISON_DART_TOWER:
                return BuildingType.SPIKE_VINE_TOWER;
            case DRAGON_SENTINEL:
                return BuildingType.GOLEM_SENTINEL;
            case SILENCE_TOWER:
                return BuildingType.MIND_FLAYER_TOWER;
            case WIZARD_ROCKETS:
                return BuildingType.LIGHTNING_COIL;
            case SKELETON_TOWER:
                return BuildingType.BAT_TOWER;
        }
    }

    public static boolean isArcherTower(BuildingType building) {
        return archerTowers.contains(building);
    }

    // =========================================================================
    // Public API- Special Requirements Shortcuts
    // =========================================================================
    public static int getBonusSlots(BuildingType buildingType) {
        // AMAZON_TOWER is the only type with bonus slots, 2; its base ARCHER_TOWER gets 0.
        switch (buildingType) {
            case AMAZON_TOWER:
                return 2;
            default:
                return 0;
        }
    }

    public static int getBonusCapacity(BuildingType buildingType) {
        // Integer.valueOf(1000) is unboxed on return, so the result is the int 1000 for
        // REAPER_SPIRE and 0 for every other type.
        switch (buildingType) {
            case REAPER_SPIRE:
                return Integer.valueOf(1000);
            default:
                return 0;
        }
    }

    // =========================================================================
    // Public API- Special Requirements Shortcuts
    // =========================================================================
    public static Set<BuildingType> getSiegeBuildings() {
        // Returns the stored set itself, so a caller that modifies it also changes the answers of
        // isSiegeBuilding.
        return siegeBuildings;
    }

    public static Set<BuildingType> getSiegeBuildingsCopy() {
        // Returns the shared copy, whose contents depend on whether an instance has been
        // constructed yet.
        return siegeBuildingsCopy;
    }

    public static Set<BuildingType> getLevelGatedBuildings() {
        // The stored set itself, fixed at class initialization.
        return levelGatedBuildings;
    }

    public static Set<BuildingType> getPlayerBuildings() {
        return playerBuildings;
    }

    public static Set<BuildingType> getMineBuildings() {
        // The same set that isMine reads.
        return mineBuildings;
    }

    public static float getMinRange(BuildingType buildingType) {
        // Hard-coded; only DRAGON_SENTINEL (60) and SNIPER_BALLISTA (45) have a positive value,
        // which makes them the only types isRotatable accepts.
        switch (buildingType) {
            case DRAGON_SENTINEL:
                return 60.0f;
            case SNIPER_BALLISTA:
                return 45.0f;
            default:
                return -1.0f;
        }
    }

    public static boolean matchesBuilding(BuildingView buildingView, BuildingType buildingType) {
        // Only PlayerState2 views can match; any other view, or null, gives false because
        // instanceof fails.
        return (buildingView instanceof PlayerState2) && ((PlayerState2) buildingView).getState() == buildingType;
    }

    public static float getMindFlayerMultiplier(int index) {
        // Indexes outside hpMults fall back to 1.0, so callers may pass any int; an index inside
        // the array returns the stored multiplier.
        if (index < 0 || index >= MindFlayerTowerStats.getInstance().hpMults.length) {
            return 1.0f;
        }
        return MindFlayerTowerStats.getInstance().hpMults[index];
    }

    public static boolean isMagicTower(BuildingType tower) {
        // Four base types only; upgraded forms such as LIGHTNING_COIL return false because the
        // type is not passed through getBaseType.
        switch (tower) {
            case EYE_TOWER:
            case WIZARD_SPIRE:
            case SILENCE_TOWER:
            case WIZARD_ROCKETS:
                return true;
            default:
                return false;
        }
    }

    public static boolean isDirectAttack(final BuildingType defenseType) {
        // The base and upgraded forms of the archer, ballista and trebuchet pairs, six types.
        switch (defenseType) {
            case ARCHER_TOWER:
            case BALLISTA:
            case TREBUCHET:
            case SNIPER_BALLISTA:
            case LIGHTNING_TREBUCHET:
            case AMAZON_TOWER:
                return true;
            default:
                return false;
        }
    }

    // The lookups under the names the callers use.
    public static int getProductionRate(BuildingType buildingType, int level) {
        return getRawRate(buildingType, level);
    }

    public static int getDamage(BuildingType buildingType, int level) {
        return getStatI(buildingType, level);
    }

    public static int getMaxLevel(BuildingType buildingType) {
        return getFootprint(buildingType);
    }

    public static int getHitPoints(BuildingType buildingType, int level) {
        return getSecondaryValue(buildingType, level);
    }

    public static int getRequiredTownCenterLevel(BuildingType buildingType, int level) {
        return getStatD(buildingType, level);
    }

    public static int getSlowDownPercent(BuildingType buildingType, int level) {
        return getStatN(buildingType, level);
    }

    public static int getSilenceDuration(BuildingType buildingType, int level) {
        return getStatP(buildingType, level);
    }

    public static UnitType getUnlockedUnit(BuildingType buildingType, int level) {
        return getWeaponType(buildingType, level);
    }

    public static int getMaxCount(BuildingType buildingType, int townCenterLevel, Entity pState) {
        return getLevelValue(buildingType, townCenterLevel, pState);
    }

    public static int getBaseCost(BuildingType buildingType, int level, Entity playerState) {
        return getBuildCost(buildingType, level, playerState);
    }

    public static ResourceType getCostResource(BuildingType buildingType) {
        return getResourceType(buildingType);
    }

    public static ResourceType getProducedResource(BuildingType buildingType) {
        return getMineResource(buildingType);
    }

    public static ResourceType getStoredResource(BuildingType buildingType) {
        return getStorageResource(buildingType);
    }

    public static boolean isProducer(BuildingType buildingType) {
        return isMine(buildingType);
    }

    public static boolean isArmyCamp(BuildingType buildingType) {
        return isCamp(buildingType);
    }

    public static boolean isDefense(BuildingType buildingType) {
        return isSiegeBuilding(buildingType);
    }

    /**
     * getMaxRange and getRange both return getRangeBonus, so they cannot differ.
     */
    public static float getMaxRange(BuildingType buildingType) {
        return getRangeBonus(buildingType);
    }

    public static float getRange(BuildingType buildingType) {
        return getRangeBonus(buildingType);
    }

    public static long getFireDelay(BuildingType buildingType) {
        return getDurationMillis(buildingType);
    }

    public static ProjectileType getProjectileType(BuildingType buildingType) {
        return getBehavior(buildingType);
    }

    public static TargetLayer getTargetLayer(BuildingType buildingType) {
        return getUnitDef(buildingType);
    }

    /**
     * Gives the same result as getTargetLayer.
     */
    public static TargetLayer getTargetType(BuildingType buildingType) {
        return getUnitDef(buildingType);
    }

    public static AttackShape getDamageType(BuildingType buildingType) {
        return getSubtype(buildingType);
    }

    public static Vector3 getSpawnOffset(BuildingType buildingType, int level) {
        return getOffset(buildingType, level);
    }

    /**
     * The same lookup as getRequiredTownCenterLevel.
     */
    public static int getRequiredTownLevel(BuildingType buildingType, int level) {
        return getStatD(buildingType, level);
    }

    public static int getQueueCapacity(BuildingType buildingType, int level) {
        return getStatV(buildingType, level);
    }

    public static int getHousingCapacity(BuildingType buildingType, int level) {
        return getStatS(buildingType, level);
    }
    /** The keep level a building's level needs. */
    public static int getUnlockLevel(BuildingType buildingType, int level) {
        // Overloads the one-argument getUnlockLevel but reads keepLevels through getStatD, not
        // ammoCounts.
        return getStatD(buildingType, level);
    }

    public static int getDamagePerSecond(BuildingType buildingType, int level) {
        return getRatePerSecond(buildingType, level);
    }

    // Names the battle and effect callers use.
    public static boolean isType(BuildingView buildingView, BuildingType buildingType) {
        return matchesBuilding(buildingView, buildingType);
    }

    public static int getEffectPercent(BuildingType buildingType, int level) {
        return getSlowDownPercent(buildingType, level);
    }

    /** The DURATION column (seconds) in milliseconds, e.g. how long a net catapult's net holds. */
    public static long getEffectDuration(BuildingType buildingType, int level) {
        // Converts seconds to milliseconds with a long multiply, so 3 becomes 3000. A type with no
        // durations table gives 0, not the -1 the other per-level getters use.
        int[] values = BuildingStats.statsByType.get(buildingType).durations;
        return values != null ? values[level] * 1000L : 0L;
    }

    // Tower modes: the base tower and its upgraded form; the upgrade opens at the base's top level.
    public static BuildingType getFirstMode(BuildingType buildingType) {
        // For an upgraded tower the first mode is its base and the second is itself; for a base
        // tower the second is its upgrade; other types give themselves for both.
        return getBaseType(buildingType);
    }

    public static BuildingType getSecondMode(BuildingType buildingType) {
        return getUpgradeType(buildingType);
    }

    public static int getSwitchModeLevel(BuildingType buildingType) {
        return getMaxLevel(buildingType);
    }

    /** The diamond price of a boost (the per-player price, events applied unless told not to). */
    public static int getBoostCost(BuildingType buildingType, int level, boolean ignoreEvents, Entity pState) {
        // ignoreEvents is passed as the useTimedEvents flag of getCapacityForPlayer, where true
        // skips the event prices, so false applies them.
        return getCapacityForPlayer(buildingType, level, ignoreEvents, pState);
    }

    /** Towers with a minimum range face a way the player may turn. */
    public static boolean isRotatable(BuildingType buildingType) {
        // True only for DRAGON_SENTINEL and SNIPER_BALLISTA, since getMinRange returns -1 for
        // every other type.
        return getMinRange(buildingType) > 0.0f;
    }

    /** Buildings with ammunition are refilled. */
    public static boolean isRefillable(BuildingType buildingType) {
        // Calls the one-argument getUnlockLevel, so this reads ammoCounts on each call and applies
        // the same test that built levelGatedBuildings at class initialization.
        return getUnlockLevel(buildingType) > 0;
    }

    public static long getUpgradeTime(BuildingType buildingType, int level) {
        return getBuildTimeMillis(buildingType, level);
    }

    /** The upgrade windows that list what the next level unlocks. */
    public static boolean hasUnlocks(BuildingType buildingType) {
        // The same three types as coreBuildings, compared directly rather than through
        // isCoreBuilding.
        return buildingType == BuildingType.TOWN_CENTER || buildingType == BuildingType.BARRACKS || buildingType == BuildingType.MONOLITH;
    }

    /** Large buildings land with the heavy placement sound. */
    public static boolean usesSpecialPlaceSound(BuildingType buildingType) {
        // Compares the first element of the size pair, so a first size of 4 or more qualifies and
        // 3 does not.
        return getSizeRange(buildingType).getFirst() >= 4;
    }

    /** The per-level capacity (storage, mine, camp, trap supply). */
    public static int getCapacity(BuildingType buildingType, int level) {
        // Unrelated to the one-argument getCapacity: this reads the per-level capacities table
        // through getStatS.
        return getStatS(buildingType, level);
    }
}
