/*
 * Builds the flare stats once from flarestats.tab when the class initializes. It enables the
 * research, library, refresh, X, effect-duration and display columns.
 */
package com.prirevik.greedforglory.game.data.trap;

import java.util.EnumSet;

public class FlareStats extends BaseTrapStats {

    private static FlareStats instance = new FlareStats("ELEVEN", "flarestats.tab");

    public static FlareStats getInstance() {
        return instance;
    }

    /**
     * The name comes first here, but it is passed second to the base constructor.
     */
    protected FlareStats(String name, String statsFile) {
        super(statsFile, name, EnumSet.of(StatType.RESEARCH_COST, StatType.LIBRARY_LEVEL, StatType.RESEARCH_TIME, StatType.REFRESH_COST, StatType.X,
                StatType.EFFECT_DURATION, StatType.DISPLAY));
    }
}
