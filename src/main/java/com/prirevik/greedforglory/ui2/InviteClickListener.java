package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Routes clicks on the invite card to the accept button, to dismissal, or to the message click
 * listener.
 */
class InviteClickListener extends ClickListener {
	final InviteInfoPanel owner;
	
	InviteClickListener( InviteInfoPanel owner) {
		this.owner = owner;
	}

	@Override
	public void clicked( InputEvent event, float x, float y ) {
		// If we click on the accept button, leave the click to it.
		if ( event.getTarget().isDescendantOf( owner.acceptButton ) ) {
			return;
		}

		// If we click on the close button, dismiss the message instead of triggering the click listener.
		if ( event.getTarget().isDescendantOf( owner.headerTable ) && x < owner.nameLabel.getX() ) {
			owner.dismiss( true );
		}
		else if ( owner.clickListener != null ) {
			owner.clickListener.onItemClicked( owner, x, y );
		}
	}
}
