/*
 * After a reconnect, sends ClientInfo with the reconnect flag through MainGame.deliverClientInfo,
 * then flushes the network's pending queue; both steps run in this order inside one try.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.shared.protocol.ProtocolException;

/**
 * Runs on the network thread when a retry has connected again: ClientInfo marked as a reconnect
 * goes out ahead of the messages queued while the connection was down, which follow it.
 */
class ReconnectHandler implements Runnable {
    final MainGame game;

    ReconnectHandler(MainGame game) {
        this.game = game;
    }

    @Override
    public void run() {
        try {
            MainGame.deliverClientInfo(game, true);
            // Then the messages queued while the connection was down (this also ends the retry).
            game.network.flushPending();
        } catch (ProtocolException e) {
            Gdx.app.error(MainGame.TAG, "Failed to send client info after reconnecting", e);
        }
    }
}
