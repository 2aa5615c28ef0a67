/*
 * Links an action on the Elder Magicks booster popup to the popup owner's openBoosterUrl, passing
 * the Elder Magicks registry id.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.game.actions.WorldRegistry;

class BoosterPopupCallback implements InfoPopupActionCallback {

    final ElderMagicksBoosterPopup popup;

    BoosterPopupCallback(ElderMagicksBoosterPopup popup) {
        this.popup = popup;
    }
    
    @Override
    public void onAction() {
        this.popup.owner.openBoosterUrl(WorldRegistry.elderMagicks.id);
    }

}
