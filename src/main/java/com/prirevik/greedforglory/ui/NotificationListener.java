/*
 * Turns each float event into camera shake by adding the event's value to the screen's camera.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.FloatEvent;

class NotificationListener implements EventHandler<FloatEvent> {
    final BattleScreen screen;

    NotificationListener(BattleScreen screen) {
        this.screen = screen;
    }

    @Override
    public void handle(FloatEvent notification) {
        // Events that arrive while the screen has no camera are dropped, not saved for later.
        if (screen.camera != null) {
            screen.camera.addShake(notification.getValue());
        }
    }
}
