/*
 * Keys for the per-obstacle-type values the loader stores into ObstacleStats' maps.
 */
package com.prirevik.greedforglory.game.data.obstacle;

enum ObstacleStat {
    SIZE,
    REMOVAL_TIME,
    EXP,
    REMOVAL_COST,
    COST_TYPE,
    RESPAWN_WEIGHT,
    TEXTURE,
    MODEL,
    GROUND_TEXTURE,
    TEXTURE_CHARRED,
    MODEL_CHARRED,
    TEXTURE_WINTER,
    MODEL_WINTER,
}
