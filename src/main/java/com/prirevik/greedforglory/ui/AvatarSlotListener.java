/*
 * Equips an item chosen for an avatar slot. It ignores a pick for ACCESSORY_2 by a player without
 * VIP, and any pick made before the screen is ready.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.message.SlotType;
import com.prirevik.greedforglory.ui2.AvatarPurchaseListener;

class AvatarSlotListener implements AvatarPurchaseListener {

    final AvatarFeaturesScreen owner;

    AvatarSlotListener(AvatarFeaturesScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(SlotType slot, String item) {
        if (slot == SlotType.ACCESSORY_2
                && this.owner.game3.getPlayer().isVip() == false) {
            return;
        }

        if (this.owner.ready == false) {
            return;
        }

        this.owner.equipItem(item, slot);
    }
}
