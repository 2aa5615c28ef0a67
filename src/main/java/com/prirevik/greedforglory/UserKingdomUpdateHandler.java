/*
 * Posts each UserKingdomUpdate to the libGDX render thread and applies it there with
 * MainGame.deliverPlayerData, passing true so it is treated as current data.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.message.UserKingdomUpdate;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;

/**
 * Applies a pushed update of the player's data on the render thread.
 */
class UserKingdomUpdateHandler implements MessageListener<UserKingdomUpdate> {
    final MainGame game;

    UserKingdomUpdateHandler(MainGame game) {
        this.game = game;
    }

    @Override
    public void onMessage(Connection connection, final UserKingdomUpdate message) {
        // Posted so the player data never changes on the listener's thread; posted updates run in
        // arrival order.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // A pushed update is current (created, joined, left, kicked): its kingdom id, role,
                // name, flag and join time apply as at login.
                MainGame.deliverPlayerData(game, message, true);
            }
        });
    }
}
