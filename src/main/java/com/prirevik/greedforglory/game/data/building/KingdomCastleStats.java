/*
 * Builds one shared instance at class initialization from kingdomcastlestats.tab, keeping HP,
 * cost, time, keep level, capacity and display per level; getInstance hands every caller that
 * object.
 */
package com.prirevik.greedforglory.game.data.building;

import java.util.EnumSet;

@SuppressWarnings("javadoc")
public class KingdomCastleStats extends BaseBuildingStats {
    private static KingdomCastleStats INSTANCE = new KingdomCastleStats("FIVE", "kingdomcastlestats.tab");

    public static KingdomCastleStats getInstance() {
        return KingdomCastleStats.INSTANCE;
    }

    protected KingdomCastleStats(String rowStr, String filePath) {
        super(filePath, rowStr, EnumSet.of(StatKey.HP, StatKey.COST, StatKey.TIME, StatKey.KEEP_LEVEL, StatKey.CAPACITY, StatKey.DISPLAY));
    }
}
