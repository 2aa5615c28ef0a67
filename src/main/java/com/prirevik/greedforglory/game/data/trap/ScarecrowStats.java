/*
 * Builds the scarecrow stats once from scarecrowstats.tab. LIFESPAN is enabled in place of X, so
 * damages stays null and TrapStats.getDamage returns the lifespan instead.
 */
package com.prirevik.greedforglory.game.data.trap;

import java.util.EnumSet;

public class ScarecrowStats extends BaseTrapStats {

    private static ScarecrowStats instance = new ScarecrowStats("ELEVEN", "scarecrowstats.tab");

    public static ScarecrowStats getInstance() {
        return instance;
    }

    protected ScarecrowStats(String name, String statsFile) {
        super(statsFile, name, EnumSet.of(StatType.RESEARCH_COST, StatType.LIBRARY_LEVEL, StatType.RESEARCH_TIME, StatType.REFRESH_COST, StatType.LIFESPAN,
                StatType.EFFECT_DURATION, StatType.DISPLAY));
    }
}
