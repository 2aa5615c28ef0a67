package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Closes the tournament panel when the click lands where the close image sits.
 */
class TournamentAwardClickListener extends ClickListener {
	final TournamentAwardPanel owner;

	TournamentAwardClickListener( TournamentAwardPanel owner) {
		this.owner = owner;
	}

	@Override
	public void clicked( InputEvent event, float x, float y ) {
		// A click in the top-left corner, where the close image sits, dismisses the message.
		if ( x < owner.getWidth() * .25f && y > owner.getHeight() * .75 ) {
			owner.dismiss( true );
		}
	}
}
