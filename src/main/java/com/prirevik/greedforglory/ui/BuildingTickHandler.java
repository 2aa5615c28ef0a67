/*
 * Commits the screen's currently selected building when a PlaceBuildingEvent arrives. It runs the
 * placement action, gives the building the id carried by the event, adds it to the world, starts
 * construction, then hands it to the animation manager and the screen. A ClientErrorException from
 * any step aborts the queued action and re-dispatches the error as a ValueEvent.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.game.actions.BuildingActions;
import com.prirevik.greedforglory.game.events.PlaceBuildingEvent;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.ValueEvent;
import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.terrain.ServerClock;

/**
 * 
 * Places the selected building into the world
 */
class BuildingTickHandler implements EventHandler<PlaceBuildingEvent> {
    
    final GameplayScreen screen;
    final MainGame game;

    BuildingTickHandler(GameplayScreen gameplayScreen, MainGame mainGame) {
        screen = gameplayScreen;
        game = mainGame;
    }   
    
    @Override
    public void handle(PlaceBuildingEvent eventData) {
        // With nothing selected the event is ignored; the same selectedBuilding object is the one
        // placed, added and shown.
        if (screen.selectedBuilding != null) {
            try {
                // Runs first, so a rejected placement throws before the building gets an id or
                // enters the world.
                BuildingActions.placeNewBuilding(screen.selectedBuilding.getType(), screen.world, game.getConfig(), ServerClock.toServerTime(System.currentTimeMillis()));
                screen.selectedBuilding.setId(eventData.getBuildingId());
                screen.world.addBuilding(screen.selectedBuilding);
                
                BuildingActions.startBuildingConstruction(screen.selectedBuilding, screen.world, game.getConfig(), ServerClock.toServerTime(System.currentTimeMillis()));
                screen.selectedBuilding.rememberPosition(screen.selectedBuilding.getPosition());
                screen.animationManager.addBuilding(screen.selectedBuilding, screen);
                screen.onBuildingPlaced(screen.selectedBuilding);
            } catch (ClientErrorException err) {
                ActionQueue.abortAction();
                EventBus.dispatchNow(new ValueEvent(err));
            }
        }
    }    
    
}
