/*
 * Receives UpdateClient messages from the connection and marks the game as waiting for the server
 * at once. It then posts a MaintenanceRunnable so the update prompt is handled on the render
 * thread.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.UpdateClient;

class MaintenanceListener implements MessageListener<UpdateClient> {
    final MainGame game;
    
    MaintenanceListener(final MainGame game) {
        this.game = game;
    }
    
    @Override
    public void onMessage(final Connection conn, final UpdateClient msg) {
        game.waitingForServer = true;
        Gdx.app.postRunnable(new MaintenanceRunnable(this, msg));
    }
}
