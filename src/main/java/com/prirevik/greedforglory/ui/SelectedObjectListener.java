package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.ui2.PopupCloseCallback;

/**
 * Called when a popup is dismissed; shows the actions of the selected object
 * again if it is a building.
 */
class SelectedObjectListener implements PopupCloseCallback {
    SelectedObjectListener(VisitVillageScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        // A dismissed popup with a non-building or no selection leaves the actions hidden.
        if (this.owner.world.getSelectedObject() instanceof Building) {
            // The selected object is read twice; the cast relies on it not changing between the
            // check and the call.
            this.owner.showBuildingActions((Building)this.owner.world.getSelectedObject());
        }
    }

    final VisitVillageScreen owner;
}
