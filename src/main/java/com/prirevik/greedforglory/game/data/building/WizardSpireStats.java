/*
 * Singleton stats handler that BuildingStatsMap registers for WIZARD_SPIRE, built with the file
 * name wizardtowerstats.tab rather than a name matching the class.
 */
package com.prirevik.greedforglory.game.data.building;

import java.util.EnumSet;

/** Stats handler for wizard spire buildings. */
public class WizardSpireStats extends BaseBuildingStats {

    /**
     * Held in a static field set during class initialization, so every getInstance call returns
     * this one object.
     */
    private static WizardSpireStats instance = new WizardSpireStats("TWENTY_SIX", "wizardtowerstats.tab");

    public static WizardSpireStats getInstance() {
        return instance;
    }

    protected WizardSpireStats(String enumValue, String baseName) {
        super(baseName, enumValue, EnumSet.of(StatKey.DAMAGE, StatKey.HP, StatKey.COST, StatKey.TIME,
                StatKey.KEEP_LEVEL, StatKey.DISPLAY));
    }
}
