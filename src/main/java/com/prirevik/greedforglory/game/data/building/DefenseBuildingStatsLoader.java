/*
 * Reads defensebuildingstats.tab and parses each entry into the combat maps of BuildingStats:
 * attack shape, target layer, range, minimum range, attack interval, splash radius and ammo.
 * saveStat handles one entry at a time. onMissingRow decides which building types may have no row.
 */
package com.prirevik.greedforglory.game.data.building;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.greedforglory.game.data.unit.TargetLayer;
import com.prirevik.greedforglory.message.BuildingType;

/** Implementation of defense loader for building stats: {@link BuildingStats}. */
final class DefenseBuildingStatsLoader extends GeneralStats<BuildingType, BuildingStat> {

    DefenseBuildingStatsLoader() {
        loadStats("defensebuildingstats.tab", BuildingType.class, BuildingStat.class);
    }

    /**
     * Receives an entry, parses it and stores the result in the matching map of {@link BuildingStats}.
     */
    @Override
    protected void saveStat(BuildingType value, BuildingStat configType, String stringValue) {

        // Enum columns go through valueOf and throw on any unknown name. Number columns go through
        // the ParseUtil "Or" methods, which take a fallback value.
        switch (configType) {

            case DAMAGE_TYPE:
                BuildingStats.damageTypes.put(value, AttackShape.valueOf(stringValue));
                break;
            case ATTACK_TARGET:
                BuildingStats.attackTargets.put(value, TargetLayer.valueOf(stringValue));
                break;
            case RANGE:
                BuildingStats.ranges.put(value, ParseUtil.parseFloatOr(stringValue, 0f));
                break;
            case MIN_RANGE:
                BuildingStats.minRanges.put(value, ParseUtil.parseFloatOr(stringValue, 0f));
                break;
            case ATTACK_SPEED:
                // The parsed value is scaled by 1000 and truncated by the long cast, so 1.5
                // becomes 1500 and 0.0015 becomes 1. The fallback of 10 becomes 10000.
                BuildingStats.attackIntervals.put(value, (long) (ParseUtil.parseFloatOr(stringValue, 10f) * 1000f));
                break;
            case SPLASH_RADIUS:
                BuildingStats.splashRadii.put(value, ParseUtil.parseFloatOr(stringValue, 0f));
                break;
            case AMMO:
                // Ammo uses the localized int parser, with -1 as its fallback instead of the 0
                // used for the float columns above.
                BuildingStats.ammoCounts.put(value, ParseUtil.parseLocalizedIntOr(stringValue, -1));
                break;
        }
    }

    // Passed on to the default handling only for building types accepted by BuildingStats.isSiegeBuilding.
    @Override
    protected void onMissingRow(String filePath, BuildingType mapType) {
        // For any other type the method returns without calling super, so the default missing-row
        // handling is skipped. That type then gets no entries in the maps above from this file.
        if (!BuildingStats.isSiegeBuilding(mapType)) {
            return;
        }
        super.onMissingRow(filePath, mapType);
    }
}
