/*
 * Singleton stats handler for WIZARD_ROCKETS, built with wizardrocketsstats.tab.
 */
package com.prirevik.greedforglory.game.data.building;

import java.util.EnumSet;

public class WizardRocketsStats extends BaseBuildingStats {

    private static WizardRocketsStats instance = new WizardRocketsStats("TWENTY_SEVEN", "wizardrocketsstats.tab");

    public static WizardRocketsStats getInstance() {
        return instance;
    }

    /**
     * The constructor parameters come enum-value first, but the super call receives the file name
     * first.
     */
    protected WizardRocketsStats(String enumValue, String baseName) {
        super(baseName, enumValue, EnumSet.of(StatKey.DAMAGE, StatKey.HP, StatKey.COST, StatKey.TIME,
                StatKey.KEEP_LEVEL, StatKey.DISPLAY));
    }
}
