/*
 * Builds one shared instance at class initialization from heroaltarstats.tab, keeping HP, cost,
 * time, keep level and display per level; getInstance hands every caller that same object.
 */
package com.prirevik.greedforglory.game.data.building;

import java.util.EnumSet;

/** Hero Altar stats */
public class HeroAltarStats extends BaseBuildingStats {
    private static HeroAltarStats INSTANCE = new HeroAltarStats("ONE", "heroaltarstats.tab");

    /** Gets the singleton instance */
    public static HeroAltarStats getInstance() {
        return HeroAltarStats.INSTANCE;
    }

    protected HeroAltarStats(String rowStr, String filePath) {
        super(filePath, rowStr, EnumSet.of(StatKey.HP, StatKey.COST, StatKey.TIME, StatKey.KEEP_LEVEL, StatKey.DISPLAY));
    }
}
