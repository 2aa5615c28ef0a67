/*
 * Pool that supplies a fresh UnitTypeFilter whenever obtain has no free instance to reuse; only
 * code in this package can construct one.
 */
package com.prirevik.greedforglory.game;

import com.badlogic.gdx.utils.Pool;

final class UnitTypeFilterPool extends Pool {
  protected UnitTypeFilter newUnitTypeFilter() {
    return new UnitTypeFilter();
  }

  @Override
  protected Object newObject() {
    return this.newUnitTypeFilter();
  }
}
