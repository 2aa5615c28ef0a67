/*
 * Two-way popup listener: accepting asks the screen to show a popup if it is ready, while
 * declining opens a building popup for the VIP_ACCESS group tagged renew-prompt.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.data.building.BuildingGroup;
import com.prirevik.greedforglory.ui2.PopupListener;

class RenewPromptCallback implements PopupListener {
    final GameplayScreen screen;

    RenewPromptCallback(GameplayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onAccept() {
        this.screen.showPopupIfReady();
    }

    @Override
    public void onDecline() {
        this.screen.game.showPopup(new BuildingPopup(this.screen.game, BuildingGroup.VIP_ACCESS.name(), false, this.screen.skin, "renew-prompt"), true);
    }
}
