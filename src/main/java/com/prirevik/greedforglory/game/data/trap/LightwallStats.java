/*
 * Builds the lightwall stats once from LightWallStats.tab when the class initializes. It enables
 * research, library, refresh, X and display, with no effect-duration column.
 */
package com.prirevik.greedforglory.game.data.trap;

import java.util.EnumSet;

public class LightwallStats extends BaseTrapStats {

    private static LightwallStats instance = new LightwallStats("FOUR", "LightWallStats.tab");

    public static LightwallStats getInstance() {
        return instance;
    }

    protected LightwallStats(String name, String statsFile) {
        super(statsFile, name, EnumSet.of(StatType.RESEARCH_COST, StatType.LIBRARY_LEVEL, StatType.RESEARCH_TIME, StatType.REFRESH_COST, StatType.X,
                StatType.DISPLAY));
    }
}
