/*
 * Switches a unit's render group to the walk state when it receives a destination event, without
 * restarting a walk already in progress.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.anim.AnimState;
import com.prirevik.greedforglory.anim.ParticleEffectGroup;
import com.prirevik.greedforglory.game.entity.MapEntity;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.DestinationEvent;

class WalkAnimationListener implements EventHandler<DestinationEvent> {

    final BaseGameplayScreen battleScreen;

    WalkAnimationListener(BaseGameplayScreen battleScreen) {
        this.battleScreen = battleScreen;
    }

    @Override
    public void handle(DestinationEvent event) {

        MapEntity source = (MapEntity) event.getDest();
        if (source != null) {
            ParticleEffectGroup eff = source.getRenderGroup();
            if (eff != null) {
                // Compares the group's name with the enum's name, so a group already named walk is
                // left alone and its animation is not restarted.
                if (!AnimState.walk.name().equals(eff.getName()))
                    eff.onAttach(AnimState.walk);
            }
        }

    }

}
