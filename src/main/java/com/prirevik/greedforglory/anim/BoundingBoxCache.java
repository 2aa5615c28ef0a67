/*
 * Caches one BoundingBox per ModelData, computing it with calculateBounds on the first request and
 * returning that same instance afterwards; the weak keys let an entry drop once its ModelData is
 * otherwise unreachable.
 */
package com.prirevik.greedforglory.anim;

import com.badlogic.gdx.math.collision.BoundingBox;

import java.util.Map;
import java.util.WeakHashMap;

import render.batch.ModelData;

public abstract class BoundingBoxCache {

    private final static Map<ModelData, BoundingBox> boundingBoxes = new WeakHashMap<>();

    public static BoundingBox getBoundingBox(ModelData target) {
        BoundingBox bounds = boundingBoxes.get(target);
        if (bounds == null) {
            bounds = new BoundingBox();
            target.calculateBounds(bounds);
            boundingBoxes.put(target, bounds);
        }
        return bounds;
    }
}
