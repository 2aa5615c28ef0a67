package com.prirevik.greedforglory.game.data.building;

/**
 * Stats used by {@link BuildingStatsMap} for every building type that has no dedicated stats handler.
 */
class FallbackStats extends BaseBuildingStats {

    FallbackStats(BuildingStatsMap owner) {
        // Assigned before any use, since the field is final.
        this.owner = owner;
    }

    final BuildingStatsMap owner;
}
