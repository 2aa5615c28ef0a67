package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;

/**
 * Listener whose every callback does nothing, for buildings that need no behavior.
 */
public class EmptyAbility extends AbstractUnitListener {
    /**
     * It holds no state, so one instance can serve many buildings.
     */
    public EmptyAbility() {
    }

    @Override
    public void onSpawned(PlayerState2 self_) {
    }

    @Override
    public void onStart(PlayerState2 self_) {
    }

    @Override
    public void onTick(PlayerState2 self_) {
    }

    @Override
    public void onDeath(PlayerState2 self_) {
    }

    @Override
    public void onBuildingDestroyed(PlayerState2 self_, PlayerState2 other_) {
    }

    @Override
    public void onAttacked(PlayerState2 self_, BuildingView attacker_) {
    }

    @Override
    public void onStateChanged(Building self_) {
    }
}
