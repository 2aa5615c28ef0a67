/*
 * Reports true to the ConfirmPopup's current ChoiceListener when the confirm button fires; the
 * field is read at click time, so later setListener calls take effect.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class ChoiceConfirmListener extends ChangeListener {

    final ConfirmPopup owner;

    ChoiceConfirmListener(ConfirmPopup owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        if (owner.listener != null) {
            owner.listener.onChoice(true);
        }
    }
}
