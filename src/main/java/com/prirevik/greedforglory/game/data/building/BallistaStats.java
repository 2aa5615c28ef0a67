/*
 * Builds one shared instance at class initialization from ballistastats.tab, keeping damage, HP,
 * cost, time, keep level and display per level; getInstance hands every caller that same object.
 */
package com.prirevik.greedforglory.game.data.building;

import java.util.EnumSet;

@SuppressWarnings("javadoc")
public class BallistaStats extends BaseBuildingStats {
    private static BallistaStats INSTANCE = new BallistaStats("THIRTY", "ballistastats.tab");

    public static BallistaStats getInstance() {
        return BallistaStats.INSTANCE;
    }

    protected BallistaStats(String rowStr, String filePath) {
        super(filePath, rowStr, EnumSet.of(StatKey.DAMAGE, StatKey.HP, StatKey.COST, StatKey.TIME, StatKey.KEEP_LEVEL, StatKey.DISPLAY));
    }
}
