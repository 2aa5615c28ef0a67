/*
 * Builds the hot oil stats once from hotoilstats.tab when the class initializes. It enables
 * research, library, refresh, X and display, with no effect-duration column.
 */
package com.prirevik.greedforglory.game.data.trap;

import java.util.EnumSet;

public class HotOilStats extends BaseTrapStats {

    private static HotOilStats instance = new HotOilStats("THIRTEEN", "hotoilstats.tab");

    public static HotOilStats getInstance() {
        return instance;
    }

    protected HotOilStats(String name, String statsFile) {
        super(statsFile, name, EnumSet.of(StatType.RESEARCH_COST, StatType.LIBRARY_LEVEL, StatType.RESEARCH_TIME, StatType.REFRESH_COST, StatType.X,
                StatType.DISPLAY));
    }
}
