/*
 * Builds one shared instance at class initialization from lunartowerstats.tab, keeping damage, HP,
 * refill cost, cost, time, keep level and display per level; getInstance returns that object.
 */
package com.prirevik.greedforglory.game.data.building;

import java.util.EnumSet;

@SuppressWarnings("javadoc")
public class LunarTowerStats extends BaseBuildingStats {
    private static LunarTowerStats INSTANCE = new LunarTowerStats("TWENTY", "lunartowerstats.tab");

    public static LunarTowerStats getInstance() {
        return LunarTowerStats.INSTANCE;
    }

    protected LunarTowerStats(String rowStr, String filePath) {
        super(filePath, rowStr, EnumSet.of(StatKey.DAMAGE, StatKey.HP, StatKey.REFILL_COST, StatKey.COST, StatKey.TIME, StatKey.KEEP_LEVEL, StatKey.DISPLAY));
    }
}
