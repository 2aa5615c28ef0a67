/*
 * Replays the vine strike when a spike vine hits a unit. It finds the vine model that
 * DisableEffectListener registered under the same source effect, turns the model toward the hit
 * offset, and plays the attack state before returning to idle.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.anim.AnimState;
import com.prirevik.greedforglory.anim.EffectLayer;
import com.prirevik.greedforglory.anim.ModelGroup;
import com.prirevik.greedforglory.ability.AttackBehavior;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.MapEntity;
import com.prirevik.greedforglory.game.events.BuildingEffectOffsetEvent;
import com.prirevik.greedforglory.game.events.EventHandler;

class SpikeVineHitListener implements EventHandler<BuildingEffectOffsetEvent> {

    final BaseGameplayScreen battleScreen;

    SpikeVineHitListener(BaseGameplayScreen battleScreen) {
        this.battleScreen = battleScreen;
    }

    @Override
    public void handle(BuildingEffectOffsetEvent event) {
        if (this.battleScreen.world == null || !this.battleScreen.isActive()) {
            return;
        }
        switch (event.getSource().getType()) {
            case SPIKE_VINE:
                MapEntity entity = (MapEntity) event.getTarget();
                // Uses the same liveness checks as when the vine was built: the unit must still
                // carry the vine effect and have health above zero.
                if (entity == null || entity.getEffect(EffectType.SPIKE_VINE) == null || !(entity.getHealth() > 0)) {
                    break;
                }

                EffectLayer eff = this.battleScreen.world.findEffect(event.getSource());
                // Covers both a missing effect and an effect of another kind, since instanceof is
                // false for null.
                if (!(eff instanceof ModelGroup)) {
                    break;
                }
                ModelGroup mEff = (ModelGroup) eff;
                mEff.setRotation(AttackBehavior.angleBetween(entity.getPosition(), event.getOffset()), 0, 0);
                mEff.transition(AnimState.attack, AnimState.idle);

                break;

            default:

                break;
        }

    }

}
