/*
 * When a reward is clicked, closes the results dialog and then pushes a VIP screen.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.ui.VipScreen;

class DismissPopupCallback implements RewardListener {
    final BattleResultsDialog owner;

    DismissPopupCallback(BattleResultsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onRewardClicked() {
        this.owner.close();
        this.owner.game.pushScreen(new VipScreen(true), true);
    }
}
