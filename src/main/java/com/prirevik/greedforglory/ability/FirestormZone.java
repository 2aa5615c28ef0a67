/*
 * Schedules a single firestorm burst. Setup stores the centre, a 1000 ms countdown and a radius
 * derived from the shooter's cell radius. When the countdown ends, update applies a 1000 ms
 * FIRESTORM_DOT to each target the finder accepts through this class's own filter, then completes.
 */
package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.ai.EntityBehaviors;
import com.prirevik.greedforglory.game.TargetFilter;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.data.unit.TargetLayer;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.effect.StatusEffects;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.BuildingView;

import java.util.Iterator;

public class FirestormZone extends SimAction<Building> implements TargetFilter {
   private int remainingMs;
   private float radius;
   private Vector3 center = new Vector3();

   public void setup(PlayerState2 shooter, Vector3 position) {
      setup((Building)shooter, position);
   }

   public void setup(Building shooter, Vector3 position) {
      this.target = shooter;
      this.center.set(position);
      this.remainingMs = 1000;
      // With 3 radius cells and a 2-unit cell size, the radius is 6.
      this.radius = shooter.getRadiusCells() * shooter.getWorld().getGrid().getCellSize();
   }

   @Override
   protected void clearState() {
   }

   @Override
   public void update(long elapsedMs) {
      this.remainingMs = (int)((long)this.remainingMs - elapsedMs);
      if (this.remainingMs <= 0) {
         Array<BuildingView> zoneTargets = TargetFinder.findTargets(this.target, this);
         Iterator targetIterator = zoneTargets.iterator();

         while(targetIterator.hasNext()) {
            BuildingView target = (BuildingView)targetIterator.next();
            StatusEffects.apply(this.target, target, EffectType.FIRESTORM_DOT, this.target.getIndex(), MainGame.getStartTime(), 1000L);
         }

         TargetFinder.release(zoneTargets);
         // Time past the countdown is passed on to complete.
         this.complete(-this.remainingMs);
      }

   }

   @Override
   public boolean accepts(BuildingView source, BuildingView candidate) {
      // Candidates whose unit data is the GROUND layer are excluded; the rest count when their
      // bounds lie within radius of the stored centre, not of the shooter.
      return candidate.getUnitData() != TargetLayer.GROUND && EntityBehaviors.distanceToBounds(this.center, candidate) <= this.radius;
   }
}
