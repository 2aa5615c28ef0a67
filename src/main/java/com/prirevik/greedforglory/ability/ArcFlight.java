/*
 * Runs one volley of a building's attack as a strike that sweeps across a target barracks. Setup
 * places two control points on either side of the target. Start builds a path between them, fixes
 * the damage values and posts the path. Update moves the strike point along that path in 100 ms
 * steps, and at each step damages those of the owner's barracks that are not hostile to the
 * shooter and lie near the point. When the sweep ends, or there is no ammo, the volley waits for
 * launchTime, completes and may attach a fresh ArcFlight to the shooter; setup must run before
 * start, and reset hands back the pooled vectors.
 */
package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.ai.EntityBehaviors;
import com.prirevik.greedforglory.ai.GnomishBoosterTrap;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.message.KingdomBonusType;
import com.prirevik.greedforglory.terrain.GeometryPools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ArcFlight extends AttackBehavior<Building> {
   /**
    * Static, so every instance compares against the value written by the most recent setup call.
    */
   private static long launchTime = 0L;
   protected BarracksBuilding targetUnit;
   protected Vector3 leftControl;
   protected Vector3 rightControl;
   protected Vector3 currentPos;
   protected long sinceStepMs;
   protected long elapsedMs;
   float fullDamage;
   float minDamage;
   protected boolean landed = false;
   protected float lateralLimit = 0.0F;
   protected Vector3 forward = new Vector3();
   protected Vector3 lateral = new Vector3();

   public void setup(PlayerState2 shooter, BarracksBuilding target) {
      setup((Building)shooter, target);
   }

   public void setup(Building shooter, BarracksBuilding target) {
      this.leftControl = GeometryPools.obtainVector();
      this.rightControl = GeometryPools.obtainVector();
      this.currentPos = GeometryPools.obtainVector();
      launchTime = Math.max(0L, shooter.getCreatedTime() - 250L);
      // The inherited target field holds the shooter here, while the barracks under attack is kept
      // in targetUnit; when that is null, all path setup is skipped.
      this.target = shooter;
      this.targetUnit = target;
      if (this.targetUnit != null) {
         super.startAttack(this.target, this.targetUnit, this.targetUnit.getPosition(), 1);
         float cellSize = this.target.getWorld().getGrid().getCellSize();
         // offset perpendicular to the line between shooter and target
         Vector3 separation = GeometryPools.obtainVector().set(this.target.getPosition()).sub(this.targetUnit.getPosition()).nor().scl(2.0F * cellSize).rotate(90.0F, 0.0F, 1.0F, 0.0F);
         // The control points sit 2 cells to either side of the target, perpendicular to the line
         // of fire, so the sweep is 4 cells long, or 4 units with cellSize 1.
         this.rightControl.set(this.targetUnit.getPosition());
         this.rightControl.add(separation);
         this.leftControl.set(this.targetUnit.getPosition());
         this.leftControl.sub(separation);
         GeometryPools.freeVector(separation);
      }

   }

   @Override
   public void reset() {
      super.reset();
      GeometryPools.freeVector(this.leftControl);
      GeometryPools.freeVector(this.rightControl);
      GeometryPools.freeVector(this.currentPos);
      this.leftControl = null;
      this.rightControl = null;
      this.currentPos = null;
      this.elapsedMs = 0L;
      this.targetUnit = null;
      this.forward.set(0.0F, 0.0F, 0.0F);
      this.lateralLimit = 0.0F;
      this.fullDamage = 0.0F;
      this.sinceStepMs = 0L;
      this.lateral.set(0.0F, 0.0F, 0.0F);
      this.landed = false;
      this.minDamage = 0.0F;
   }

   @Override
   public void start() {
      super.start();
      // The two clocks start 100 ms apart, so the first step comes after 250 ms of updates and
      // finds t equal to 0.
      this.elapsedMs = -250L;
      this.sinceStepMs = -150L;
      Vector3 temp = GeometryPools.obtainVector();
      // This is an eighth of the sweep length: the distance to the point a quarter of the way
      // across, halved, so a 4-unit sweep gives 0.5.
      this.lateralLimit = this.rightControl.dst(temp.set(this.rightControl).lerp(this.leftControl, 0.25F)) / 2.0F;
      GeometryPools.freeVector(temp);
      this.fullDamage = this.target.getDamage();
      // Barracks at the edge of the band still take 10 percent, so full damage 100 gives a floor
      // of 10.
      this.minDamage = this.fullDamage * 0.1F;
      this.landed = false;
      this.forward.set(this.rightControl).sub(this.leftControl).nor();
      this.lateral.set(this.forward).rotate(Vector3.Y, 90.0F);
      if (this.fireChainShots()) {
         Vector3[] vectors = new Vector3[5];

         for(int i = 0; i < 5; ++i) {
            // These are points at fractions 0, 0.25, 0.5, 0.75 and 1 from rightControl to
            // leftControl, the same positions that update visits.
            vectors[i] = (new Vector3(this.rightControl)).lerp(this.leftControl, (float)i / 4.0F);
         }

         EventBus.post(EventFactory.createPathEvent(this.target, vectors));
      } else {
         // Without ammo the sweep is skipped; the volley only waits for launchTime.
         this.landed = true;
         this.elapsedMs = 500L;
      }

   }

   private boolean fireChainShots() {
      return this.ammo > 0;
   }

   @Override
   public void update(long elapsedMs) {
      this.elapsedMs += elapsedMs;
      this.sinceStepMs += elapsedMs;
      if (this.landed) {
         if (this.elapsedMs >= launchTime) {
            this.complete(this.elapsedMs - launchTime);
            // The next volley is chained only while the target has health, can be targeted and
            // lies between minRange and maxRange by center distance.
            if (this.targetUnit != null && this.targetUnit.getHealthRatio() > 0.0F && EntityBehaviors.canBeTargeted(this.targetUnit)) {
               float distCenter = EntityBehaviors.distanceBetweenCenters((BuildingView)this.target, (BuildingView)this.targetUnit);
               if (distCenter <= this.maxRange && distCenter >= this.minRange) {
                  GnomishBoosterTrap.activateNearby(this.target);
                  ArcFlight arcFlight = EffectFactory.createArcFlight(this.target, this.targetUnit);
                  this.target.attachEffect(arcFlight);
               }
            }
         }
      } else if (this.sinceStepMs >= 100L) {
         // Only one step runs per update, and leftover time stays in sinceStepMs.
         this.sinceStepMs -= 100L;
         this.currentPos.set(this.rightControl);
         // elapsedMs minus sinceStepMs starts at -100 and gains 100 per step, so step k gets t = k
         // - 1. The fifth step lands on leftControl, ends the sweep, and only the first step posts
         // a shot event.
         float t = (float)(this.elapsedMs - this.sinceStepMs) / 100.0F;
         this.currentPos.lerp(this.leftControl, t / 4.0F);
         this.onAttackReady();
         if (t >= 4.0F) {
            this.aimAtTarget();
         } else if (t < 1.0F) {
            EventBus.post(EventFactory.createShotEvent(this.target));
         }
      }

   }

   private void aimAtTarget() {
      this.landed = true;
      // Each finished sweep spends one ammo and sets the phase to the new count, unless the
      // reclaim bonus is positive and a random roll falls under it.
      float chance = ArtifactHelper.getBonusValue((this.target).getWorld(), KingdomBonusType.BUILDING_AMMO_RECLAIM, (this.target).getState());
      if (!(chance > 0.0F) || !(this.target.getWorld().getRandom().nextFloat() < chance)) {
         this.target.setPhase(--this.ammo);
      }

   }

   private void onAttackReady() {
      // Keyed by building, so each barracks is hit at most once per step; HashMap iteration gives
      // no fixed order.
      Map<BarracksBuilding, Float> killList = new HashMap();
      Iterator iterator = this.target.getOwner().getBarracks().iterator();

      while(iterator.hasNext()) {
         BarracksBuilding building = (BarracksBuilding)iterator.next();
         if (!TargetFinder.isHostile(this.target, building)) {
            float damage = this.lateralFalloff(this.currentPos, building.getPosition());
            if (damage > 0.0F) {
               killList.put(building, damage);
            }
         }
      }

      iterator = killList.keySet().iterator();

      while(iterator.hasNext()) {
         BarracksBuilding building = (BarracksBuilding)iterator.next();
         float damage = killList.get(building);
         applyDamageModifiers(this.target, building, damage);
      }

   }

   // damage falls off with sideways distance from the line of flight
   private float lateralFalloff(Vector3 landing, Vector3 unit) {
      Vector3 offset = GeometryPools.obtainVector().set(landing).sub(unit);
      float backProjection = offset.dot(this.forward);
      float sideProjection = offset.dot(this.lateral);
      GeometryPools.freeVector(offset);
      // With lateralLimit along forward and 5 along lateral, a barracks 2.5 units out with damage
      // 100/10 takes 10 + 90 * 0.5 = 55, and exactly 5 units out takes the floor of 10.
      if (!(Math.abs(backProjection) > this.lateralLimit) && !(Math.abs(sideProjection) > 5.0F)) {
         float lerpAmount = 1.0F - Math.abs(sideProjection) / 5.0F;
         return this.minDamage + (this.fullDamage - this.minDamage) * lerpAmount;
      } else {
         return 0.0F;
      }
   }
}
