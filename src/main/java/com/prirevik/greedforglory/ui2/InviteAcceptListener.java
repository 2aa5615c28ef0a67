package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.game.actions.RequestSender;

/**
 * Accept button handler for a kingdom invite.
 */
class InviteAcceptListener extends ChangeListener {
	final InviteInfoPanel owner;

	InviteAcceptListener( InviteInfoPanel owner) {
		this.owner = owner;
	}

	@Override
	public void changed( ChangeEvent event, Actor actor) {
		// When this call returns true, the click does nothing further here.
		if ( owner.handler.selectKingdomTabIfNeeded() ) {
			// Do nothing
		}
		// Already in a kingdom: confirm the switch first.
		else if ( owner.screen.getCityState().getKingdomId() != 0 ) {
			owner.showSwitchKingdomPrompt();
		}
		// Otherwise, we can just send the accept request and close this panel.
		else {
			RequestSender.sendAcceptRequest( owner.message.kingdomId, owner.message.userId );
			owner.dismiss( false );
		}
	}
}
