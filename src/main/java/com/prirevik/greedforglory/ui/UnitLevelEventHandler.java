/*
 * Reloads a unit's full view when a UnitChangeEvent reports a LEVEL change while the screen is
 * active.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.anim.LoadType;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.UnitChangeEvent;

/**
 * Handle when a unit levels up
 */
class UnitLevelEventHandler implements EventHandler<UnitChangeEvent> {
    
    final GameplayScreen screen;
    
    UnitLevelEventHandler(GameplayScreen gs) {
        screen = gs;
    }

    @Override
    public void handle(UnitChangeEvent eventData) {
        if (!screen.isActive()) return;
        
        // Change targets other than LEVEL are ignored.
        switch(eventData.getTarget()) {
            case LEVEL:
                // The event entity is cast to BattleUnit, so a LEVEL event about any other entity
                // type throws ClassCastException.
                screen.animationManager.loadUnit((BattleUnit)eventData.getEntity(), LoadType.FULL);
                break;
        }
        
    }
}
