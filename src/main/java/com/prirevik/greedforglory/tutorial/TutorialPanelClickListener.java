/*
 * Forwards the panel button's change event to the panel's TutorialObserver, or does nothing if
 * none is set. The callback is read on each press, so it can be reassigned later.
 */
package com.prirevik.greedforglory.tutorial;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class TutorialPanelClickListener extends ChangeListener {

    final TutorialPanel panel;

    TutorialPanelClickListener(TutorialPanel panel) {
        this.panel = panel;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        if (panel.callback != null) {
            panel.callback.trigger();
        }
    }

}
