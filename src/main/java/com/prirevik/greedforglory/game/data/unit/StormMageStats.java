/*
 * Loads the single stormmagestats.tab table at class initialisation and returns it from
 * getInstance, requesting damage, hp, training and research cost, library level, research time and
 * display.
 */
package com.prirevik.greedforglory.game.data.unit;

import java.util.EnumSet;

public class StormMageStats extends BaseUnitStats {
    private static StormMageStats instance = new StormMageStats("NINE", "stormmagestats.tab");

    public static StormMageStats getInstance() {
        return instance;
    }

    protected StormMageStats(String xlsxName, String tabName) {
        super(tabName, xlsxName, EnumSet.of(UnitStat.DAMAGE, UnitStat.HP, UnitStat.TRAINING_COST, UnitStat.RESEARCH_COST, UnitStat.LIBRARY_LEVEL, UnitStat.RESEARCH_TIME, UnitStat.DISPLAY));
    }
}
