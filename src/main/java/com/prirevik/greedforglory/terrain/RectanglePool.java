/*
 * Object pool for Rectangle objects: newObject calls create, which returns a zero-sized rectangle
 * at the origin.
 */
package com.prirevik.greedforglory.terrain;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Pool;

final class RectanglePool extends Pool<Rectangle> {
   @Override
   protected Rectangle newObject() {
      return this.create();
   }

   protected Rectangle create() {
      return new Rectangle();
   }
}
