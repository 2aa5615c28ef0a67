/*
 * Confirmation callback for a choice popup that applies one player action to either a building or
 * an obstacle. On confirm it sets the popup's stage to the game's stage, hides the screen's action
 * bar, calls selectArtifact with null and false flags, and then performs the action. The popup is
 * hidden on either answer.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.BuildingActions;
import com.prirevik.greedforglory.game.ObstaclePlayerActions;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.Obstacle;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.ui2.ChoiceListener;
import com.prirevik.greedforglory.ui2.ChoicePopup;

class BuildingPlaceCallback implements ChoiceListener {
    final GameplayScreen screen;
    final ChoicePopup callback;
    final Building product;
    final PlayerAction source;
    final Obstacle unit;

    BuildingPlaceCallback(GameplayScreen screen, ChoicePopup callback, Building product, PlayerAction source, Obstacle unit) {
        this.screen = screen;
        this.callback = callback;
        this.product = product;
        this.source = source;
        this.unit = unit;
    }

    @Override
    public void onChoice(boolean confirmed) {
        if (confirmed) {
            callback.setStage(this.screen.game.getStage());
            screen.hideActions();
            this.screen.selectArtifact(null, false, false);
            // The building takes priority, and the obstacle is used only when no building was
            // given. If both are null nothing is performed, but the popup still closes.
            if (product != null) {
                BuildingActions.performAction(product, source, screen.world, screen.game.getCityState());
            } else if (unit != null) {
                ObstaclePlayerActions.performObstacleAction(unit, source, screen.world, screen.game.getCityState());
            }

            callback.hide();
        } else {
            callback.hide();
        }
    }
}
