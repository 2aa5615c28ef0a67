/*
 * Gesture listener with an added scrolled callback for wheel amounts, used by
 * ForwardingGestureDetector.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.input.GestureDetector.GestureListener;

public interface ScrollGestureListener extends GestureListener {

    public boolean scrolled(int amount);
}
