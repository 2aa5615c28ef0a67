/*
 * Close-button listener for the friends screen. Any change event goes to the game's back
 * navigation, the same path as the back key.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class FriendsCloseListener extends ChangeListener {

    final FriendsScreen screen;

    FriendsCloseListener(FriendsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        this.screen.game.handleBackNavigation();
    }
}
