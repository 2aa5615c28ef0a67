/*
 * Builds one shared instance at class initialization from DragonSentinelStats.tab, keeping HP,
 * refill cost, push strength, cost, time, keep level and display per level; getInstance returns
 * that object.
 */
package com.prirevik.greedforglory.game.data.building;

import java.util.EnumSet;

@SuppressWarnings("javadoc")
public class DragonSentinelStats extends BaseBuildingStats {
    private static DragonSentinelStats INSTANCE = new DragonSentinelStats("NINE", "DragonSentinelStats.tab");

    public static DragonSentinelStats getInstance() {
        return DragonSentinelStats.INSTANCE;
    }

    protected DragonSentinelStats(String rowStr, String filePath) {
        super(filePath, rowStr, EnumSet.of(StatKey.HP, StatKey.REFILL_COST, StatKey.PUSH_STRENGTH, StatKey.COST, StatKey.TIME, StatKey.KEEP_LEVEL, StatKey.DISPLAY));
    }
}
