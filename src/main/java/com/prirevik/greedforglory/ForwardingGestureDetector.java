/*
 * A libGDX GestureDetector that also passes mouse-wheel scroll amounts to its listener's scrolled
 * method, keeping its own typed reference for that call; all other gestures go through the parent.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.input.GestureDetector;

public class ForwardingGestureDetector extends GestureDetector {

    private ScrollGestureListener listener;

    public ForwardingGestureDetector(float halfTapSquareSize, float tapCountInterval, float longPressSeconds, float maxFling,
            ScrollGestureListener listener) {
        super(halfTapSquareSize, tapCountInterval, longPressSeconds, maxFling, listener);
        this.listener = listener;
    }

    @Override
    public boolean scrolled(int amount) {
        return listener.scrolled(amount);
    }

}
