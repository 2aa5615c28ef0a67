/*
 * A tween callback that plays the prize-reveal sound through the game's audio settings, ignoring
 * the event type and source.
 */
package com.prirevik.greedforglory.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.prirevik.greedforglory.terrain.SoundEffect;

class PrizeAnimationCallback implements TweenCallback {
    final TreasurePrizeView parent;
    final OpenTreasureScreen screen;

    PrizeAnimationCallback(TreasurePrizeView parent, OpenTreasureScreen screen) {

        this.parent = parent;
        this.screen = screen;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        // TreasurePrizeView passes its own screen as the second argument, so parent.screen and the
        // screen field refer to the same screen.
        parent.screen.game.getAudioSettings().playSound(SoundEffect.PRIZE_REVEAL);
    }
}
