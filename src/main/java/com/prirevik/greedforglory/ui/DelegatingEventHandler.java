/*
 * Passes the building field of each BuildingEvent, not the event itself, to
 * GameplayScreen.handleBuildingEvent, which does all the work.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.events.BuildingEvent;
import com.prirevik.greedforglory.game.events.EventHandler;

/**
 * This delegates to another handler
 */
class DelegatingEventHandler implements EventHandler<BuildingEvent> {
    
    final GameplayScreen screen;
    
    DelegatingEventHandler(GameplayScreen gameplayScreen) {
        screen = gameplayScreen;
    }

    @Override
    public void handle(BuildingEvent eventData) {
        screen.handleBuildingEvent(eventData.building);
    }
}
