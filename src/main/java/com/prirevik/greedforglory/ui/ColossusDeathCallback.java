/*
 * Tween callback that plays the golem stomp sound through its owning listener's screen audio
 * settings when its timeline fires it.
 */
package com.prirevik.greedforglory.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.prirevik.greedforglory.terrain.SoundEffect;

class ColossusDeathCallback implements TweenCallback {
    ColossusDeathCallback(UnitEventListener owner) {
        this.owner = owner;
    }

    final UnitEventListener owner;

    @Override
    public void onEvent(int uniqueId, BaseTween<?> event) {
        owner.screen.audioSettings.playSound(SoundEffect.GOLEM_STOMP);
    }
}
