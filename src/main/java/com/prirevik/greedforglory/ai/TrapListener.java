/*
 * Callbacks a trap behaviour implements: start, tick, trigger, a linked building's destruction,
 * and a target entering. SpikeTrap leaves onStart and onTargetEntered empty.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.ProductionBuilding;

public interface TrapListener {
    void onStart(ProductionBuilding building);

    void onTick(ProductionBuilding building);

    void onTrigger(ProductionBuilding building);

    void onBuildingDestroyed(ProductionBuilding building, PlayerState2 b);

    void onTargetEntered(ProductionBuilding building, BuildingView target);
}
