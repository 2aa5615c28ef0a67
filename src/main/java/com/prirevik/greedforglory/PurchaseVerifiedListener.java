/*
 * Passes each IAPVerificationResponse straight to MainGame's appConfig through setListener, on the
 * listener's own thread, without posting to the render thread.
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.message.IAPVerificationResponse;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;

/**
 * Hands the server's verdict on a purchase to the store bridge, which consumes verified purchases.
 */
class PurchaseVerifiedListener implements MessageListener<IAPVerificationResponse> {
    final MainGame game;

    PurchaseVerifiedListener(MainGame game) {
        this.game = game;
    }

    @Override
    public void onMessage(Connection connection, IAPVerificationResponse message) {
        // With no appConfig the response is dropped, not kept for later.
        if (game.appConfig != null) {
            game.appConfig.setListener(message);
        }
    }
}
