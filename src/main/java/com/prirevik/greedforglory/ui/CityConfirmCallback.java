/*
 * Answer handler for a yes/no choice popup: on yes it upgrades the lowest buildings among the
 * selected units, queues a kingdom refresh and hides the popup; on no it only hides it.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.game.BuildingActions;
import com.prirevik.greedforglory.ui2.ChoiceListener;
import com.prirevik.greedforglory.ui2.ChoicePopup;

class CityConfirmCallback implements ChoiceListener {
    final ChoicePopup callback;
    final GameplayScreen screen;

    CityConfirmCallback(GameplayScreen screen, ChoicePopup popup) {
        this.screen = screen;
        this.callback = popup;
    }

    @Override
    public void onChoice(boolean choice) {
        if (choice) {
            BuildingActions.upgradeLowestBuildings(this.screen.selectedUnits, this.screen.world, this.screen.game.getPlayer());
            // postRunnable runs the refresh on the application thread at the next frame, after the
            // upgrade above has already been applied.
            Gdx.app.postRunnable(new KingdomRefreshRunnable(this));
            this.callback.hide();
            return;
        }
        this.callback.hide();
    }
}
