/*
 * Turns a tab button press on FriendsScreen into its FriendsTab and passes it to the screen's
 * current handler.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class FriendsTabChangeListener extends ChangeListener {

    final FriendsScreen screen;

    FriendsTabChangeListener(FriendsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Tab buttons are named after their tab constant.
        FriendsTab tab = FriendsTab.valueOf(actor.getName());

        // The handler is read on every press, so a replaced tabListener takes effect without
        // rebuilding the buttons.
        if(this.screen.tabListener != null) {
            this.screen.tabListener.onTabSelected(tab);
        }

    }
}
