/*
 * Measures an entity's cooldown against server time, never below zero, and reports readiness.
 */
package com.prirevik.greedforglory.game.actions;

import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.terrain.ServerClock;

/**
 * Helpers for a thirty-minute cooldown.
 */
public class CooldownUtil {
    public static long getRemainingCooldown(Entity entity) {
        return Math.max(0, entity.getCooldownStart() + 30 * 60L * 1000L - ServerClock.toServerTime(System.currentTimeMillis()));
    }

    public static boolean isCooldownReady(Entity entity) {
        // Ready needs both an elapsed wait and a positive cooldown amount; zero amount stays not
        // ready after expiry.
        return getRemainingCooldown(entity) <= 0L && entity.getCooldownAmount() > 0L;
    }
}
