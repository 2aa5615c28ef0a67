/*
 * Target filter that ignores the source and accepts any target BuildingStats matches to the WALL
 * building type; the light wall trap shares one static instance.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.game.TargetFilter;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.message.BuildingType;

final class WallFilter implements TargetFilter {

    @Override
    public boolean accepts(BuildingView source_, BuildingView target_) {
        return BuildingStats.matchesBuilding(target_, BuildingType.WALL);
    }
    
}
