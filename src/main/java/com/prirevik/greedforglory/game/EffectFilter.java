/*
 * Accepts targets that carry a chosen effect type; obtain hands out pooled instances and release
 * returns them.
 */
package com.prirevik.greedforglory.game;

import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BuildingView;

public class EffectFilter implements TargetFilter {
  public EffectType effectType = null;

  EffectFilter() {
  }

  @Override
  public boolean accepts(BuildingView source, BuildingView target) {
    boolean accepted;
    // With no effect type set, every target is rejected.
    if (this.effectType != null && target.findEffect(this.effectType) != null) {
      accepted = true;
    } else {
      accepted = false;
    }

    return accepted;
  }

  public static EffectFilter obtain(EffectType effectType) {
    // The instance comes from TargetFinder.listPool and its effect type is overwritten, so nothing
    // from an earlier use carries over.
    EffectFilter filter = TargetFinder.listPool.obtain();
    filter.effectType = effectType;
    return filter;
  }

  public static void release(EffectFilter filter) {
    TargetFinder.listPool.free(filter);
  }
}
