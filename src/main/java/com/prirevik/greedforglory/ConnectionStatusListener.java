/*
 * Receives BattleEvent notices from the network connection. It updates connection flags on
 * MainGame at once and defers the on-screen reaction to ConnectionStatusRunnable, which runs on
 * the libGDX render thread via postRunnable.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.BattleEvent;
import com.prirevik.greedforglory.message.NoticeType;

class ConnectionStatusListener implements MessageListener<BattleEvent> {
    final MainGame game;
    
    ConnectionStatusListener(final MainGame game) {
        this.game = game;
    }
    
    @Override
    public void onMessage(final Connection conn, final BattleEvent msg) {
    	if (msg.type == NoticeType.STICKY) {
    		this.game.reconnecting = true;
    	}
    	// A DISCONNECT disconnects and closes the network before the dialog is posted, so the
    	// reload prompt appears with the connection already shut.
    	if (msg.type == NoticeType.DISCONNECT) {
    		this.game.reconnecting = true;
    		this.game.reconnecting = true;
    		this.game.network.disconnect();
    		this.game.network.close();
    	}
        Gdx.app.postRunnable(new ConnectionStatusRunnable(this, msg));
    }
}
