/*
 * Creates the single ramstats.tab table during class initialisation and shares it via getInstance,
 * with damage, hp, training and research cost, library level, research time and display columns.
 */
package com.prirevik.greedforglory.game.data.unit;

import java.util.EnumSet;

public class RamStats extends BaseUnitStats {
    private static RamStats instance = new RamStats("TWELVE", "ramstats.tab");

    public static RamStats getInstance() {
        return instance;
    }

    protected RamStats(String xlsxName, String tabName) {
        super(tabName, xlsxName, EnumSet.of(UnitStat.DAMAGE, UnitStat.HP, UnitStat.TRAINING_COST, UnitStat.RESEARCH_COST, UnitStat.LIBRARY_LEVEL, UnitStat.RESEARCH_TIME, UnitStat.DISPLAY));
    }
}
