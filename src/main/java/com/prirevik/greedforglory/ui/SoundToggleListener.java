package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.TauntEvent;
import com.prirevik.greedforglory.terrain.SoundEffect;

/**
 * Plays the on sound when the taunt event's flag is set and the off sound otherwise; exactly one
 * plays per event.
 */
class SoundToggleListener implements EventHandler<TauntEvent> {
    final BattleScreen panel;

    SoundToggleListener(BattleScreen battle) {
        panel = battle;
    }

    @Override
    public void handle(TauntEvent event) {
        if (event.flag) {
            panel.audioSettings.play(SoundEffect.TOGGLE_ON);
        } else {
            panel.audioSettings.play(SoundEffect.TOGGLE_OFF);
        }
    }
}
