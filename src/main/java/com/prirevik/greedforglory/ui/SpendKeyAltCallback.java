package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.message.TreasureRewards;

/**
 * Decrements the refresh count and shows the received rewards.
 */
class SpendKeyAltCallback implements PrizeReceivedListener {
    final ChestActionListener listener;

    SpendKeyAltCallback(ChestActionListener listener1) {
        this.listener = listener1;
    }

    @Override
    public void onPrizeReceived(TreasureRewards rewards) {
        // Runs after the server replies, so the refresh count drops only once a boosted open
        // succeeds.
        this.listener.owner.game.getCityState().setRefreshCount(this.listener.owner.game.getCityState().getRefreshCount() - 1);
        this.listener.owner.showResults(rewards);
    }
}
