/*
 * Opens a fixed help-center article on account recovery through the game's deep-link handler when
 * its button fires a change event, reaching the game through the stored help screen.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class AccountRecoveryListener extends ChangeListener {

    final HelpSupportScreen helpScreen;

    AccountRecoveryListener(HelpSupportScreen helpScreen) {
        this.helpScreen = helpScreen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        helpScreen.game.handleDeepLink("https://helpcenter.example/hc/en-us/articles/228614528-Account-Recovery-Switching-Accounts-Transferring-Accounts");
    }
}
