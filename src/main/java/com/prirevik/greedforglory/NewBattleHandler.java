/*
 * Passes each NewBattle message to the main screen's onRewardResult, after posting the call to the
 * libGDX render thread.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.message.NewBattle;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;

/**
 * A battle against the player's village: the main screen shows it, on the render thread.
 */
class NewBattleHandler implements MessageListener<NewBattle> {
    final MainGame game;

    NewBattleHandler(MainGame game) {
        this.game = game;
    }

    @Override
    public void onMessage(Connection connection, final NewBattle message) {
        // The mainScreen check runs inside the posted task, when the frame runs it, not when the
        // message arrives.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // Before the main screen exists the notice is dropped, as chat messages are.
                if (game.mainScreen != null) {
                    game.mainScreen.onRewardResult(message);
                }
            }
        });
    }
}
