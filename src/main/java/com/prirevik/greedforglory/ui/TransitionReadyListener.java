/*
 * Fly-out timeline callback that sets the screen's started flag on COMPLETE, which lets render
 * initialize and swap in the destination; other callback types are ignored.
 */
package com.prirevik.greedforglory.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class TransitionReadyListener implements TweenCallback {

    final CameraTransitionScreen screen;

    TransitionReadyListener(CameraTransitionScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onEvent(int type, BaseTween<?> event) {
        switch (type) {
            case TweenCallback.COMPLETE:
                screen.started = true;
                break;
        }
    }
}
