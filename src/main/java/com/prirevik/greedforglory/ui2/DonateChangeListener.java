/*
 * Forwards a change event from the donate button to the owning panel's callback, reading the
 * panel's callback and troop id only when the event fires.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class DonateChangeListener extends ChangeListener {
    final DonatePanel panel;

    DonateChangeListener(DonatePanel panel) {
        this.panel = panel;
    }

    @Override
    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
        if (panel.donateCallback != null) {
            panel.donateCallback.onDonate(panel.troopId);
        }
    }
}
