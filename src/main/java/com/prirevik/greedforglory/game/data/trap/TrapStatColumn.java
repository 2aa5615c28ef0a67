/*
 * Columns of trapstats.tab, each kept by TrapStats.saveStat in its own map.
 */
package com.prirevik.greedforglory.game.data.trap;

enum TrapStatColumn {
    KEEP_LEVEL,
    SUPPLY,
    AMMO,
    TRIGGER_RADIUS,
    SPLASH_RADIUS,
    ATTACK_TARGET
}
