/*
 * Runs when an opened war chest's rewards arrive. It lowers the city state's pending war chest
 * count by one and pushes an OpenTreasureScreen that shows the rewards.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.message.TreasureRewards;
import com.prirevik.greedforglory.ui.OpenTreasureScreen;
import com.prirevik.greedforglory.ui.PrizeReceivedListener;

class WarChestRewardCallback implements PrizeReceivedListener {
    final OpenWarChestListener listener;
    
    WarChestRewardCallback(OpenWarChestListener openWarChestListener) {
        this.listener = openWarChestListener;
    }
    
    @Override
    public void onPrizeReceived(TreasureRewards rewards) {
        // The city state is reached through the originating listener, its popup and the popup's
        // game object.
        listener.popup.screen.getCityState().setPendingWarChests(listener.popup.screen.getCityState().getPendingWarChests() - 1);
        listener.popup.screen.pushScreen(new OpenTreasureScreen(listener.popup.screen, null, rewards), true);
    }
}
