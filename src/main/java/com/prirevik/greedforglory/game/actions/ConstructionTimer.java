/*
 * Measures the thirty-minute construction wait against server time and prices skipping it in
 * diamonds.
 */
package com.prirevik.greedforglory.game.actions;

import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.terrain.ServerClock;

public class ConstructionTimer {
    public static long getRemainingTime(Entity entity) {
        return Math.max(0L, entity.getConstructionTimerStart() + 30 * 60L * 1000L - ServerClock.toServerTime(System.currentTimeMillis()));
    }

    public static int getDiamondSpeedUpCost(Entity entity) {
        // A full 1,800,000 ms remaining costs 10 diamonds; partial amounts round up, so even 1 ms
        // costs 1.
        return (int)Math.max(0.0D, Math.ceil(getRemainingTime(entity) * (5.5555556e-06F)));
    }
}
