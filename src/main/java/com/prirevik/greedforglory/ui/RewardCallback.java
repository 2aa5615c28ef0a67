package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.message.TreasureRewards;

/**
 * Stores the received rewards, refreshes the opened chest entity and shows the results.
 */
class RewardCallback implements PrizeReceivedListener {
    final OpenTreasureScreen owner;

    RewardCallback(OpenTreasureScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onPrizeReceived(TreasureRewards rewards) {
        // Stored before showing results so the screen holds these rewards while they are
        // displayed.
        this.owner.result = rewards;
        // Only a positive chest id is looked up and re-added; zero or negative ids skip the entity
        // refresh.
        if (rewards.chestElmId > 0L) {
            this.owner.kingdom.addEntity(this.owner.kingdom.findEntity(rewards.chestElmId));
        }

        this.owner.showResults(rewards);
    }
}
