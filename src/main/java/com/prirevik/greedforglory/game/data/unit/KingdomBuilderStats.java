/*
 * Keeps only per-level display assets, loaded from kingdombuilderstats.tab into one shared
 * instance; every other stat array stays null.
 */
package com.prirevik.greedforglory.game.data.unit;

import java.util.EnumSet;

public class KingdomBuilderStats extends BaseUnitStats {
    private static KingdomBuilderStats instance = new KingdomBuilderStats("ONE", "kingdombuilderstats.tab");
    
    public static KingdomBuilderStats getInstance() {
        return instance;
    }
    
    protected KingdomBuilderStats(String key, String statsFile) {
        super(statsFile, key, EnumSet.of(UnitStat.DISPLAY));
    }
}
