/*
 * Build-event handler that reloads a finished builder shop's view on the gameplay screen.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.game.events.BuildEvent;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.anim.LoadType;

class BuilderShopListener implements EventHandler<BuildEvent> {

    final BaseGameplayScreen screen;

    BuilderShopListener(BaseGameplayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void handle(BuildEvent event) {
        // All four checks must hold: the screen is active, the build is complete, the building's
        // state is BUILDER_SHOP, and the screen is not in build mode. Any other event is ignored.
        if(this.screen.isActive() && event.isComplete() && event.getBuilding().getState() == BuildingType.BUILDER_SHOP && !this.screen.buildMode) {
            this.screen.loadBuilding(event.getBuilding(), LoadType.FULL);
        }

    }
}
