/*
 * Sends the game to a fixed feedback web address through its deep-link handler whenever its button
 * fires a change event.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class ForumListener extends ChangeListener {

    final HelpSupportScreen helpScreen;

    ForumListener(HelpSupportScreen helpScreen) {
        this.helpScreen = helpScreen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        helpScreen.game.handleDeepLink("http://www.feedback.example");
    }
}
