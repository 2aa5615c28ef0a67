/*
 * Shows a Notification's displayString as a toast through MainGame.showToast, posting the call so
 * it runs on the libGDX render thread.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.message.Notification;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;

/**
 * A text notice from the server, shown to the player as a toast.
 */
class NotificationHandler implements MessageListener<Notification> {
    final MainGame game;

    NotificationHandler(MainGame game) {
        this.game = game;
    }

    @Override
    public void onMessage(Connection connection, final Notification message) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // Only displayString is read from the message.
                game.showToast(message.displayString);
            }
        });
    }
}
