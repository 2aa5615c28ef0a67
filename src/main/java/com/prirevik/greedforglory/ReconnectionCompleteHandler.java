/*
 * Clears MainGame's reconnecting flag when ReconnectionComplete arrives; the message's content is
 * not read and nothing else is done.
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.message.ReconnectionComplete;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;

/**
 * The server has taken the client back after a connection notice: the game is no longer
 * reconnecting (ConnectionStatusListener set the flag).
 */
class ReconnectionCompleteHandler implements MessageListener<ReconnectionComplete> {
    final MainGame game;

    ReconnectionCompleteHandler(MainGame game) {
        this.game = game;
    }

    @Override
    public void onMessage(Connection connection, ReconnectionComplete message) {
        // Written from the listener, not posted to the render thread.
        game.reconnecting = false;
    }
}
