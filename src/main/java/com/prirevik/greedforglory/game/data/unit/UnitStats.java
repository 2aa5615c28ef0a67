/*
 * Serves static per-type unit data from several sources: one enum map per column of the shared
 * table, per-level arrays from each type's BaseUnitStats in statsByType, type sets derived at
 * class initialisation, and hard-coded tables and switches for offsets, respawn delays, footprints
 * and other traits. Per-level getters index the arrays by level without bounds checks and answer
 * -1 when a column is missing. Static fields and blocks run in textual order, so the maps and
 * statsByType exist before the first static block queries training costs. The many short methods
 * further down return these lookups under the names callers use, some with a unit conversion.
 */
package com.prirevik.greedforglory.game.data.unit;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.EnumLookup;
import com.prirevik.greedforglory.game.data.ArtAssetSet;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.ProjectileType;
import com.prirevik.greedforglory.message.UnitCategory;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.message.WarSkin;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public class UnitStats {
    /**
     * Getter names often differ from field names: getLibraryLevel reads preferredBonuses, getScale
     * reads splashRadii, getCooldownTime reads trainingTimes, getRange and getMoveSpeed read
     * moveSpeeds, getDurationTime reads attackIntervals, getSpawnCount reads barracksLevels and
     * getSpeed reads attackRanges. Getters returning a primitive unbox, so a type absent from the
     * map throws NullPointerException.
     */
    static final EnumMap<UnitType, TargetPriority> targetPriorities = new EnumMap<>(UnitType.class);
    static final EnumMap<UnitType, Integer> preferredBonuses = new EnumMap<>(UnitType.class);
    static final EnumMap<UnitType, AttackType> attackTypes = new EnumMap<>(UnitType.class);
    static final EnumMap<UnitType, TargetLayer> targetLayers = new EnumMap<>(UnitType.class);
    static final EnumMap<UnitType, UnitCategory> unitCategories = new EnumMap<>(UnitType.class);
    static final EnumMap<UnitType, Float> splashRadii = new EnumMap<>(UnitType.class);
    static final EnumMap<UnitType, Integer> housingSpaces = new EnumMap<>(UnitType.class);
    static final EnumMap<UnitType, Long> trainingTimes = new EnumMap<>(UnitType.class);
    static final EnumMap<UnitType, Integer> moveSpeeds = new EnumMap<>(UnitType.class);
    static final EnumMap<UnitType, Long> attackIntervals = new EnumMap<>(UnitType.class);
    static final EnumMap<UnitType, Integer> barracksLevels = new EnumMap<>(UnitType.class);
    static final EnumMap<UnitType, Float> attackRanges = new EnumMap<>(UnitType.class);
    static final EnumMap<UnitType, ProjectileType> projectileTypes = new EnumMap<>(UnitType.class);
    /** The shared per-type table, unitstats.tab; built after the maps it fills. */
    public static final GeneralStats<UnitType, UnitProperty> allNat = new UnitStatsLoader();
    /**
     * One BaseUnitStats per type, whose arrays the per-level getters index by level. getMaxLevel,
     * getAttackValue, getAssetSet and the column getters dereference the looked-up entry
     * unchecked, while getLevelCount and getBuffValue answer 0 for a missing one.
     */
    public static final EnumMap<UnitType, BaseUnitStats> statsByType = new UnitStatsMap(UnitType.class);
    /**
     * All assigned in the static block below. The getters hand out these sets themselves, not
     * copies, so a caller that modifies one changes it for every later query.
     */
    private static final Set<UnitType> flagTypes;
    private static final EnumSet<UnitType> nonCombatTypes;
    private static final EnumSet<UnitType> combatTypes;
    private static final EnumSet<UnitType> nonAttackingTypes;
    private static final EnumSet<UnitType> attackingTypes;
    private static final EnumSet<UnitType> typesWithTrainingCost;
    private static final EnumSet<UnitType> airborneTypes;

    /**
     * The tables held in statsByType; a type with no entry contributes nothing.
     */
    public static final Collection<BaseUnitStats> getAllStats() {
        return statsByType.values();
    }

    static {
        // Runs after allNat and statsByType are initialised, since they are declared above. The
        // complement sets hold every UnitType not in the non- sets, so a new enum value counts as
        // combat and attacking unless added here. nonAttackingTypes is built from nonCombatTypes
        // plus the healer and cloud monk.
        flagTypes = EnumLookup.toEnumSet(UnitType.class, new Object[]{UnitType.KINGDOM_FLAG, UnitType.MERC_FLAG});
        nonCombatTypes = EnumLookup.toEnumSet(UnitType.class, flagTypes, UnitType.DEFAULT, UnitType.BUILDER, UnitType.VILLAGER, UnitType.ORC, UnitType.KINGDOM_BUILDER);
        combatTypes = EnumSet.complementOf(nonCombatTypes);
        nonAttackingTypes = EnumLookup.toEnumSet(UnitType.class, nonCombatTypes, UnitType.HEALER, UnitType.CLOUD_MONK);
        attackingTypes = EnumSet.complementOf(nonAttackingTypes);
        typesWithTrainingCost = EnumSet.noneOf(UnitType.class);
        // collect every type whose first level has a training cost
        for (UnitType uType : UnitType.values()) {
            // hasTrainingCost reads getTrainingCost(uType, 1), which dereferences the type's table
            // unchecked, so every UnitType must map to a table by now or class initialisation
            // fails; a table without the training cost column gives -1 and leaves the type out.
            if (hasTrainingCost(uType)) {
                typesWithTrainingCost.add(uType);
            }
        }
        // Read by isAirborne, and through it by isFlying and canJumpWalls.
        airborneTypes = EnumSet.of(UnitType.BAT, UnitType.HEALER, UnitType.DRAGON, UnitType.GRIFFIN, UnitType.REAPER, UnitType.PHOENIX, UnitType.CLOUD_MONK, UnitType.CONJURED_APPARITION);
    }

    public static Set<UnitType> getCombatTypes() {
        return combatTypes;
    }

    public static Set<UnitType> getAttackingTypes() {
        return attackingTypes;
    }

    public static Set<UnitType> getTrainingCostTypes() {
        return typesWithTrainingCost;
    }

    public static TargetPriority getTargetPriority(UnitType uType) {
        return targetPriorities.get(uType);
    }

    public static int getLibraryLevel(UnitType uType) {
        return preferredBonuses.get(uType);
    }

    public static AttackType getAttackType(UnitType uType) {
        return attackTypes.get(uType);
    }

    public static TargetLayer getTargetLayer(UnitType uType) {
        return targetLayers.get(uType);
    }

    public static UnitCategory getUnitCategory(UnitType uType) {
        return unitCategories.get(uType);
    }

    public static float getScale(UnitType uType) {
        return splashRadii.get(uType);
    }

    public static int getMaxLevel(UnitType uType) {
        // Special heroes take their level cap from HeroStats; other units from the rows of their own
        // per-level table.
        return HeroStats.isSpecialHero(uType) ? HeroStats.getMaxLevel(uType) : statsByType.get(uType).maxLevel;
    }

    public static long getCooldownTime(UnitType uType) {
        return trainingTimes.get(uType);
    }

    public static float getRange(UnitType uType) {
        // Scales the stored integer move speed by 0.05, so 300 gives 15; getMoveSpeed returns the
        // same entry unscaled.
        return moveSpeeds.get(uType) * 0.05f;
    }

    public static long getDurationTime(UnitType uType) {
        return attackIntervals.get(uType);
    }

    public static int getSpawnCount(UnitType uType) {
        return barracksLevels.get(uType);
    }

    public static float getSpeed(UnitType uType) {
        // Returns the attackRanges entry as stored, unlike getRange.
        return attackRanges.get(uType);
    }

    public static ProjectileType getProjectileType(UnitType uType) {
        return projectileTypes.get(uType);
    }

    /**
     * Healers answer their heal column, others their damage column times 1.2 when isInverted, so
     * damage 50 gives 60. A healer with no heal column answers -1 and never falls back to damage;
     * -1 also marks a missing damage column. The level indexes the array directly, so a level past
     * its end throws ArrayIndexOutOfBoundsException.
     */
    public static float getAttackValue(UnitType uType, int level, boolean isInverted) {
        BaseUnitStats stats = statsByType.get(uType);
        switch (uType) {
            case HEALER:
                if (stats.heal != null) {
                    return stats.heal[level];
                }
                break;
            default:
                if (stats.damage != null) {
                    return (isInverted ? 1.2f : 1.0f) * stats.damage[level];
                }
                break;
        }
        return -1.0f;
    }

    public static float getHeal(UnitType uType, int level) {
        BaseUnitStats stats = statsByType.get(uType);
        return stats.heal != null ? stats.heal[level] : -1.0f;
    }

    public static int getHealPerSecond(UnitType uType, int level) {
        // Heal divided by the attack interval in seconds: heal 35 every 700 ms gives 35 / 0.7 =
        // 50. A missing heal column gives -1 over the interval, which rounds to -1 or 0; a
        // positive heal over an interval of 0 divides to infinity, and Math.round returns
        // Integer.MAX_VALUE.
        return Math.round(getHeal(uType, level) / (getDurationTime(uType) / 1000f));
    }

    public static int getHp(UnitType uType, int level) {
        BaseUnitStats stats = statsByType.get(uType);
        // -1 marks a table without the hp column, the same sentinel the cost, library, research
        // and sleep getters below use.
        return stats.hp != null ? stats.hp[level] : -1;
    }

    public static int getTrainingCost(UnitType uType, int level) {
        BaseUnitStats stats = statsByType.get(uType);
        return stats.trainingCost != null ? stats.trainingCost[level] : -1;
    }

    public static int getResearchCost(UnitType uType, int level) {
        BaseUnitStats stats = statsByType.get(uType);
        return stats.researchCost != null ? stats.researchCost[level] : -1;
    }

    public static int getLibraryLevelAt(UnitType uType, int level) {
        BaseUnitStats stats = statsByType.get(uType);
        return stats.libraryLevel != null ? stats.libraryLevel[level] : -1;
    }

    public static long getResearchTime(UnitType uType, int level) {
        BaseUnitStats stats = statsByType.get(uType);
        return stats.researchTime != null ? stats.researchTime[level] : -1L;
    }

    public static long getSleepTime(UnitType uType, int level) {
        BaseUnitStats stats = statsByType.get(uType);
        // -1L unless the type's table was built with the sleep time column.
        return stats.sleepTime != null ? stats.sleepTime[level] : -1L;
    }

    public static String getTextureFile(WarSkin warSkin, UnitType uType, int level) {
        // Each listed skin uses its own texture entry when the level's asset set has one; CHARRED
        // reads coinTextureFiles. Any other skin, or a missing entry, falls through to the plain
        // texture. A null warSkin throws NullPointerException at the switch.
        ArtAssetSet set = getAssetSet(uType, level);
        switch (warSkin) {
            case CHARRED:
                if (set != null && set.coinTextureFiles != null) {
                    return set.coinTextureFiles;
                }
                break;
            case DARK:
                if (set != null && set.darkTextureFiles != null) {
                    return set.darkTextureFiles;
                }
                break;
            case WINTER:
                if (set != null && set.winterTextureFiles != null) {
                    return set.winterTextureFiles;
                }
                break;
        }
        return getTextureFileDefault(warSkin, uType, level);
    }

    private static ArtAssetSet getAssetSet(UnitType uType, int level) {
        // A table without a display column yields the shared ArtAssetSet.EMPTY; an array entry can
        // still be null, so callers null-check the returned set. The level indexes the array
        // directly.
        ArtAssetSet[] sets = statsByType.get(uType).display;
        return sets != null ? sets[level] : ArtAssetSet.EMPTY;
    }

    private static String getTextureFileDefault(WarSkin warSkin, UnitType uType, int level) {
        String retVal;
        switch (uType) {
            case KINGDOM_FLAG:
            case MERC_FLAG:
                // Both flag types share one texture whatever the skin, level or asset set.
                retVal = "misc/Troops_Flag.cim";
                break;
            default:
                ArtAssetSet set = getAssetSet(uType, level);
                // An empty string, not null, when no texture is known.
                retVal = set != null && set.textureFiles != null ? set.textureFiles : "";
        }
        return retVal;
    }

    public static String getModelFile(UnitType uType, int level) {
        String retVal;
        switch (uType) {
            case KINGDOM_FLAG:
            case MERC_FLAG:
                // Flags share one model path, as with the texture.
                retVal = "misc/Troops_Flag.sm";
                break;
            default:
                ArtAssetSet set = getAssetSet(uType, level);
                retVal = set != null && set.modelFiles != null ? set.modelFiles : "";
        }
        return retVal;
    }

    public static int getLevelCount(UnitType uType) {
        // 0 for a type with no table, where getMaxLevel would throw; getScaledCount guards this 0
        // with Math.max.
        BaseUnitStats stats = statsByType.get(uType);
        return stats == null ? 0 : stats.maxLevel;
    }

    public static float getBuffValue(UnitType uType, int level) {
        BaseUnitStats stats = statsByType.get(uType);
        // Only a missing table answers 0; a table that is present must carry the buff column,
        // which is read unchecked.
        return stats == null ? 0.0f : stats.buffValue[level];
    }

    public static boolean isCombatType(UnitType uType) {
        // Matches getCombatTypes, since that set is the complement of this one.
        return !nonCombatTypes.contains(uType);
    }

    public static boolean isAttackingType(UnitType uType) {
        return !nonAttackingTypes.contains(uType);
    }

    public static boolean isAirborne(UnitType uType) {
        return airborneTypes.contains(uType);
    }

    private static final Map<UnitType, Vector3> centerOffsets = new EnumMap<>(UnitType.class);

    public static Vector3 getCenterOffset(UnitType uType) {
        // Returns the stored vector itself or libGDX's shared Vector3.Zero, not a copy, so a
        // caller that changes the result changes it for later lookups too; copy it with cpy()
        // before mutating.
        Vector3 offset = centerOffsets.get(uType);
        return offset == null ? Vector3.Zero : offset;
    }

    static {
        // Types not put here answer Vector3.Zero from getCenterOffset.
        centerOffsets.put(UnitType.ELVEN_ARCHER, new Vector3(0f, 5f, 1f));
        centerOffsets.put(UnitType.WIZARD, new Vector3(0f, 6f, 4.5f));
        centerOffsets.put(UnitType.GRIFFIN, new Vector3(1.4f, 7f, 0.1f));
        centerOffsets.put(UnitType.HEALER, new Vector3(1.4f, 6.1f, 0.1f));
        centerOffsets.put(UnitType.DRAGON, new Vector3(0f, 11.5f, 3f));
        centerOffsets.put(UnitType.STONE_GOLEM, new Vector3(0f, 0f, 6.5f));
        centerOffsets.put(UnitType.DRUID, new Vector3(0f, 5f, 1f));
        centerOffsets.put(UnitType.BAT, new Vector3(0f, 3.5f, 1f));
        centerOffsets.put(UnitType.WARLOCK, new Vector3(0f, 3f, 1.5f));
        centerOffsets.put(UnitType.AMAZON, new Vector3(0f, 3f, 2.5f));
        centerOffsets.put(UnitType.REAPER, new Vector3(0f, 1f, 2f));
        centerOffsets.put(UnitType.WARLOCK, new Vector3(0f, 1f, 2f));
        centerOffsets.put(UnitType.STORM_MAGE, new Vector3(0f, 6f, 2f));
        centerOffsets.put(UnitType.HERO_FROST_MAGE, new Vector3(0f, 6f, 2f));
        centerOffsets.put(UnitType.GHOST_SHAMAN, new Vector3(-1f, 3f, 1f));
        centerOffsets.put(UnitType.GLADIATOR, new Vector3(0f, 1f, 2f));
        centerOffsets.put(UnitType.PHOENIX, new Vector3(0f, 9f, 1f));
        centerOffsets.put(UnitType.NINJA, new Vector3(0f, 1f, 1f));
    }

    private static final Map<UnitType, Long> respawnDelays = new EnumMap<>(UnitType.class);

    public static long getRespawnDelay(UnitType uType) {
        Long delay = respawnDelays.get(uType);
        // Absent types answer 0, the same as HEALER's explicit 0; getAbilityDelay returns this
        // value.
        return delay == null ? 0L : delay;
    }

    static {
        respawnDelays.put(UnitType.ELVEN_ARCHER, 1000L);
        respawnDelays.put(UnitType.WIZARD, 800L);
        respawnDelays.put(UnitType.GRIFFIN, 300L);
        respawnDelays.put(UnitType.BAT, 500L);
        respawnDelays.put(UnitType.KNIGHT, 600L);
        respawnDelays.put(UnitType.HALFLING, 300L);
        respawnDelays.put(UnitType.BRUTE, 700L);
        respawnDelays.put(UnitType.GOBLIN_MANIAC, 1000L);
        respawnDelays.put(UnitType.HEALER, 0L);
        respawnDelays.put(UnitType.DRAGON, 1000L);
        respawnDelays.put(UnitType.PHANTOM, 800L);
        respawnDelays.put(UnitType.FIRE_DEMON, 1150L);
        respawnDelays.put(UnitType.STONE_GOLEM, 1600L);
        respawnDelays.put(UnitType.RAM, 450L);
        respawnDelays.put(UnitType.VAMPIRE, 1200L);
        respawnDelays.put(UnitType.MARTYR, 200L);
        respawnDelays.put(UnitType.WARLOCK, 100L);
        respawnDelays.put(UnitType.AMAZON, 700L);
        respawnDelays.put(UnitType.REAPER, 1200L);
        respawnDelays.put(UnitType.STORM_MAGE, 950L);
        respawnDelays.put(UnitType.LONE_WOLF, 500L);
        respawnDelays.put(UnitType.GHOST_SHAMAN, 500L);
        respawnDelays.put(UnitType.GLADIATOR, 1000L);
        respawnDelays.put(UnitType.GNOMISH_TANK, 900L);
        respawnDelays.put(UnitType.PHOENIX, 600L);
        respawnDelays.put(UnitType.NINJA, 250L);
        respawnDelays.put(UnitType.WORLD_WORM, 450L);
        respawnDelays.put(UnitType.COLOSSUS, 600L);
        respawnDelays.put(UnitType.ORC_BERSERKER, 200L);
        respawnDelays.put(UnitType.CONJURED_APPARITION, 500L);
        respawnDelays.put(UnitType.HERO_CAPTAIN, 350L);
        respawnDelays.put(UnitType.HERO_SNIPER, 1200L);
        respawnDelays.put(UnitType.HERO_FROST_MAGE, 600L);
    }

    public static int getFootprint(UnitType uType) {
        // 2 for the three listed types, 0 for the rest; getSize, getRangeTiles and getPathSize
        // return this.
        int retVal = 0;
        switch (uType) {
            case LONE_WOLF:
            case STONE_GOLEM:
            case WORLD_WORM:
                retVal = 2;
                break;
        }
        return retVal;
    }

    public static boolean isMovable(UnitType uType) {
        // Only the stone golem and gnomish tank answer false; isMobile returns this.
        boolean retVal = true;
        switch (uType) {
            case STONE_GOLEM:
            case GNOMISH_TANK:
                retVal = false;
                break;
        }
        return retVal;
    }

    public static boolean isFlagType(UnitType uType) {
        return flagTypes.contains(uType);
    }

    public static float getMoveMultiplier(UnitType uType, int level) {
        // The level is unused; only the ram is multiplied, by 50, so getMoveSpeedForLevel turns a
        // stored speed of 20 into 1000 for a ram and leaves other types at 20.
        float retVal = 1.0f;
        switch (uType) {
            case RAM:
                retVal = 50.0f;
                break;
        }
        return retVal;
    }

    /**
     * A separate UnitStatsLoader from allNat, constructed when class initialisation reaches this
     * field, after the static blocks above have run.
     */
    public static GeneralStats<UnitType, UnitProperty> generalStats = new UnitStatsLoader();

    public static boolean hasTrainingCost(UnitType uType) {
        // Level 1 is the index checked; any value of 0 or more counts, so a free first level still
        // counts as trainable.
        return getTrainingCost(uType, 1) >= 0;
    }

    public static int getExtraSlots(UnitType uType) {
        int retVal = 0;
        switch (uType) {
            case AMAZON:
                // Only the amazon gets extra slots, 2.
                retVal = 2;
                break;
        }
        return retVal;
    }

    // maps a level of one type onto the same fraction of another type's levels
    public static int getScaledCount(UnitType curType, int curLevel, UnitType advancedType) {
        // Example: level 5 of a 10-level type is 0.5; a 7-level advanced type gives
        // Math.round(3.5) = 4, clamped to 1..7. A current type with no table counts as 1 level, so
        // its level itself becomes the fraction. An advanced type with no table has max 0; the
        // rounded 0 is below the minimum 1, so libGDX's clamp returns 1.
        float percentile = curLevel / (float) Math.max(1, getLevelCount(curType));
        int max = getLevelCount(advancedType);
        return MathUtils.clamp(Math.round(percentile * max), 1, max);
    }

    public static boolean isSiege(UnitType uType) {
        boolean retVal = false;
        switch (uType) {
            case GNOMISH_TANK:
            case COLOSSUS:
                retVal = true;
                break;
        }
        return retVal;
    }

    public static float getMaxRange(UnitType uType) {
        // 9999 for every type but the colossus (160) and gnomish tank (200); this is separate from
        // getRange, which scales the move speed column. getAttackDistance and getAbilityRange
        // return it.
        float maxRange = 9999f;
        switch (uType) {
            case COLOSSUS:
                maxRange = 160f;
                break;
            case GNOMISH_TANK:
                maxRange = 200f;
                break;
        }
        return maxRange;
    }

    public static boolean isLarge(UnitType uType) {
        boolean retVal = false;
        switch (uType) {
            case COLOSSUS:
            case NINJA:
            case WORLD_WORM:
                retVal = true;
                break;
        }
        return retVal;
    }

    public static float getBurrowHeight(UnitType uType) {
        // Only the world worm has a burrow height, 90; every other type answers 0.
        float height = 0;
        switch (uType) {
            case WORLD_WORM:
                height = 90f;
                break;
        }
        return height;
    }

    public static boolean isBuildingOfType(BuildingView building, UnitType uType) {
        // Any building that is not a BarracksBuilding answers false, whatever the type; a barracks
        // matches on its own unit type.
        if (building instanceof BarracksBuilding) {
            return ((BarracksBuilding)building).getUnitType() == uType;
        }
        return false;
    }

    public static boolean isBuildingOfCategory(BuildingView building, UnitCategory unitCategory) {
        // Compares the category of the barracks' unit type with the one asked for; a type missing
        // from unitCategories gives null, which matches only a null category.
        if (building instanceof BarracksBuilding) {
            UnitCategory barrackCategory = UnitStats.getUnitCategory(((BattleUnit)building).getUnitType());
            return barrackCategory == unitCategory;
        }
        return false;
    }

    // The lookups under the names the callers use. The shared table's columns are held in the maps
    // above (see UnitStatsLoader).
    public static int getHousingSpace(UnitType uType) {
        // Unboxed, so a type missing from housingSpaces throws; getHousing, getPopulationCost,
        // getBaseArmor and getUnitValue all return this value.
        return housingSpaces.get(uType);
    }

    public static int getHousing(UnitType uType) {
        return getHousingSpace(uType);
    }

    public static int getBarracksLevel(UnitType uType) {
        // Reads barracksLevels through getSpawnCount; getRequiredBarracksLevel, getUnlockLevel and
        // getRequiredBuildingLevel return the same.
        return getSpawnCount(uType);
    }

    public static int getRequiredBarracksLevel(UnitType uType) {
        return getBarracksLevel(uType);
    }

    public static long getTrainTime(UnitType uType) {
        return getCooldownTime(uType);
    }

    public static long getTrainingTime(UnitType uType) {
        // The trainingTimes entry, through getTrainTime and getCooldownTime.
        return getTrainTime(uType);
    }

    /** A unit's area radius (the SPLASH_RADIUS column; BattleUnit.getTrainingTime is the AoE range). */
    public static float getTrainingDuration(UnitType uType) {
        return getScale(uType);
    }

    public static long getAttackInterval(UnitType uType) {
        // The attackIntervals entry in ms, which getBaseCooldown and getAbilityDuration divide by
        // 1000.
        return getDurationTime(uType);
    }

    public static int getMoveSpeed(UnitType uType) {
        // Unscaled, unlike getRange's 0.05 factor; getBaseMoveSpeed and getMoveSpeedForLevel start
        // here.
        return moveSpeeds.get(uType);
    }

    public static float getAttackRange(UnitType uType) {
        // The attackRanges entry, returned as stored.
        return getSpeed(uType);
    }

    public static UnitCategory getCategory(UnitType uType) {
        return getUnitCategory(uType);
    }

    public static TargetPriority getPreferredTarget(UnitType uType) {
        return getTargetPriority(uType);
    }

    public static int getPreferredTargetBonus(UnitType uType) {
        // Reads the preferredBonuses map; getTargetBonus, getPriority, getRank and getUnitRank
        // give the same value.
        return getLibraryLevel(uType);
    }

    public static boolean isFlying(UnitType uType) {
        return isAirborne(uType);
    }

    public static boolean isCombatUnit(UnitType uType) {
        return isCombatType(uType);
    }

    public static int getSize(UnitType uType) {
        return getFootprint(uType);
    }

    public static int getHealth(UnitType uType, int level) {
        return getHp(uType, level);
    }

    public static float getDamage(UnitType uType, int level, boolean isInverted) {
        // The same 1.2 factor for isInverted as getAttackValue; -1 when no damage or heal column
        // applies.
        return getAttackValue(uType, level, isInverted);
    }

    public static int getUpgradeCost(UnitType uType, int level) {
        // -1 when the table has no research cost column.
        return getResearchCost(uType, level);
    }

    public static long getUpgradeTime(UnitType uType, int level) {
        return getResearchTime(uType, level);
    }

    public static long getUpgradeDuration(UnitType uType, int level) {
        return getUpgradeTime(uType, level);
    }

    public static int getRequiredLibraryLevel(UnitType uType, int level) {
        return getLibraryLevelAt(uType, level);
    }

    public static long getMaxSleepTime(UnitType uType, int level) {
        return getSleepTime(uType, level);
    }

    public static Set<UnitType> getTrainableUnits() {
        // The set built in the static block: types whose level 1 training cost is 0 or more.
        return getTrainingCostTypes();
    }

    public static Set<UnitType> getAttackingUnits() {
        return getAttackingTypes();
    }

    public static Set<UnitType> getDeployableUnits() {
        return getCombatTypes();
    }

    public static int getUnlockLevel(UnitType uType) {
        return getBarracksLevel(uType);
    }

    public static int getIronCost(UnitType uType, int level) {
        return getTrainingCost(uType, level);
    }

    public static boolean isUntrainable(UnitType uType) {
        // True for types whose table lacks a training cost column, since that column then reads as
        // -1.
        return !hasTrainingCost(uType);
    }
    /** Flags are not units on the field, so nothing can target them. */
    public static boolean isTargetableUnit(UnitType uType) {
        return !isFlagType(uType);
    }

    /** A unit takes its housing space out of the population. */
    public static int getPopulationCost(UnitType uType) {
        return getHousingSpace(uType);
    }

    // Per-unit values the battle units read.
    public static int getHealthForLevel(UnitType uType, int level) {
        return getHp(uType, level);
    }

    public static float getDamageForLevel(UnitType uType, int level, boolean isInverted) {
        return getAttackValue(uType, level, isInverted);
    }

    public static int getBaseMoveSpeed(UnitType uType) {
        return getMoveSpeed(uType);
    }

    /** The attack interval, in milliseconds. */
    public static float getBuildTimeSeconds(UnitType uType) {
        // The long is widened to float, so 1500 ms comes back as 1500.0, not 1.5.
        return getAttackInterval(uType);
    }

    /** The number of levels of the unit's table, which the level of a summoned unit scales to. */
    public static int getBaseCount(UnitType uType) {
        return getLevelCount(uType);
    }

    public static int getRangeTiles(UnitType uType) {
        return getFootprint(uType);
    }

    public static boolean isDeployable(UnitType uType) {
        return isCombatType(uType);
    }

    public static int getHitPoints(UnitType uType, int level) {
        return getHp(uType, level);
    }

    public static float getHealAmount(UnitType uType, int level) {
        return getHeal(uType, level);
    }

    public static AttackType getDamageType(UnitType uType) {
        return getAttackType(uType);
    }

    public static int getTargetBonus(UnitType uType) {
        return getPreferredTargetBonus(uType);
    }

    public static long getAttackTime(UnitType uType) {
        return getAttackInterval(uType);
    }

    public static int getRequiredBuildingLevel(UnitType uType) {
        return getBarracksLevel(uType);
    }

    // Names the battle, render and ui callers use for the members above.
    public static boolean canJumpWalls(UnitType uType) { return isFlying(uType); }
    /** Degrees per second a unit turns; 9999 turns at once (no per-unit turn data ships). */
    public static float getTurnSpeed(UnitType uType) { return 9999f; }
    /**
     * Both rate methods return the fixed 9999 of getTurnSpeed.
     */
    public static float getTurnRate(UnitType uType) { return getTurnSpeed(uType); }
    public static float getRotationSpeed(UnitType uType) { return getTurnSpeed(uType); }
    /** Milliseconds from the attack start to the hit: the hit lands at the start of the cycle. */
    public static long getFireDelay(UnitType uType) { return 0L; }
    /**
     * Returns getCenterOffset's vector, so the same no-mutation rule applies.
     */
    public static Vector3 getSpawnOffset(UnitType uType) { return getCenterOffset(uType); }
    public static int getRank(UnitType uType) { return getLibraryLevel(uType); }
    public static int getUnitRank(UnitType uType) { return getLibraryLevel(uType); }
    /** AttackBehavior turns toward the target at this rate before it attacks. */
    public static float getEngageRange(UnitType uType) { return getRange(uType); }
    /**
     * 9999 for all but the colossus and gnomish tank.
     */
    public static float getAttackDistance(UnitType uType) { return getMaxRange(uType); }
    /**
     * Converts the attack interval from ms to seconds, so 1500 gives 1.5; the level is unused.
     */
    public static float getAbilityDuration(UnitType uType, int level) { return getDurationTime(uType) / 1000f; }
    public static float getAbilityRange(UnitType uType) { return getMaxRange(uType); }
    /**
     * Always 0, through getFireDelay.
     */
    public static long getAttackDelay(UnitType uType) { return getFireDelay(uType); }
    public static int getPriority(UnitType uType) { return getPreferredTargetBonus(uType); }
    /** The layer a unit attacks: getStats(type).isCompatibleWith(target) asks if it can hit the target type. */
    public static TargetLayer getStats(UnitType uType) { return getTargetLayer(uType); }
    public static float getValueAtLevel(UnitType uType, int level) { return getBuffValue(uType, level); }
    /**
     * Same as getMaxLevel, so a special hero's cap comes from HeroStats.
     */
    public static int getLevelIndex(UnitType uType) { return getMaxLevel(uType); }
    public static int getSearchDepth(UnitType uType) { return getSpawnCount(uType); }
    /**
     * A constant 1 for every type.
     */
    public static int getHitEffect(UnitType uType) { return 1; }
    public static int getMaxHealth(UnitType uType, int level) { return getHp(uType, level); }
    public static int getPathSize(UnitType uType) { return getFootprint(uType); }
    /**
     * Delegates to HeroStats.isSpecialHero, the same test getMaxLevel uses.
     */
    public static boolean isSpecialType(UnitType uType) { return HeroStats.isSpecialHero(uType); }
    /** A unit an attack can deploy (the battle menus refuse an attack without one: NO_AVAILABLE_UNITS). */
    public static boolean isSpecial(UnitType uType) { return isDeployable(uType); }
    public static String getModelPaths(UnitType uType, int level) { return getModelFile(uType, level); }
    public static String getTexturePaths(WarSkin warSkin, UnitType uType, int level) { return getTextureFile(warSkin, uType, level); }
    /** Extra model yaw in degrees for a unit type; the models face their heading. */
    public static float getFacingOffset(UnitType uType) { return 0f; }
    /**
     * The enum ordinal, so reordering UnitType reorders anything sorted by this.
     */
    public static int getSortOrder(UnitType uType) { return uType.ordinal(); }
    public static boolean isAttackTroop(UnitType uType) { return isAttackingType(uType); }
    /**
     * True for every combat type, attackers included, not only support units.
     */
    public static boolean isSupportTroop(UnitType uType) { return isCombatType(uType); }
    /**
     * The training cost at that level, -1 without the column.
     */
    public static int getStatAtLevel(UnitType uType, int level) { return getTrainingCost(uType, level); }
    /** Ice slows every unit but the yeti. */
    public static boolean isIceImmune(UnitType uType) { return uType == UnitType.YETI; }
    /**
     * Move speed times the multiplier; the ram's 50 applies at every level.
     */
    public static float getMoveSpeedForLevel(UnitType uType, int level) { return getMoveSpeed(uType) * getMoveMultiplier(uType, level); }
    /** The units battles spawn rather than train: skeletons, halflings, bats, wind elementals, decoys. */
    public static boolean isSummoned(UnitType uType) {
        return uType == UnitType.SKELETON || uType == UnitType.HALFLING || uType == UnitType.BAT
                || uType == UnitType.WIND_ELEMENTAL || uType == UnitType.CONJURED_APPARITION;
    }
    /** The souls a unit's death gives the reaper: its housing space. */
    public static int getBaseArmor(UnitType uType) { return getHousingSpace(uType); }
    /** Seconds between attacks (the ATTACK_SPEED column). */
    public static float getBaseCooldown(UnitType uType) { return getAttackInterval(uType) / 1000f; }
    /** The research time of the unit's first level, in whole seconds, for sorting. */
    public static int getBaseResearchTime(UnitType uType) { return (int) (getResearchTime(uType, 1) / 1000L); }
    /** What a unit counts for in a castle's army: its housing space. */
    public static int getUnitValue(UnitType uType) { return getHousingSpace(uType); }
    public static boolean isMobile(UnitType uType) { return isMovable(uType); }
    public static boolean isUnitType(BuildingView building, UnitType uType) { return isBuildingOfType(building, uType); }
    /**
     * Same as getScaledCount, including the clamp to at least 1.
     */
    public static int convertLevel(UnitType curType, int curLevel, UnitType advancedType) { return getScaledCount(curType, curLevel, advancedType); }
    /**
     * Hit points for that level, -1 without the hp column.
     */
    public static int getUnitStats(UnitType uType, int level) { return getHealthForLevel(uType, level); }
    public static boolean isTrainable(UnitType uType) { return hasTrainingCost(uType); }
    public static boolean isHero(UnitType uType) { return HeroStats.isHero(uType); }
    /**
     * The exact negation of isHero.
     */
    public static boolean isTroop(UnitType uType) { return !HeroStats.isHero(uType); }
    /** Flags count their deploys from 0. */
    public static boolean isCounted(UnitType uType) { return isFlagType(uType); }
    /** Heroes, summoned units and flags raise no dark knight. */
    public static boolean isSpecialUnit(UnitType uType) { return HeroStats.isHero(uType) || isSummoned(uType) || isFlagType(uType); }
    /** A phoenix revives after it falls. */
    public static boolean hasLastingEffect(UnitType uType) { return uType == UnitType.PHOENIX; }
    /** A martyr strikes after its flight. */
    public static boolean hasDelayedEffect(UnitType uType) { return uType == UnitType.MARTYR; }
    /** The delay (ms) between an ability's start and its hit (the golem's stomp). */
    public static long getAbilityDelay(UnitType uType) { return getRespawnDelay(uType); }
    /**
     * The unit's own category from unitCategories, null for a type missing from the map.
     */
    public static UnitCategory getTargets(UnitType uType) { return getUnitCategory(uType); }
}
