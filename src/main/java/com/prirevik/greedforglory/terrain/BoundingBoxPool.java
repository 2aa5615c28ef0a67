/*
 * Object pool for BoundingBox objects: when no freed box is waiting, newObject delegates to create
 * for a fresh box.
 */
package com.prirevik.greedforglory.terrain;

import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.Pool;

final class BoundingBoxPool extends Pool<BoundingBox> {
   @Override
   protected BoundingBox newObject() {
      return this.create();
   }

   protected BoundingBox create() {
      return new BoundingBox();
   }
}
