/*
 * Turns a per-level stats table into parallel arrays, one for each StatKey, for building types. A
 * subclass passes a file path, a row string and the set of keys it uses. The constructor hands the
 * row string to BaseStats, allocates maxLevel + 1 slots for each enabled key, leaves every other
 * array null, then calls loadStats. setValue parses each cell by its key into the slot for its
 * level, so callers must null-check any array whose key the subclass did not enable.
 */
package com.prirevik.greedforglory.game.data.building;

import com.prirevik.common.util.ParseUtil;
import com.prirevik.greedforglory.game.data.ArtAssetSet;
import com.prirevik.greedforglory.game.data.BaseStats;

import java.util.EnumSet;

/** Common code for stats of buildings. */
public abstract class BaseBuildingStats extends BaseStats<StatKey> {

    /**
     * Fixed at construction; it decides both which arrays exist and which keys setValue stores, so
     * a stored key never meets a null array.
     */
    private final EnumSet<StatKey> enabledStats;

    /** Values for each building stat, indexed as damages[level] */
    public final int[] damages;
    public final int[] hitPoints;
    public final int[] costs;
    /**
     * Held as long because TIME cells go through ParseUtil.parseDuration, not parseLocalizedInt.
     */
    public final long[] times;
    public final int[] keepLevels;
    /**
     * Holds the ArtAssetSet that ArtAssetSet.lookup returns for each level's cell, not the cell
     * text.
     */
    public final ArtAssetSet[] displays;
    public final int[] unitLevels;
    public final int[] unitCounts;
    public final int[] refillCosts;
    public final int[] pushStrengths;
    public final int[] slowDowns;
    public final int[] durations;
    public final int[] silenceDurations;
    /**
     * The only float column, parsed with parseLocalizedFloat.
     */
    public final float[] hpMults;
    public final int[] exps;
    public final int[] capacities;
    public final int[] productions;
    public final int[] boostCosts;
    public final int[] unitQueues;
    /**
     * Kept as the raw cell text; setValue does no parsing for this column.
     */
    public final String[] unlockedUnits;

    protected BaseBuildingStats(String filePath, String rowStr, EnumSet<StatKey> enabledStats) {
        // The arrays below are sized from maxLevel, which is read only after this call returns.
        super(rowStr);
        this.enabledStats = enabledStats;
        // Each array gets maxLevel + 1 slots so a level indexes it directly: with maxLevel 10 the
        // length is 11 and slots 0 to 10 are valid. A key missing from enabledStats leaves its
        // array null.
        damages = this.enabledStats.contains(StatKey.DAMAGE) ? new int[maxLevel + 1] : null;
        hitPoints = this.enabledStats.contains(StatKey.HP) ? new int[maxLevel + 1] : null;
        costs = this.enabledStats.contains(StatKey.COST) ? new int[maxLevel + 1] : null;
        times = this.enabledStats.contains(StatKey.TIME) ? new long[maxLevel + 1] : null;
        keepLevels = this.enabledStats.contains(StatKey.KEEP_LEVEL) ? new int[maxLevel + 1] : null;
        displays = this.enabledStats.contains(StatKey.DISPLAY) ? new ArtAssetSet[maxLevel + 1] : null;
        unitLevels = this.enabledStats.contains(StatKey.UNIT_LEVEL) ? new int[maxLevel + 1] : null;
        unitCounts = this.enabledStats.contains(StatKey.UNIT_COUNT) ? new int[maxLevel + 1] : null;
        refillCosts = this.enabledStats.contains(StatKey.REFILL_COST) ? new int[maxLevel + 1] : null;
        pushStrengths = this.enabledStats.contains(StatKey.PUSH_STRENGTH) ? new int[maxLevel + 1] : null;
        slowDowns = this.enabledStats.contains(StatKey.SLOW_DOWN) ? new int[maxLevel + 1] : null;
        durations = this.enabledStats.contains(StatKey.DURATION) ? new int[maxLevel + 1] : null;
        silenceDurations = this.enabledStats.contains(StatKey.SILENCE_DURATION) ? new int[maxLevel + 1] : null;
        hpMults = this.enabledStats.contains(StatKey.HP_MULT) ? new float[maxLevel + 1] : null;
        exps = this.enabledStats.contains(StatKey.EXP) ? new int[maxLevel + 1] : null;
        capacities = this.enabledStats.contains(StatKey.CAPACITY) ? new int[maxLevel + 1] : null;
        productions = this.enabledStats.contains(StatKey.PRODUCTION) ? new int[maxLevel + 1] : null;
        boostCosts = this.enabledStats.contains(StatKey.BOOST_COST) ? new int[maxLevel + 1] : null;
        unitQueues = this.enabledStats.contains(StatKey.UNIT_QUEUE) ? new int[maxLevel + 1] : null;
        unlockedUnits = this.enabledStats.contains(StatKey.UNLOCKED_UNIT) ? new String[maxLevel + 1] : null;
        // Runs after every enabled array is allocated, so any value stored through setValue during
        // loading finds its slot ready.
        loadStats(filePath, StatKey.class);
    }

    /** Creates empty stats with no stat enabled */
    public BaseBuildingStats() {
        // Passes 1 to BaseStats and loads no file; every array below is null.
        super(1);
        // An empty set makes setValue drop every value, so none of the null arrays is ever
        // written.
        this.enabledStats = EnumSet.noneOf(StatKey.class);
        damages = null;
        hitPoints = null;
        costs = null;
        times = null;
        keepLevels = null;
        displays = null;
        unitLevels = null;
        unitCounts = null;
        refillCosts = null;
        pushStrengths = null;
        slowDowns = null;
        durations = null;
        silenceDurations = null;
        hpMults = null;
        exps = null;
        capacities = null;
        productions = null;
        boostCosts = null;
        unitQueues = null;
        unlockedUnits = null;
    }

    @Override
    protected void setValue(int level, StatKey stat, String value) {
        // Skips keys this building did not enable; without this check a column for such a key
        // would write into a null array and throw NullPointerException.
        if (enabledStats.contains(stat)) {
            switch (stat) {
            case DAMAGE:
                // The level must lie in 0..maxLevel; any other level throws
                // ArrayIndexOutOfBoundsException here and in every case below.
                damages[level] = ParseUtil.parseLocalizedInt(value);
                break;
            case HP:
                hitPoints[level] = ParseUtil.parseLocalizedInt(value);
                break;
            case COST:
                costs[level] = ParseUtil.parseLocalizedInt(value);
                break;
            case TIME:
                times[level] = ParseUtil.parseDuration(value);
                break;
            case KEEP_LEVEL:
                keepLevels[level] = ParseUtil.parseLocalizedInt(value);
                break;
            case DISPLAY:
                displays[level] = ArtAssetSet.lookup(value);
                break;
            case UNIT_LEVEL:
                unitLevels[level] = ParseUtil.parseLocalizedInt(value);
                break;
            case UNIT_COUNT:
                unitCounts[level] = ParseUtil.parseLocalizedInt(value);
                break;
            case REFILL_COST:
                refillCosts[level] = ParseUtil.parseLocalizedInt(value);
                break;
            case PUSH_STRENGTH:
                pushStrengths[level] = ParseUtil.parseLocalizedInt(value);
                break;
            case SLOW_DOWN:
                slowDowns[level] = ParseUtil.parseLocalizedInt(value);
                break;
            case DURATION:
                durations[level] = ParseUtil.parseLocalizedInt(value);
                break;
            case SILENCE_DURATION:
                silenceDurations[level] = ParseUtil.parseLocalizedInt(value);
                break;
            case HP_MULT:
                hpMults[level] = ParseUtil.parseLocalizedFloat(value);
                break;
            case EXP:
                exps[level] = ParseUtil.parseLocalizedInt(value);
                break;
            case CAPACITY:
                capacities[level] = ParseUtil.parseLocalizedInt(value);
                break;
            case PRODUCTION:
                productions[level] = ParseUtil.parseLocalizedInt(value);
                break;
            case BOOST_COST:
                boostCosts[level] = ParseUtil.parseLocalizedInt(value);
                break;
            case UNIT_QUEUE:
                unitQueues[level] = ParseUtil.parseLocalizedInt(value);
                break;
            case UNLOCKED_UNIT:
                unlockedUnits[level] = value;
                break;
            // A key without a case is ignored even when enabled.
            default:
                break;
            }
        }
    }
}
