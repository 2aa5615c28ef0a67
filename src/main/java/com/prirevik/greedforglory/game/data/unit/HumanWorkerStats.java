/*
 * Keeps only per-level display assets, loaded from humanworkerstats.tab into one shared instance;
 * every other stat array stays null.
 */
package com.prirevik.greedforglory.game.data.unit;

import java.util.EnumSet;

public class HumanWorkerStats extends BaseUnitStats {
    private static HumanWorkerStats instance = new HumanWorkerStats("ONE", "humanworkerstats.tab");
    
    public static HumanWorkerStats getInstance() {
        return instance;
    }
    
    protected HumanWorkerStats(String key, String statsFile) {
        super(statsFile, key, EnumSet.of(UnitStat.DISPLAY));
    }
}
