/*
 * Keeps one unit type's per-level stats, loaded from goblinmaniacstats.tab into a single shared
 * instance when the class initializes; only damage, HP, training and research cost, library level,
 * research time and display get arrays.
 */
package com.prirevik.greedforglory.game.data.unit;

import java.util.EnumSet;

public class GoblinManiacStats extends BaseUnitStats {
    private static GoblinManiacStats instance = new GoblinManiacStats("FOURTEEN", "goblinmaniacstats.tab");
    
    public static GoblinManiacStats getInstance() {
        return instance;
    }
    
    protected GoblinManiacStats(String key, String statsFile) {
        super(statsFile, key, EnumSet.of(
                UnitStat.DAMAGE, UnitStat.HP, UnitStat.TRAINING_COST, UnitStat.RESEARCH_COST,
                UnitStat.LIBRARY_LEVEL, UnitStat.RESEARCH_TIME, UnitStat.DISPLAY
        ));
    }
}
