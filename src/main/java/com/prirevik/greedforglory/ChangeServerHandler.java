/*
 * Receives a ChangeServerMessage on the connection's listener and posts the restart to the libGDX
 * render thread, so MainGame.restartWithLogin always runs there and never inside the network
 * callback.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.message.ChangeServerMessage;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;

/**
 * The server moves the player to another server: the game restarts and logs in there.
 */
class ChangeServerHandler implements MessageListener<ChangeServerMessage> {
    final MainGame game;

    ChangeServerHandler(MainGame game) {
        this.game = game;
    }

    @Override
    public void onMessage(Connection connection, final ChangeServerMessage message) {
        // The message parameter is final so the anonymous Runnable can capture it and use it on a
        // later frame.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                game.restartWithLogin(message);
            }
        });
    }
}
