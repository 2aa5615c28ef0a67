/*
 * Builds the snap vines stats once from snapvinesstats.tab when the class initializes. It enables
 * research, library, refresh, X and display, with no effect-duration column.
 */
package com.prirevik.greedforglory.game.data.trap;

import java.util.EnumSet;

public class SnapVinesStats extends BaseTrapStats {

    private static SnapVinesStats instance = new SnapVinesStats("TWELVE", "snapvinesstats.tab");

    public static SnapVinesStats getInstance() {
        return instance;
    }

    protected SnapVinesStats(String name, String statsFile) {
        super(statsFile, name, EnumSet.of(StatType.RESEARCH_COST, StatType.LIBRARY_LEVEL, StatType.RESEARCH_TIME, StatType.REFRESH_COST, StatType.X,
                StatType.DISPLAY));
    }
}
