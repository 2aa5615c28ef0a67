/*
 * Builds one shared instance at class initialization from BatTowerStats.tab, keeping HP, unit
 * level, unit count, cost, time, keep level and display per level; getInstance returns that
 * object.
 */
package com.prirevik.greedforglory.game.data.building;

import java.util.EnumSet;

@SuppressWarnings("javadoc")
public class BatTowerStats extends BaseBuildingStats {
    private static BatTowerStats INSTANCE = new BatTowerStats("FOUR", "BatTowerStats.tab");

    public static BatTowerStats getInstance() {
        return BatTowerStats.INSTANCE;
    }

    protected BatTowerStats(String rowStr, String filePath) {
        super(filePath, rowStr, EnumSet.of(StatKey.HP, StatKey.UNIT_LEVEL, StatKey.UNIT_COUNT, StatKey.COST, StatKey.TIME, StatKey.KEEP_LEVEL, StatKey.DISPLAY));
    }
}
