/*
 * Builds one shared instance at class initialization from NetCatapultStats.tab, keeping damage,
 * HP, refill cost, duration, cost, time, keep level and display per level; getInstance returns
 * that object.
 */
package com.prirevik.greedforglory.game.data.building;

import java.util.EnumSet;

@SuppressWarnings("javadoc")
public class NetCatapultStats extends BaseBuildingStats {
    private static NetCatapultStats INSTANCE = new NetCatapultStats("TWELVE", "NetCatapultStats.tab");

    public static NetCatapultStats getInstance() {
        return NetCatapultStats.INSTANCE;
    }

    protected NetCatapultStats(String rowStr, String filePath) {
        super(filePath, rowStr, EnumSet.of(StatKey.DAMAGE, StatKey.HP, StatKey.REFILL_COST, StatKey.DURATION, StatKey.COST, StatKey.TIME, StatKey.KEEP_LEVEL, StatKey.DISPLAY));
    }

}
