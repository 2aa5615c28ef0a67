/*
 * Reacts to a received treasure prize. It lowers the city's quest chest counter by one, with a
 * reason text for the change, and then pushes an OpenTreasureScreen that shows the given rewards.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.game.entity.CounterType;
import com.prirevik.greedforglory.message.TreasureRewards;
import com.prirevik.greedforglory.ui.OpenTreasureScreen;
import com.prirevik.greedforglory.ui.PrizeReceivedListener;

class QuestChestListener implements PrizeReceivedListener {

    final KingdomEventWindow owner;

    QuestChestListener(KingdomEventWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onPrizeReceived(TreasureRewards rewards) {
        // The counter is read and written back in one step; nothing here stops it from going below
        // zero.
        owner.game.getCityState().setCounter(CounterType.QUEST_CHESTS, owner.game.getCityState().getCounter(CounterType.QUEST_CHESTS) - 1, "open quest chest");
        OpenTreasureScreen nextScreen = new OpenTreasureScreen(owner.game, null, rewards);
        owner.game.pushScreen(nextScreen, true);
    }
}
