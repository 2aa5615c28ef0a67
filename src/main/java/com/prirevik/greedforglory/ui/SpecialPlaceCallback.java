/*
 * Confirmation callback for a choice popup. On confirm it hides the screen's action bar and
 * performs the player action on the building, or on the obstacle when no building was given. The
 * popup is hidden on either answer, and the artifact selection is left unchanged.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.BuildingActions;
import com.prirevik.greedforglory.game.ObstaclePlayerActions;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.Obstacle;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.ui2.ChoiceListener;
import com.prirevik.greedforglory.ui2.ChoicePopup;

class SpecialPlaceCallback implements ChoiceListener {
    final GameplayScreen screen;
    final Building product;
    final PlayerAction source;
    final Obstacle unit;
    final ChoicePopup callback;

    SpecialPlaceCallback(GameplayScreen gameplayScreen, Building product, PlayerAction source, Obstacle unit, ChoicePopup callback) {
        this.screen = gameplayScreen;
        this.product = product;
        this.source = source;
        this.unit = unit;
        this.callback = callback;
    }

    @Override
    public void onChoice(boolean confirmed) {
        if (confirmed) {
            screen.hideActions();
            // If both targets are null no action runs, but the popup still closes.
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
