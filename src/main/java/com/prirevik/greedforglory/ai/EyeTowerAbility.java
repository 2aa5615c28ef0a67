/*
 * Drives the eye tower's choice of target. updateIdle runs a scan only when the tower has no start
 * time and no duration, is still alive and its owning battle reports dead. The scan walks the
 * battle's skill units and keeps the non-hostile, targetable one with the smallest axis offset
 * whose centre distance lies in the range band. It then queues a target effect if the tower can
 * rotate to that unit. onTargetInRange is the direct path: it checks one given unit against the
 * same band.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.combat.ActionFactory;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BattleUnit2;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.anim.AnimState;
import com.prirevik.greedforglory.message.BuildingType;

public class EyeTowerAbility extends BuildingAttackBehavior {
  public EyeTowerAbility() {
    super(BuildingType.EYE_TOWER);
  }

  @Override
  public void updateIdle(PlayerState2 tower) {
    BattleUnit2 battle = tower.getOwner();
    // A non-zero start or duration sends control to the else branch, which replays the idle
    // animation with a timed effect of 60000 instead of 100.
    if (tower.getStart() == 0L && tower.getDuration() == 0L) {
      if (tower.getHealthRatio() <= 0.0F) {
        return;
      }

      // While the battle is not dead, the tower only replays its idle animation and does no
      // search.
      if (!battle.isDead()) {
        tower.addEffect(ActionFactory.createAnimation(tower, AnimState.idle, 0, this.idleDelay));
        return;
      }

      float towerX = tower.getPosition().x;
      float towerZ = tower.getPosition().z;
      BarracksBuilding target = null;
      float closest = Float.MAX_VALUE;

      for (BarracksBuilding unit : battle.getSkills()) {
        // Units for which isHostile is true are skipped entirely and leave the current best
        // untouched.
        if (!TargetFinder.isHostile(tower, unit)) {
          float axisDistance;
          BarracksBuilding candidate = unit;
          if (AbilityTargetChecker.isValidTarget(unit) && EntityBehaviors.canBeTargeted(unit)) {
            float unitX = unit.getPosition().x;
            float unitZ = unit.getPosition().z;
            // candidates are ranked by their smaller offset along the x or z axis
            axisDistance = Math.min(Math.abs(unitX - towerX), Math.abs(unitZ - towerZ));
            // A tower at x 0, z 0 and a unit at x 3, z 10 give an offset of 3. Only a smaller
            // offset leads on to the centre distance check, which is inclusive at both range and
            // minRange.
            if (axisDistance < closest) {
              float distance = EntityBehaviors.distanceBetweenCenters((BuildingView)tower, (BuildingView)unit);
              if (!(distance <= this.range) || !(distance >= this.minRange)) {
                axisDistance = closest;
                candidate = target;
              }
            } else {
              axisDistance = closest;
              candidate = target;
            }
          } else {
            axisDistance = closest;
            candidate = target;
          }

          closest = axisDistance;
          target = candidate;
        }
      }

      if (target != null) {
        // Once a target is found, the method returns whether or not the rotation succeeded, so no
        // idle wait is queued in that case.
        if (this.getRotationResult(tower, target).isSuccess()) {
          tower.addEffect(ActionFactory.createTargetEffect(tower, target));
        }

        return;
      }

      tower.addEffect(ActionFactory.createAnimation(tower, AnimState.idle, 0, this.idleDelay));
      // With no target, the idle animation is replayed and a timed effect of 100 is queued.
      tower.addEffect(ActionFactory.createTimed(tower, 100L));
    } else {
      tower.addEffect(ActionFactory.createAnimation(tower, AnimState.idle, 0, this.idleDelay));
      tower.addEffect(ActionFactory.createTimed(tower, 60000L));
    }

  }

  @Override
  public void onTargetInRange(PlayerState2 tower, BarracksBuilding target, boolean flag) {
    // A dead tower ignores the call. The unit must also pass isValidTarget and lie in the
    // inclusive band from minRange to range.
    if (!(tower.getHealthRatio() <= 0.0F)) {
      if (AbilityTargetChecker.isValidTarget(target)) {
        float distance = EntityBehaviors.distanceBetweenCenters((BuildingView)tower, (BuildingView)target);
        if (this.minRange <= distance && distance <= this.range) {
          // Any pending action is advanced before the new target effect is added.
          EntityBehaviors.tryAdvanceAction(tower);
          tower.addEffect(ActionFactory.createTargetEffect(tower, target));
        }
      }
    }

  }
}
