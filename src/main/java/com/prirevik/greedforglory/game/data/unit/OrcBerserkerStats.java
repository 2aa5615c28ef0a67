/*
 * Builds one BaseUnitStats instance at class initialisation from OrcBerserkerStats.tab and hands
 * it out through getInstance, requesting the damage, hp, cost, library level, research time and
 * display columns.
 */
package com.prirevik.greedforglory.game.data.unit;

import java.util.EnumSet;

public class OrcBerserkerStats extends BaseUnitStats {
    private static OrcBerserkerStats instance = new OrcBerserkerStats("THREE", "OrcBerserkerStats.tab");

    public static OrcBerserkerStats getInstance() {
        return instance;
    }

    protected OrcBerserkerStats(String xlsxName, String tabName) {
        super(tabName, xlsxName, EnumSet.of(UnitStat.DAMAGE, UnitStat.HP, UnitStat.TRAINING_COST, UnitStat.RESEARCH_COST, UnitStat.LIBRARY_LEVEL, UnitStat.RESEARCH_TIME, UnitStat.DISPLAY));
    }
}
