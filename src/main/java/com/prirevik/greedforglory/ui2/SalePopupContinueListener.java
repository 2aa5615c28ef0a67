/*
 * Handles the continue button: it reports confirmation to the owner's callback when one is set,
 * then dismisses the owner in every case, so confirmation always comes before removal.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class SalePopupContinueListener extends ChangeListener {
    SalePopupContinueListener(SalePopup owner) { super(); this.owner = owner; } final SalePopup owner;

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        if (this.owner.callback != null) {
            this.owner.callback.onConfirmed();
        }
        this.owner.dismiss();
    }
}
