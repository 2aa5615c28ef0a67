/*
 * Keeps one unit type's per-level stats, loaded from dwarvenpillagerstats.tab into a single shared
 * instance when the class initializes; only damage, HP, training and research cost, library level,
 * research time and display get arrays.
 */
package com.prirevik.greedforglory.game.data.unit;

import java.util.EnumSet;

public class HalflingStats extends BaseUnitStats {
    private static HalflingStats instance = new HalflingStats("FIFTEEN", "dwarvenpillagerstats.tab");
    
    public static HalflingStats getInstance() {
        return instance;
    }
    
    protected HalflingStats(String key, String statsFile) {
        super(statsFile, key, EnumSet.of(
                UnitStat.DAMAGE, UnitStat.HP, UnitStat.TRAINING_COST, UnitStat.RESEARCH_COST,
                UnitStat.LIBRARY_LEVEL, UnitStat.RESEARCH_TIME, UnitStat.DISPLAY
        ));
    }
}
