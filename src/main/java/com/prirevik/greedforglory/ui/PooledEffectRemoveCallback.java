/*
 * Tween callback that PooledEffectSpawnListener creates for one spawned effect. When fired, it
 * removes that effect from the world of the screen the spawn listener holds.
 */
package com.prirevik.greedforglory.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.prirevik.greedforglory.anim.ParticleEffectPool.PooledEffect;

/**
 * Removes one effect from the world when its delay sequence completes.
 */
class PooledEffectRemoveCallback implements TweenCallback {

    final PooledEffectSpawnListener parent;
    final PooledEffect effect;

    PooledEffectRemoveCallback(PooledEffectSpawnListener parent, PooledEffect effect) {
        this.parent = parent;
        this.effect = effect;
    }

    /**
     * The event type and tween are not read, so removal runs on whatever event the tween fires
     * this callback with.
     */
    @Override
    public void onEvent(int what, BaseTween<?> event) {
        // The world is read at completion time, so the effect leaves whichever world the screen
        // holds then.
        this.parent.screen.world.removeEffect(effect);
    }

}
