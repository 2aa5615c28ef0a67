/*
 * Reports a positive choice to the troop request popup's listener when its confirm button fires,
 * and does nothing while no listener is set.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class SubmitListener extends ChangeListener {

    final TroopRequestPopup popup;

    SubmitListener(TroopRequestPopup popup) {
        this.popup = popup;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        if (popup.listener != null) {
            popup.listener.onChoice(true);
        }
    }

}
