/*
 * Records the rewards of a chest paid for with diamonds on the owning screen, adds the obstacle
 * found by the reward's chest element id to the world, then shows the results.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.entity.GameWorld;
import com.prirevik.greedforglory.message.TreasureRewards;

/**
 * Handles the rewards of a chest bought with diamonds.
 */
class BuyChestResultCallback implements PrizeReceivedListener {
    final BuyChestWithDiamondsListener listener;

    BuyChestResultCallback(BuyChestWithDiamondsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPrizeReceived(TreasureRewards rewards) {
        this.listener.owner.result = rewards;
        // Only a positive id names a chest element, so for an id of zero or less no obstacle is
        // looked up or added.
        if (rewards.chestElmId > 0L) {
            ((GameWorld) this.listener.owner.kingdom).addObstacle(this.listener.owner.kingdom.findObstacleByKey(rewards.chestElmId));
        }

        this.listener.owner.showResults(rewards);
    }
}
