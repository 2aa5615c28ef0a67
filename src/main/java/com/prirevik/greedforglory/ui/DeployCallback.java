/*
 * Passes a part chosen from an avatar purchase list on to the features panel, but only while the
 * panel's refreshed flag is set; otherwise the choice is dropped.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.message.SlotType;
import com.prirevik.greedforglory.ui2.AvatarPurchaseListener;

class DeployCallback implements AvatarPurchaseListener {
    
    final AvatarFeaturesPanel panel;
    
    DeployCallback(AvatarFeaturesPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemSelected(SlotType slot, String partId) {
        if (this.panel.refreshed) {
            this.panel.setPart(partId, slot);
        }
    }
}
