/*
 * A tween callback that removes one pooled particle effect from the battle of the owner's scene
 * when the tween fires.
 */
package com.prirevik.greedforglory.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.prirevik.greedforglory.anim.ParticleEffectPool.PooledEffect;

class EffectRemovalListener implements TweenCallback {
    final EffectFadeListener owner;
    final PooledEffect effect;

    EffectRemovalListener(EffectFadeListener owner, PooledEffect effect) {
        this.owner = owner;
        this.effect = effect;
    }

    @Override
    public void onEvent(int index, BaseTween<?> event) {
        // The callback type in index is ignored, so any event this callback is registered for
        // triggers the removal.
        owner.scene.battle.removeEffect(effect);
    }
}
