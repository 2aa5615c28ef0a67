/*
 * Accepts a target only when the ground layer can target it, and never looks at the attacking
 * building.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.game.TargetFilter;
import com.prirevik.greedforglory.game.data.unit.TargetLayer;
import com.prirevik.greedforglory.game.entity.BuildingView;

final class GroundTargetFilter implements TargetFilter {

    @Override
    public boolean accepts(BuildingView from, BuildingView to) {
        return TargetLayer.GROUND.canTargetUnit(to);
    }
}
