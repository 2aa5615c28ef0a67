/*
 * Handles the exit prompt. Accepting quits the application, except on iOS where the game is
 * restarted instead. Declining always restarts the game.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.ui2.PopupListener;

class ExitPromptCallback implements PopupListener {
    final MainGame game;
    
    ExitPromptCallback(MainGame game) {
        this.game = game;
    }
    
    @Override
    public void onAccept() {
        if (Gdx.app.getType() == ApplicationType.iOS) {
            this.game.restartGame();
        } else {
            Gdx.app.exit();
        }
    }
    
    @Override
    public void onDecline() {
        this.game.restartGame();
    }
}
