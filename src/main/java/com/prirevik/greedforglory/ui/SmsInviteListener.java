/*
 * Wired to the invite screen's SMS button; a change event only calls hideCityEvents on the game
 * reached through that screen.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class SmsInviteListener extends ChangeListener {

    final InviteFriendsScreen inviteScreen;

    SmsInviteListener(InviteFriendsScreen inviteScreen) {
        this.inviteScreen = inviteScreen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        inviteScreen.game.hideCityEvents();
    }
}
