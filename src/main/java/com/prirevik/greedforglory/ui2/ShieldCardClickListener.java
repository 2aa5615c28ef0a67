/*
 * Sends the shield offer to the card's OfferListener on a button change, only when a listener is
 * set and the card's cooldown was over when it was built.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class ShieldCardClickListener extends ChangeListener {
    final ShieldCard card;

    ShieldCardClickListener(ShieldCard card) {
        super();
        this.card = card;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        if (card.listener != null && card.affordable) {
            card.listener.offerSelected(card.offer);
        }
    }
}
