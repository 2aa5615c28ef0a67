/*
 * Singleton stats handler that BuildingStatsMap uses for SKELETON_TOWER. Its key set includes
 * UNIT_LEVEL and UNIT_COUNT but not DAMAGE.
 */
package com.prirevik.greedforglory.game.data.building;

import java.util.EnumSet;

public class SkeletonTowerStats extends BaseBuildingStats {

    /**
     * Created once during class initialization, and getInstance returns this same object on every
     * call.
     */
    private static SkeletonTowerStats instance = new SkeletonTowerStats("FOUR", "SkeletonTowerStats.tab");

    public static SkeletonTowerStats getInstance() {
        return instance;
    }

    protected SkeletonTowerStats(String enumValue, String baseName) {
        super(baseName, enumValue, EnumSet.of(StatKey.HP, StatKey.UNIT_LEVEL, StatKey.UNIT_COUNT, StatKey.COST,
                StatKey.TIME, StatKey.KEEP_LEVEL, StatKey.DISPLAY));
    }
}
