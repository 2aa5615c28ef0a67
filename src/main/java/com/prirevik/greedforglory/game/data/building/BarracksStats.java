/*
 * Builds one shared instance at class initialization from barracksstats.tab, keeping HP, cost,
 * time, keep level, unit queue, unlocked unit and display per level; damages is null because
 * DAMAGE is not enabled.
 */
package com.prirevik.greedforglory.game.data.building;

import java.util.EnumSet;

/** Barracks stats */
public class BarracksStats extends BaseBuildingStats {
    private static BarracksStats INSTANCE = new BarracksStats("THIRTY_ONE", "barracksstats.tab");

    /** Gets the singleton instance */
    public static BarracksStats getInstance() {
        return BarracksStats.INSTANCE;
    }

    protected BarracksStats(String rowStr, String filePath) {
        super(filePath, rowStr, EnumSet.of(StatKey.HP, StatKey.COST, StatKey.TIME, StatKey.KEEP_LEVEL, StatKey.UNIT_QUEUE, StatKey.UNLOCKED_UNIT, StatKey.DISPLAY));
    }
}
