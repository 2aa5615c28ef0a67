/*
 * Receives quest and user data updates from the connection and posts a StateSyncRunnable, so the
 * city state changes only on the libGDX render thread.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.UpdateQuestUserData;

class StateSyncListener implements MessageListener<UpdateQuestUserData> {
    final MainGame game;
    
    StateSyncListener(final MainGame game) {
        this.game = game;
    }
    
    @Override
    public void onMessage(final Connection conn, final UpdateQuestUserData msg) {
        Gdx.app.postRunnable(new StateSyncRunnable(this, msg));
    }
}
