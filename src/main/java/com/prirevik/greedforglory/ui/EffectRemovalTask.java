/*
 * A timer task that removes one pooled particle effect from the battle of the spawning listener's
 * screen when it runs.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.anim.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.utils.Timer.Task;

class EffectRemovalTask extends Task {
    final ParticleSpawnListener owner;
    final PooledEffect effect;

    EffectRemovalTask(ParticleSpawnListener owner, PooledEffect effect) {
        this.owner = owner;
        this.effect = effect;
    }

    @Override
    public void run() {
        // The battle is looked up through the owner's screen at run time, not when the task is
        // built.
        owner.screen.battle.removeEffect(effect);
    }
}
