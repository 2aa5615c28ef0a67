/*
 * Keeps one unit type's per-level stats, loaded from ConjuredApparitionStats.tab into a single
 * shared instance at class initialization; only damage, HP, training and research cost, library
 * level, research time and display get arrays.
 */
package com.prirevik.greedforglory.game.data.unit;

import java.util.EnumSet;

public class ConjuredApparitionStats extends BaseUnitStats {
    private static ConjuredApparitionStats instance = new ConjuredApparitionStats("THREE", "ConjuredApparitionStats.tab");
    
    public static ConjuredApparitionStats getInstance() {
        return instance;
    }
    
    protected ConjuredApparitionStats(String key, String statsFile) {
        super(statsFile, key, EnumSet.of(
                UnitStat.DAMAGE, UnitStat.HP, UnitStat.TRAINING_COST, UnitStat.RESEARCH_COST, UnitStat.LIBRARY_LEVEL, UnitStat.RESEARCH_TIME, UnitStat.DISPLAY
        ));
    }
}
