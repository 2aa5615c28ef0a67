/*
 * Listener for ArtifactObtained that does no work on the network side: it wraps itself and the
 * message in a ClearStateAndLaunchTask and posts that task to the libGDX render thread, where it
 * runs on a later frame.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.ArtifactObtained;

/**
 * Receives an obtained artifact and hands it to the render thread.
 */
class GameHost implements MessageListener<ArtifactObtained> {
    final MainGame game;

    GameHost(MainGame game) {
        this.game = game;
    }

    @Override
    public void onMessage(Connection connection, ArtifactObtained message) {
        Gdx.app.postRunnable(new ClearStateAndLaunchTask(this, message));
    }
}
