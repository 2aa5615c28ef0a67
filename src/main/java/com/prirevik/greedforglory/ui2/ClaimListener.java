/*
 * Passes a press on a card's claim button to the card's SelectionListener as onConfirm, along with
 * the achievement the card currently shows.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class ClaimListener extends ChangeListener {

	final AchievementCard card;

	ClaimListener(AchievementCard card) {
		this.card = card;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
	    card.actionHandler.onConfirm(card.achievement);
	}
}
