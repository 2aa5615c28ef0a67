/*
 * When a unit's start event fires, puts the unit's particle group into the jump state and, if the
 * event's flag is set, drops a pooled smoke effect at the unit's position into the world.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.anim.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.anim.AnimState;
import com.prirevik.greedforglory.anim.ParticleEffectGroup;
import com.prirevik.greedforglory.game.entity.MapEntity;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.StartEvent;

class UnitJumpListener implements EventHandler<StartEvent> {

    final BaseGameplayScreen screen;

    UnitJumpListener(BaseGameplayScreen theScreen) {
        screen = theScreen;
    }

    @Override
    public void handle(StartEvent startEvent) {
        MapEntity entity = (MapEntity)startEvent.getTarget();
        ParticleEffectGroup group = entity.getEffectGroup();
        // An entity without an effect group gets neither the jump state nor the smoke, even when
        // the flag is set.
        if (group != null) {
            // Comparing names keeps a group that is already in the jump state from being attached
            // again.
            if (!group.getName().equals(AnimState.jump.name())) {
                group.onAttach(AnimState.jump);
            }

            // The smoke is placed at the entity's exact position with no offset, unlike the
            // fire-wall effect, which is raised 7 units.
            if (startEvent.flag) {
                PooledEffect effect = BaseGameplayScreen.smokePool.obtain();
                Vector3 pos = entity.getPosition();
                effect.setPosition(pos.x, pos.y, pos.z);
                screen.world.addEffect(effect);
            }
        }
    }
}
