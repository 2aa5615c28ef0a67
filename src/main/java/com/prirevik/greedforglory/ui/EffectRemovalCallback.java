package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;

/**
 * Takes the eye tower spark out of the battle effects when its sequence ends.
 */
class EffectRemovalCallback implements a.a.m {
    EffectRemovalCallback(EyeTowerShotListener owner, PooledEffect effect) {
        this.owner = owner;
        this.effect = effect;
    }
    final EyeTowerShotListener owner;

    final PooledEffect effect;

    @Override
    public void a(int uniqueId, a.a.a_2<?> event) {
        owner.game.battle.removeEffect(this.effect);
    }
}
