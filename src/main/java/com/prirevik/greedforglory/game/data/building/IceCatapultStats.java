/*
 * Builds one shared instance at class initialization from icecatapultstats.tab, keeping damage,
 * HP, refill cost, slow-down, cost, time, keep level and display per level; getInstance returns
 * it.
 */
package com.prirevik.greedforglory.game.data.building;

import java.util.EnumSet;

@SuppressWarnings("javadoc")
public class IceCatapultStats extends BaseBuildingStats {
    private static IceCatapultStats INSTANCE = new IceCatapultStats("TWELVE", "icecatapultstats.tab");

    public static IceCatapultStats getInstance() {
        return IceCatapultStats.INSTANCE;
    }

    protected IceCatapultStats(String rowStr, String filePath) {
        super(filePath, rowStr, EnumSet.of(StatKey.DAMAGE, StatKey.HP, StatKey.REFILL_COST, StatKey.SLOW_DOWN, StatKey.COST, StatKey.TIME, StatKey.KEEP_LEVEL, StatKey.DISPLAY));
    }

}
