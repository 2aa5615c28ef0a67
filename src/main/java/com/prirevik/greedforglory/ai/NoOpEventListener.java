/*
 * Gives every trap callback an empty body and holds no state, so tick, start, trigger,
 * building-destroyed and target-entered events change nothing and only the presence of the
 * listener matters.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.ProductionBuilding;

final class NoOpEventListener implements TrapListener {

    @Override
    public void onTick(ProductionBuilding me) {
        // ignore
    }

    @Override
    public void onStart(ProductionBuilding me) {
        // ignore
    }

    @Override
    public void onTrigger(ProductionBuilding me) {
        // ignore
    }

    @Override
    public void onBuildingDestroyed(ProductionBuilding me, PlayerState2 triggerBuilding) {
        // ignore
    }

    @Override
    public void onTargetEntered(ProductionBuilding me, BuildingView target) {
        // ignore
    }
}
