/*
 * Singleton stats handler for WAR_CAMP, built with warcampstats.tab and a key set that includes
 * CAPACITY.
 */
package com.prirevik.greedforglory.game.data.building;

import java.util.EnumSet;

public class WarCampStats extends BaseBuildingStats {

    private static WarCampStats instance = new WarCampStats("NINE", "warcampstats.tab");

    public static WarCampStats getInstance() {
        return instance;
    }

    protected WarCampStats(String enumValue, String baseName) {
        // Same key set as TrapShopStats, so the two differ only in enum-value string and file
        // name.
        super(baseName, enumValue, EnumSet.of(StatKey.HP, StatKey.COST, StatKey.TIME, StatKey.KEEP_LEVEL,
                StatKey.CAPACITY, StatKey.DISPLAY));
    }
}
