/*
 * Passes entity-list events to the retrain dialog. It does nothing once the player has confirmed,
 * and it refreshes only when an event holds exactly one unit summary.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.game.events.EntityListEvent;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.message.UnitSummaryMessage;

class RetrainDataListener implements EventHandler<EntityListEvent> {
    final RetrainDialog dialog;

    RetrainDataListener(RetrainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handle(EntityListEvent eventData) {
        if (dialog.confirmed) return;
        
        if (eventData.getItems().size() == 1) {
            dialog.refresh(eventData.getItems().get(0));
        }
    }
}
