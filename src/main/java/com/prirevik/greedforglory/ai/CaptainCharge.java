/*
 * Carries out the captain's charge at a given star rank. It spawns that rank's number of summons
 * at the caster, then heals every non-hostile unit on the caster's own side within reach and gives
 * each the CHARGE effect for the rank's duration. It returns false only when the caster has no
 * battle state, in which case nothing happens; otherwise it returns true.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.data.unit.HeroStats;
import com.prirevik.greedforglory.game.effect.EffectFactory;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BattleUnit2;
import com.prirevik.greedforglory.game.entity.TimedBuilding;
import com.prirevik.greedforglory.message.UnitType;

import java.util.Iterator;

public class CaptainCharge {
   public static boolean chargeNearbyUnits(TimedBuilding caster, int effectiveStarRank) {
      BattleUnit2 ai = caster.getBattleState();
      if(ai == null) {
         return false;
      } else {
         // The map scale multiplies each distance before the fixed 5.0 limit. With scale 2, a unit
         // 2 away gives 4 and is charged, while a unit 3 away gives 6 and is skipped.
         float rangeBonus = ai.getMapInfo().getScale();
         int summonCount = HeroStats.getSummonCount(UnitType.HERO_CAPTAIN, effectiveStarRank);

         for(int i = 0; i < summonCount; ++i) {
            HeroAbilities.spawnSummon(caster, HeroStats.getSummonType(UnitType.HERO_CAPTAIN), caster.getPosition());
         }

         int shieldHealth = HeroStats.getChargeHeal(UnitType.HERO_CAPTAIN, effectiveStarRank);
         long chargeDuration = HeroStats.getChargeDuration(UnitType.HERO_CAPTAIN, effectiveStarRank);
         Iterable<? extends BarracksBuilding> units = caster.isAttacker() ? ai.getAttackerUnits() : ai.getDefenderUnits();
         Iterator<? extends BarracksBuilding> it = units.iterator();

         while(true) {
            BarracksBuilding unit;
            do {
               do {
                  if(!it.hasNext()) {
                     return true;
                  }

                  unit = it.next();
               } while(TargetFinder.isHostile(caster, unit));
            } while(!(EntityBehaviors.getPointDistance(caster.getPosition(), unit) * rangeBonus <= 5.0F));

            // The healed value is capped at getMaxHealth.
            unit.setHealth(Math.min(unit.getHealthRatio() + (float)shieldHealth, unit.getMaxHealth()));
            EffectFactory.applyTimedEffect(caster, unit, EffectType.CHARGE, effectiveStarRank, MainGame.getStartTime(), chargeDuration);
         }
      }
   }
}
