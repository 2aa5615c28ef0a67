/*
 * Sends a ChangeKingdomRoleMessage when the choice popup is confirmed, with the role field taken
 * from newUserRank, then posts a timed pair event built from both user ids and both stored roles
 * so event bus listeners learn of the change; the popup is hidden after either answer.
 */
package com.prirevik.greedforglory.game.actions;

import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.message.ChangeKingdomRoleMessage;
import com.prirevik.greedforglory.message.KingdomRole;
import com.prirevik.greedforglory.ui2.ChoiceListener;
import com.prirevik.greedforglory.ui2.ChoicePopup;

final class RankChangeListener implements ChoiceListener {
	final long userToChange;
	final KingdomRole newUserRank;
	final MainGame app;
	final long newLeader;
	final KingdomRole newRank;
	final ChoicePopup popup;

	RankChangeListener( long userToChange, KingdomRole newUserRank, MainGame app, long newLeader, KingdomRole newRank, ChoicePopup popup ) {
		this.userToChange = userToChange;
		this.newUserRank = newUserRank;
		this.app = app;
		this.newLeader = newLeader;
		this.newRank = newRank;
		this.popup = popup;
	}

	@Override
	public void onChoice( boolean confirmed ) {
		if ( confirmed ) {
			ChangeKingdomRoleMessage message = new ChangeKingdomRoleMessage();
			message.userToChange = this.userToChange;
			message.role = this.newUserRank;
			app.getNetwork().send( message );
			// The event is posted right after sending, without waiting for a server reply.
			EventBus.post( EventFactory.createTimedPairEvent( this.userToChange, this.newLeader, this.newUserRank, this.newRank ) );
		}
		popup.hide();
	}
}
