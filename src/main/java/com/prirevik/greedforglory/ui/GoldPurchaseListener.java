/*
 * Scene2d change listener bound to one action type and amount at construction. Each change event
 * runs the gold resource upsell against the screen's current world and config.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.game.actions.UpsellActions;
import com.prirevik.greedforglory.message.Action2;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.ui2.DiamondBuyPopup;

/**
 * Buys gold through the upsell and closes the diamond buy popup if it is open.
 */
class GoldPurchaseListener extends ChangeListener {

    final GameplayScreen screen;
    final Action2 type;
    /**
     * Fixed at construction, so a given listener always requests the same gold amount.
     */
    final int amount;

    GoldPurchaseListener(GameplayScreen gameplayScreen, Action2 actionType, int amountValue) {
        screen = gameplayScreen;
        type = actionType;
        amount = amountValue;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        UpsellActions.purchaseResourceUpsell(screen.game.getConfig(), screen.world, type, ResourceType.GOLD, amount);
        // The purchase is attempted whatever dialog is open; afterwards only a DiamondBuyPopup is
        // closed, and any other dialog stays up.
        if(screen.currentDialog instanceof DiamondBuyPopup) {
            screen.currentDialog.close();
        }
    }
}
