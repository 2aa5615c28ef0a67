/*
 * Accepts only a PlayerState2 whose state is WALL. The instanceof test runs before the cast, so
 * any other view type is rejected without a ClassCastException.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.game.TargetFilter;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.message.BuildingType;

final class WallTargetFilter implements TargetFilter {

    @Override
    public boolean accepts(BuildingView from, BuildingView to) {
        return to instanceof PlayerState2 && ((PlayerState2) to).getState() == BuildingType.WALL;
    }
}
