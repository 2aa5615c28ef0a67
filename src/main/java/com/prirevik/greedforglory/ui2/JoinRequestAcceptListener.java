/*
 * Handles the accept button of a join-request panel: it calls RequestSender.sendCancelRequest with
 * the message's kingdom id and message id, then dismisses the panel with false.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.game.actions.RequestSender;

class JoinRequestAcceptListener extends ChangeListener {
	final JoinRequestPanel owner;
	
	JoinRequestAcceptListener( JoinRequestPanel owner) {
		this.owner = owner;
	}

	@Override
	public void changed( ChangeEvent event, Actor actor ) {
		RequestSender.sendCancelRequest( owner.message.kingdomId, owner.message.id );
		owner.dismiss( false );
	}
}
