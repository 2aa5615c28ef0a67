package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.PlayerState2;

/**
 * Base class for building AIs that ignore the events of their units.
 */
public abstract class AbstractUnitListener implements BuildingListener {

    @Override
    public void onUnitApproach(PlayerState2 me, BarracksBuilding newUnit) {
    }

    @Override
    public void onTargetInRange(PlayerState2 me, BarracksBuilding deadUnit, boolean isDead) {
    }
}
