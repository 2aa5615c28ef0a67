package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;

class EffectCompletionListener implements a.a.m {
    final CreateUnitsEventHandler handler;
    final PooledEffect effect;

    EffectCompletionListener(CreateUnitsEventHandler createUnitsEventHandler, PooledEffect pooledEffect) {
        handler = createUnitsEventHandler;
        effect = pooledEffect;
    }

    @Override
    public void a(int i, a.a.a_2<?> event) {
        // Lets the pooled effect finish its current emission rather than stopping it abruptly.
        effect.allowCompletion();
    }
}
