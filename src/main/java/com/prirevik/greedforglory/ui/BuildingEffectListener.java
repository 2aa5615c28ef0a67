/*
 * Reacts to an entity event by spawning a pooled particle effect above the entity and handing it
 * to the screen's world to play.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.anim.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.events.EntityHolderEvent;
import com.prirevik.greedforglory.game.events.EventHandler;

class BuildingEffectListener implements EventHandler<EntityHolderEvent> {

    final BaseGameplayScreen screen;

    BuildingEffectListener(BaseGameplayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void handle(EntityHolderEvent event) {
        // With no world there is nowhere to add the effect, so the event is dropped and nothing is
        // taken from the shared pool.
        if (screen.world != null) {
            PlayerState2 state = event.getEntity();
            PooledEffect effect = BaseGameplayScreen.fireWallPool.obtain();
            Vector3 pos = state.getPosition();
            // Only the height is shifted, by 7 units on y, so x and z stay on the entity and the
            // effect sits above it.
            effect.setPosition(pos.x, pos.y + 7.0f, pos.z);
            screen.world.addEffect(effect);
        }
    }
}
