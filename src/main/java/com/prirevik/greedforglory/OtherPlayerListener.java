/*
 * Receives user info about another account from the connection and hands it to OtherPlayerRunnable
 * via postRunnable, so any account chooser is built on the render thread.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.UserInfoResponse;

class OtherPlayerListener implements MessageListener<UserInfoResponse> {
    final MainGame game;
    
    OtherPlayerListener(MainGame game) {
        this.game = game;
    }
    
    @Override
    public void onMessage(Connection source, UserInfoResponse message) {
        Gdx.app.postRunnable(new OtherPlayerRunnable(this, message));
    }
}
