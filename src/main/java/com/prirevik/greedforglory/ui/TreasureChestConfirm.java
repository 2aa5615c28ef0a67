/*
 * On a yes, sends a chest open request with only the fourth flag set. The diamond charge happens
 * later, in TreasureChestPurchaseListener, once the prize arrives.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.ui2.ChoiceListener;
import com.prirevik.greedforglory.ui2.ChoicePopup;

class TreasureChestConfirm implements ChoiceListener {
    final ChestPurchaseHandler parent; // synthetic field
    final ChoicePopup popup;

    TreasureChestConfirm(ChestPurchaseHandler parent, ChoicePopup popup) {
        this.parent = parent;
        this.popup = popup;
    }

    @Override
    public void onChoice(boolean chosen) {
        if (chosen) {
            // The request uses the main screen's grid, like the stock and quest chest paths.
            OpenTreasureScreen.sendOpenRequest(0L, parent.host.game.getMainScreen().getGrid(), false, true, false, false, new TreasureChestPurchaseListener(this));
            popup.hide();
        } else popup.hide();
    }
}
