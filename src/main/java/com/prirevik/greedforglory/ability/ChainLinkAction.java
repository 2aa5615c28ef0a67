/*
 * Applies a fixed amount of damage from a source to a destination once a countdown runs out, then
 * completes.
 */
package com.prirevik.greedforglory.ability;

import com.prirevik.greedforglory.game.entity.BuildingView;

public class ChainLinkAction extends SimAction<BuildingView> {
   private BuildingView source;
   private BuildingView destination;
   private float strength;
   private long remainingMs;

   public void setup(BuildingView source, BuildingView destination, float amount, long wait) {
      this.source = source;
      this.destination = destination;
      this.strength = amount;
      this.remainingMs = wait;
   }

   @Override
   protected void clearState() {
      this.source = null;
      this.destination = null;
      this.strength = 0.0F;
      this.remainingMs = 0L;
   }

   @Override
   public void update(long elapsedMs) {
      this.remainingMs -= elapsedMs;
      // With wait 300 and updates of 200 and 150, remainingMs reaches -50, so damage lands on the
      // second update and 50 ms passes on as overshoot.
      if (this.remainingMs <= 0L) {
         AttackBehavior.applyDamage(this.source, this.destination, this.strength);
         this.complete(-this.remainingMs);
      }

   }
}
