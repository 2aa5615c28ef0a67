/*
 * Toggles replay playback on change. While playing, it restarts a replay that has ended or pauses
 * one that is running, then clears enabled. When not playing, it resumes.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class PanelToggleListener extends ChangeListener {
    final ReplayScreen screen;

    PanelToggleListener(ReplayScreen screen) {

        this.screen = screen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        if(this.screen.playing) {
            if(this.screen.ended) {
                this.screen.restart();
            } else {
                this.screen.playing = false;
            }

            // updateControls runs only when enabled was set, so repeated presses do not refresh
            // the controls again.
            if(this.screen.enabled) {
                this.screen.enabled = false;
                this.screen.updateControls();
            }
        } else {
            this.screen.resumeReplay();
        }

    }
}
