/*
 * Builds one shared instance at class initialization from MindFlayerTowerStats.tab, keeping HP,
 * refill cost, a float HP multiplier, cost, time, keep level and display per level; damages stays
 * null.
 */
package com.prirevik.greedforglory.game.data.building;

import java.util.EnumSet;

@SuppressWarnings("javadoc")
public class MindFlayerTowerStats extends BaseBuildingStats {
    private static MindFlayerTowerStats INSTANCE = new MindFlayerTowerStats("EIGHTEEN", "MindFlayerTowerStats.tab");

    public static MindFlayerTowerStats getInstance() {
        return MindFlayerTowerStats.INSTANCE;
    }

    protected MindFlayerTowerStats(String rowStr, String filePath) {
        super(filePath, rowStr, EnumSet.of(StatKey.HP, StatKey.REFILL_COST, StatKey.HP_MULT, StatKey.COST, StatKey.TIME, StatKey.KEEP_LEVEL, StatKey.DISPLAY));
    }
}
