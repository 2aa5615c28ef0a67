/*
 * Button listener that runs a given event's link action, clears a shared AtomicBoolean, then
 * closes the EventPromptPopup held in a shared AtomicReference.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.message.Event;
import com.prirevik.greedforglory.ui2.EventPromptPopup;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

class ItemPurchaseListener extends ChangeListener {
    /**
     * Shared flag that this listener only ever sets to false.
     */
    final AtomicBoolean flag;
    /**
     * Raw reference read only when the button fires; it must hold an EventPromptPopup by then or
     * the cast below fails.
     */
    final AtomicReference callbackRef;
    final GameplayScreen screen;
    final Event item;

    ItemPurchaseListener(GameplayScreen screen, Event event, AtomicBoolean ab, AtomicReference reference) {
        this.screen = screen;
        this.item = event;
        this.flag = ab;
        this.callbackRef = reference;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        this.screen.game.performEventAction(this.item.link);
        // Cleared before close() runs, so any code triggered by the close already reads false.
        this.flag.set(false);
        ((EventPromptPopup) this.callbackRef.get()).close();
    }
}
