/*
 * Change listener for UpdateGamePopup's update button. It passes true to the popup's choice
 * listener.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class UpdateButtonListener extends ChangeListener {
    final UpdateGamePopup popup;

    UpdateButtonListener(UpdateGamePopup popup) {
        this.popup = popup;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // With no choice listener set, pressing the button does nothing.
        if (popup.listener != null) {
            popup.listener.onChoice(true);
        }
    }
}
