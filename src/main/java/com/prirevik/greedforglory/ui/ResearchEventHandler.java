/*
 * Plays the task-complete sound when a RESEARCH_END_TIME change on the screen's own world leaves
 * no research time remaining.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.events.EventData;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.terrain.SoundEffect;

/**
 * Plays a sound when research finishes
 */
class ResearchEventHandler implements EventHandler<EventData> {
    
    final GameplayScreen screen;
    
    ResearchEventHandler(GameplayScreen gameplayScreen) {
        screen = gameplayScreen;
    }

    @Override
    public void handle(EventData eventData) {
        // Events for another world, or arriving while the screen is inactive, are ignored; worlds
        // are compared by identity, not equality.
        if (screen.world != eventData.getWorld() || !screen.isActive()) {
            return;
        }
        
        switch (eventData.getTarget()) {
            case RESEARCH_END_TIME: {
                // Only a change that leaves zero remaining time can play the sound, and only when
                // artifactListViewed is set; other changes are silent.
                if (screen.world.getResearchTimeRemaining() == 0) {
                    if (screen.artifactListViewed) {
                        screen.audioSettings.playSound(SoundEffect.TASK_COMPLETE, 0.5f);
                    }
                    break;
                }
                break;
            }
        }
    }
}
