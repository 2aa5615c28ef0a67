/*
 * Creates one table from stonegolemstats.tab during class initialisation, shared through
 * getInstance, with the damage, hp, training cost, research cost, library level, research time and
 * display columns.
 */
package com.prirevik.greedforglory.game.data.unit;

import java.util.EnumSet;

public class StoneGolemStats extends BaseUnitStats {
    private static StoneGolemStats instance = new StoneGolemStats("TWELVE", "stonegolemstats.tab");

    public static StoneGolemStats getInstance() {
        return instance;
    }

    protected StoneGolemStats(String xlsxName, String tabName) {
        super(tabName, xlsxName, EnumSet.of(UnitStat.DAMAGE, UnitStat.HP, UnitStat.TRAINING_COST, UnitStat.RESEARCH_COST, UnitStat.LIBRARY_LEVEL, UnitStat.RESEARCH_TIME, UnitStat.DISPLAY));
    }
}
