/*
 * Builds one shared instance at class initialization from ironquarrystats.tab, keeping HP, cost,
 * time, keep level, experience, capacity, production, boost cost and display per level;
 * getInstance returns that same object.
 */
package com.prirevik.greedforglory.game.data.building;

import java.util.EnumSet;

@SuppressWarnings("javadoc")
public class IronQuarryStats extends BaseBuildingStats {
    private static IronQuarryStats INSTANCE = new IronQuarryStats("FIFTEEN", "ironquarrystats.tab");

    public static IronQuarryStats getInstance() {
        return IronQuarryStats.INSTANCE;
    }

    protected IronQuarryStats(String rowStr, String filePath) {
        super(filePath, rowStr, EnumSet.of(StatKey.HP, StatKey.COST, StatKey.TIME, StatKey.KEEP_LEVEL, StatKey.EXP, StatKey.CAPACITY, StatKey.PRODUCTION, StatKey.BOOST_COST, StatKey.DISPLAY));
    }
}
