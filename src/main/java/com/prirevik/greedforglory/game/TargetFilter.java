/*
 * A single predicate that decides whether a source may pick a given target.
 */
package com.prirevik.greedforglory.game;

import com.prirevik.greedforglory.game.entity.BuildingView;

public interface TargetFilter {
  boolean accepts(BuildingView source, BuildingView target);
}
