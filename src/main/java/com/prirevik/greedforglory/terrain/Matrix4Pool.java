/*
 * Object pool for Matrix4 objects: newObject calls create, which returns a new identity matrix.
 */
package com.prirevik.greedforglory.terrain;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Pool;

final class Matrix4Pool extends Pool<Matrix4> {
   @Override
   protected Matrix4 newObject() {
      return this.create();
   }

   protected Matrix4 create() {
      return new Matrix4();
   }
}
