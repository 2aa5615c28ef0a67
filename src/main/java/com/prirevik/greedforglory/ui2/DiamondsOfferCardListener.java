/*
 * Forwards the card's main-button change event to the card's listener as it stands at click time.
 * The event is ignored when no listener is set.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class DiamondsOfferCardListener extends ChangeListener {
    
    final DiamondsOfferCard card;
    
    DiamondsOfferCardListener(DiamondsOfferCard card) {
        this.card = card;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        if (this.card.listener != null) {
            this.card.listener.onAction();
        }
    }

}
