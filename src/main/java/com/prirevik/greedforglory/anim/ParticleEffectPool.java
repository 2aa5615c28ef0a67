/*
 * Pools copies of one template effect: newObject builds a PooledEffect by copying the template's
 * emitters, obtain resets whichever copy it returns, and free on a PooledEffect gives it back to
 * the pool that made it.
 */
package com.prirevik.greedforglory.anim;

import com.badlogic.gdx.utils.Pool;

/**
 * A pool of copies of one 3D particle effect; each obtained effect starts from the beginning.
 */
public class ParticleEffectPool extends Pool<ParticleEffectPool.PooledEffect> {
    private final ParticleEffect effect;

    public ParticleEffectPool(ParticleEffect effect, int initialCapacity, int max) {
        super(initialCapacity, max);
        this.effect = effect;
    }

    @Override
    protected PooledEffect newObject() {
        return new PooledEffect(effect);
    }

    @Override
    public PooledEffect obtain() {
        // Reset runs on every obtain, for new and reused copies alike, so scale is 1 again and no
        // old particles show.
        PooledEffect effect = super.obtain();
        effect.reset();
        return effect;
    }

    /** An effect that goes back to its pool on free. */
    public class PooledEffect extends ParticleEffect {
        PooledEffect(ParticleEffect effect) {
            super(effect);
        }

        public void free() {
            // Refers to the enclosing pool instance, so each effect returns to the pool it was
            // made by.
            ParticleEffectPool.this.free(this);
        }
    }
}
