/*
 * Action callback for the winter booster popup. It opens the booster URL for the winterWars world
 * through the popup's owner.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.game.actions.WorldRegistry;

class BoosterButtonListener implements InfoPopupActionCallback {
    final BoosterPopup owner;

    BoosterButtonListener(BoosterPopup popup) {
        this.owner = popup;
    }

    @Override
    public void onAction() {
        this.owner.owner.openBoosterUrl(WorldRegistry.winterWars.id);
    }
}
