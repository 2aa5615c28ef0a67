/*
 * Change listener that sends an UPGRADE action for the window's building, with the window's
 * profile and the current city state, and then closes the window.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.game.BuildingActions;
import com.prirevik.greedforglory.message.PlayerAction;

class UpgradeButtonListener extends ChangeListener {
    final UpgradeBuildingWindow window;

    UpgradeButtonListener(UpgradeBuildingWindow window) {
        this.window = window;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Runs the action before closing, so the window's building and profile are read while it
        // is still open.
        BuildingActions.performAction(window.building, PlayerAction.UPGRADE, window.profile,
                window.game.getCityState());
        window.close();
    }

}
