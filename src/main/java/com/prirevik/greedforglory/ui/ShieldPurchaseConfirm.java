/*
 * Applies a confirmed shield purchase for the city state, then has the building popup refresh its
 * shield options so they reflect the new state. The prompt is hidden whether the player confirms
 * or declines.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.actions.ShieldPurchase;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.ui2.ChoiceListener;
import com.prirevik.greedforglory.ui2.ChoicePopup;

class ShieldPurchaseConfirm implements ChoiceListener {
    final ShieldPurchaseHandler owner; // synthetic field
    final PlayerAction itemType;
    final ChoicePopup popup;

    ShieldPurchaseConfirm(ShieldPurchaseHandler owner, PlayerAction itemType, ChoicePopup popup) {
        this.owner = owner;
        this.itemType = itemType;
        this.popup = popup;
    }

    @Override
    public void onChoice(boolean confirmed) {
        if (confirmed) {
            ShieldPurchase.buyShield(itemType, owner.host.game.getCityState());
            owner.host.refreshShieldOptions();
        }
        popup.hide();
    }
}
