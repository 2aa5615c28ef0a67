/*
 * Builds one shared instance at class initialization from poisondarttowerstats.tab, keeping
 * damage, HP, refill cost, cost, time, keep level and display per level; getInstance hands every
 * caller that object.
 */
package com.prirevik.greedforglory.game.data.building;

import java.util.EnumSet;

@SuppressWarnings("javadoc")
public class PoisonDartTowerStats extends BaseBuildingStats {
    private static PoisonDartTowerStats INSTANCE = new PoisonDartTowerStats("TWENTY_FOUR", "poisondarttowerstats.tab");

    public static PoisonDartTowerStats getInstance() {
        return PoisonDartTowerStats.INSTANCE;
    }

    protected PoisonDartTowerStats(String rowStr, String filePath) {
        super(filePath, rowStr, EnumSet.of(StatKey.DAMAGE, StatKey.HP, StatKey.REFILL_COST, StatKey.COST, StatKey.TIME, StatKey.KEEP_LEVEL, StatKey.DISPLAY));
    }
}
