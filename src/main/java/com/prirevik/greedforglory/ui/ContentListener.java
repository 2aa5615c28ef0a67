/*
 * Receives BattleEvent messages from a client connection and passes each one, with this listener,
 * to a PostResultRunnable that runs on the libGDX render thread.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.BattleEvent;

public class ContentListener implements MessageListener<BattleEvent> {

    /**
     * Creates listener.
     */
    public ContentListener(MainGame g, boolean contentLoadOnlyListener) {
        this.host = g;
        reloadOnly = contentLoadOnlyListener;
    }

    @Override
    public void onMessage(Connection event, final BattleEvent result) {
        // postRunnable defers the work to the render thread, where it runs before the next frame.
        Gdx.app.postRunnable(new PostResultRunnable(this, result));
    }
	
	MainGame host;
	
	final boolean reloadOnly;

}
