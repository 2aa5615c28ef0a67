/*
 * Passes a press on a card's secondary button to the card's SelectionListener as onCancel, along
 * with the achievement the card currently shows.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class SecondaryClaimListener extends ChangeListener {

    final AchievementCard card;

	SecondaryClaimListener(AchievementCard card) {
		this.card = card;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
        card.actionHandler.onCancel(card.achievement);
	}
}
