/*
 * For each artifact-equip event, this picks a sound by the building's tower type. Trebuchet stones
 * and firestorm balls share the heavy-projectile sound, and ice projectiles get their own sound.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.entity.TowerBuilding;
import com.prirevik.greedforglory.game.events.ArtifactEquipEvent;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.terrain.SoundEffect;

/**
 * Plays a projectile sound for tower events, but only while the screen is active.
 */
class ProjectileSoundListener implements EventHandler<ArtifactEquipEvent> {
    final BattleScreen screen;

    ProjectileSoundListener(BattleScreen screen) {
        this.screen = screen;
    }

    @Override
    public void handle(ArtifactEquipEvent event) {
        if (screen.isActive()) {
            TowerBuilding tower = event.getBuilding();

            // Any other tower value plays nothing. The last case needs no break because it ends
            // the switch.
            switch (tower.getTower()) {
                case TREBUCHET_STONE:
                case FIRESTORM_BALL:
                    screen.audioSettings.play(SoundEffect.HEAVY_PROJECTILE);
                    break;
                case ICE_PROJECTILE:
                    screen.audioSettings.play(SoundEffect.ICE_PROJECTILE);
            }
        }
    }
}
