/*
 * Loads one shared table from skeletonstats.tab at class initialisation, requesting only damage,
 * hp and display, with no cost, research or library columns.
 */
package com.prirevik.greedforglory.game.data.unit;

import java.util.EnumSet;

public class SkeletonStats extends BaseUnitStats {
    private static SkeletonStats instance = new SkeletonStats("EIGHT", "skeletonstats.tab");

    public static SkeletonStats getInstance() {
        return instance;
    }

    protected SkeletonStats(String xlsxName, String tabName) {
        super(tabName, xlsxName, EnumSet.of(UnitStat.DAMAGE, UnitStat.HP, UnitStat.DISPLAY));
    }
}
