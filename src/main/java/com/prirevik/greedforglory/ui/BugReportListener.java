/*
 * Opens the game's feedback forum under a fixed numeric forum id when its button changes, going
 * through the social-accounts object of the help screen's game.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class BugReportListener extends ChangeListener {

    final HelpSupportScreen helpScreen;

    BugReportListener(HelpSupportScreen helpScreen) {
        this.helpScreen = helpScreen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        helpScreen.game.getSocialAccounts().openFeedbackForum(275032);
    }
}
