package com.prirevik.greedforglory.game.data.building;

/** Shape of the area a building can attack */
public enum AttackShape {
    /**
     * Declared order sets each constant's ordinal.
     */
    NONE, SINGLE, SPLASH, MULTI
}
