/*
 * Builds one table from vampirestats.tab at class initialisation and returns it from getInstance,
 * with the damage, hp, training cost, research cost, library level, research time and display
 * columns.
 */
package com.prirevik.greedforglory.game.data.unit;

import java.util.EnumSet;

public class VampireStats extends BaseUnitStats {
    private static VampireStats instance = new VampireStats("TWELVE", "vampirestats.tab");

    public static VampireStats getInstance() {
        return instance;
    }

    protected VampireStats(String xlsxName, String tabName) {
        super(tabName, xlsxName, EnumSet.of(UnitStat.DAMAGE, UnitStat.HP, UnitStat.TRAINING_COST, UnitStat.RESEARCH_COST, UnitStat.LIBRARY_LEVEL, UnitStat.RESEARCH_TIME, UnitStat.DISPLAY));
    }
}
