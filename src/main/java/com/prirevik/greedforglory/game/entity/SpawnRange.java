/*
 * An immutable holder of one radius, with TILE as a shared instance.
 */
package com.prirevik.greedforglory.game.entity;

/**
 * The distance around a unit within which the units it spawns (skeletons, halflings, bats) land.
 */
public class SpawnRange {
    /** One tile: each tile spans 5 world units (see Battle.WIDTH). */
    public static final SpawnRange TILE = new SpawnRange(5.0f);

    private final float radius;

    /**
     * Any float is stored as given; no range is enforced.
     */
    public SpawnRange(float radius) {
        this.radius = radius;
    }

    public float getRadius() {
        return this.radius;
    }
}
