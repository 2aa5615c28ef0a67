/*
 * Stores the server's promoted Event on MainGame without drawing anything; a newer message
 * replaces one the render loop has not shown yet.
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.message.Event;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;

/**
 * Keeps the promoted event; the render loop shows it on the main screen.
 */
class EventHandler implements MessageListener<Event> {
    final MainGame game;

    EventHandler(MainGame game) {
        this.game = game;
    }

    @Override
    public void onMessage(Connection connection, Event message) {
        game.pendingEvent = message;
    }
}
