/*
 * When a purchased chest's prize arrives, spends diamonds from the city state and pushes an
 * OpenTreasureScreen with the rewards.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.game.TreasureChestRewards;
import com.prirevik.greedforglory.game.actions.ResourceUtil;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.TreasureRewards;

class TreasureChestPurchaseListener implements PrizeReceivedListener {
    final TreasureChestConfirm parent; // synthetic field

    TreasureChestPurchaseListener(TreasureChestConfirm parent) {
        this.parent = parent;
    }

    @Override
    public void onPrizeReceived(TreasureRewards rewards) {
        try {
			// The amount spent is the value getChestSalePercent returns for the current city
			// state.
			ResourceUtil.spendResource(parent.parent.host.game.getCityState(), ResourceType.DIAMONDS, TreasureChestRewards.getChestSalePercent(parent.parent.host.game.getCityState()), "buying treasure chest");
        } catch (ClientErrorException e) {
            // we do nothing.
        }
        // The screen is pushed whether or not spending threw. It passes false as the second
        // argument, where the stock and quest chest listeners pass true.
        parent.parent.host.game.pushScreen(new OpenTreasureScreen(parent.parent.host.game, null, rewards), false);
    }
}
