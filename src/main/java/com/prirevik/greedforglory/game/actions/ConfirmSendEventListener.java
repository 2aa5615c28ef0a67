/*
 * Sends a KickFromKingdom message for the stored user only when the choice popup is confirmed, and
 * hides that popup after either answer, including a cancel.
 */
package com.prirevik.greedforglory.game.actions;

import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.KickFromKingdom;
import com.prirevik.greedforglory.ui2.ChoiceListener;
import com.prirevik.greedforglory.ui2.ChoicePopup;

final class ConfirmSendEventListener implements ChoiceListener {
	final long userId;
	final MainGame app;
	final ChoicePopup popup;

	ConfirmSendEventListener( long userId, MainGame app, ChoicePopup popup ) {
		this.userId = userId;
		this.app = app;
		this.popup = popup;
	}

	@Override
	public void onChoice( boolean confirmed ) {
		if ( confirmed ) {
			KickFromKingdom message = new KickFromKingdom();
			message.userId = userId;
			app.getNetwork().send( message );
		}
		popup.hide();
	}
}
