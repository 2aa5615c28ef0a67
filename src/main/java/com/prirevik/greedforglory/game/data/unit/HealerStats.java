/*
 * Keeps one unit type's per-level stats from healerstats.tab in one shared instance; it fills a
 * heal array instead of damage, plus HP, costs, library level, research time and display.
 */
package com.prirevik.greedforglory.game.data.unit;

import java.util.EnumSet;

public class HealerStats extends BaseUnitStats {
    private static HealerStats instance = new HealerStats("THIRTEEN", "healerstats.tab");
    
    public static HealerStats getInstance() {
        return instance;
    }
    
    protected HealerStats(String key, String statsFile) {
        super(statsFile, key, EnumSet.of(
                UnitStat.HEAL,
                UnitStat.HP, UnitStat.TRAINING_COST, UnitStat.RESEARCH_COST, UnitStat.LIBRARY_LEVEL, UnitStat.RESEARCH_TIME, UnitStat.DISPLAY
        ));
    }
}
