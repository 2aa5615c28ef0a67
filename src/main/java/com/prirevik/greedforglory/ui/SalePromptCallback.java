/*
 * Sale popup callback: dismissing does nothing, while confirming opens a building popup for the
 * TREASURE group tagged salePrompt.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.data.building.BuildingGroup;
import com.prirevik.greedforglory.ui2.SalePopupCallback;

class SalePromptCallback implements SalePopupCallback {
    final GameplayScreen screen;

    SalePromptCallback(GameplayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void onConfirmed() {
        this.screen.game.showPopup(new BuildingPopup(this.screen.game, BuildingGroup.TREASURE.name(), false, this.screen.skin, "salePrompt"), true);
    }
}
