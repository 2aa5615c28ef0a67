/*
 * Confirmation callback for a choice popup. On confirm it hides the action bar, calls
 * selectArtifact with null and false flags, then performs the player action on the building or, if
 * there is none, on the obstacle. The popup is hidden whether or not the choice was confirmed.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.BuildingActions;
import com.prirevik.greedforglory.game.ObstaclePlayerActions;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.Obstacle;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.ui2.ChoiceListener;
import com.prirevik.greedforglory.ui2.ChoicePopup;

class WarPlaceCallback implements ChoiceListener {
    final GameplayScreen screen;
    final Building product;
    final PlayerAction source;
    final Obstacle unit;
    final ChoicePopup callback;

    WarPlaceCallback(GameplayScreen gameplayScreen, Building product, PlayerAction source, Obstacle unit, ChoicePopup callback) {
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
            screen.selectArtifact(null, false, false);
            // A building wins over an obstacle; with neither given, only the popup closes.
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
