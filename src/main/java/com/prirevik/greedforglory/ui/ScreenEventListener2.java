package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;

/**
 * Handles the events fired by the camera tween of {@link CrossroadsScreen}.
 */
class ScreenEventListener2 implements a.a.m {

    final CrossroadsScreen owner;

    ScreenEventListener2(CrossroadsScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public void a(int id, a.a.a_2<?> eventArg) {
        // Event id 8 schedules the return on the application thread through postRunnable; all
        // other ids are ignored.
        switch(id){
            case 8:
                Gdx.app.postRunnable(new ReturnToMapRunnable(this));
                break;

            default:
                break;
        }
    }
}
