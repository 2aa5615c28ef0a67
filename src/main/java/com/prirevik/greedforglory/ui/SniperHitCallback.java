/*
 * Tween callback that plays the sniper hero attack sound via its owner's screen audio settings;
 * UnitEventListener fires it 1.2 seconds after the cast.
 */
package com.prirevik.greedforglory.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.prirevik.greedforglory.terrain.SoundEffect;

class SniperHitCallback implements TweenCallback {
    SniperHitCallback(UnitEventListener owner) {
        this.owner = owner;
    }

    final UnitEventListener owner;
    @Override
    public void onEvent(int uniqueId, BaseTween<?> event) {
        owner.screen.audioSettings.playSound(SoundEffect.HERO_SNIPER_ATTACK);
    }
    
};
