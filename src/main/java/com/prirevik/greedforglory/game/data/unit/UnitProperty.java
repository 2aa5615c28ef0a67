/*
 * A package-private enum of thirteen stat keys with no fields, so only code in the unit data
 * package can name it.
 */
package com.prirevik.greedforglory.game.data.unit;

/**
 * Unit stats.
 */
enum UnitProperty {
    /**
     * Constants are declared in this order, so ordinal() and values() follow it; reordering
     * changes both.
     */
    PREFERRED_TARGET,
    PREFERRED_BONUS,
    ATTACK_TYPE,
    ATTACK_LOC,
    CATEGORY,
    SPLASH_RADIUS,
    HOUSING_SPACE,
    TRAINING_TIME,
    MOVE_SPEED,
    ATTACK_SPEED,
    BARRACKS_LEVEL,
    RANGE,
    PROJECTILE
}
