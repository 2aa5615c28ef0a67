/*
 * Resets the owning screen's camera, puts it back in user mode and replaces the current screen
 * with that screen's destination.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.CameraMode;

class ReturnToMapRunnable implements Runnable {

    final CrossroadsCameraCallback outer;

    ReturnToMapRunnable(CrossroadsCameraCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        CameraTransitionScreen.resetCamera(outer.owner.camera, true);
        outer.owner.camera.setMode(CameraMode.USER);
        outer.owner.game.replaceScreen(outer.owner.toScreen);
    }
}
