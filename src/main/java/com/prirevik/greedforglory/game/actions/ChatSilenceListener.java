/*
 * Handles the answer to a text-input popup by sending a ChatSilence message for one user, with the
 * typed number as the duration in minutes, then hiding the popup.
 */
package com.prirevik.greedforglory.game.actions;

import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.ChatSilence;
import com.prirevik.greedforglory.ui2.ChoiceListener;
import com.prirevik.greedforglory.ui2.ErrorPopup;
import com.prirevik.greedforglory.ui2.TextInputPopup;

final class ChatSilenceListener implements ChoiceListener {
	final TextInputPopup inputPopup;
	final long userId;
	final MainGame app;

	ChatSilenceListener( TextInputPopup inputPopup, long userId, MainGame app ) {
		this.inputPopup = inputPopup;
		this.userId = userId;
		this.app = app;
	}

	@Override
	public void onChoice( boolean confirmed ) {
		if ( confirmed ) {
			try {
				// Input that is not a whole number throws here, so nothing is sent and no notice
				// is shown; the popup still closes below.
				int minutes = Integer.parseInt( inputPopup.getInputText() );
				ChatSilence chatSilence = new ChatSilence();
				chatSilence.userId = userId;
				chatSilence.durationMinutes = minutes;
				app.getNetwork().send( chatSilence );
				ErrorPopup.show( userId + " chat silenced for: " + minutes, false );
			} catch ( NumberFormatException e ) {
				// non-numeric input is ignored
			}
		}
		inputPopup.hide();
	}
}
