/*
 * Runs on the render thread for each open chest reply. It takes one key when the handler asks for
 * it, then passes the rewards to the handler's callback.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.message.TreasureRewards;

/**
 * Takes a key from the player if required, then hands the rewards to the callback.
 */
class ChestResponseRunnable implements Runnable {
    final ChestResponseHandler handler;
    final TreasureRewards response;

    ChestResponseRunnable(ChestResponseHandler handler, TreasureRewards response) {
        this.handler = handler;
        this.response = response;
    }

    @Override
    public void run() {
        if (this.handler.spendKey) {
            PlayerState playerState = ((MainGame)Gdx.app.getApplicationListener()).getCityState();
            // The key is taken only after the server has answered. Nothing here stops the count
            // from going below zero.
            playerState.setKeys(playerState.getKeys() - 1, "OpenChest");
        }

        // This comes after the key update, so the callback already sees the lowered key count.
        this.handler.callback.onPrizeReceived(this.response);
    }
}
