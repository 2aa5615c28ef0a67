/*
 * Receives free-key updates from the network connection and forwards each one to
 * CurrencyUpdateRunnable through postRunnable, so the city state changes only on the libGDX render
 * thread.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.FreeKeysUpdate;

class CurrencyUpdateListener implements MessageListener<FreeKeysUpdate> {
    final MainGame game;
    
    CurrencyUpdateListener(final MainGame game) {
        this.game = game;
    }
    
    @Override
    public void onMessage(final Connection conn, final FreeKeysUpdate msg) {
        Gdx.app.postRunnable(new CurrencyUpdateRunnable(this, msg));
    }
}
