package com.prirevik.greedforglory.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.prirevik.greedforglory.anim.ParticleEffectPool.PooledEffect;

/**
 * Removes one effect from the world when its delay sequence completes.
 */
class EffectRemoveCallback2 implements TweenCallback {

    final EffectSpawnListener2 parent;
    final PooledEffect effect;

    EffectRemoveCallback2(EffectSpawnListener2 parent, PooledEffect effect) {
        this.parent = parent;
        this.effect = effect;
    }

    @Override
    public void onEvent(int what, BaseTween<?> event) {
        // The world is read at completion time, so the effect leaves whichever world the screen
        // holds then.
        this.parent.screen.world.removeEffect(effect);
    }

}
