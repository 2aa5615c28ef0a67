/*
 * A Runnable that marks MainGame's client as ready and then asks the game to send its login data
 * if it now can.
 */
package com.prirevik.greedforglory;

/**
 * Runs on the network thread once the first connection is up: the client is ready, so ClientInfo
 * (and a referral kept meanwhile) goes to the server.
 */
class ConnectionListener implements Runnable {
    final MainGame game;

    ConnectionListener(MainGame game) {
        this.game = game;
    }

    @Override
    public void run() {
        // Set before the call, so reconnectIfReady already sees the client as ready.
        game.clientReady = true;
        game.reconnectIfReady();
    }
}
