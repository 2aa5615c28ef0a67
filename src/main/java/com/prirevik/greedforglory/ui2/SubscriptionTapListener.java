/*
 * Relays main-button changes from a subscription card to its listener, if one is set, passing the
 * prefix joined back onto the stripped product id along with the card's description, the card
 * itself and its extra data.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class SubscriptionTapListener extends ChangeListener {

        final SubscriptionCard card;

        SubscriptionTapListener(SubscriptionCard card) {
            this.card = card;
        }

        @Override
        public void changed(ChangeListener.ChangeEvent event, Actor actor) {
            if (card.listener != null) {
                card.listener.onSubscriptionTapped(card.prefix + card.productId, card.description, card, card.extra);
            }
        }
    }
