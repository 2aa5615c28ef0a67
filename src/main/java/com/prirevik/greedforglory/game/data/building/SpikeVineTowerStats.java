/*
 * Singleton stats handler for SPIKE_VINE_TOWER. Its key set is the one TrebuchetStats uses plus
 * REFILL_COST.
 */
package com.prirevik.greedforglory.game.data.building;

import java.util.EnumSet;

public class SpikeVineTowerStats extends BaseBuildingStats {

    /**
     * Built during class initialization, which the getInstance call in BuildingStatsMap triggers.
     */
    private static SpikeVineTowerStats instance = new SpikeVineTowerStats("TWENTY_FOUR", "SpikeVineTowerStats.tab");

    public static SpikeVineTowerStats getInstance() {
        return instance;
    }

    protected SpikeVineTowerStats(String enumValue, String baseName) {
        super(baseName, enumValue, EnumSet.of(StatKey.DAMAGE, StatKey.HP, StatKey.REFILL_COST, StatKey.COST,
                StatKey.TIME, StatKey.KEEP_LEVEL, StatKey.DISPLAY));
    }
}
