/*
 * Cleans up effect visuals in the battle world when a building effect event arrives. Nothing
 * happens while the screen is inactive or has no world. Otherwise the handler switches on the
 * effect's type. Booster, lone wolf and mind control hand the target's particle group back to an
 * animation state from the screen's animation manager. Druid, net and vine effects are removed
 * from the world.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.anim.ParticleEffectGroup;
import com.prirevik.greedforglory.game.entity.MapEntity;
import com.prirevik.greedforglory.game.events.BuildingEffectEvent;
import com.prirevik.greedforglory.game.events.EventHandler;

/**
 * Removes or resets the visuals of an effect when it ends, while the battle screen is active.
 *
 */
class EffectEndListener implements EventHandler<BuildingEffectEvent> {

    final BaseGameplayScreen battleScreen;

    EffectEndListener(BaseGameplayScreen battleScreen) {
        this.battleScreen = battleScreen;
    }

    @Override
    public void handle(BuildingEffectEvent event) {
        if (!this.battleScreen.isActive() || this.battleScreen.world == null) {
            return;
        }

        // Entity-bound states get their render group re-attached to the right animation state.
        // Effect models in the world are removed instead.
        switch (event.getSource().getType()) {

            // Booster and lone wolf share the manager's general animation state, while mind
            // control below uses its own mindControlState.
            case GNOMISH_BOOSTER_ACTIVE:
            case LONE_WOLF:
                // Assumes the target is a MapEntity. Any other type would throw a
                // ClassCastException.
                ParticleEffectGroup eff = ((MapEntity) event.getTarget()).getRenderGroup();
                // A target without a render group has nothing to re-attach and is skipped.
                if (eff != null)
                    eff.onAttach(battleScreen.animationManager.getAnimState());
                break;

            case MIND_CONTROLLED:
                ParticleEffectGroup group = ((MapEntity) event.getTarget()).getRenderGroup();
                if (group != null)
                    group.onAttach(battleScreen.animationManager.mindControlState);
                break;

            case DRUID_DISABLE:
                // Unlike net and vine, the druid effect is removed without a hasEffect check.
                this.battleScreen.world.removeEffect(event.getSource());
                break;

            case NET:
                // A net or vine model may already be gone, for example through NetRemovalListener,
                // so existence is checked before removal.
                if (event.getSource() != null)
                    if (this.battleScreen.world.hasEffect(event.getSource()))
                        this.battleScreen.world.removeEffect(event.getSource());

                break;

            case SPIKE_VINE:
                if (event.getSource() != null)
                    if (this.battleScreen.world.hasEffect(event.getSource()))
                        this.battleScreen.world.removeEffect(event.getSource());

                break;

            // Any other effect type ends with no visual change here.
            default:

                break;
        }
    }

};
