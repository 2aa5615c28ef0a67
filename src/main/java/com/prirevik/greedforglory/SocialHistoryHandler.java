/*
 * Posts the SocialHistory message to the libGDX render thread, where it is stored on MainGame and
 * handed to the main screen when one exists; both happen in the same frame.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.message.SocialHistory;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;

/**
 * The player's notification history: kept for chat windows opened later, and loaded into the main
 * screen's chat panel, on the render thread.
 */
class SocialHistoryHandler implements MessageListener<SocialHistory> {
    final MainGame game;

    SocialHistoryHandler(MainGame game) {
        this.game = game;
    }

    @Override
    public void onMessage(Connection connection, final SocialHistory message) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // Stored before the null check, so the history is kept even when no main screen
                // exists yet.
                game.socialHistory = message;
                // Without a main screen, only the stored copy remains.
                if (game.mainScreen != null) {
                    game.mainScreen.forwardNotice(message);
                }
            }
        });
    }
}
