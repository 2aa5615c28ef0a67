/*
 * Builds one shared instance at class initialization from GolemSentinelStats.tab, keeping HP,
 * refill cost, push strength, cost, time, keep level and display per level. pushDistances is
 * initialized after the base constructor returns, so it refers to the already-filled pushStrengths
 * array; both names share one array.
 */
package com.prirevik.greedforglory.game.data.building;

import java.util.EnumSet;

@SuppressWarnings("javadoc")
public class GolemSentinelStats extends BaseBuildingStats {
    private static GolemSentinelStats INSTANCE = new GolemSentinelStats("NINE", "GolemSentinelStats.tab");

    public static GolemSentinelStats getInstance() {
        return GolemSentinelStats.INSTANCE;
    }

    protected GolemSentinelStats(String rowStr, String filePath) {
        super(filePath, rowStr, EnumSet.of(StatKey.HP, StatKey.REFILL_COST, StatKey.PUSH_STRENGTH, StatKey.COST, StatKey.TIME, StatKey.KEEP_LEVEL, StatKey.DISPLAY));
    }

    /** How far the shockwave pushes a unit per level: the PUSH_STRENGTH column. */
    public final int[] pushDistances = this.pushStrengths;

}
