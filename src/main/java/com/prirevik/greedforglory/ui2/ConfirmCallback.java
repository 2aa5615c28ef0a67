/*
 * Answers the overfill warning from ClaimClickListener. onDecline claims the tier through the row,
 * passing the original claim button so it can be replaced, then closes the popup. onAccept only
 * closes it, which leaves the tier unclaimed.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;

class ConfirmCallback implements PopupListener {
	final ClaimClickListener	listener;
	final TwoButtonPopup		popup;
	final Actor					actor;

	ConfirmCallback(ClaimClickListener listener, TwoButtonPopup popup, Actor claimButton) {
		this.listener = listener;
		this.popup = popup;
		this.actor = claimButton;
	}

	@Override
	public void onAccept() {
		this.popup.close();
	}

	@Override
	public void onDecline() {
		this.listener.row.claimTier(this.listener.row.playerState, this.listener.row.session, this.listener.row.quest, this.listener.row.tier, this.listener.row.tierIndex, this.actor);
		this.popup.close();
	}
}
