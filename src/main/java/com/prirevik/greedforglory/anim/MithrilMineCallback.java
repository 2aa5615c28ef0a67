package com.prirevik.greedforglory.anim;

import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.ui.GameplayScreen;

/** Internal Runnable for a tap on a mithril mine's bubble: collects what it holds when storage has room. */
class MithrilMineCallback implements Runnable {
    final VisualFactory owner;
    final Building target;

    MithrilMineCallback(VisualFactory owner, Building target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void run() {
        GameplayScreen.tryCollectFromBuilding(target.getBattle(), target, owner.game.getPlayerState());
    }
}
