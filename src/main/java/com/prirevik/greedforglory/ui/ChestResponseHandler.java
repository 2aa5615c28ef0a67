/*
 * Receives the server's open chest reply and moves it onto the libGDX render thread. There a
 * ChestResponseRunnable spends a key if needed and calls the callback.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.TreasureRewards;

/**
 * Passes the open chest response to the render thread.
 */
final class ChestResponseHandler implements MessageListener<TreasureRewards> {
    /**
     * Tells the runnable whether to take one key from the player when the reply arrives.
     */
    final boolean spendKey;
    final PrizeReceivedListener callback;

    ChestResponseHandler(boolean spendKey, PrizeReceivedListener callback) {
        this.spendKey = spendKey;
        this.callback = callback;
    }

    @Override
    public void onMessage(Connection client, TreasureRewards rewards) {
        // onMessage can run off the render thread. postRunnable defers the UI and state changes
        // until the next frame on the render thread.
        Gdx.app.postRunnable(new ChestResponseRunnable(this, rewards));
    }
}
