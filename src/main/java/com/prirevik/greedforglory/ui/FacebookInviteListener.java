/*
 * On a change event, opens the social accounts' friend invite with the referral code from the
 * screen's city state.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class FacebookInviteListener extends ChangeListener {
	final FacebookFriendsScreen screen;

	FacebookInviteListener(FacebookFriendsScreen facebookFriendsScreen) {
		this.screen = facebookFriendsScreen;
	}

	@Override
	public void changed(ChangeListener.ChangeEvent changeEvent, Actor actor) {
		this.screen.game.getSocialAccounts().inviteFriends(this.screen.game.getCityState().getReferralCode());
	}
}
