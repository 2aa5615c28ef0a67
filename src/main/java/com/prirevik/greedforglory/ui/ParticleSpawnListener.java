/*
 * For each damage event, this takes a particle effect from the shared static pool, places it above
 * the damaged entity, adds it to the battle and schedules an EffectRemovalTask to take it out
 * again.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.anim.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Timer;
import com.prirevik.greedforglory.game.events.DamageEvent;
import com.prirevik.greedforglory.game.events.EventHandler;

class ParticleSpawnListener implements EventHandler<DamageEvent> {
    final BattleScreen screen;

    ParticleSpawnListener(BattleScreen screen) {
        this.screen = screen;
    }

    @Override
    public void handle(DamageEvent damage) {
        Vector3 v = damage.getEntity().getPosition();
        PooledEffect effect = BaseGameplayScreen.damageEffectPool.obtain();
        // Only y is offset. For example, an entity at (2, 0, 5) gets its effect at (2, 1, 5).
        effect.setPosition(v.x, v.y + 1.0f, v.z);
        screen.battle.addEffect(effect);
        // Remove the effect again after three seconds
        Timer.schedule(new EffectRemovalTask(this, effect), 3.0f);
    }
}
