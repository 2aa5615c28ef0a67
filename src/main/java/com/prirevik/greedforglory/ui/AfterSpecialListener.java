/*
 * Runs the current promo's event action when the button fires, then closes the event popup.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class AfterSpecialListener extends ChangeListener {
    final GameplayScreen screen;

    AfterSpecialListener(GameplayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // The boolean from performEventAction decides below whether the event popups are armed
        // again: a true result leaves them unmarked, and false calls markEventPopupsReady.
        boolean didPurchase = this.screen.game.performEventAction(this.screen.promoData.link);
        this.screen.eventPopup.close();
        if (!didPurchase) {
            this.screen.markEventPopupsReady();
        }
    }
}
