/*
 * On confirmation, sends PassOnLeadership for userId, sets the local city state's role to REGENT,
 * and posts two timed pair events, one for userId and one for newLeaderId, each paired with
 * oldLeaderId. The popup is hidden after either answer.
 */
package com.prirevik.greedforglory.game.actions;

import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.message.KingdomRole;
import com.prirevik.greedforglory.message.PassOnLeadership;
import com.prirevik.greedforglory.ui2.ChoiceListener;
import com.prirevik.greedforglory.ui2.ChoicePopup;

final class RegentPromoteListener implements ChoiceListener {
	final long userId;
	final MainGame app;
	final long oldLeaderId;
	final long newLeaderId;
	final ChoicePopup popup;

	RegentPromoteListener( long userId, MainGame app, long oldLeaderId, long newLeaderId, ChoicePopup popup ) {
		this.userId = userId;
		this.app = app;
		this.oldLeaderId = oldLeaderId;
		this.newLeaderId = newLeaderId;
		this.popup = popup;
	}

	@Override
	public void onChoice( boolean confirmed ) {
		if ( confirmed ) {
			PassOnLeadership message = new PassOnLeadership();
			message.userId = this.userId;
			app.getNetwork().send( message );
			// The local role changes at once, before any server reply, since nothing here waits
			// for one.
			app.getCityState().setKingdomRole( KingdomRole.REGENT );
			EventBus.post( EventFactory.createTimedPairEvent( this.userId, this.oldLeaderId, KingdomRole.RULER, KingdomRole.REGENT ) );
			// The two roles are passed in the opposite order to the event above.
			EventBus.post( EventFactory.createTimedPairEvent( this.newLeaderId, this.oldLeaderId, KingdomRole.REGENT, KingdomRole.RULER ) );
		}
		popup.hide();
	}
}
