/*
 * Object pool for Vector3 objects: newObject calls create, which returns a zero vector.
 */
package com.prirevik.greedforglory.terrain;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;

final class Vector3Pool extends Pool<Vector3> {
   @Override
   protected Vector3 newObject() {
      return this.create();
   }

   protected Vector3 create() {
      return new Vector3();
   }
}
