/*
 * Keeps one unit type's per-level stats from GhostShamanStats.tab in one shared instance; it is
 * the one unit here that has both damage and buff value arrays, alongside costs, research and
 * display.
 */
package com.prirevik.greedforglory.game.data.unit;

import java.util.EnumSet;

public class GhostShamanStats extends BaseUnitStats {
    private static GhostShamanStats instance = new GhostShamanStats("EIGHT", "GhostShamanStats.tab");
    
    public static GhostShamanStats getInstance() {
        return instance;
    }
    
    protected GhostShamanStats(String key, String statsFile) {
        super(statsFile, key, EnumSet.of(
                UnitStat.DAMAGE, UnitStat.HP, UnitStat.TRAINING_COST, UnitStat.BUFF_VALUE, UnitStat.RESEARCH_COST, UnitStat.LIBRARY_LEVEL, UnitStat.RESEARCH_TIME, UnitStat.DISPLAY
        ));
    }
}
