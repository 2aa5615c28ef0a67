/*
 * Keeps one shared instance built at class initialization, whose constructor loads
 * eyetowerstats.tab into per-level damage, HP, refill cost, cost, time, keep level and display
 * arrays; getInstance returns it.
 */
package com.prirevik.greedforglory.game.data.building;

import java.util.EnumSet;

@SuppressWarnings("javadoc")
public class AbyssalTowerStats extends BaseBuildingStats {
    private static AbyssalTowerStats INSTANCE = new AbyssalTowerStats("TWENTY", "eyetowerstats.tab");

    public static AbyssalTowerStats getInstance() {
        return AbyssalTowerStats.INSTANCE;
    }

    protected AbyssalTowerStats(String rowStr, String filePath) {
        super(filePath, rowStr, EnumSet.of(StatKey.DAMAGE, StatKey.HP, StatKey.REFILL_COST, StatKey.COST, StatKey.TIME, StatKey.KEEP_LEVEL, StatKey.DISPLAY));
    }
}
