/*
 * Builds one shared instance at class initialization from goldminestats.tab, keeping HP, cost,
 * time, keep level, experience, capacity, production, boost cost and display per level;
 * getInstance returns that object.
 */
package com.prirevik.greedforglory.game.data.building;

import java.util.EnumSet;

@SuppressWarnings("javadoc")
public class GoldMineStats extends BaseBuildingStats {
    private static GoldMineStats INSTANCE = new GoldMineStats("FIFTEEN", "goldminestats.tab");

    public static GoldMineStats getInstance() {
        return GoldMineStats.INSTANCE;
    }

    protected GoldMineStats(String rowStr, String filePath) {
        super(filePath, rowStr, EnumSet.of(StatKey.HP, StatKey.COST, StatKey.TIME, StatKey.KEEP_LEVEL, StatKey.EXP, StatKey.CAPACITY, StatKey.PRODUCTION, StatKey.BOOST_COST, StatKey.DISPLAY));
    }

}
