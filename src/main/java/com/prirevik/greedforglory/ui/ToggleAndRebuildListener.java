/*
 * Change listener that confirms the pending placement, clears the confirm buttons, and reports the
 * building as placed only when confirmation succeeded.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.game.entity.Building;

class ToggleAndRebuildListener extends ChangeListener {
    final GameplayScreen screen;

    ToggleAndRebuildListener(GameplayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Read before confirmPlacement, so the building reported is the one selected when the
        // button fired.
        Building building = this.screen.getSelectedBuilding();
        boolean placed = this.screen.confirmPlacement();
        this.screen.clearConfirmButtons();
        if (placed) {
            this.screen.onBuildingPlaced(building);
        }
    }
}
