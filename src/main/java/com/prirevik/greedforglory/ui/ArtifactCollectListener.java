package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.PoisonEvent;

/**
 * Adds each poison event's effect to the screen's effect list, so repeated events add repeated
 * entries.
 */
class ArtifactCollectListener implements EventHandler<PoisonEvent> {
    final BattleScreen screen;

    ArtifactCollectListener(BattleScreen screen) {
        this.screen = screen;
    }

    @Override
    public void handle(PoisonEvent event) {
        screen.effects.add(event.trap);
    }
}
