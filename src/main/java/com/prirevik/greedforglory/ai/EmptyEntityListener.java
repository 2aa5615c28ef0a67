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
    /**
     * No-op listener for buildings that need no reactions; every callback, including onEvent,
     * ignores its arguments.
     */
    @Override
    public void onSpawned(PlayerState2 fortress) {}
    @Override
    public void onDeath(PlayerState2 fortress) {}
    @Override
    public void onUpdate(PlayerState2 fortress) {}
    @Override
    public void onTargetChanged(PlayerState2 fortress, PlayerState2 oldTarget) {}
    @Override
    public void onAttacked(PlayerState2 fortress, BuildingView attacker) {}
    @Override
    public void onAttackStarted(PlayerState2 fortress, BarracksBuilding target, boolean firstShot) {}
    @Override
    public void onRemoved(PlayerState2 fortress) {}

    @Override
    public void onEvent(Building event) {
        // Do nothing
    }
    
    @Override
    public void onTargetFound(PlayerState2 fortress, BarracksBuilding target) {}
    
}
