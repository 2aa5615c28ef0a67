package com.prirevik.greedforglory.anim;

import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.ui.GameplayScreen;

/** Internal Runnable for a tap on a iron quarry's bubble: collects what it holds when storage has room. */
class IronQuarryCallback implements Runnable {
    final VisualFactory owner;
    final Building target;

    IronQuarryCallback(VisualFactory owner, Building target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void run() {
        GameplayScreen.tryCollectFromBuilding(target.getBattle(), target, owner.game.getPlayerState());
    }
}
