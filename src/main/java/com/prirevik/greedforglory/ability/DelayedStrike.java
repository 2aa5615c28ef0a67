/*
 * Plays a unit's special attack against a second entity. Start posts a strike event and switches a
 * battle unit to its special animation. Update removes health from the struck entity once the
 * unit's attack delay elapses. After 1150 ms the action completes and returns the unit to idle.
 */
package com.prirevik.greedforglory.ability;

import com.prirevik.greedforglory.anim.AnimState;
import com.prirevik.greedforglory.game.data.constants.CombatConstants;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;

public class DelayedStrike extends SimAction<BarracksBuilding> {
   private long lifetimeMs;
   private long delayMs;
   private BuildingView strikeTarget;

   @Override
   protected void clearState() {
      this.strikeTarget = null;
   }

   public void setup(BarracksBuilding sommon, BuildingView spirit) {
      this.delayMs = UnitStats.getAttackDelay(sommon.getUnitType());
      this.lifetimeMs = 1150L;
      this.target = sommon;
      this.strikeTarget = spirit;
   }

   @Override
   public void start() {
      this.running = true;
      EventBus.post(EventFactory.createStrikeEvent(this.target, this.strikeTarget));
      if (this.target instanceof BattleUnit) {
         ((BattleUnit)this.target).onAttach(AnimState.special);
      }

   }

   @Override
   public void update(long elapsedMs) {
      this.delayMs -= elapsedMs;
      this.lifetimeMs -= elapsedMs;
      // The delay is checked before the lifetime, so a delay equal to 1150 ms still strikes in the
      // final update, while a longer delay never strikes.
      if (this.delayMs <= 0L) {
         // Health is a ratio, reduced by the unit's damage times the apparition multiplier.
         this.strikeTarget.setHealthRatio(this.strikeTarget.getHealthRatio() - this.target.getDamage() * CombatConstants.conjuredApparitionDamageMult);
         // strike only once
         this.delayMs = Long.MAX_VALUE;
      }

      if (this.lifetimeMs <= 0L) {
         this.complete(-this.lifetimeMs);
      }

   }

   @Override
   protected void complete(long excessMs) {
      super.complete(excessMs);
      ((BattleUnit)this.target).onAttach(AnimState.idle);
   }
}
