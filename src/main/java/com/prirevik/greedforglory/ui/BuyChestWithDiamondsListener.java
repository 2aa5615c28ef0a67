/*
 * Reacts to the buy button of the purchase popup. It spends diamonds from the player's city state,
 * then requests a paid opening whose reply goes to a BuyChestResultCallback. The popup is closed
 * afterwards in every case.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.game.TreasureChestRewards;
import com.prirevik.greedforglory.game.actions.ResourceUtil;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.ValueEvent;
import com.prirevik.greedforglory.message.ResourceType;

/**
 * Pays diamonds for a treasure chest, requests opening it and closes the purchase popup.
 */
class BuyChestWithDiamondsListener extends ChangeListener {
    final OpenTreasureScreen owner;

    BuyChestWithDiamondsListener(OpenTreasureScreen owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        try {
            // The diamond price comes from getChestSalePercent on the current city state. If
            // spendResource throws, the open request on the next line is skipped.
            ResourceUtil.spendResource(this.owner.game.getCityState(), ResourceType.DIAMONDS, TreasureChestRewards.getChestSalePercent(this.owner.game.getCityState()), new String[]{"buy treasure chest"});
            // Chest id 0 together with the fourth flag set to true marks a diamond purchase rather
            // than the opening of a village chest.
            OpenTreasureScreen.sendOpenRequest(0L, this.owner.kingdom, false, true, false, false, new BuyChestResultCallback(this));
        } catch (ClientErrorException e) {
            // A failed spend, such as too few diamonds, is reported through the event bus at once
            // instead of being rethrown.
            EventBus.dispatchNow(new ValueEvent(e));
        }

        // This call sits outside the try block, so the popup closes whether or not the purchase
        // went through.
        this.owner.purchasePopup.onBackPressed();
    }
}
