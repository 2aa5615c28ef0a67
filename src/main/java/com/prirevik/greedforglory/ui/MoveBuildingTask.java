/*
 * Deferred step queued after a diamond reward. When a building is selected and no action is
 * pending, it opens a MOVE_BUILDING action in the ActionQueue from the building's current grid
 * position, asks the world to move the building, and commits. A ClientErrorException rolls the
 * queue back and posts the error on the EventBus as a ValueEvent.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.game.ProtoConverters;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.ValueEvent;
import com.prirevik.greedforglory.message.PlayerAction;

class MoveBuildingTask implements Runnable {
    final DiamondCollectedCallback owner;

    MoveBuildingTask(DiamondCollectedCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Does nothing for no selection, a non-building selection, or while actionPending is set.
        if (this.owner.screen.world.getSelected() != null && (this.owner.screen.world.getSelected() instanceof Building) && !this.owner.screen.actionPending) {
            Building selectedBuilding = (Building) this.owner.screen.world.getSelected();
            try {
                // Commit the pending move if the building may stay where it is, otherwise cancel it
                ActionQueue.start(PlayerAction.MOVE_BUILDING, selectedBuilding.getId(), ProtoConverters.toGridPosition(selectedBuilding.getPosition()), null);
                // On success the action's target becomes the building's new grid position and the
                // screen is told.
                if (this.owner.screen.world.moveBuilding(selectedBuilding)) {
                    ActionQueue.setTarget(ProtoConverters.toGridPosition(selectedBuilding.getPosition()));
                    this.owner.screen.onBuildingMoved();
                } else {
                    ActionQueue.cancel();
                }
                // Runs after both branches, so a cancelled action is still closed out through
                // commit.
                ActionQueue.commit();
            } catch (ClientErrorException e) {
                // rollback discards the partly recorded action before the error is published.
                ActionQueue.rollback();
                EventBus.post(new ValueEvent(e));
            }
        }
    }
}
