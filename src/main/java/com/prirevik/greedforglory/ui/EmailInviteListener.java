/*
 * Wired to the invite screen's email button; a change event simply calls showCityEvents on the
 * game reached through that screen.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class EmailInviteListener extends ChangeListener {

    final InviteFriendsScreen inviteScreen;

    EmailInviteListener(InviteFriendsScreen inviteScreen) {
        this.inviteScreen = inviteScreen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        inviteScreen.game.showCityEvents();
    }
}
