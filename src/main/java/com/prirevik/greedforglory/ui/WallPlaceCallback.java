/*
 * Confirmation callback for one building action. On confirm it hides the action bar, performs the
 * action and then shows that building's actions again. The popup closes on either answer, and with
 * a null building only the popup closes.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.BuildingActions;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.ui2.ChoiceListener;
import com.prirevik.greedforglory.ui2.ChoicePopup;

class WallPlaceCallback implements ChoiceListener {
    final GameplayScreen screen;
    final Building product;
    final PlayerAction source;
    final ChoicePopup callback;

    WallPlaceCallback(GameplayScreen gameplayScreen, Building product, PlayerAction source, ChoicePopup callback) {
        this.screen = gameplayScreen;
        this.product = product;
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void onChoice(boolean confirmed) {
        if (confirmed) {
            screen.hideActions();
            if (product != null) {
                BuildingActions.performAction(product, source, screen.world, screen.game.getCityState());
                // Called after hideActions and performAction, so the same building's action bar
                // comes back once the action is done.
                screen.showBuildingActions(product);
            }
            callback.hide();
        } else {
            callback.hide();
        }
    }
}
