/*
 * Stores ability stats per level in one array per column, allocating only the columns a subclass
 * enables and leaving the rest null. The main constructor sizes the arrays from maxLevel and then
 * loads the file, whose cells arrive through setValue and are parsed into the matching array;
 * cells of disabled columns are dropped there.
 */
package com.prirevik.greedforglory.game.data.ability;

import com.prirevik.common.util.ParseUtil;
import com.prirevik.greedforglory.game.data.BaseStats;

import java.util.EnumSet;

public abstract class BaseAbilityStats extends BaseStats<AbilityStatType> {

    private final EnumSet<AbilityStatType> enabledColumns;

    public final int[] costs;
    public final int[] summonCounts;
    public final int[] healAmounts;
    public final long[] durations;
    public final int[] damages;
    public final int[] speeds;






    protected BaseAbilityStats(String fileName, String maxLevel, EnumSet<AbilityStatType> enabledColumns) {
        super(maxLevel);
        this.enabledColumns = enabledColumns;
        // Each array has maxLevel + 1 slots so a level number is its own index; with a maximum of
        // 6, indexes 0 to 6 exist.
        this.costs = enabledColumns.contains(AbilityStatType.COST) ?
                new int[this.maxLevel + 1]
                : null;
        this.summonCounts = enabledColumns.contains(AbilityStatType.SUMMON_COUNT) ?
                new int[this.maxLevel + 1]
                : null;
        this.healAmounts = enabledColumns.contains(AbilityStatType.HEAL_AMOUNT) ?
                new int[this.maxLevel + 1]
                : null;
        this.durations = enabledColumns.contains(AbilityStatType.DURATION) ?
                new long[this.maxLevel + 1]
                : null;
        this.damages = enabledColumns.contains(AbilityStatType.DAMAGE) ?
                new int[this.maxLevel + 1]
                : null;
        this.speeds = enabledColumns.contains(AbilityStatType.SPEED) ?
                new int[this.maxLevel + 1]
                : null;
        // Must come after the arrays are made, because loading calls setValue, which writes into
        // them.
        loadStats(fileName, AbilityStatType.class);
    }





    /**
     * Builds an empty table: maximum level 1, no columns enabled, every array null, and no file
     * loaded.
     */
    public BaseAbilityStats() {
        super(1);
        this.enabledColumns = EnumSet.noneOf(AbilityStatType.class);
        this.costs = null;
        this.summonCounts = null;
        this.healAmounts = null;
        this.durations = null;
        this.damages = null;
        this.speeds = null;
    }








    @Override
    protected void setValue(int level, AbilityStatType type, String str) {
        // Skipping disabled columns keeps writes away from their null arrays.
        if (!this.enabledColumns.contains(type)) {
            return;
        }
        switch (type) {
            case COST:
                this.costs[level] = ParseUtil.parseLocalizedInt(str);
                break;
            case SUMMON_COUNT:
                this.summonCounts[level] = ParseUtil.parseLocalizedInt(str);
                break;
            case HEAL_AMOUNT:
                this.healAmounts[level] = ParseUtil.parseLocalizedInt(str);
                break;
            case DURATION:
                // Durations are parsed with parseDuration into the long array; every other column
                // is parsed as a localized int.
                this.durations[level] = ParseUtil.parseDuration(str);
                break;
            case DAMAGE:
                this.damages[level] = ParseUtil.parseLocalizedInt(str);
                break;
            case SPEED:
                this.speeds[level] = ParseUtil.parseLocalizedInt(str);
                break;

            default:
                break;
        }
    }
}
