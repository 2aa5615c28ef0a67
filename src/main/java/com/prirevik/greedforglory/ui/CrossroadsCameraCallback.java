/*
 * Returns from the crossroads view once its camera tween ends. The tween engine calls onEvent with
 * an event id. The completion id posts a ReturnToMapRunnable holding this callback, so the return
 * runs on the application's render thread rather than inside the tween update.
 */
package com.prirevik.greedforglory.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.badlogic.gdx.Gdx;

/**
 * Handles the events fired by the camera tween of {@link CrossroadsScreen}.
 */
class CrossroadsCameraCallback implements TweenCallback {

    final CrossroadsScreen owner;

    CrossroadsCameraCallback(CrossroadsScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public void onEvent(int id, BaseTween<?> eventArg) {
        // COMPLETE schedules the return on the application thread through postRunnable; all
        // other ids are ignored.
        switch(id){
            case COMPLETE:
                Gdx.app.postRunnable(new ReturnToMapRunnable(this));
                break;

            default:
                break;
        }
    }
}
