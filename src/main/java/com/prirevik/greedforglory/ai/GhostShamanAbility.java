/*
 * Links a ghost shaman to a unit through a pair of effects: the chosen unit gets
 * GHOST_SHAMAN_POSSESSED from the shaman, and the shaman gets GHOST_SHAMAN_POSSESSING from it.
 * possessTarget either takes the given target or picks one from TargetFinder, preferring rank over
 * distance. possessNearest runs the other way: it finds the nearest unit to the given one and lets
 * that unit possess it. Both filters are static and shared by every call.
 */
package com.prirevik.greedforglory.ai;

import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.TargetFilter;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.data.unit.HeroStats;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.effect.EffectFactory;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.message.UnitType;

public class GhostShamanAbility {
  private static final TargetFilter possessionFilter = new PossessedTargetFilter();
  private static final TargetFilter nearbyFilter = new GhostShamanTargetFilter();

  public static void possess(BarracksBuilding shaman) {
    possessTarget(shaman, null);
  }

  public static void possessTarget(BarracksBuilding shaman, BuildingView target) {
    // Only a GHOST_SHAMAN without a current POSSESSING effect can possess, so a shaman holds one
    // target at a time. Candidates are fetched even when a target is passed in.
    if (shaman.getUnitType() == UnitType.GHOST_SHAMAN && shaman.findEffect(EffectType.GHOST_SHAMAN_POSSESSING) == null) {
      Array<BuildingView> candidates = TargetFinder.findAttackTargets(shaman, possessionFilter);
      if (target == null) {
        // prefer the highest rank, then the nearest candidate
        float closest = Float.MAX_VALUE;
        // Starting at 0 lets a rank 0 unit still be chosen.
        int bestRank = 0;

        for (BuildingView candidate : candidates) {
          float distance;
          int rank;
          if (candidate instanceof BarracksBuilding) {
            BarracksBuilding unit = (BarracksBuilding)candidate;
            // Special heroes rank by their max level, and other units by their unit rank.
            if (HeroStats.isSpecialHero(unit.getUnitType())) {
              rank = HeroStats.getMaxLevel(unit.getUnitType());
            } else {
              rank = UnitStats.getUnitRank(unit.getUnitType());
            }

            // A lower rank is dropped, and an equal rank that is farther away is dropped, while a
            // higher rank wins at any distance. Ranks 2 at 8, 3 at 20 and 3 at 5 end on the rank 3
            // unit at 5.
            if (rank < bestRank) {
              continue;
            }

            distance = EntityBehaviors.distanceBetweenBounds(shaman, candidate);
            if (rank == bestRank && distance > closest) {
              continue;
            }

            target = candidate;
          } else {
            // Candidates that are not a BarracksBuilding leave closest and bestRank as they were.
            distance = closest;
            rank = bestRank;
          }

          closest = distance;
          bestRank = rank;
        }
      }

      BuildingView chosen = target;
      if (chosen != null) {
        // Both effects use the shaman's unit count as level, the start time, and a duration of -1.
        EffectFactory.apply(shaman, chosen, EffectType.GHOST_SHAMAN_POSSESSED, shaman.getUnitCount(), MainGame.getStartTime(), -1L);
        EffectFactory.apply(chosen, shaman, EffectType.GHOST_SHAMAN_POSSESSING, shaman.getUnitCount(), MainGame.getStartTime(), -1L);
      }
    }
  }

  public static void possessNearest(BarracksBuilding unit) {
    Array<BuildingView> candidates = TargetFinder.findAttackTargets(unit, GhostShamanAbility.nearbyFilter);
    BuildingView nearest = null;
    float closest = Float.MAX_VALUE;

    for (BuildingView candidate : candidates) {
      float distance = EntityBehaviors.distanceBetweenBounds(unit, candidate);
      // The strict comparison keeps the first of several equally distant candidates.
      if (distance < closest) {
        nearest = candidate;
        closest = distance;
      }
    }

    TargetFinder.release(candidates);
    if (nearest instanceof BarracksBuilding) {
      // The found unit is passed as the shaman and the given unit as the target. Nothing happens
      // unless the nearest unit is a ghost shaman that is not already possessing.
      possessTarget((BarracksBuilding)nearest, unit);
    }

  }
}
