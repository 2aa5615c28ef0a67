/*
 * Answers the switch-kingdom prompt: on a positive choice it sends the invite's accept request and
 * dismisses the invite panel, and on either choice it hides the dialog.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.game.actions.RequestSender;

class SwitchKingdomConfirmListener implements ChoiceListener {
	final InviteInfoPanel owner;
	final ConfirmPopup dialog;

	SwitchKingdomConfirmListener( InviteInfoPanel owner, ConfirmPopup dialog ) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onChoice( boolean selected ) {
		if ( selected ) {
			RequestSender.sendAcceptRequest( owner.message.kingdomId, owner.message.userId );
			owner.dismiss( false );
		}
		dialog.hide();
	}
}
