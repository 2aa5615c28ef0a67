/*
 * Accepts any target whose health ratio is above zero, so a target at exactly zero is rejected.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.game.TargetFilter;
import com.prirevik.greedforglory.game.entity.BuildingView;

final class AliveTargetFilter implements TargetFilter {

    @Override
    public boolean accepts(BuildingView from, BuildingView to) {
        return to.getHealthRatio() > 0;
    }
}
