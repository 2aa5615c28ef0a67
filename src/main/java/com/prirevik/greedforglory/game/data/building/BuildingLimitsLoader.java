package com.prirevik.greedforglory.game.data.building;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.greedforglory.game.data.BuildingConfig;
import com.prirevik.greedforglory.message.BuildingType;

import java.util.EnumMap;

/** Implementation of limits loader for building stats: {@link BuildingStats}. */
final class BuildingLimitsLoader extends GeneralStats<BuildingType, BuildingConfig> {

    BuildingLimitsLoader() {
        loadStats("buildinglimits.tab", BuildingType.class, BuildingConfig.class);
    }

    // Allocate maps for all levels.
    @Override
    protected void onStart(int sizeX, int sizeY) {
        // Allocates levels 1 to the town center max level inclusive; index 0 is never allocated.
        // This needs TownCenterStats loaded first.
        for (int i = 1; i <= TownCenterStats.getInstance().maxLevel; i++) {
            BuildingStats.valuesByLevel[i] = new EnumMap<BuildingType, Integer>(BuildingType.class);
        }
    }

    /**
     * Stores the limit of a building type in the cell of {@link BuildingStats#valuesByLevel}
     * for the level given by the column.
     */
    @Override
    protected void saveStat(BuildingType value, BuildingConfig configType, String stringValue) {
        // The column gives the level; a level outside the allocated range has no map to write
        // into.
        int level = configType.getNumber();
        // Text that cannot be parsed is stored as a limit of 0.
        BuildingStats.valuesByLevel[level].put(value, ParseUtil.parseIntOr(stringValue, 0));
    }

    // Passed on to the default handling only for base building types.
    @Override
    protected void onMissingRow(String filePath, BuildingType mapType) {
        // Rows whose type maps to a different base type skip the default row check.
        BuildingType baseType = BuildingStats.getBaseType(mapType);
        if (baseType != mapType) {
            return;
        }
        super.onMissingRow(filePath, mapType);
    }
}
