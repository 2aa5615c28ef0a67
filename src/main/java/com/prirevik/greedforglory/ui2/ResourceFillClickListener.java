/*
 * Relays a fill card's button change event to the card's ResourceFillListener with the card's
 * offer; does nothing while no listener is set.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class ResourceFillClickListener extends ChangeListener {
    final ResourceFillCard card;

    ResourceFillClickListener(ResourceFillCard card) {
        super();
        this.card = card;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        if (card.listener != null) {
            card.listener.onOfferSelected(card.offer);
        }
    }
}
