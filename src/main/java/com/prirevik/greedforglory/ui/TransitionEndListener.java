/*
 * Tween callback pushed as the last step of the fly-out timeline; it removes the camera's bounds
 * by calling setCameraBounds with small set to false.
 */
package com.prirevik.greedforglory.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class TransitionEndListener implements TweenCallback {

    final CameraTransitionScreen screen;

    TransitionEndListener(CameraTransitionScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onEvent(int type, BaseTween<?> event) {
        CameraTransitionScreen.setCameraBounds(screen.camera, false);
    }
}
