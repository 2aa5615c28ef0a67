/*
 * Creates the single phantomstats.tab table when the class initialises and returns it from
 * getInstance, asking for damage, hp, training and research cost, library level, research time and
 * display.
 */
package com.prirevik.greedforglory.game.data.unit;

import java.util.EnumSet;

public class PhantomStats extends BaseUnitStats {
    private static PhantomStats instance = new PhantomStats("TWELVE", "phantomstats.tab");

    public static PhantomStats getInstance() {
        return instance;
    }

    protected PhantomStats(String xlsxName, String tabName) {
        super(tabName, xlsxName, EnumSet.of(UnitStat.DAMAGE, UnitStat.HP, UnitStat.TRAINING_COST, UnitStat.RESEARCH_COST, UnitStat.LIBRARY_LEVEL, UnitStat.RESEARCH_TIME, UnitStat.DISPLAY));
    }
}
