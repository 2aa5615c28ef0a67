/*
 * Builds the sacred flame stats once from SacredFlameStats.tab when the class initializes. It
 * enables the research, library, refresh, X, effect-duration and display columns.
 */
package com.prirevik.greedforglory.game.data.trap;

import java.util.EnumSet;

public class SacredFlameStats extends BaseTrapStats {

    private static SacredFlameStats instance = new SacredFlameStats("FIVE", "SacredFlameStats.tab");

    public static SacredFlameStats getInstance() {
        return instance;
    }

    protected SacredFlameStats(String name, String statsFile) {
        super(statsFile, name, EnumSet.of(StatType.RESEARCH_COST, StatType.LIBRARY_LEVEL, StatType.RESEARCH_TIME, StatType.REFRESH_COST, StatType.X,
                StatType.EFFECT_DURATION, StatType.DISPLAY));
    }
}
