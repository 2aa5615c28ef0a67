/*
 * Opens the feedback forum under a second fixed forum id, different from the bug-report one, when
 * the ideas button on the help screen changes.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class IdeasListener extends ChangeListener {

    final HelpSupportScreen helpScreen;

    IdeasListener(HelpSupportScreen helpScreen) {
        this.helpScreen = helpScreen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        helpScreen.game.getSocialAccounts().openFeedbackForum(219759);
    }
}
