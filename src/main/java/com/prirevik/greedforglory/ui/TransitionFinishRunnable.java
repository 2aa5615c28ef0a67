/*
 * Ends a transition: it confines the camera to the small battlefield bounds, returns it to USER
 * mode and replaces the transition screen with its destination.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.CameraMode;

class TransitionFinishRunnable implements Runnable {

    final TransitionFinishListener listener;

    TransitionFinishRunnable(TransitionFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        CameraTransitionScreen.setCameraBounds(listener.screen.camera, true);
        listener.screen.camera.setMode(CameraMode.USER);
        listener.screen.game.replaceScreen(listener.screen.toScreen);
    }
}
