/*
 * Builds one shared instance at class initialization from ReaperSpireStats.tab, keeping damage,
 * HP, cost, time, keep level and display per level; getInstance hands every caller that same
 * object.
 */
package com.prirevik.greedforglory.game.data.building;

import java.util.EnumSet;

@SuppressWarnings("javadoc")
public class ReaperSpireStats extends BaseBuildingStats {
    private static ReaperSpireStats INSTANCE = new ReaperSpireStats("TWENTY_SIX", "ReaperSpireStats.tab");

    public static ReaperSpireStats getInstance() {
        return ReaperSpireStats.INSTANCE;
    }

    protected ReaperSpireStats(String rowStr, String filePath) {
        super(filePath, rowStr, EnumSet.of(StatKey.DAMAGE, StatKey.HP, StatKey.COST, StatKey.TIME, StatKey.KEEP_LEVEL, StatKey.DISPLAY));
    }
}
