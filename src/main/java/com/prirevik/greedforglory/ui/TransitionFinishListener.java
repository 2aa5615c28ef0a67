/*
 * Fly-in timeline callback. On COMPLETE it posts a TransitionFinishRunnable through
 * Gdx.app.postRunnable, so the screen swap runs on the application thread outside the tween
 * update; other event types are ignored.
 */
package com.prirevik.greedforglory.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.badlogic.gdx.Gdx;

class TransitionFinishListener implements TweenCallback {

    final CameraTransitionScreen screen;

    TransitionFinishListener(CameraTransitionScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onEvent(int type, BaseTween<?> event) {
        switch (type) {
            case TweenCallback.COMPLETE:
                Gdx.app.postRunnable(new TransitionFinishRunnable(this));
                break;
        }
    }
}
