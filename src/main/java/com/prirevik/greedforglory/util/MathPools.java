/*
 * Stateless static pass-throughs to GeometryPools: obtain and obtainBounds fetch from it, and the
 * overloaded free picks freeVector2 or freeBoundingBox by the argument's static type, so each kind
 * goes back through its own method.
 */
package com.prirevik.greedforglory.util;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.prirevik.greedforglory.terrain.GeometryPools;

/**
 * Pooled Vector2 and BoundingBox for ui effect listeners, taken from and returned to GeometryPools.
 */
public final class MathPools {
    private MathPools() {
    }

    public static Vector2 obtain() {
        return GeometryPools.obtainVector2();
    }

    public static BoundingBox obtainBounds() {
        return GeometryPools.obtainBoundingBox();
    }

    public static void free(Vector2 vector) {
        GeometryPools.freeVector2(vector);
    }

    public static void free(BoundingBox bounds) {
        GeometryPools.freeBoundingBox(bounds);
    }
}
