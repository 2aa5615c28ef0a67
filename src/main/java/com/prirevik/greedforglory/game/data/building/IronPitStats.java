/*
 * Builds one shared instance at class initialization from ironstockpilestats.tab, keeping HP,
 * cost, time, keep level, experience, capacity and display per level; getInstance returns that
 * object.
 */
package com.prirevik.greedforglory.game.data.building;

import java.util.EnumSet;

@SuppressWarnings("javadoc")
public class IronPitStats extends BaseBuildingStats {
    private static IronPitStats INSTANCE = new IronPitStats("FOURTEEN", "ironstockpilestats.tab");

    public static IronPitStats getInstance() {
        return IronPitStats.INSTANCE;
    }

    protected IronPitStats(String rowStr, String filePath) {
        super(filePath, rowStr, EnumSet.of(StatKey.HP, StatKey.COST, StatKey.TIME, StatKey.KEEP_LEVEL, StatKey.EXP, StatKey.CAPACITY, StatKey.DISPLAY));
    }
}
