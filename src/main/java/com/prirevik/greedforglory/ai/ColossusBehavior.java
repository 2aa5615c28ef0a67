/*
 * Picks the colossus's targets and adds its area damage. On spawn it skips its first rotation and
 * starts a parallel pulse-damage action. collectTargetCandidates prefers a live, targetable
 * NEXT_TARGET. Otherwise it takes the town center plus the non-wall buildings in a corridor
 * between the colossus and the town center, or, if there is no town center, every live non-wall
 * building. When the lost target is the unit itself, every entity within the ability range takes
 * delayed damage.
 */
package com.prirevik.greedforglory.ai;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.ability.ActionFactory;
import com.prirevik.greedforglory.game.RangeFilter;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.data.constants.CombatConstants;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.effect.EffectFactory;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.GeometryPools;
import com.prirevik.greedforglory.terrain.IterableUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Colossus: pulses area damage, and when no forced target is set it targets the town center
 * together with the non-wall buildings lying along the way to it.
 */
public class ColossusBehavior extends UnitAI {
   public ColossusBehavior() {
      super(UnitType.COLOSSUS);
   }

   @Override
   public void onSpawned(BarracksBuilding unit) {
      EffectFactory.applyEffect(unit, unit, EffectType.SKIP_FIRST_ROTATION);
      unit.addParallelAction(ActionFactory.createPulseDamage(unit, unit.getDamage() * CombatConstants.colossusPassiveAoeDamageMult, 500L));
   }

   @Override
   protected List<BuildingView> collectTargetCandidates(BarracksBuilding attacker) {
      LinkedList targets = new LinkedList();
      PlayerState2 townCenter;
      if (attacker.hasEffect(EffectType.NEXT_TARGET)) {
         // The NEXT_TARGET effect is removed only when its target is used; a dead or untargetable
         // target leaves the effect in place, and the normal search runs.
         BuildingView target = attacker.getEffect(EffectType.NEXT_TARGET).getTarget();
         if (target.getHealthRatio() > 0.0F && !target.hasEffect(EffectType.UNTARGETABLE)) {
            targets.add(target);
            attacker.removeEffect(EffectType.NEXT_TARGET);
         }
      }

      if (targets.isEmpty()) {
         // Finds the first TOWN_CENTER building, or null when there is none.
         Iterator buildings = IterableUtils.asIterable(attacker.getBattleState().getBuildings()).iterator();

         do {
            if (!buildings.hasNext()) {
               townCenter = null;
               break;
            }

            townCenter = (PlayerState2)buildings.next();
         } while (townCenter.getState() != BuildingType.TOWN_CENTER);

         if (townCenter != null) {
            // Each building's offset from the colossus is projected onto the direction to the town
            // center and onto that direction turned 90 degrees about Y. The building is kept when
            // the first value lies between 0 and the distance to the town center and the second is
            // under 15 in size. Example with the colossus at the origin and the town center at
            // (20, 0, 0): a building at (10, 0, 5) gives 10 and 5 and is kept, while one at (25,
            // 0, 0) gives 25 and is dropped.
            float distance = attacker.getPosition().dst(townCenter.getPosition());
            Vector3 direction = GeometryPools.obtain().set(townCenter.getPosition()).sub(attacker.getPosition()).nor();
            Vector3 side = GeometryPools.obtain().set(direction).rotate(Vector3.Y, 90.0F);
            Iterator it = attacker.getBattleState().getBuildings().iterator();

            while (it.hasNext()) {
               PlayerState2 building;
               if (!((building = (PlayerState2)it.next()).getHealthRatio() <= 0.0F) && !building.hasEffect(EffectType.UNTARGETABLE) && !TargetFinder.isHostile(attacker, building) && building.getState() != BuildingType.WALL) {
                  // Town center buildings skip the corridor test and are added whenever they pass
                  // the health, targetable, hostility and wall checks.
                  if (building.getState() == BuildingType.TOWN_CENTER) {
                     targets.add(building);
                  } else {
                     Vector3 offset = GeometryPools.obtain().set(building.getPosition()).sub(attacker.getPosition());
                     float along = direction.dot(offset);
                     float across = side.dot(offset);
                     if (0.0F <= along && along <= distance && Math.abs(across) < 15.0F) {
                        targets.add(building);
                     }

                     GeometryPools.free(offset);
                  }
               }
            }

            GeometryPools.free(direction);
            GeometryPools.free(side);
         } else {
            // This fallback reads the world's buildings and does not check UNTARGETABLE.
            Iterator it = attacker.getWorld().getBuildings().iterator();

            while (it.hasNext()) {
               PlayerState2 building = (PlayerState2)it.next();
               if (!(building.getHealthRatio() <= 0.0F) && !TargetFinder.isHostile(attacker, building) && building.getState() != BuildingType.WALL) {
                  targets.add(building);
               }
            }
         }
      }

      return targets;
   }



    @Override
    public void onTargetLost(BarracksBuilding unit, BarracksBuilding target) {
        super.onTargetLost(unit, target);
        RangeFilter aoeRanges = RangeFilter.obtain(UnitStats.getAbilityRange(UnitType.COLOSSUS));
        // Damage applies only when the lost target is the unit itself; each hit waits 100 ms and
        // is scaled by colossusDeathDamageMult.
        if (unit == target) {
            Iterator it = TargetFinder.findTargets(unit, aoeRanges).iterator();

            while (it.hasNext()) {
                BuildingView affected = (BuildingView) it.next();
                affected.addParallelAction(ActionFactory.createDelayedDamage((BuildingView) unit, affected, unit.getDamage() * CombatConstants.colossusDeathDamageMult, 100L));
            }
        }
    }
}
