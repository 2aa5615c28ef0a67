package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;

/**
 * Removes a pooled effect from the battle when fired; index and event are ignored, so any firing
 * triggers removal.
 */
class EffectRemovalListener implements a.a.m {
    final EffectFadeListener owner;
    final PooledEffect effect;

    EffectRemovalListener(EffectFadeListener owner, PooledEffect effect) {
        this.owner = owner;
        this.effect = effect;
    }

    @Override
    public void a(int index, a.a.a_2<?> event) {
        owner.scene.battle.removeEffect(effect);
    }
}
