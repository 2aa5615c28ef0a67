/*
 * Scene2d change listener fixed to one action type and amount. Each change event runs the iron
 * resource upsell on the screen's world and config.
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
 * Buys iron through the upsell and closes the diamond buy popup if it is open.
 */
class IronPurchaseListener extends ChangeListener {
    
    final GameplayScreen screen;
    final Action2 type;
    /**
     * Set once in the constructor, so every click of this listener buys the same iron amount.
     */
    final int amount;

    IronPurchaseListener(GameplayScreen gameplayScreen, Action2 actionType, int amountValue) {
        screen = gameplayScreen;
        type = actionType;
        amount = amountValue;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        UpsellActions.purchaseResourceUpsell(screen.game.getConfig(), screen.world, type, ResourceType.IRON, amount);
        // The upsell runs regardless of the open dialog; afterwards only a DiamondBuyPopup is
        // closed, leaving other dialogs open.
        if(screen.currentDialog instanceof DiamondBuyPopup) {
            screen.currentDialog.close();
        }
    }
}
