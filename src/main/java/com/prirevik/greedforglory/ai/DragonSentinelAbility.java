/*
 * Picks and attacks enemy units for the dragon sentinel building. findTarget asks TargetFinder for
 * candidates, with this class's own accepts as the extra filter, and keeps the nearest living
 * BarracksBuilding inside the range band. attackTarget then queues a move effect whose strength
 * comes from getDamage, followed by a flash back to the idle animation.
 */
package com.prirevik.greedforglory.ai;

import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.anim.AnimState;
import com.prirevik.greedforglory.combat.ActionFactory;
import com.prirevik.greedforglory.game.TargetFilter;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.data.building.DragonSentinelStats;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.message.BuildingType;

public class DragonSentinelAbility extends BuildingAttackBehavior implements TargetFilter {
  public DragonSentinelAbility() {
    super(BuildingType.DRAGON_SENTINEL);
  }

  @Override
  protected BarracksBuilding findTarget(PlayerState2 building) {
    if (building.hasEffect(EffectType.DRUID_DISABLE)) {
      return null;
    } else {
      // Because closest starts at the full range, a candidate wins only when it is strictly nearer
      // than range and strictly farther than the minimum range. With range 10 and minimum 2,
      // candidates at 1.5, 6 and 4 end on the one at 4.
      float closest = this.getRange(building);
      BarracksBuilding target = null;
      Array<BuildingView> candidates = TargetFinder.findTargets(building, TargetFinder.defaultFilter, this);

      for (BuildingView candidate : candidates) {
        // Units with no health left are skipped and do not change closest.
        if (!(candidate.getHealthRatio() <= 0.0F)) {
          float nextClosest;
          if (candidate instanceof BarracksBuilding) {
            float distance = EntityBehaviors.distanceBetweenCenters(building, candidate);
            if (distance < closest && distance > this.getMinRange(building)) {
              target = (BarracksBuilding)candidate;
              nextClosest = distance;
            } else {
              nextClosest = closest;
            }
          } else {
            nextClosest = closest;
          }

          closest = nextClosest;
        }
      }

      // The candidate array goes back to TargetFinder once scanning ends; the chosen unit itself
      // stays referenced.
      TargetFinder.release(candidates);
      return target;
    }
  }

  @Override
  public boolean accepts(BuildingView source, BuildingView target) {
    boolean accepted;
    // A disabled sentinel rejects every target it is asked about.
    if (source.hasEffect(EffectType.DRUID_DISABLE)) {
      accepted = false;
    } else {
      // Otherwise a target is accepted only when the sentinel can turn to face the angle toward
      // it.
      accepted = EntityBehaviors.canRotateTo(source, EntityBehaviors.angleToEntity(source, target));
    }

    return accepted;
  }

  @Override
  public void attackTarget(PlayerState2 building, BuildingView target) {
    // The building's state and index are passed to getDamage as type and level, and the move reach
    // is five times the range.
    building.addEffect(ActionFactory.createMove(building, target.getPosition(), getDamage(building.getState(), building.getIndex()), this.range * 5.0F));
    building.addEffect(ActionFactory.createFlash(building, AnimState.idle));
  }

  public static float getDamage(BuildingType type, int level) {
    DragonSentinelStats stats = DragonSentinelStats.getInstance();
    float damage;
    if (stats != null) {
      // The per-level push strength is scaled by 5, so a strength of 3 gives 15. When no stats
      // instance exists the damage is 0, and a level outside the array throws.
      damage = stats.pushStrengths[level] * 5.0F;
    } else {
      damage = 0.0F;
    }

    return damage;
  }
}
