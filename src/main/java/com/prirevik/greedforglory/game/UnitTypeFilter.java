/*
 * Accepts only PlayerState2 targets whose state equals the chosen building type; instances are
 * pooled in TargetFinder.pairPool.
 */
package com.prirevik.greedforglory.game;

import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.message.BuildingType;

public class UnitTypeFilter implements TargetFilter {
  public BuildingType unitType = null;

  UnitTypeFilter() {
  }

  @Override
  public boolean accepts(BuildingView source, BuildingView target) {
    boolean accepted;
    // Any target that is not a PlayerState2 is rejected before its state is read.
    if (target instanceof PlayerState2 && ((PlayerState2)target).getState() == this.unitType) {
      accepted = true;
    } else {
      accepted = false;
    }

    return accepted;
  }

  public static UnitTypeFilter obtain(BuildingType unitType) {
    UnitTypeFilter filter = TargetFinder.pairPool.obtain();
    // obtain overwrites the type, so a reused instance does not keep its earlier value.
    filter.unitType = unitType;
    return filter;
  }

  public static void release(UnitTypeFilter filter) {
    TargetFinder.pairPool.free(filter);
  }
}
