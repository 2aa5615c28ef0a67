/*
 * Results of one wall-placement attempt: ADDED_WALL or one of five other results.
 */
package com.prirevik.greedforglory.ui;

public enum WallPlacementResult {
    ADDED_WALL,
    INSIDE_BOUNDS,
    OUTSIDE_BOUNDS,
    INVALID_SPOT,
    NO_WALLS_LEFT,
    INVALID_BUILDING;
}
