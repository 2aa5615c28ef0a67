/*
 * Keeps one unit type's per-level stats, loaded from cavetrollstats.tab into a single shared
 * instance when the class initializes; only damage, HP, training and research cost, library level,
 * research time and display get arrays.
 */
package com.prirevik.greedforglory.game.data.unit;

import java.util.EnumSet;

public class BruteStats extends BaseUnitStats {
    private static BruteStats instance = new BruteStats("FOURTEEN", "cavetrollstats.tab");
    
    public static BruteStats getInstance() {
        return instance;
    }
    
    protected BruteStats(String key, String statsFile) {
        super(statsFile, key, EnumSet.of(
                UnitStat.DAMAGE, UnitStat.HP, UnitStat.TRAINING_COST, UnitStat.RESEARCH_COST,
                UnitStat.LIBRARY_LEVEL, UnitStat.RESEARCH_TIME, UnitStat.DISPLAY
        ));
    }
}
