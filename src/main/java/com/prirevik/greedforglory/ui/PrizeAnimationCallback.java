package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.terrain.SoundEffect;

/**
 * Fired when the card starts to pop in; plays the reveal sound regardless of event type.
 */
class PrizeAnimationCallback implements a.a.m {
    final TreasurePrizeView parent;
    final OpenTreasureScreen screen;

    PrizeAnimationCallback(TreasurePrizeView parent, OpenTreasureScreen screen) {

        this.parent = parent;
        this.screen = screen;
    }

    @Override
    public void a(int type, a.a.a_2<?> source) {
        parent.screen.game.getAudioSettings().playSound(SoundEffect.PRIZE_REVEAL);
    }
}
