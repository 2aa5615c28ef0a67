/*
 * Keeps only per-level display assets, loaded from elvenfemalestats.tab into one shared instance;
 * every other stat array stays null.
 */
package com.prirevik.greedforglory.game.data.unit;

import java.util.EnumSet;

public class ElvenFemaleStats extends BaseUnitStats {
    private static ElvenFemaleStats instance = new ElvenFemaleStats("ONE", "elvenfemalestats.tab");
    
    public static ElvenFemaleStats getInstance() {
        return instance;
    }
    
    protected ElvenFemaleStats(String key, String statsFile) {
        super(statsFile, key, EnumSet.of(UnitStat.DISPLAY));
    }
}
