/*
 * On dismissal, reopens the action bar that matches the world's current selection: building
 * actions for a Building, obstacle actions for an Obstacle.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.Obstacle;
import com.prirevik.greedforglory.ui2.PopupCloseCallback;

class SelectedBuildingCallback implements PopupCloseCallback {
    final GameplayScreen screen;

    SelectedBuildingCallback(GameplayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onDismiss() {
        // Selection is re-read here; a null or other kind of selection fails both instanceof
        // checks and shows nothing.
        if (this.screen.world.getSelected() instanceof Building) {
            this.screen.showBuildingActions((Building) this.screen.world.getSelected());
        } else if (this.screen.world.getSelected() instanceof Obstacle) {
            this.screen.showObstacleActions((Obstacle) this.screen.world.getSelected());
        }
    }
}
