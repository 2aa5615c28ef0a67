/*
 * Target filter that ignores the source and accepts only BarracksBuilding targets that PathFinder
 * reports as able to fly; the instanceof check runs before the cast.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.ability.PathFinder;
import com.prirevik.greedforglory.game.TargetFilter;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;

final class ProtectedUnitFilter implements TargetFilter {

    @Override
    public boolean accepts(BuildingView source_, BuildingView target_) {
        return target_ instanceof BarracksBuilding && 
                PathFinder.canFly((BarracksBuilding)target_);
    }
}
