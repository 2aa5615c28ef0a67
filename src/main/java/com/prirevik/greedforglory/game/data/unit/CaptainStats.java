/*
 * Keeps one hero's per-level stats from captainherostats.tab in one shared instance; it has keep
 * level and sleep time arrays but no training cost or library level arrays.
 */
package com.prirevik.greedforglory.game.data.unit;

import java.util.EnumSet;

public class CaptainStats extends BaseUnitStats {
    private static CaptainStats instance = new CaptainStats("THIRTY", "captainherostats.tab");

    public static CaptainStats getInstance() {
        return instance;
    }

    protected CaptainStats(String key, String statsFile) {
        super(statsFile, key, EnumSet.of(UnitStat.DAMAGE, UnitStat.HP, UnitStat.KEEP_LEVEL, UnitStat.RESEARCH_COST, UnitStat.RESEARCH_TIME, UnitStat.SLEEP_TIME,
                UnitStat.DISPLAY));
    }
}
