/*
 * Builds one shared instance at class initialization from archertowerstats.tab, keeping damage,
 * HP, cost, time, keep level and display per level; getInstance hands every caller that same
 * object.
 */
package com.prirevik.greedforglory.game.data.building;

import java.util.EnumSet;

@SuppressWarnings("javadoc")
public class ArcherTowerStats extends BaseBuildingStats {
    private static ArcherTowerStats INSTANCE = new ArcherTowerStats("THIRTY", "archertowerstats.tab");

    public static ArcherTowerStats getInstance() {
        return ArcherTowerStats.INSTANCE;
    }

    protected ArcherTowerStats(String rowStr, String filePath) {
        super(filePath, rowStr, EnumSet.of(StatKey.DAMAGE, StatKey.HP, StatKey.COST, StatKey.TIME, StatKey.KEEP_LEVEL, StatKey.DISPLAY));
    }
}
