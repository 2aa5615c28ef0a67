/*
 * Column keys of the projectile stats table, and the loader stores each column in its own map.
 */
package com.prirevik.greedforglory.game.data.unit;

enum ProjectileStat {
    MIN_LAUNCH_SPEED,
    MAX_LAUNCH_SPEED,
    MIN_LAUNCH_ANGLE,
    MAX_LAUNCH_ANGLE,
    GRAVITY,
    HOMING,
    TEXTURE,
    MODEL
}
