/*
 * Stores the whole Events list on MainGame in one field write; a later list replaces one not yet
 * read rather than being merged with it.
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.message.Events;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;

/**
 * Keeps the event list; the render loop updates the main screen's event notifications from it.
 */
class EventsHandler implements MessageListener<Events> {
    final MainGame game;

    EventsHandler(MainGame game) {
        this.game = game;
    }

    @Override
    public void onMessage(Connection connection, Events message) {
        game.pendingEvents = message;
    }
}
