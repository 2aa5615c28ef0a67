/*
 * Holds one cell size, fixed at construction, and returns it unchanged from all four getters, so a
 * scale built with 32 answers 32 for the scale, the multiplier, the range scale and the speed
 * multiplier alike; the size is not checked, so zero or negative values pass through.
 */
package com.prirevik.greedforglory.sim;

/**
 * The scale of a battle world: world units per grid cell (the tile grid's cell size). The battle
 * code reads it under several names: range filters divide world distances by it to get cells
 * (getMultiplier), area hits and hero abilities scale their distances with it (getScale,
 * getRangeScale), and the lunar spotlight moves one cell per second (getSpeedMultiplier).
 */
public class WorldScale {
    private final float cellSize;

    public WorldScale(float cellSize) {
        this.cellSize = cellSize;
    }

    public float getScale() {
        return cellSize;
    }

    public float getMultiplier() {
        return cellSize;
    }

    public float getRangeScale() {
        return cellSize;
    }

    public float getSpeedMultiplier() {
        return cellSize;
    }
}
