/*
 * Close-button listener for the events screen. Any change event goes to the game's back
 * navigation, the same path as the back key.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class CloseListener extends ChangeListener {

    final EventsScreen screen;

    CloseListener(EventsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        this.screen.game.handleBackNavigation();
    }
}
