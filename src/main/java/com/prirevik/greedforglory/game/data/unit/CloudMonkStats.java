/*
 * Keeps one unit type's per-level stats from CloudMonkStats.tab in one shared instance; it has a
 * buff value array but no damage array, so damage stays null.
 */
package com.prirevik.greedforglory.game.data.unit;

import java.util.EnumSet;

public class CloudMonkStats extends BaseUnitStats {
    private static CloudMonkStats instance = new CloudMonkStats("FOUR", "CloudMonkStats.tab");
    
    public static CloudMonkStats getInstance() {
        return instance;
    }
    
    protected CloudMonkStats(String key, String statsFile) {
        super(statsFile, key, EnumSet.of(
                UnitStat.HP, UnitStat.BUFF_VALUE, UnitStat.TRAINING_COST, UnitStat.RESEARCH_COST, UnitStat.LIBRARY_LEVEL, UnitStat.RESEARCH_TIME, UnitStat.DISPLAY
        ));
    }
}
