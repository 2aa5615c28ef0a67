/*
 * Plays the sound attached to each animation event through the gameplay screen's audio settings,
 * but only while that screen is active. The event decides which of three playback forms is used.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.events.AnimationEvent;
import com.prirevik.greedforglory.game.events.EventHandler;

/**
 * This turns animation events into audio.
 */
class AnimationEventListener implements EventHandler<AnimationEvent> {

    final BaseGameplayScreen battleScreen;

    AnimationEventListener(BaseGameplayScreen battleScreen) {
        this.battleScreen = battleScreen;
    }

    @Override
    public void handle(AnimationEvent event) {
        if (!this.battleScreen.isActive())
            return;
        // Volume wins over pitch: an event that carries both is played at its volume, and its
        // pitch is ignored.
        if (event.hasVolume()) {
            this.battleScreen.audioSettings.playSound(event.entity, event.getSound(), event.getVolume());
        }
        else if (event.hasPitch()) {
            this.battleScreen.audioSettings.playSoundPitch(event.entity, event.getSound(), event.getPitch());
        }
        else {
            this.battleScreen.audioSettings.playSound(event.entity, event.getSound());
        }
    }

}
