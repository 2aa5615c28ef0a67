/*
 * Timestamp-event handler whose only job is to call the gameplay screen's updateClock each time an
 * event arrives.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.events.TimestampEvent;
import com.prirevik.greedforglory.game.events.EventHandler;

class KingdomRefreshListener implements EventHandler<TimestampEvent> {
    final GameplayScreen screen;

    KingdomRefreshListener(GameplayScreen gameplayScreen) {
        this.screen = gameplayScreen;
    }

    @Override
    public void handle(TimestampEvent event) {
        screen.updateClock();
    }
}
