/*
 * Info button handler that flips a shield card to its alt panel, which holds the description and
 * the disclaimer.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class ShieldInfoClickListener extends ChangeListener {
    final ShieldCard card;

    ShieldInfoClickListener(ShieldCard card) {
        super();
        this.card = card;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        card.flipToAltPanel();
    }
}
