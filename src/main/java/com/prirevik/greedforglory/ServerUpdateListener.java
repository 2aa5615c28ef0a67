/*
 * Receives ResyncData messages from the connection and posts a ServerUpdateTask for each to the
 * libGDX render thread, where the owner's state is changed.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.ResyncData;

class ServerUpdateListener implements MessageListener<ResyncData> {
    final MainGame        owner;
    ServerUpdateListener(MainGame owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onMessage(Connection conn, ResyncData data) {
        Gdx.app.postRunnable(new ServerUpdateTask(this, data));
    }
}
