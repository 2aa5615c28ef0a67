/*
 * Turns a click on a CampaignMapNode into a CampaignMapListener callback, using the node's
 * package-private flags.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CampaignMapNodeClickListener extends ClickListener {
    final CampaignMapNode owner;

    CampaignMapNodeClickListener(CampaignMapNode owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Clicks on a selected or disabled node, or on one without a listener, are ignored. A
        // locked node reports only its faction, while an unlocked one also passes itself.
        if (this.owner.mapListener != null && !this.owner.selected && !this.owner.disabled) {
            if (this.owner.locked) {
                this.owner.mapListener.onMapChosen(this.owner.mapType);
            } else {
                this.owner.mapListener.onMapChosenFrom(this.owner.mapType, this.owner);
            }
        }
    }
}
