/*
 * Forwards any change event on the actor it is attached to into the building popup's
 * onBackPressed.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class ResetListener extends ChangeListener {
    final BuildingPopup host; // synthetic field

    ResetListener(BuildingPopup popup) {
        host = popup;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        host.onBackPressed();
    }
}
