/*
 * Tween callback pushed last on the golem summon timeline in CreateUnitsEventHandler; when the
 * timeline reaches it, it calls allowCompletion on the pooled effect it was built with.
 */
package com.prirevik.greedforglory.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.prirevik.greedforglory.anim.ParticleEffectPool.PooledEffect;

class EffectCompletionListener implements TweenCallback {
    final CreateUnitsEventHandler handler;
    final PooledEffect effect;

    EffectCompletionListener(CreateUnitsEventHandler createUnitsEventHandler, PooledEffect pooledEffect) {
        handler = createUnitsEventHandler;
        effect = pooledEffect;
    }

    @Override
    public void onEvent(int i, BaseTween<?> event) {
        effect.allowCompletion();
    }
}
