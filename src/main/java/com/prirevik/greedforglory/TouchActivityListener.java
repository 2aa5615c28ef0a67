/*
 * Records the time of the last touch or key press on the game so inactivity can be measured from
 * it.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;

class TouchActivityListener extends InputAdapter {
    final MainGame game;
    
    TouchActivityListener(final MainGame game) {
        this.game = game;
    }
    
    @Override
    public boolean touchDown(final int x, final int y, final int pointer, final int button) {
        game.lastActivityTime = System.currentTimeMillis();
        // A touch also hides the on-screen keyboard and clears the stage's keyboard focus, ending
        // any text entry.
        Gdx.input.setOnscreenKeyboardVisible(false);
        game.stage.setKeyboardFocus(null);
        // Returning false leaves the event unhandled, so it still reaches other input processors.
        return false;
    }
    
    @Override
    public boolean keyDown(final int x) {
        game.lastActivityTime = System.currentTimeMillis();
        return false;
    }
}
