package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.PoisonEvent;

/**
 * Adds each poison event's effect to the panel's effect list, so repeated events add repeated
 * entries.
 */
class ArtifactCollectListener implements EventHandler<PoisonEvent> {
    final BattleScreen panel;

    ArtifactCollectListener(BattleScreen battle) {
        panel = battle;
    }

    @Override
    public void handle(PoisonEvent event) {
        panel.effects.add(event.trap);
    }
}
