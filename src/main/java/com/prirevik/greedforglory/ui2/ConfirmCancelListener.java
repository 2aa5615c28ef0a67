/*
 * Closes its ConfirmKingdomWarPopup when the NO button changes; no message is sent and no choice
 * is reported.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class ConfirmCancelListener extends ChangeListener {

    final ConfirmKingdomWarPopup owner;

    ConfirmCancelListener(ConfirmKingdomWarPopup owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        owner.close();
    }
}
