/*
 * Accepts targets within a distance of a point, which is a fixed position or, when none is set,
 * the source's own position. Instances are pooled: obtain resets all three fields,
 * withHorizontalDistance can be chained after it, and release hands the instance back.
 */
package com.prirevik.greedforglory.game;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.ai.EntityBehaviors;
import com.prirevik.greedforglory.game.entity.BuildingView;

public class RangeFilter implements TargetFilter {
  public Vector3 position = null;
  public float range = 0.0F;
  boolean horizontalOnly = false;

  RangeFilter() {
  }

  public RangeFilter withHorizontalDistance() {
    this.horizontalOnly = true;
    return this;
  }

  @Override
  public boolean accepts(BuildingView source, BuildingView target) {
    float multiplier = source.getWorld().getStats().getMultiplier();
    Vector3 position = this.position;
    Vector3 origin = position;
    // A null position means distance is measured from the source each time the filter is asked.
    if (position == null) {
      origin = source.getPosition();
    }

    float distance;
    // Horizontal mode uses scaledDistance between the two positions with the world multiplier. The
    // default mode uses distanceToBounds to the target, unscaled.
    if (this.horizontalOnly) {
      distance = EntityBehaviors.scaledDistance(origin, target.getPosition(), multiplier);
    } else {
      distance = EntityBehaviors.distanceToBounds(origin, target);
    }

    boolean accepted;
    // The limit is inclusive, so range 5 accepts a distance of exactly 5.
    if (distance <= this.range) {
      accepted = true;
    } else {
      accepted = false;
    }

    return accepted;
  }

  public static RangeFilter obtain(float range) {
    return obtain(null, range);
  }

  public static RangeFilter obtain(Vector3 position, float range) {
    // Taken from TargetFinder.entryPool; position, range and horizontalOnly are reset.
    RangeFilter filter = TargetFinder.entryPool.obtain();
    filter.position = position;
    filter.range = range;
    filter.horizontalOnly = false;
    return filter;
  }

  public static void release(RangeFilter filter) {
    TargetFinder.entryPool.free(filter);
  }
}
