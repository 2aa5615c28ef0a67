/*
 * Handles clicks anywhere on a join-request panel: clicks on the accept button are left to its own
 * listener, clicks in the left quarter dismiss it (x below 100 at width 400), and the rest go to
 * the item click listener when one is set.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class JoinRequestClickListener extends ClickListener {
	final JoinRequestPanel owner;

	JoinRequestClickListener( JoinRequestPanel owner) {
		this.owner = owner;
	}

	@Override
	public void clicked( InputEvent event, float x, float y ) {
		// If we click on the accept button, leave the click to it.
		if ( event.getTarget().isDescendantOf( owner.acceptButton ) ) {
			return;
		}

		if ( x < 0.25 * owner.getWidth() ) {
			owner.dismiss(true);
		}
		else if ( owner.clickListener != null ) {
			owner.clickListener.onItemClicked( owner, x, y );
		}
	}
}
