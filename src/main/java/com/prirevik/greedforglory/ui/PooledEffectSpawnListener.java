/*
 * Handles point events by choosing a particle pool from the event's effect type, taking an effect
 * from it, placing it at the event point and adding it to the screen's world. Shockwave and smoke
 * come from static pools on BaseGameplayScreen, and worm dust comes from the screen's animation
 * manager. Only worm dust gets a random lifetime, after which a delay sequence run on the screen's
 * frame timer fires PooledEffectRemoveCallback to take it out again.
 */
package com.prirevik.greedforglory.ui;

import aurelienribon.tweenengine.Timeline;
import com.prirevik.greedforglory.anim.ParticleEffectPool;
import com.prirevik.greedforglory.anim.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.math.MathUtils;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.VectorPointEvent;

/**
 * Spawns a pooled particle effect at the event point, chosen by the event target.
 */
class PooledEffectSpawnListener implements EventHandler<VectorPointEvent> {

    /**
     * Screen whose world receives the effects and whose frame timer drives the delayed removal; it
     * is read on every event.
     */
    final BaseGameplayScreen screen;

    PooledEffectSpawnListener(BaseGameplayScreen screen) {
        super();
        this.screen = screen;
    }

    @Override
    public void handle(VectorPointEvent vectorPointEvent) {
        ParticleEffectPool pool = null;
        // A negative duration means the effect is never removed by a timer here.
        float duration = -1.0f;
        // Null targets are ignored, since switching on a null enum would throw
        // NullPointerException.
        if (null != vectorPointEvent.effectType) {
            switch (vectorPointEvent.effectType) {
                case SHOCKWAVE:
                    pool = BaseGameplayScreen.shockwavePool;
                    break;
                case NINJA_SMOKE:
                    pool = BaseGameplayScreen.smokePool;
                    break;
                case WORM_GROUND_DUST:
                    pool = screen.animationManager.wormDustPool;
                    // nextFloat is in [0, 1), so the lifetime ranges from 0.75 up to just under
                    // 1.0, which staggers several dust clouds.
                    duration = 0.75f + MathUtils.random.nextFloat() / 4f;
                // WORM_GROUND_DUST has no break and falls into default, which only breaks, so the
                // pool and duration it set are kept.
                default:
                    break;
            }
            // Targets without a pool, such as any not listed, spawn nothing.
            if (null != pool) {
                PooledEffect effect = pool.obtain();
                effect.setPosition(vectorPointEvent.point.x, vectorPointEvent.point.y + 0.0f, vectorPointEvent.point.z);
                screen.world.addEffect(effect);
                // Only worm dust gets a positive duration, so shockwave and smoke stay until
                // removed elsewhere.
                if (duration > 0.0f) {
                    // remove the effect again once the delay has run out
                    Timeline.createSequence().delay(duration).setCallback(new PooledEffectRemoveCallback(this, effect)).start(screen.frameTimer);
                }
            }

        }
    }
}
