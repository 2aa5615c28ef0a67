/*
 * Action handler for the dragon-city booster popup: when the action fires, it asks the popup's
 * owner to open the booster link for that world's id.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.game.actions.WorldRegistry;

class BoosterDragonsPopupCallback implements InfoPopupActionCallback {
    final BoosterDragonsPopup popup;
    
    BoosterDragonsPopupCallback(BoosterDragonsPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onAction() {
        popup.owner.openBoosterUrl(WorldRegistry.cityOfDragons.id);
    }
}
