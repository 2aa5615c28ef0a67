/*
 * Reports false to the ChoiceListener stored on its ConfirmPopup when the cancel button fires; if
 * no listener is set, the click is ignored.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class ChoiceCancelListener extends ChangeListener {

    final ConfirmPopup owner;

    ChoiceCancelListener(ConfirmPopup owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        if (owner.listener != null) {
            owner.listener.onChoice(false);
        }
    }
}
