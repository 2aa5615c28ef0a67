/*
 * Turns a click on a KingdomLeagueCard into a call to the card's selectListener, passing the
 * card's league and the literal division 0L.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Reports a click on a league card, with division id 0.
 */
class KingdomLeagueCardClickListener extends ClickListener {
    /**
     * The select listener and league are read from this card at click time, so later changes to
     * either take effect without a new listener.
     */
    final KingdomLeagueCard card;

    KingdomLeagueCardClickListener(KingdomLeagueCard card) {
        super();
        this.card = card;
    }

    @Override // com.badlogic.gdx.scenes.scene2d.utils.ClickListener
    public void clicked(InputEvent event, float x, float y) {
        // When no select listener is set, the click is ignored.
        if (this.card.selectListener != null) {
            this.card.selectListener.onSelected(this.card.league, 0L);
        }
    }
}
