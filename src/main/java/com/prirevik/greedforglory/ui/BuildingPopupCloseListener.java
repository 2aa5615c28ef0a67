/*
 * Wires a building popup's close control to navigation: any change event on it calls popOrShowHub
 * on the game held by the given popup, with the event and actor unused.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

/**
 * Close button handler; leaves the popup by popping the screen or returning to the hub.
 */
class BuildingPopupCloseListener extends ChangeListener {
    final BuildingPopup host; // synthetic field

    BuildingPopupCloseListener(BuildingPopup popup) {
        host = popup;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        host.game.popOrShowHub();
    }
}
