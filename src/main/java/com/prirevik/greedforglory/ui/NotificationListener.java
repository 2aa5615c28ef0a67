package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.FloatEvent;

/**
 * Forwards float event values to the camera.
 */
class NotificationListener implements EventHandler<FloatEvent> {
    final BattleScreen panel;

    NotificationListener(BattleScreen battle) {
        panel = battle;
    }

    @Override
    public void handle(FloatEvent notification) {
        // The camera may be null, in which case the value is dropped rather than applied.
        if (panel.camera != null) {
            panel.camera.addShake(notification.getValue());
        }
    }
}
