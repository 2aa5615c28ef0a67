/*
 * Keeps one unit type's per-level stats, loaded from elvenarcherstats.tab into a single shared
 * instance when the class initializes; only damage, HP, training and research cost, library level,
 * research time and display get arrays.
 */
package com.prirevik.greedforglory.game.data.unit;

import java.util.EnumSet;

public class ArcherStats extends BaseUnitStats {
    private static ArcherStats instance = new ArcherStats("FIFTEEN", "elvenarcherstats.tab");
    
    public static ArcherStats getInstance() {
        return instance;
    }
    
    protected ArcherStats(String key, String statsFile) {
        super(statsFile, key, EnumSet.of(
                UnitStat.DAMAGE, UnitStat.HP, UnitStat.TRAINING_COST, UnitStat.RESEARCH_COST,
                UnitStat.LIBRARY_LEVEL, UnitStat.RESEARCH_TIME, UnitStat.DISPLAY
        ));
    }
}
