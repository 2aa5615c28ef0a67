/*
 * Raises the owning window above its sibling actors whenever a touch lands on it.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class FrontTouchListener extends InputListener {
    final TitledWindow owner;

    FrontTouchListener(TitledWindow window) {
        owner = window;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        owner.toFront();
        // Returning false leaves the touch unhandled, so other listeners still process it.
        return false;
    }
}
