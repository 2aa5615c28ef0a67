/*
 * When a quest chest's prize arrives, reduces the QUEST_CHESTS counter by one and pushes an
 * OpenTreasureScreen showing the rewards.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.entity.CounterType;
import com.prirevik.greedforglory.message.TreasureRewards;

class ChestOpenFromQuestListener implements PrizeReceivedListener {
    final ChestPurchaseHandler parent; // synthetic field

    ChestOpenFromQuestListener(ChestPurchaseHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onPrizeReceived(TreasureRewards rewards) {
        // The counter is read and written back one lower, with a reason string attached to the
        // write.
        parent.host.game.getCityState().setCounter(CounterType.QUEST_CHESTS, parent.host.game.getCityState().getCounter(CounterType.QUEST_CHESTS) - 1, "opening quest chest");
        parent.host.game.pushScreen(new OpenTreasureScreen(parent.host.game, null, rewards), true);
    }
}
