/*
 * Keeps one unit type's per-level stats, loaded from batstats.tab into one shared instance; only
 * damage, HP, library level and display get arrays, so cost and research fields stay null.
 */
package com.prirevik.greedforglory.game.data.unit;

import java.util.EnumSet;

public class BatStats extends BaseUnitStats {
    private static BatStats instance = new BatStats("TWELVE", "batstats.tab");
    
    public static BatStats getInstance() {
        return instance;
    }
    
    protected BatStats(String key, String statsFile) {
        super(statsFile, key, EnumSet.of(
                UnitStat.DAMAGE, UnitStat.HP, UnitStat.LIBRARY_LEVEL, UnitStat.DISPLAY
        ));
    }
}
