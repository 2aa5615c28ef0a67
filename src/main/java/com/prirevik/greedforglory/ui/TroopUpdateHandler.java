/*
 * Rebuilds the panel's border effect mesh from the current world whenever a building is removed
 * while the panel is active. It passes in the previous mesh and whether the effect end time equals
 * Long.MAX_VALUE.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.events.BuildingRemovedEvent;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.terrain.BorderMeshBuilder;

class TroopUpdateHandler implements EventHandler<BuildingRemovedEvent> {
    
    final DeployPanel panel;
    
    TroopUpdateHandler(DeployPanel panel) {
        this.panel = panel;
    }

    @Override
    public void handle(BuildingRemovedEvent event) {
        if (this.panel.isActive()) {
            this.panel.effectMesh = BorderMeshBuilder.buildMesh(this.panel.world, this.panel.effectEndTime == Long.MAX_VALUE, this.panel.effectMesh);
        }
    }
}
