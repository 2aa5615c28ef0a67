/*
 * Forwards a card's button change event to its BuyCardListener, rebuilding the product name as
 * prefix plus item name; skipped when no listener is set or the card is locked.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class DiamondBuyClickListener extends ChangeListener {
    final DiamondBuyCard card;

    DiamondBuyClickListener(DiamondBuyCard card) {
        super();
        this.card = card;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        if (card.listener != null && !card.locked) {
            card.listener.onBuy(card.prefix + card.itemName, card.cardKey, card, card.cardData);
        }
    }
}
