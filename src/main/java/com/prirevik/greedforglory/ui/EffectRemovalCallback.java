/*
 * Tween callback that removes one pooled particle effect from the owner's screen battle when
 * fired; the effect is fixed at construction, so each instance serves one effect.
 */
package com.prirevik.greedforglory.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.prirevik.greedforglory.anim.ParticleEffectPool.PooledEffect;

class EffectRemovalCallback implements TweenCallback {
    EffectRemovalCallback(EyeTowerShotListener owner, PooledEffect effect) {
        this.owner = owner;
        this.effect = effect;
    }
    final EyeTowerShotListener owner;

    final PooledEffect effect;

    @Override
    public void onEvent(int uniqueId, BaseTween<?> event) {
        owner.screen.battle.removeEffect(this.effect);
    }
}
