/*
 * Plays the toggle-on sound when a taunt event's flag is set and the toggle-off sound when it is
 * clear, through the screen's audio settings.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.TauntEvent;
import com.prirevik.greedforglory.terrain.SoundEffect;

class SoundToggleListener implements EventHandler<TauntEvent> {
    final BattleScreen screen;

    SoundToggleListener(BattleScreen screen) {
        this.screen = screen;
    }

    @Override
    public void handle(TauntEvent event) {
        // Exactly one of the two sounds plays for each event.
        if (event.flag) {
            screen.audioSettings.play(SoundEffect.TOGGLE_ON);
        } else {
            screen.audioSettings.play(SoundEffect.TOGGLE_OFF);
        }
    }
}
