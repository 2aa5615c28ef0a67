package com.prirevik.greedforglory.game.data.building;

/** Properties of a building type */
enum BuildingProperty {
    /**
     * Declared order sets the ordinals used by the switch tables.
     */
    CATEGORY, COST_TYPE, SIZE, PROJECTILE
}
