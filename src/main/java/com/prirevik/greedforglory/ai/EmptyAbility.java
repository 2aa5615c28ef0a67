/*
 * Listener whose seven callbacks are all empty, so a building given it makes no reaction of its
 * own to being added, updated, idling, removed, destroyed, retargeted or changed.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;

public class EmptyAbility extends AbstractUnitListener {
    public EmptyAbility() {
    }

    @Override
    public void onBuildingAdded(PlayerState2 self_) {
    }

    @Override
    public void onBuildingUpdated(PlayerState2 self_) {
    }

    @Override
    public void updateIdle(PlayerState2 self_) {
    }

    @Override
    public void onBuildingRemoved(PlayerState2 self_) {
    }

    @Override
    public void onBuildingDestroyed(PlayerState2 self_, PlayerState2 other_) {
    }

    @Override
    public void onTargetChanged(PlayerState2 self_, BuildingView attacker_) {
    }

    @Override
    public void onBuildingChanged(Building self_) {
    }
}
