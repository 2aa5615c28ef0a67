package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.events.ClockEvent;
import com.prirevik.greedforglory.game.events.EventHandler;

/**
 * Refreshes the screen clock on every clock event.
 */
class KingdomRefreshListener implements EventHandler<ClockEvent> {
    final GameplayScreen screen;

    KingdomRefreshListener(GameplayScreen gameplayScreen) {
        this.screen = gameplayScreen;
    }

    @Override
    public void handle(ClockEvent event) {
        screen.updateClock();
    }
}
