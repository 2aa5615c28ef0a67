package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.entity.TowerBuilding;
import com.prirevik.greedforglory.game.events.ArtifactEquipEvent;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.terrain.SoundEffect;

/**
 * Plays a projectile sound for tower events, but only while the panel is active.
 */
class ProjectileSoundListener implements EventHandler<ArtifactEquipEvent> {
    final BattleScreen panel;

    ProjectileSoundListener(BattleScreen battle) {
        panel = battle;
    }

    @Override
    public void handle(ArtifactEquipEvent event) {
        if (panel.isActive()) {
            TowerBuilding tower = event.getBuilding();

            // Trebuchet stones and firestorm balls share the heavy sound, ice has its own, and any
            // other tower type plays nothing.
            switch (tower.getTower()) {
                case TREBUCHET_STONE:
                case FIRESTORM_BALL:
                    panel.audioSettings.play(SoundEffect.HEAVY_PROJECTILE);
                    break;
                case ICE_PROJECTILE:
                    panel.audioSettings.play(SoundEffect.ICE_PROJECTILE);
            }
        }
    }
}
