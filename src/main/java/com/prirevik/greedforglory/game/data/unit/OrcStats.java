/*
 * Builds one shared BaseUnitStats instance from orcstats.tab at class initialisation; it requests
 * only the display column, so only art lookups have per-level data.
 */
package com.prirevik.greedforglory.game.data.unit;

import java.util.EnumSet;

public class OrcStats extends BaseUnitStats {
    private static OrcStats instance = new OrcStats("ONE", "orcstats.tab");

    public static OrcStats getInstance() {
        return instance;
    }

    protected OrcStats(String xlsxName, String tabName) {
        super(tabName, xlsxName, EnumSet.of(UnitStat.DISPLAY));
    }
}
