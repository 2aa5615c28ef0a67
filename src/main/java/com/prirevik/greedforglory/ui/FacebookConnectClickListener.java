/*
 * On a change event, asks the social accounts for the user's info, but only when they exist, with
 * a FacebookSendCallback that sends the info and opens the friends screen.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class FacebookConnectClickListener extends ChangeListener {
	final FacebookConnectScreen screen;

	FacebookConnectClickListener(FacebookConnectScreen facebookConnectScreen) {
		this.screen = facebookConnectScreen;
	}

	@Override
	public void changed(ChangeListener.ChangeEvent changeEvent, Actor actor) {
		if (this.screen.game.getSocialAccounts() != null) {
			this.screen.game.getSocialAccounts().requestUserInfo(new FacebookSendCallback(this));
		}
	}
}
