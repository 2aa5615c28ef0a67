package com.prirevik.greedforglory.game.data.building;

/** Stats of a building */
enum BuildingStat {
    /**
     * Declared order sets the ordinals used by the switch tables.
     */
    RANGE, MIN_RANGE, ATTACK_SPEED, DAMAGE_TYPE, ATTACK_TARGET, SPLASH_RADIUS, AMMO
}
