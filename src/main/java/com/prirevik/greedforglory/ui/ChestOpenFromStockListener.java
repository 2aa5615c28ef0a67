/*
 * When a stocked chest's prize arrives, lowers the city's refresh count by one and pushes an
 * OpenTreasureScreen with the rewards.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.message.TreasureRewards;

class ChestOpenFromStockListener implements PrizeReceivedListener {
    final ChestPurchaseHandler parent; // synthetic field

    ChestOpenFromStockListener(ChestPurchaseHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onPrizeReceived(TreasureRewards rewards) {
        // The count is decremented only after the server's reward arrives, not when the request is
        // sent.
        parent.host.game.getCityState().setRefreshCount(parent.host.game.getCityState().getRefreshCount() - 1);
        parent.host.game.pushScreen(new OpenTreasureScreen(parent.host.game, null, rewards), true);
    }
}
