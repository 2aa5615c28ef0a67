/*
 * Serves hero data through static lookups backed by one instance, loaded from herostats.tab when
 * the class initializes. The constructor creates four collections first. saveStat, the
 * GeneralStats hook overridden here, files each value under its unit type, and onMissingRow gives
 * the three special heroes defaults. Per-level numbers come from elsewhere: keep level from the
 * UnitStats.statsByType arrays, sleep time from UnitStats, and ability numbers from the
 * abilityStats map. The later methods are aliases that forward to these lookups.
 */
package com.prirevik.greedforglory.game.data.unit;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.greedforglory.game.data.ability.BaseAbilityStats;
import com.prirevik.greedforglory.message.UnitType;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public class HeroStats extends GeneralStats<UnitType, UnitSpecialStat> {

    /**
     * These are the only types isSpecialHero, and therefore isHero, accept; the unmodifiable
     * wrapper is handed out as is by getSpecialHeroes, so callers cannot change it.
     */
    private static final Set<UnitType> specialHeroes = Collections.unmodifiableSet(EnumSet.of(UnitType.HERO_FROST_MAGE, UnitType.HERO_SNIPER, UnitType.HERO_CAPTAIN));

    /**
     * Every ability getter below calls get on this map and dereferences the result, so a type
     * passed to them needs an entry here.
     */
    public static final EnumMap<UnitType, BaseAbilityStats> abilityStats = new AbilityStatsMap(UnitType.class);

    public static final Collection<BaseAbilityStats> getAllAbilityStats() {
        return abilityStats.values();
    }

    /**
     * These are filled only through saveStat and onMissingRow while the instance loads; the static
     * getters read them through instance.
     */
    final Set<UnitType> targetedAbilities;
    final Map<UnitType, Long> maxSleepTimes;
    final Map<UnitType, String> abilityNames;
    final Map<UnitType, UnitType> allyTypes;

    /**
     * Static fields initialize in textual order, so specialHeroes already exists when this
     * constructor runs; onMissingRow reads it while loading, and moving this line above
     * specialHeroes would make that read hit null.
     */
    private static HeroStats instance = new HeroStats();

    public static HeroStats getInstance() {
        return instance;
    }

    /**
     * The collections are created before loadStats because saveStat and onMissingRow write into
     * them during loading.
     */
    private HeroStats() {
        this.targetedAbilities = EnumSet.noneOf(UnitType.class);
        this.maxSleepTimes = new EnumMap<>(UnitType.class);
        this.abilityNames = new EnumMap<>(UnitType.class);
        this.allyTypes = new EnumMap<>(UnitType.class);
        this.loadStats("herostats.tab", UnitType.class, UnitSpecialStat.class);
    }

    @Override
    protected void saveStat(UnitType type, UnitSpecialStat stat, String value) {
        switch (stat) {
            case TARGETED_ABILITY:
                // Boolean.parseBoolean is true only for "true" in any letter case; any other text,
                // including null, leaves the type out, so it reads as not targeted.
                if (Boolean.parseBoolean(value)) {
                    this.targetedAbilities.add(type);
                }
                break;
            case MAX_SLEEP_TIME:
                // put overwrites, so when a type has the same stat twice the later value wins.
                this.maxSleepTimes.put(type, ParseUtil.parseDuration(value));
                break;
            case ABILITY:
                this.abilityNames.put(type, value);
                break;
            case ALLY_TYPE:
                // UnitType.valueOf throws IllegalArgumentException when the text is not exactly a
                // constant name.
                this.allyTypes.put(type, UnitType.valueOf(value));
                break;
            default:
                break;
        }
    }

    // Special heroes get a default sleep time and ability name.
    @Override
    protected void onMissingRow(final String statsFile, final UnitType key) {
        // For other types a missing row does nothing at all, and the base handling in super is
        // skipped too. The default ability name is the type's string form plus _ABILITY; for
        // example, HERO_SNIPER_ABILITY when toString gives the constant name.
        if (isSpecialHero(key)) {
            super.onMissingRow(statsFile, key);
            this.maxSleepTimes.put(key, ParseUtil.parseDuration("8 h"));
            this.abilityNames.put(key, key + "_ABILITY");
        }
    }

    public static boolean isSpecialHero(final UnitType type) {
        return HeroStats.specialHeroes.contains(type);
    }

    public static Set<UnitType> getSpecialHeroes() {
        return specialHeroes;
    }

    public static long getMaxSleepTime(final UnitType type, int heroLevel) {
        return UnitStats.getMaxSleepTime(type, heroLevel);
    }

    /**
     * This is false for any type whose TARGETED_ABILITY value was not true.
     */
    public static boolean isTargetedAbility(final UnitType type) {
        return HeroStats.instance.targetedAbilities.contains(type);
    }

    /**
     * Returns null for a type with no ABILITY value that did not get the special-hero default.
     */
    public static String getAbilityName(final UnitType type) {
        return HeroStats.instance.abilityNames.get(type);
    }

    public static UnitType getAllyType(final UnitType type) {
        return HeroStats.instance.allyTypes.get(type);
    }

    /**
     * Assumes statsByType holds the type. It returns -1 when that unit enables no KEEP_LEVEL stat;
     * CaptainStats and FrostMageStats enable it. level must be within 0..maxLevel.
     */
    public static int getKeepLevel(final UnitType unitType, int level) {
        BaseUnitStats stats = UnitStats.statsByType.get(unitType);
        return stats.keepLevel != null ? stats.keepLevel[level] : -1;
    }
    
    /**
     * Integer division truncates toward zero: 14 gives 2, 15 gives 3, and -3 gives 0.
     */
    public static int getTier(int greatness) {
        return greatness / 5;
    }

    /**
     * Returns 50 for every type; the argument is not read.
     */
    public static int getMaxLevel(final UnitType unitType) {
        return 50;
    }

    /**
     * Each ability getter looks the type up twice and returns 0 when the wanted array is null;
     * otherwise level indexes the array directly.
     */
    public static int getAbilityCost(UnitType unitType, int level) {
        return abilityStats.get(unitType).costs != null ? abilityStats.get(unitType).costs[level] : 0;
    }

    public static int getAbilitySummonCount(UnitType unitType, int level) {
        return abilityStats.get(unitType).summonCounts != null ? abilityStats.get(unitType).summonCounts[level] : 0;
    }

    public static int getAbilityHealAmount(UnitType unitType, int level) {
        return abilityStats.get(unitType).healAmounts != null ? abilityStats.get(unitType).healAmounts[level] : 0;
    }

    public static long getAbilityDuration(UnitType unitType, int level) {
        return abilityStats.get(unitType).durations != null ? abilityStats.get(unitType).durations[level] : 0;
    }

    public static float getAbilityDamage(UnitType unitType, int level) {
        return abilityStats.get(unitType).damages != null ? abilityStats.get(unitType).damages[level] : 0;
    }

    public static int getAbilitySpeed(UnitType unitType, int level) {
        return abilityStats.get(unitType).speeds != null ? abilityStats.get(unitType).speeds[level] : 0;
    }

    // The lookups under the names the callers use.
    public static boolean isHero(UnitType type) {
        return isSpecialHero(type);
    }

    public static Set<UnitType> getHeroTypes() {
        return getSpecialHeroes();
    }

    public static UnitType getSummonType(UnitType type) {
        return getAllyType(type);
    }

    public static int getRequiredTownCenterLevel(UnitType unitType, int level) {
        return getKeepLevel(unitType, level);
    }

    /**
     * getSummonCount, getAbilityUnitCount and getAbilityEValue all return the same summonCounts
     * value, so changing getAbilitySummonCount changes all three.
     */
    public static int getSummonCount(UnitType unitType, int level) {
        return getAbilitySummonCount(unitType, level);
    }

    public static int getAbilityUnitCount(UnitType unitType, int level) {
        return getAbilitySummonCount(unitType, level);
    }

    /**
     * getHealAmount, getChargeHeal, getAbilityHealthBonus and getAbilityFValue all read
     * healAmounts through getAbilityHealAmount.
     */
    public static int getHealAmount(UnitType unitType, int level) {
        return getAbilityHealAmount(unitType, level);
    }

    public static int getChargeHeal(UnitType unitType, int level) {
        return getAbilityHealAmount(unitType, level);
    }

    public static int getAbilityHealthBonus(UnitType unitType, int level) {
        return getAbilityHealAmount(unitType, level);
    }

    /**
     * getChargeDuration, getFrostbiteDuration and getAbilityGLong all return the durations entry
     * via getAbilityDuration.
     */
    public static long getChargeDuration(UnitType unitType, int level) {
        return getAbilityDuration(unitType, level);
    }

    public static long getFrostbiteDuration(UnitType unitType, int level) {
        return getAbilityDuration(unitType, level);
    }

    public static float getAbilityDamageBonus(UnitType unitType, int level) {
        return getAbilityDamage(unitType, level);
    }

    public static int getAbilitySpeedBonus(UnitType unitType, int level) {
        return getAbilitySpeed(unitType, level);
    }

    public static int getAbilityIronCost(UnitType unitType, int level) {
        return getAbilityCost(unitType, level);
    }

    public static int getAbilityEValue(UnitType unitType, int level) {
        return getAbilitySummonCount(unitType, level);
    }

    public static int getAbilityFValue(UnitType unitType, int level) {
        return getAbilityHealAmount(unitType, level);
    }

    public static long getAbilityGLong(UnitType unitType, int level) {
        return getAbilityDuration(unitType, level);
    }

    /** The ability level of a hero: one more every five hero levels (1-5 gives 1, 26-30 gives 6); 0 below level 1. */
    public static int getAbilityPower(int heroLevel) {
        return (heroLevel + 4) / 5;
    }

    public static int getAbilityIValue(UnitType unitType, int level) {
        return getAbilitySpeed(unitType, level);
    }

    /**
     * This goes through getMaxSleepTime to UnitStats, like the direct call.
     */
    public static long getSleepDuration(UnitType unitType, int level) {
        return getMaxSleepTime(unitType, level);
    }

    /** The iron an ability costs to trigger. */
    public static int getAbilityDValue(UnitType unitType, int level) {
        // This passes through getAbilityIronCost to getAbilityCost, so it returns 0 when the costs
        // array is null.
        return getAbilityIronCost(unitType, level);
    }
}
