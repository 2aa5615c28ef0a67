/*
 * Singleton stats handler registered for TRAINING_GROUNDS in BuildingStatsMap, built with the file
 * name librarystats.tab.
 */
package com.prirevik.greedforglory.game.data.building;

import java.util.EnumSet;

/** Stats handler for training grounds buildings. */
public class TrainingGroundsStats extends BaseBuildingStats {

    /**
     * TrebuchetStats and WizardRocketsStats pass the same enum-value string, yet each class still
     * gets its own instance and file.
     */
    private static TrainingGroundsStats instance = new TrainingGroundsStats("TWENTY_SEVEN", "librarystats.tab");

    public static TrainingGroundsStats getInstance() {
        return instance;
    }

    protected TrainingGroundsStats(String enumValue, String baseName) {
        super(baseName, enumValue, EnumSet.of(StatKey.HP, StatKey.COST, StatKey.TIME, StatKey.KEEP_LEVEL,
                StatKey.DISPLAY));
    }
}
