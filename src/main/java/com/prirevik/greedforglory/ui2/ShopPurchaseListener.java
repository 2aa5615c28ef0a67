/*
 * Forwards a change event on an AchievementCard2 to its handler's onConfirm, passing the card's
 * rank as read when the event fires.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class ShopPurchaseListener extends ChangeListener {
    final AchievementCard2 card;

    ShopPurchaseListener(AchievementCard2 card) {
        this.card = card;
    }

    @Override
    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
        this.card.handler.onConfirm(this.card.rank);
    }
}
