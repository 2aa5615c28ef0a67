/*
 * On a unit's end event, puts the unit's particle group into the jump state, using the same check
 * as the start handler but with no smoke.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.anim.AnimState;
import com.prirevik.greedforglory.anim.ParticleEffectGroup;
import com.prirevik.greedforglory.game.entity.MapEntity;
import com.prirevik.greedforglory.game.events.EndEvent;
import com.prirevik.greedforglory.game.events.EventHandler;

class UnitJumpOnEndListener implements EventHandler<EndEvent> {

    final BaseGameplayScreen screen;

    UnitJumpOnEndListener(BaseGameplayScreen theScreen) {
        screen = theScreen;
    }

    @Override
    public void handle(EndEvent endEvent) {
        MapEntity entity = (MapEntity)endEvent.getTarget();
        ParticleEffectGroup group = entity.getEffectGroup();
        // A null group is skipped, and a group already named jump is left alone, so repeated end
        // events do not reattach it.
        if (group != null && !group.getName().equals(AnimState.jump.name())) {
            group.onAttach(AnimState.jump);
        }
    }
}
