package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.message.TreasureRewards;

/**
 * Stores the received rewards, takes the opened chest from the village and shows the results.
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
        // The opened chest leaves the village; zero or negative ids (a bought chest) name none.
        if (rewards.chestElmId > 0L) {
            this.owner.kingdom.remove(this.owner.kingdom.findEntity(rewards.chestElmId));
        }

        this.owner.showResults(rewards);
    }
}
