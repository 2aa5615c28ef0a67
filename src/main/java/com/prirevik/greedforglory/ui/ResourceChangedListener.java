/*
 * Keeps the screen's diamond and key labels in step with the city state whenever a resource event
 * fires. It re-reads the current value instead of trusting the event.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.ResourceEvent;
import java.text.DecimalFormat;

/**
 * Updates the diamond and key labels when those resources change.
 */
class ResourceChangedListener implements EventHandler<ResourceEvent> { 
    final OpenTreasureScreen owner;

    ResourceChangedListener(OpenTreasureScreen owner) {
        this.owner = owner;
    }

    @Override
    public void handle(ResourceEvent event) {
        // Resource types other than diamonds and keys fall through the switch and change nothing.
        switch(event.getResourceType()) {
            case DIAMONDS:
                // The label may not exist yet, so it is updated only when present.
                if (this.owner.diamondLabel != null) {
                    // A new DecimalFormat uses the default locale's grouping, so 12345 diamonds
                    // shows as "12,345" in an English locale.
                    this.owner.diamondLabel.setText((new DecimalFormat()).format(this.owner.game.getCityState().getDiamonds()));
                }
                break;
            case KEYS:
                if (this.owner.keyLabel != null) {
                    this.owner.keyLabel.setText((new DecimalFormat()).format(this.owner.game.getCityState().getKeys()));
                }
        }
    }
}
