/*
 * Refreshes the screen clock when an ObstacleChangeEvent's secondary field is TIMER_TOTAL_TIME,
 * but only while the screen is active.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.ObstacleChangeEvent;

/**
 * Handler for updating clock
 */
class TimerTotalTimeHandler implements EventHandler<ObstacleChangeEvent> {
    
    final GameplayScreen screen;

    TimerTotalTimeHandler(GameplayScreen gameplayScreen) {
        screen = gameplayScreen;
    }

    @Override
    public void handle(ObstacleChangeEvent eventData) {
        if (!screen.isActive()) return;
        // Every other secondary value passes through the switch with no effect.
        switch(eventData.getSecondary()) {
            case TIMER_TOTAL_TIME:
                screen.updateClock();
                break;
        }
    }
}
