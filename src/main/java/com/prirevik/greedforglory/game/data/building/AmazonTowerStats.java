/*
 * Builds one shared instance at class initialization from amazontowerstats.tab, filling per-level
 * damage, HP, cost, time, keep level and display arrays; refillCosts stays null, and getInstance
 * returns this object.
 */
package com.prirevik.greedforglory.game.data.building;

import java.util.EnumSet;

@SuppressWarnings("javadoc")
public class AmazonTowerStats extends BaseBuildingStats {
    private static AmazonTowerStats INSTANCE = new AmazonTowerStats("THIRTY", "amazontowerstats.tab");

    public static AmazonTowerStats getInstance() {
        return AmazonTowerStats.INSTANCE;
    }

    protected AmazonTowerStats(String rowStr, String filePath) {
        super(filePath, rowStr, EnumSet.of(StatKey.DAMAGE, StatKey.HP, StatKey.COST, StatKey.TIME, StatKey.KEEP_LEVEL, StatKey.DISPLAY));
    }

}
