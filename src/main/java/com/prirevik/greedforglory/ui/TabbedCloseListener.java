/*
 * Hands a TabbedScreen close-button change to the game's back navigation, the same call
 * TabbedScreen.onBackPressed makes for the Back key.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class TabbedCloseListener extends ChangeListener {
    final TabbedScreen screen;

    TabbedCloseListener(TabbedScreen screen) {
        this.screen = screen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        this.screen.game.handleBackNavigation();
    }
}
