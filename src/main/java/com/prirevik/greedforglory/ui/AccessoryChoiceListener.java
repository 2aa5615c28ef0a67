/*
 * Handles a tap on an accessory button in one category table. In edit mode it writes the choice
 * into the avatar being edited; otherwise it equips the choice on the live avatar and clears the
 * paired slot if that slot holds the same item.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.message.SlotType;
import com.prirevik.greedforglory.ui2.AllItemSelectListener;
import com.prirevik.greedforglory.ui2.AvatarAllItemButton;

class AccessoryChoiceListener implements AllItemSelectListener {

    final AvatarFeaturesScreen            owner;
    final AccessoryCategoryTable section;

    AccessoryChoiceListener(AccessoryCategoryTable section, AvatarFeaturesScreen owner) {
        this.section = section;
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AvatarAllItemButton button, String type) {
        // The choice goes into the edited avatar's slot map, the screen and preview are redrawn
        // from that data, and the button is unselected so no cell stays highlighted.
        if (this.section.editable) {
            this.section.parent.avatarData.slotMap.put(this.section.slot, type);
            this.section.parent.refresh();
            this.section.parent.refreshPreview(this.section.parent.avatarData);
            this.section.parent.showAchievement(type);
            button.setSelected(false);
        } else {
            // If the paired slot already holds the same item type, it is set to its blank value,
            // e.g. a paired slot named X becomes X_BLANK, so one item is not worn in both layers.
            AvatarScreen.setSlotItem(this.section.slot, type);
            
            // switch layer
            SlotType pairedSlot = this.section.owner.pairedSlot(this.section.slot);
            if (pairedSlot != null) {
                String curVal = AvatarScreen.getSlotItem(pairedSlot);
                if (curVal!= null && curVal.equals(type)) {
                    System.out.println("~~~~~ Switching slot " + pairedSlot);
                    AvatarScreen.setSlotItem(pairedSlot, pairedSlot.name() + "_BLANK");
                }
            }
            
            this.section.parent.refresh();
            this.section.parent.fillMissingSlots();
        }
    }
}
