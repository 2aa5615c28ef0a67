/*
 * Keeps one hero's per-level stats from frostmageherostats.tab in one shared instance; it has keep
 * level and sleep time arrays but no training cost or library level arrays.
 */
package com.prirevik.greedforglory.game.data.unit;

import java.util.EnumSet;

public class FrostMageStats extends BaseUnitStats {
    private static FrostMageStats instance = new FrostMageStats("THIRTY", "frostmageherostats.tab");

    public static FrostMageStats getInstance() {
        return instance;
    }

    protected FrostMageStats(String key, String statsFile) {
        super(statsFile, key, EnumSet.of(UnitStat.DAMAGE, UnitStat.HP, UnitStat.KEEP_LEVEL, UnitStat.RESEARCH_COST, UnitStat.RESEARCH_TIME, UnitStat.SLEEP_TIME,
                UnitStat.DISPLAY));
    }
}
