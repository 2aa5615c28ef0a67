/*
 * Action callback for the Wild Conquest booster panel. It opens the booster URL for the
 * wildConquest world through the panel's owner.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.game.actions.WorldRegistry;

class WildConquestButtonListener implements InfoPopupActionCallback {
    final BoosterWildConquestPanel owner;

    WildConquestButtonListener(BoosterWildConquestPanel panel) {
        this.owner = panel;
    }

    @Override
    public void onAction() {
        this.owner.owner.openBoosterUrl(WorldRegistry.wildConquest.id);
    }
}
