/*
 * Builds one shared instance at class initialization from goldhoardstats.tab, keeping HP, cost,
 * time, keep level, experience, capacity and display per level; production and boost cost stay
 * null here.
 */
package com.prirevik.greedforglory.game.data.building;

import java.util.EnumSet;

@SuppressWarnings("javadoc")
public class GoldHoardStats extends BaseBuildingStats {
    private static GoldHoardStats INSTANCE = new GoldHoardStats("FOURTEEN", "goldhoardstats.tab");

    public static GoldHoardStats getInstance() {
        return GoldHoardStats.INSTANCE;
    }

    protected GoldHoardStats(String rowStr, String filePath) {
        super(filePath, rowStr, EnumSet.of(StatKey.HP, StatKey.COST, StatKey.TIME, StatKey.KEEP_LEVEL, StatKey.EXP, StatKey.CAPACITY, StatKey.DISPLAY));
    }
}
