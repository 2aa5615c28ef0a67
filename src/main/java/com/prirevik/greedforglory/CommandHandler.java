/*
 * Turns command strings from popups into game actions by prefix: every command starting with
 * reload is logged and restarts the game, and any other text is only logged as an error.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;

/**
 * Runs the text commands popups send to the game: "reload-<reason>" (the reload popup's confirm,
 * the low-graphics switch) restarts the game.
 */
public class CommandHandler {
    final MainGame game;

    CommandHandler(MainGame game) {
        this.game = game;
    }

    public void execute(String command) {
        // A prefix test, so reload followed by any reason text matches, and so does plain reload.
        if (command.startsWith("reload")) {
            Gdx.app.log(MainGame.TAG, "Command " + command);
            game.restartGame();
        } else {
            Gdx.app.error(MainGame.TAG, "Unknown command " + command);
        }
    }
}
