/*
 * Builds one shared instance at class initialization from mithrilminestats.tab, keeping HP, cost,
 * time, keep level, experience, capacity, production, boost cost and display per level;
 * getInstance returns it.
 */
package com.prirevik.greedforglory.game.data.building;

import java.util.EnumSet;

@SuppressWarnings("javadoc")
public class MithrilMineStats extends BaseBuildingStats {
    private static MithrilMineStats INSTANCE = new MithrilMineStats("TEN", "mithrilminestats.tab");

    public static MithrilMineStats getInstance() {
        return MithrilMineStats.INSTANCE;
    }

    protected MithrilMineStats(String rowStr, String filePath) {
        super(filePath, rowStr, EnumSet.of(StatKey.HP, StatKey.COST, StatKey.TIME, StatKey.KEEP_LEVEL, StatKey.EXP, StatKey.CAPACITY, StatKey.PRODUCTION, StatKey.BOOST_COST, StatKey.DISPLAY));
    }

}
