/*
 * Object pool for Vector2 objects: newObject calls create, which returns a zero vector.
 */
package com.prirevik.greedforglory.terrain;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

final class Vector2Pool extends Pool<Vector2> {
   @Override
   protected Vector2 newObject() {
      return this.create();
   }

   protected Vector2 create() {
      return new Vector2();
   }
}
