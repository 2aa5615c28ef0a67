/*
 * Receives the profile fields requested by FacebookConnectClickListener, copies them one to one
 * into a FacebookUserInfo message and sends it to the server. It then clears the recommended
 * kingdoms and pushes a new FacebookFriendsScreen.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.UserInfoCallback;
import com.prirevik.greedforglory.message.FacebookUserInfo;

class FacebookSendCallback implements UserInfoCallback {
	final FacebookConnectClickListener listener;

	FacebookSendCallback(FacebookConnectClickListener facebookConnectClickListener) {
		this.listener = facebookConnectClickListener;
	}

	@Override
	public void onUserInfo(String facebookUserID, String facebookFirstName, int facebookTimezone, String facebookHometown, String facebookLocation, String facebookLocale, String facebookLastName, String facebookGender, int facebookMinAge, int facebookMaxAge) {
		// Parameters come in a fixed order with lastName after locale, so each one is copied to
		// its field by name.
		FacebookUserInfo userInfo = new FacebookUserInfo();
		userInfo.facebookID = facebookUserID;
		userInfo.firstName = facebookFirstName;
		userInfo.timezone = facebookTimezone;
		userInfo.hometown = facebookHometown;
		userInfo.location = facebookLocation;
		userInfo.locale = facebookLocale;
		userInfo.lastName = facebookLastName;
		userInfo.gender = facebookGender;
		userInfo.minAge = facebookMinAge;
		userInfo.maxAge = facebookMaxAge;
		// The game is reached through the listener that created this callback.
		this.listener.screen.game.getNetwork().send(userInfo);
		this.listener.screen.game.clearRecommendedKingdoms();
		this.listener.screen.game.pushScreen(new FacebookFriendsScreen(this.listener.screen.game), true);
	}
}
