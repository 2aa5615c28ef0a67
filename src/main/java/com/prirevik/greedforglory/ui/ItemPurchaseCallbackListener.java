/*
 * Button listener that runs a given event's link action and then closes the EventPromptPopup held
 * in a shared AtomicReference.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.message.Event;
import com.prirevik.greedforglory.ui2.EventPromptPopup;

import java.util.concurrent.atomic.AtomicReference;

class ItemPurchaseCallbackListener extends ChangeListener {
    /**
     * Raw reference read only when the button fires; it must hold an EventPromptPopup by then or
     * the cast below fails.
     */
    final AtomicReference callbackRef;
    final GameplayScreen screen;
    final Event item;

    ItemPurchaseCallbackListener(GameplayScreen screen, Event event, AtomicReference reference) {
        this.screen = screen;
        this.item = event;
        this.callbackRef = reference;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // The result of performEventAction is ignored here, so the popup closes whether or not it
        // reports a purchase.
        this.screen.game.performEventAction(this.item.link);
        ((EventPromptPopup) this.callbackRef.get()).close();
    }
}
