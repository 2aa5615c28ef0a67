/*
 * Facebook session status callback that passes every session, state and error, unchanged, to the
 * activity's onSessionStateChanged.
 */
package com.prirevik.greedforglory;

import com.facebook.Session;
import com.facebook.SessionState;

class SessionStatusHandler implements Session.StatusCallback {
	final MainActivity activity;

	SessionStatusHandler(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void call(Session session, SessionState sessionState, Exception error) {
		this.activity.onSessionStateChanged(session, sessionState, error);
	}
}
