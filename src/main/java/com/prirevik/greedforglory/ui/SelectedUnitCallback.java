/*
 * When a popup is dismissed, re-shows the action bar for the entity the world still has selected,
 * choosing building or obstacle actions by its runtime type. With no selection, or a selected
 * entity of another kind, nothing happens.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.entity.MapEntity;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.Obstacle;
import com.prirevik.greedforglory.ui2.PopupCloseCallback;

/**
 * Shows the actions of the selected entity again when a popup closes
 */
class SelectedUnitCallback implements PopupCloseCallback {
    
    final GameplayScreen screen;
    
    SelectedUnitCallback(GameplayScreen gameplayScreen) {
        screen = gameplayScreen;
    }

    @Override
    public void onDismiss() {
        MapEntity mapEntity = this.screen.world.getSelectedEntity();
        if (mapEntity != null) {
            if (mapEntity instanceof Building) {
                // hideActions runs before each show call, so the previous action set is cleared
                // first.
                this.screen.hideActions();
                this.screen.showBuildingActions((Building) mapEntity);
            } else if (mapEntity instanceof Obstacle) {
                this.screen.hideActions();
                this.screen.showObstacleActions((Obstacle) mapEntity);
            }
        }
    }
}
