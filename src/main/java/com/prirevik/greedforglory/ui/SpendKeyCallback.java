/*
 * Handles the reply to a free chest open: it lowers the refresh count by one and shows the
 * rewards.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.message.TreasureRewards;

/**
 * Decrements the refresh count and shows the received rewards.
 */
class SpendKeyCallback implements PrizeReceivedListener {
    final ChestActionListener listener;

    SpendKeyCallback(ChestActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPrizeReceived(TreasureRewards rewards) {
        // The count drops only once the server has answered. There is no floor at zero.
        this.listener.owner.game.getCityState().setRefreshCount(this.listener.owner.game.getCityState().getRefreshCount() - 1);
        this.listener.owner.showResults(rewards);
    }
}
