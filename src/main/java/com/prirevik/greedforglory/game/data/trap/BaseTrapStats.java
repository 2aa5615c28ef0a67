/*
 * Holds one trap's stats per level, with one array per stat column, each indexed by level from 0
 * to maxLevel. A subclass passes the set of columns it uses, and only those arrays are allocated;
 * the others stay null, and TrapStats getters read a null array as an absent column and return -1
 * or an empty asset set. The loaded values are stored through setValue, which ignores any column
 * that is not enabled.
 */
package com.prirevik.greedforglory.game.data.trap;

import com.prirevik.common.util.ParseUtil;
import com.prirevik.greedforglory.game.data.ArtAssetSet;
import com.prirevik.greedforglory.game.data.BaseStats;

import java.util.EnumSet;

public abstract class BaseTrapStats extends BaseStats<StatType> {

    /**
     * Decides which arrays exist, and lets setValue skip columns that have no array.
     */
    private final EnumSet<StatType> enabledStats;
    public final int[] researchCosts;
    public final int[] libraryLevels;
    public final long[] researchTimes;
    public final int[] refreshCosts;
    public final int[] damages;
    public final ArtAssetSet[] displays;
    public final int[] effectDurations;
    public final int[] lifespans;

    protected BaseTrapStats(String statsFile, String name, EnumSet<StatType> enabledStats) {
        super(name);
        this.enabledStats = enabledStats;
        // Each array has maxLevel + 1 slots so a level is its own index, for example levels 0..10
        // when maxLevel is 10.
        this.researchCosts = enabledStats.contains(StatType.RESEARCH_COST) ? new int[maxLevel + 1] : null;
        this.libraryLevels = enabledStats.contains(StatType.LIBRARY_LEVEL) ? new int[maxLevel + 1] : null;
        this.researchTimes = enabledStats.contains(StatType.RESEARCH_TIME) ? new long[maxLevel + 1] : null;
        this.refreshCosts = enabledStats.contains(StatType.REFRESH_COST) ? new int[maxLevel + 1] : null;
        this.damages = enabledStats.contains(StatType.X) ? new int[maxLevel + 1] : null;
        this.displays = enabledStats.contains(StatType.DISPLAY) ? new ArtAssetSet[maxLevel + 1] : null;
        this.effectDurations = enabledStats.contains(StatType.EFFECT_DURATION) ? new int[maxLevel + 1] : null;
        this.lifespans = enabledStats.contains(StatType.LIFESPAN) ? new int[maxLevel + 1] : null;

        // Runs after every array is allocated, because the stored values are written into these
        // arrays.
        loadStats(statsFile, StatType.class);
    }

    /**
     * Creates empty stats with no enabled columns
     */
    public BaseTrapStats() {
        // Sets up a single level with no stats file, so there is nothing to parse.
        super(1);
        // With an empty set, setValue returns at once for every column, and every array stays
        // null.
        this.enabledStats = EnumSet.noneOf(StatType.class);
        this.researchCosts = null;
        this.libraryLevels = null;
        this.researchTimes = null;
        this.refreshCosts = null;
        this.damages = null;
        this.displays = null;
        this.effectDurations = null;
        this.lifespans = null;
    }

    @Override
    protected void setValue(int level, StatType stat, String value) {
        // Without this guard, a file column for a disabled stat would write into a null array and
        // throw.
        if (!enabledStats.contains(stat)) return;
        switch (stat) {
            case X:
                // The X column is stored in the damages array.
                damages[level] = ParseUtil.parseLocalizedInt(value);
                break;
            case DISPLAY:
                displays[level] = ArtAssetSet.lookup(value);
                break;
            case EFFECT_DURATION:
                effectDurations[level] = ParseUtil.parseLocalizedInt(value);
                break;
            case LIBRARY_LEVEL:
                libraryLevels[level] = ParseUtil.parseLocalizedInt(value);
                break;
            case REFRESH_COST:
                refreshCosts[level] = ParseUtil.parseLocalizedInt(value);
                break;
            case LIFESPAN:
                lifespans[level] = ParseUtil.parseLocalizedInt(value);
                break;
            case RESEARCH_COST:
                researchCosts[level] = ParseUtil.parseLocalizedInt(value);
                break;
            case RESEARCH_TIME:
                // Research time is parsed as a duration and kept as a long, unlike the int
                // columns.
                researchTimes[level] = ParseUtil.parseDuration(value);
                break;
            // Enabled stats with no case here are dropped.
            default:
                break;
        }
    }

}
