/*
 * Runs a defensive building's attacks. updateIdle, called on idle ticks, either waits, releases a
 * unit the building carries, or uses findTarget to pick the closest acceptable attacker and
 * attacks it once the building faces it. onTargetInRange reacts to a unit entering range with its
 * own range check and the same rotation gate. A unit seen while a rotating building is still
 * turning is kept in rotationTarget and attacked by updateIdle on a later tick. Per-type numbers
 * are read from BuildingStats once, in the constructor.
 */
package com.prirevik.greedforglory.ai;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.ability.ActionFactory;
import com.prirevik.greedforglory.ability.PathFinder;
import com.prirevik.greedforglory.anim.AnimState;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.data.unit.TargetLayer;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BattleUnit2;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.GeometryPools;
import com.prirevik.greedforglory.terrain.SoundEffect;

import java.util.Iterator;

/**
 * A default buildling attack class.
 */
public class BuildingAttackBehavior extends AbstractUnitListener {
   /**
    * Written by onTargetInRange while the building is still turning, then attacked and cleared by
    * updateIdle.
    */
   protected BarracksBuilding rotationTarget = null;
   protected TargetLayer stats;
   /**
    * The same layer as stats, under the name the tower subclasses read.
    */
   protected TargetLayer targetLayer;
   /**
    * Targets must lie between minRange and range: findTarget uses strict bounds at both ends,
    * onTargetInRange inclusive ones.
    */
   protected float range;
   protected float minRange;
   protected boolean rotates;
   protected float rotationSpeed;
   protected int attackCount;
   protected int idleDelay;

   public BuildingAttackBehavior(BuildingType type) {
      this.stats = BuildingStats.getUnitDef(type);
      this.targetLayer = this.stats;
      this.range = BuildingStats.getRangeBonus(type);
      this.minRange = BuildingStats.getSpeedBonus(type);
      this.rotates = BuildingStats.isArtillery(type);
      this.rotationSpeed = BuildingStats.getRotationSpeed(type);
      this.attackCount = BuildingStats.getUnlockLevel(type);
      this.idleDelay = 0;
   }

   protected float getRange(PlayerState2 unit) {
      return range;
   }

   protected float getMinRange(PlayerState2 unit) {
      return minRange;
   }

   @Override
   public void onBuildingAdded(PlayerState2 unit) {
   }
   @Override
   public void onBuildingRemoved(PlayerState2 unit) {
   }

   @Override
   public void updateIdle(PlayerState2 unit) {
      BattleUnit2 battleState = unit.getBattleState();
      // A nonzero start or duration queues an idle animation and a 60-second delay instead of any
      // attack.
      if (unit.getStart() != 0L || unit.getDuration() != 0L) {
         unit.addAction(ActionFactory.createTimedAnimation(unit, AnimState.idle, 0, this.idleDelay));
         unit.addAction(ActionFactory.createDelay(unit, 60000L));
      } else if (!(unit.getHealthRatio() <= 0.0F)) {
         if (!battleState.isDead()) {
            unit.addAction(ActionFactory.createTimedAnimation(unit, AnimState.idle, 0, this.idleDelay));
         } else if (this.rotationTarget != null) {
            this.attackTarget(unit, rotationTarget);
            this.rotationTarget = null;
         } else {
            BarracksBuilding target;
            if ((target = this.findTarget(unit)) != null) {
               // Releasing a carried unit comes before attacking: the tick ends with a 200 ms
               // delay, and the target is searched for again on a later tick.
               if (this.moveToCarriedUnit(unit)) {
                  unit.addAction(ActionFactory.createDelay(unit, 200L));
                  return;
               }

               RotationState rotation;
               // While the building is still turning, nothing is queued; a later tick attacks once
               // it is aligned.
               if ((rotation = this.getRotationResult(unit, target)).isAligned()) {
                  this.attackTarget(unit, target);
                  return;
               }
            } else {
                // With no target, an idle animation and a 100 ms delay come before the next check.
                unit.addAction(ActionFactory.createTimedAnimation(unit, AnimState.idle, 0, this.idleDelay));
                unit.addAction(ActionFactory.createDelay(unit, 100L));
            }
         }
      }
   }

    public void attackTarget(PlayerState2 unit, BuildingView target) {
        GnomishBoosterTrap.activateNearby(unit);
        unit.addAction(ActionFactory.createAttack(unit, target, null, -1));
    }

    protected RotationState getRotationResult(PlayerState2 unit, BarracksBuilding target) {
        return this.rotates ? EntityBehaviors.rotateTowards(unit, target, this.rotationSpeed) : RotationState.DOESNT_ROTATE;
    }

   /**
    * The nested loops form one filter that skips a candidate in any of these cases: its health
    * ratio is at or below zero, TargetFinder.isHostile reports it, stats rejects it, canTarget
    * rejects it, it is not nearer than the best so far, or it is not beyond minRange. The best
    * distance starts at range, and ties keep the earlier unit. Example with range 10 and minRange
    * 2: units at 8, 1 and 5 are kept, skipped as too close, then kept as closer, so the unit at 5
    * is returned. With no match the method returns null.
    */
   protected BarracksBuilding findTarget(PlayerState2 unit) {
      BattleUnit2 battleState = unit.getBattleState();
      BarracksBuilding closest = null;
      float closestDistance = this.range;
      Iterator iterator = battleState.getAttackerUnits().iterator();

      while (true) {
         BarracksBuilding candidate;
         float dist;
         do {
            do {
               do {
                  do {
                     do {
                        do {
                           if (!iterator.hasNext()) {
                              return closest;
                           }
                        } while ((candidate = (BarracksBuilding) iterator.next()).getHealthRatio() <= 0.0F);
                     } while (TargetFinder.isHostile(unit, candidate));
                  } while (!stats.accepts((BuildingView) candidate));
               } while (!this.canTarget(unit, candidate));
            } while (!((dist = EntityBehaviors.getDistance((BuildingView) unit, (BuildingView) candidate)) < closestDistance));
         } while (!(dist > this.minRange));

         closest = candidate;
         closestDistance = dist;
      }
   }

    /**
     * Protected so subclasses can narrow targets further; the default defers to
     * EntityBehaviors.isTargetable.
     */
    protected boolean canTarget(PlayerState2 unit, BarracksBuilding target) {
        return EntityBehaviors.isTargetable(target);
    }

    /**
     * Releases only the first unit whose carrier id is nonzero and equal to this building's id. It
     * places the unit at the building's position, at a height from PathFinder.getMovementCost
     * (zero for MARTYR), clears the carrier link, reactivates it, plays the release sound and
     * unhides it. Returns false when nothing is carried.
     */
    private boolean moveToCarriedUnit(PlayerState2 unit) {
        Iterator iterator = unit.getWorld().getDefenderUnits().iterator();

        BarracksBuilding carried;
        do {
            if(!iterator.hasNext()) {
                return false;
            }

            carried = (BarracksBuilding)iterator.next();
        } while(carried.getCarrierId() == 0L || carried.getCarrierId() != unit.getId());

        float height = PathFinder.getMovementCost(carried.getUnitType());
        if (carried.getUnitType() == UnitType.MARTYR) {
            height = 0.0F;
        }

        Vector3 position = GeometryPools.obtain().set(unit.getPosition());
        position.y = height;
        carried.setPosition(position);
        GeometryPools.free(position);
        carried.setCarrierId(0L);
        carried.setActive(true);
        ((MainGame)Gdx.app.getApplicationListener()).getAudioSettings().playSound(SoundEffect.UNIT_RELEASED);
        carried.setHidden(false);
        return true;
    }

   @Override
   public void onBuildingDestroyed(PlayerState2 attacker, PlayerState2 defender) {
      // Reactivates the building only when both arguments are the same building.
      if (attacker == defender) {
         attacker.setActive(true);
      }

   }

   @Override
   public void onTargetChanged(PlayerState2 unit, BuildingView target) {
   }

   /**
    * Attacks a unit that is within range, rotating towards it first if this building rotates.
    * @param unit The building
    * @param target The unit in range
    */
   @Override
   public void onTargetInRange(PlayerState2 unit, BarracksBuilding target, boolean flag) {
      if (!(unit.getHealthRatio() <= 0.0F)) {
         if (stats.accepts((BuildingView) target)) {
            float dist;
            if (minRange <= (dist = EntityBehaviors.getDistance((BuildingView) unit, (BuildingView) target)) && dist <= range) {
               // Idle work is cancelled first, so a unit in range interrupts idle animations and
               // delays.
               EntityBehaviors.cancelIdle(unit);
               if (this.rotates) {
                  RotationState rotation;
                  if (!(rotation = EntityBehaviors.rotateTowards(unit, target, this.rotationSpeed)).isAligned()) {
                     // Only CURRENTLY_ROTATING keeps the unit for later; any other unaligned state
                     // drops it.
                     if (rotation == RotationState.CURRENTLY_ROTATING) {
                        this.rotationTarget = target;
                     }

                     return;
                  }
               }

               this.attackTarget(unit, (BuildingView) target);
            }
         }
      }
   }

   @Override
   public void onBuildingUpdated(PlayerState2 unit) {
   }

   @Override
   public void onBuildingChanged(Building unit) {
   }
}
