/*
 * Adapts the screen to the EventHandler interface: every ValueEvent is passed straight to
 * screen.handleEvent, unchanged and with no filtering of its own.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.ValueEvent;

class GameEventForwarder implements EventHandler<ValueEvent> {

    final BaseGameplayScreen screen;

    GameEventForwarder(BaseGameplayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void handle(ValueEvent valueEvent2) {
        screen.handleEvent(valueEvent2);
    }
}
