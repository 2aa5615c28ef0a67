/*
 * Keeps one unit type's per-level stats from ColossusStats.tab in one shared instance; besides the
 * common arrays it also fills the damage reduction floats and damage threshold values.
 */
package com.prirevik.greedforglory.game.data.unit;

import java.util.EnumSet;

public class ColossusStats extends BaseUnitStats {

    private static ColossusStats instance = new ColossusStats("FOUR", "ColossusStats.tab");

    public static ColossusStats getInstance() {
        return instance;
    }

    protected ColossusStats(String key, String statsFile) {
        super(statsFile, key, EnumSet.of(UnitStat.DAMAGE, UnitStat.HP, UnitStat.DAMAGE_REDUCTION, UnitStat.DAMAGE_THRESHOLD, UnitStat.TRAINING_COST, UnitStat.RESEARCH_COST,
                UnitStat.LIBRARY_LEVEL, UnitStat.RESEARCH_TIME, UnitStat.DISPLAY));
    }
}
