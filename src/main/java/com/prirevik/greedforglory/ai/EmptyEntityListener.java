/*
 * Implements BuildingListener with bodies that do nothing, for wherever a building needs a
 * listener but should not react to any event; each callback ignores its arguments and returns at
 * once.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;

/**
 * Does nothing.
 *
 */
final class EmptyEntityListener implements BuildingListener {
    @Override
    public void onBuildingAdded(PlayerState2 fortress) {}
    @Override
    public void onBuildingRemoved(PlayerState2 fortress) {}
    @Override
    public void updateIdle(PlayerState2 fortress) {}
    @Override
    public void onBuildingDestroyed(PlayerState2 fortress, PlayerState2 oldTarget) {}
    @Override
    public void onTargetChanged(PlayerState2 fortress, BuildingView attacker) {}
    @Override
    public void onTargetInRange(PlayerState2 fortress, BarracksBuilding target, boolean firstShot) {}
    @Override
    public void onBuildingUpdated(PlayerState2 fortress) {}

    /**
     * Unlike the other callbacks, this one receives the Building event itself instead of a
     * fortress, and still ignores it.
     */
    @Override
    public void onBuildingChanged(Building event) {
        // Do nothing
    }
    
    @Override
    public void onUnitApproach(PlayerState2 fortress, BarracksBuilding target) {}
    
}
