package com.prirevik.greedforglory.anim;

import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.ui.BaseGameplayScreen;
import com.prirevik.greedforglory.ui.BuyRunesScreen;

/** Internal Runnable for a tap on the training grounds's runes bubble: opens the rune shop for it. */
class TrainingGroundsCallback implements Runnable {
    final VisualFactory owner;
    final BaseGameplayScreen screen;
    final Building target;

    TrainingGroundsCallback(VisualFactory owner, BaseGameplayScreen screen, Building target) {
        this.owner = owner;
        this.screen = screen;
        this.target = target;
    }

    @Override
    public void run() {
        owner.game.pushScreen(new BuyRunesScreen(owner.game, target), true);
    }
}
