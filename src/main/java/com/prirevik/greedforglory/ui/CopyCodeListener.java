/*
 * Handles the invite screen's copy button: on a change event it calls the game's refreshCityEvents
 * and only after that returns shows a toast with the localized CLIPBOARD_COPY message.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.greedforglory.terrain.Localizer;

class CopyCodeListener extends ChangeListener {

    final InviteFriendsScreen inviteScreen;

    CopyCodeListener(InviteFriendsScreen inviteScreen) {
        this.inviteScreen = inviteScreen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        inviteScreen.game.refreshCityEvents();
        inviteScreen.game.showToast(Localizer.getGenericString("CLIPBOARD_COPY"));
    }
}
