/*
 * Singleton stats handler that BuildingStatsMap registers for TREBUCHET, built with
 * trebuchetstats.tab.
 */
package com.prirevik.greedforglory.game.data.building;

import java.util.EnumSet;

/** Stats handler for trebuchet buildings. */
public class TrebuchetStats extends BaseBuildingStats {

    /**
     * Apart from its class, only the file name sets this instance apart from WizardRocketsStats,
     * which passes the same enum-value string and key set.
     */
    private static TrebuchetStats instance = new TrebuchetStats("TWENTY_SEVEN", "trebuchetstats.tab");

    public static TrebuchetStats getInstance() {
        return instance;
    }

    protected TrebuchetStats(String enumValue, String baseName) {
        super(baseName, enumValue, EnumSet.of(StatKey.DAMAGE, StatKey.HP, StatKey.COST, StatKey.TIME,
                StatKey.KEEP_LEVEL, StatKey.DISPLAY));
    }
}
