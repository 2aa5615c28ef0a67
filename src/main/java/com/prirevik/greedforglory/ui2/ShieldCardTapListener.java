/*
 * Tapping anywhere on a shield card's alt panel flips the card back to its main panel.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ShieldCardTapListener extends ClickListener {
    final ShieldCard card;

    ShieldCardTapListener(ShieldCard card) {
        super();
        this.card = card;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        card.flipToMainPanel();
    }
}
