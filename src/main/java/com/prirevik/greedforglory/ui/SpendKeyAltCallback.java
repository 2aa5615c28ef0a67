package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.entity.CounterType;
import com.prirevik.greedforglory.message.TreasureRewards;

/**
 * Decrements the quest chest count and shows the received rewards.
 */
class SpendKeyAltCallback implements PrizeReceivedListener {
    final ChestActionListener listener;

    SpendKeyAltCallback(ChestActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPrizeReceived(TreasureRewards rewards) {
        // Runs after the server replies, so the quest chest count drops only once a boosted open
        // succeeds.
        this.listener.owner.game.getCityState().setCounter(CounterType.QUEST_CHESTS, this.listener.owner.game.getCityState().getCounter(CounterType.QUEST_CHESTS) - 1, "opening quest chest");
        this.listener.owner.showResults(rewards);
    }
}
