/*
 * Opens the help center's home page through the game's deep-link handler when the FAQ button on
 * the help screen fires a change event.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class HelpCenterListener extends ChangeListener {

    final HelpSupportScreen helpScreen;

    HelpCenterListener(HelpSupportScreen helpScreen) {
        this.helpScreen = helpScreen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        helpScreen.game.handleDeepLink("https://helpcenter.example/hc/en-us");
    }
}
