/*
 * Relays change events from a chest offer card's main button to the card's current callback,
 * reading the field when the event fires and skipping the call when it is unset.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class ChestOfferTapListener extends ChangeListener
{

    final ChestOfferCard card;

    ChestOfferTapListener(ChestOfferCard card)
    {
        this.card = card;
    }

    @Override
    public void changed(ChangeListener.ChangeEvent event, Actor actor)
    {
        if(card.listener != null)
        {
            card.listener.onChosen();
        }
    }
}
