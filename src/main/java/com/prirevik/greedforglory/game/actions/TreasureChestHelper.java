/*
 * Turns a building's timer end into the time left by the server clock and, when asked, completes
 * an expired treasure dig or obstacle; it also builds a text key for an obstacle.
 */
package com.prirevik.greedforglory.game.actions;

import com.prirevik.greedforglory.game.TreasureChests;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.entity.Obstacle;
import com.prirevik.greedforglory.game.entity.ResourceBuilding;
import com.prirevik.greedforglory.terrain.ServerClock;

/**
 * Helper class for treasure chests
 */
public abstract class TreasureChestHelper {

    /**
     * Processes a timer, calls completion if the timer has finished and applyExpiry is true, otherwise just returns a timer
     */
    public static long processTreasureTimer(ResourceBuilding building, Battle attackWar, Entity attackPlayer, final boolean boost, final boolean applyExpiry) {
        // The local clock is converted to server time so it can be compared with the stored end.
        long currentTime = ServerClock.toServerTime(System.currentTimeMillis());
        long endTime = building.getTimerEnd();
        long timeRemaining = 0;
        // An end of 0 or less means there is no timer, and 0 is returned.
        if(endTime > 0L) {
            timeRemaining = endTime - currentTime;
            if(timeRemaining <= 0L) {
                if(applyExpiry) {
                    switch(building.getObstacleType()) {
                        case TREASURE_X_SMALL:
                        case TREASURE_X_MEDIUM:
                        case TREASURE_X_LARGE:
                            // Only the three TREASURE_X types finish as a treasure dig; every
                            // other obstacle type goes to completeObstacle with the boost flag and
                            // -1.
                            TreasureChests.completeDigForTreasure(building, attackWar, attackPlayer, currentTime);
                            break;
                        default:
                            ObstacleActions.completeObstacle(building, attackWar, attackPlayer, currentTime, boost, -1);
                            break;
                    }
                }
                // Expired timers report 0 whether or not they were completed.
                timeRemaining = 0L;
            }
        }
        return timeRemaining;
    }

    public static String getInfoKey(Obstacle treasure) {
        // A type whose name() is X gives the key INFO_X.
        return "INFO_" + treasure.getType().name();
    }
}
