/*
 * Responds to a cast event by starting the projectile's animation in the screen's animation
 * manager, then plays a sound chosen by the projectile's tower.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.entity.Projectile;
import com.prirevik.greedforglory.game.events.ArtifactEquipEvent;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.terrain.SoundEffect;

class SpellCastListener implements EventHandler<ArtifactEquipEvent> {

    final BaseGameplayScreen screen;

    SpellCastListener(BaseGameplayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void handle(ArtifactEquipEvent castEvent) {
        // The event's projectile must be a Projectile; anything else fails this cast before any
        // animation starts.
        Projectile proj = (Projectile) castEvent.getProjectile();
        screen.animationManager.startProjectile(proj, castEvent.getSlot());
        // Only LIGHTNING_COIL_BALL has a sound; every other tower's projectile is animated
        // silently.
        switch(proj.getTower()) {
            case LIGHTNING_COIL_BALL:
                screen.audioSettings.playSound(SoundEffect.lightningCoil);
                break;
            default:
                break;
        }
    }
}
