/*
 * Object pool for FloatArray objects: newObject delegates to create, which allocates an empty
 * FloatArray.
 */
package com.prirevik.greedforglory.terrain;

import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.Pool;

final class FloatArrayPool extends Pool<FloatArray> {
   @Override
   protected FloatArray newObject() {
      return this.create();
   }

   protected FloatArray create() {
      return new FloatArray();
   }
}
