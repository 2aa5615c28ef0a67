/*
 * Applies the equipment from an EquipmentEvent to the battle's focused building, then re-shows
 * that building with a full load under the current game mode.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.anim.LoadType;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.EquipmentEvent;

/**
 * Handle a selection event for the focused building
 */
class SelectionEventHandler implements EventHandler<EquipmentEvent> {
    
    final GameplayScreen screen;

    SelectionEventHandler(GameplayScreen gameplayScreen) {
        screen = gameplayScreen;
    }
     
    @Override
    public void handle(EquipmentEvent eventData) {
        Building base = screen.getBattle().getFocusedBuilding();
        // With no focused building the equipment is not applied anywhere; unlike sibling handlers,
        // screen activity is not checked.
        if (base != null) {
            base.setEquipment(eventData.equipment);
            screen.animationManager.show(base, screen.getGameMode(), screen.skin, screen.skin2, screen.uiGroup, screen, LoadType.FULL);
        }
    }
}
