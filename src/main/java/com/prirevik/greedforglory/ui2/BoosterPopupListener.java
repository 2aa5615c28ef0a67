/*
 * Callback for the Kingdom Wars booster popup: when the popup's action fires, it asks the popup's
 * owner to open the booster page for the dark empire world.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.game.actions.WorldRegistry;

class BoosterPopupListener implements InfoPopupActionCallback {
    final KingdomWarsBoosterPopup dialog;

    BoosterPopupListener(KingdomWarsBoosterPopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAction() {
        dialog.owner.openBoosterUrl(WorldRegistry.darkEmpire.id);
    }
}
