/*
 * Builds one shared table from sniperherostats.tab at class initialisation; it requests keep level
 * and sleep time in place of training cost and library level, plus damage, hp, research and
 * display.
 */
package com.prirevik.greedforglory.game.data.unit;

import java.util.EnumSet;

public class SniperStats extends BaseUnitStats {
    private static SniperStats instance = new SniperStats("THIRTY", "sniperherostats.tab");

    public static SniperStats getInstance() {
        return instance;
    }

    protected SniperStats(String xlsxName, String tabName) {
        super(tabName, xlsxName, EnumSet.of(UnitStat.DAMAGE, UnitStat.HP, UnitStat.KEEP_LEVEL, UnitStat.RESEARCH_COST, UnitStat.RESEARCH_TIME, UnitStat.SLEEP_TIME, UnitStat.DISPLAY));
    }
}
