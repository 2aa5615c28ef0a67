/*
 * Object pool for Array<BuildingView> instances: newObject delegates to create, which builds an
 * empty array whenever the pool has nothing to reuse.
 */
package com.prirevik.greedforglory.terrain;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.prirevik.greedforglory.game.entity.BuildingView;

final class ArrayPool extends Pool<Array<BuildingView>> {
   @Override
   protected Array<BuildingView> newObject() {
      return this.create();
   }

   protected Array<BuildingView> create() {
      return new Array<>();
   }
}
