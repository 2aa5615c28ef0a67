package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.ability.ActionFactory;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.anim.AnimState;

/**
 * Idle listener that runs an action when nothing blocks it, and otherwise idles and checks again
 * later.
 */
public class IdleStateAbility extends AbstractUnitListener {
    public IdleStateAbility() {
    }

    @Override
    public void onBuildingAdded(PlayerState2 self_) {
        // The first check is delayed after spawning.
        self_.addEffect(ActionFactory.createDelay(self_, 600000L));
    }

    @Override
    public void onBuildingUpdated(PlayerState2 self_) {
        // Enabled before the first tick so the action created there can run.
        self_.setEnabled(true);
        updateIdle(self_);
    }

    @Override
    public void updateIdle(PlayerState2 self_) {
        // Dead, zero max count, or a non-zero start or duration keeps the building idle.
        if (self_.getHealthRatio() <= 0 || self_.getMaxCount() == 0 || self_.getStart() != 0 || self_.getDuration() != 0) {
            self_.addEffect(ActionFactory.createBuff(self_, AnimState.idle, 0, 0));
            // The long delay sets when the next check happens.
            self_.addEffect(ActionFactory.createDelay(self_, 600000L));
        } else {
            self_.addEffect(ActionFactory.createAction(self_));
        }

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

    @Override
    public void onTargetInRange(PlayerState2 self_, BarracksBuilding target_, boolean melee_) {

    }
}
