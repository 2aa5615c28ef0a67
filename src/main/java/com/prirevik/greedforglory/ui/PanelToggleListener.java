package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

/**
 * Play/pause toggle. An ended replay restarts instead of pausing.
 */
class PanelToggleListener extends ChangeListener {
    final ReplayScreen panel;

    PanelToggleListener(ReplayScreen panel) {

        this.panel = panel;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        if(this.panel.playing) {
            if(this.panel.ended) {
                this.panel.restart();
            } else {
                this.panel.playing = false;
            }

            // Controls are refreshed only when the enabled flag actually changes.
            if(this.panel.enabled) {
                this.panel.enabled = false;
                this.panel.updateControls();
            }
        } else {
            this.panel.resumeReplay();
        }

    }
}
