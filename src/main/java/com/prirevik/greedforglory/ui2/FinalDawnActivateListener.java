/*
 * Action callback for the Final Dawn popup: it asks the popup's owner to open the booster link for
 * the finalDawn id.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.game.actions.WorldRegistry;

class FinalDawnActivateListener implements InfoPopupActionCallback {
    final FinalDawnBoosterDialog owner;

    FinalDawnActivateListener(FinalDawnBoosterDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        owner.owner.openBoosterUrl(WorldRegistry.finalDawn.id);
    }
}
