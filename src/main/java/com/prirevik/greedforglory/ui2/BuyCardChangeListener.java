/*
 * Forwards a change on a buy card's main button to that card's listener, passing the card's type;
 * the change is ignored while no listener is set.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class BuyCardChangeListener extends ChangeListener {
    final BuyCardWidget owner;

    BuyCardChangeListener(BuyCardWidget owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        if (owner.listener != null) {
            owner.listener.onBuyCardSelected(owner.type);
        }
    }
}
