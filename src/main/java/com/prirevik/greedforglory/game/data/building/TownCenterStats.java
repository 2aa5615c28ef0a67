/*
 * Singleton stats handler for TOWN_CENTER, built with keepstats.tab. BuildingLimitsLoader reads
 * this instance's maxLevel to decide how many per-level limit maps to allocate.
 */
package com.prirevik.greedforglory.game.data.building;

import java.util.EnumSet;

public class TownCenterStats extends BaseBuildingStats {

    private static TownCenterStats instance = new TownCenterStats("TWENTY_NINE", "keepstats.tab");

    public static TownCenterStats getInstance() {
        return instance;
    }

    protected TownCenterStats(String enumValue, String baseName) {
        // Among the handlers in this package shown here, this is the only key set without
        // KEEP_LEVEL.
        super(baseName, enumValue, EnumSet.of(StatKey.HP, StatKey.COST, StatKey.TIME, StatKey.DISPLAY));
    }
}
