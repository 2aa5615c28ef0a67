/*
 * Deals periodic area damage around a unit. Setup turns a damage-per-second rate into a fixed
 * amount per period. Update fires one pulse per elapsed period, hitting each target the finder
 * returns within the passive aoe radius, but only while the unit's current action is steering or
 * turning.
 */
package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.ai.EntityBehaviors;
import com.prirevik.greedforglory.game.RangeFilter;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.data.constants.CombatConstants;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;

import java.util.Iterator;

public class AreaPulse extends SimAction<BarracksBuilding> {
   private float damage;
   private long periodMs;
   private int elapsedMs;

   public void setup(BarracksBuilding unit, float dps, long periodMs) {
      this.target = unit;
      // With dps 40 and periodMs 250, each pulse deals 10.
      this.damage = (float)periodMs * dps / 1000.0F;
      this.periodMs = periodMs;
      this.elapsedMs = 0;
   }

   @Override
   protected void clearState() {
   }

   @Override
   public void update(long elapsedMs) {
      this.elapsedMs += (int)elapsedMs;

      // A large update fires several pulses in one call; periodMs must be above zero for this loop
      // to end.
      while(this.elapsedMs >= this.periodMs) {
         this.elapsedMs = (int)((long)this.elapsedMs - this.periodMs);
         // only pulse while the unit is moving or turning
         SimAction<?> currentAction = EntityBehaviors.getCurrentAnimation(this.target);
         if (currentAction instanceof SteeringBehavior || currentAction instanceof AngleTurner) {
            RangeFilter rangeFilter = RangeFilter.obtain(CombatConstants.colossusPassiveAoeRadius);
            Array<BuildingView> targets = TargetFinder.findTargets(this.target, EntityBehaviors.groundMovement, rangeFilter);
            Iterator targetIterator = targets.iterator();

            while(targetIterator.hasNext()) {
               BuildingView view = (BuildingView)targetIterator.next();
               AttackBehavior.applyDamage(this.target, view, this.damage);
            }

            // Both pooled objects go back after every pulse, including the array of targets.
            TargetFinder.release(targets);
            RangeFilter.release(rangeFilter);
            EventBus.post(EventFactory.createFloatEvent(0.1F));
         }
      }

   }
}
