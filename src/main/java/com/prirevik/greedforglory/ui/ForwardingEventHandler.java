/*
 * Passes each ChatEvent unchanged to the screen's chat panel via addMessage; unlike several
 * sibling handlers it does not check whether the screen is active.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.events.ChatEvent;
import com.prirevik.greedforglory.game.events.EventHandler;

/**
 * Handle chat messages
 */
class ForwardingEventHandler implements EventHandler<ChatEvent> {
    
    final GameplayScreen screen;
    
    ForwardingEventHandler(GameplayScreen gameplayScreen) {
        screen = gameplayScreen;
    }

     
    @Override
    public void handle(ChatEvent eventData) {
        screen.chatPanel.addMessage(eventData);
    }
}
