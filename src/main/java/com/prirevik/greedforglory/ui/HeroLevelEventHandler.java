/*
 * Reloads a trap's full view when a TrapChangeEvent reports a LEVEL change, ignoring events while
 * the screen is inactive.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.anim.LoadType;
import com.prirevik.greedforglory.game.entity.Trap;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.TrapChangeEvent;

/**
 * Handle when a trap levels up
 */
class HeroLevelEventHandler implements EventHandler<TrapChangeEvent> {
    
    final GameplayScreen screen;
    
    HeroLevelEventHandler(GameplayScreen gs) {
        screen = gs;
    }

    @Override
    public void handle(TrapChangeEvent eventData) {
        if (!screen.isActive()) return;
        
        // getTrap() yields the change kind here; any kind other than LEVEL does nothing.
        switch(eventData.getTrap()) {
            case LEVEL:
                // The changed entity comes from getProduction and is cast to Trap, so a non-Trap
                // there throws ClassCastException.
                screen.animationManager.loadTrap((Trap)eventData.getProduction(), LoadType.FULL);
                break;
        }
        
    }
}
