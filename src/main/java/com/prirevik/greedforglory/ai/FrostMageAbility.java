/*
 * castFrostNova carries out the frost mage hero's ability in a fixed order: summons, then healing
 * around the caster, then frostbite around the given center, then damage to exactly the buildings
 * that were frozen. It returns false and does nothing when the caster has no owning battle.
 */
package com.prirevik.greedforglory.ai;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.ability.AttackBehavior;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.data.unit.AttackType;
import com.prirevik.greedforglory.game.data.unit.HeroStats;
import com.prirevik.greedforglory.game.effect.EffectFactory;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BattleUnit2;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.TimedBuilding;
import com.prirevik.greedforglory.message.UnitType;

public class FrostMageAbility {
  public static boolean castFrostNova(TimedBuilding caster, Vector3 center, int level) {
    boolean cast = false;
    BattleUnit2 battle = caster.getOwner();
    if (battle != null) {
      float multiplier = battle.getStats().getMultiplier();
      // Summon count, heal amount, frostbite duration and damage are all read per level from
      // HeroStats, and each summon spawns at the caster's position.
      int summonCount = HeroStats.getSummonCount(UnitType.HERO_FROST_MAGE, level);

      for (int i = 0; i < summonCount; ++i) {
        HeroAbilities.spawnSummon(caster, HeroStats.getAllyType(UnitType.HERO_FROST_MAGE), caster.getPosition());
      }

      // heal units of the caster's side that stand close to the caster
      int healAmount = HeroStats.getHealAmount(UnitType.HERO_FROST_MAGE, level);
      // Which list is healed depends on the caster's side: skill units for the hostile side,
      // allies otherwise. Units for which isNotHostile is true are left out.
      for (BarracksBuilding unit : caster.isHostileSide() ? battle.getSkills() : battle.getAllies()) {
        if (!TargetFinder.isNotHostile(caster, unit) && EntityBehaviors.distanceToBounds(caster.getPosition(), unit) * multiplier <= 5.0F) {
          unit.setHealth(Math.min(unit.getHealthRatio() + healAmount, unit.getMaxHealth()));
        }
      }

      long frostbiteDuration = HeroStats.getFrostbiteDuration(UnitType.HERO_FROST_MAGE, level);
      Array<PlayerState2> frozen = new Array<>();
      // Frostbite is applied only when the caster is on the hostile side; otherwise frozen stays
      // empty and no damage follows.
      if (caster.isHostileSide()) {
        for (PlayerState2 building : battle.getEnemyStates()) {
          // Distances are scaled by the battle multiplier before the 5.0 limit is applied. With
          // multiplier 2, a building 2 away counts (4) and one 3 away does not (6).
          if (EntityBehaviors.distanceToBounds(center, building) * multiplier <= 5.0F) {
            // The effect returned by apply is passed to clearMindControl. The building is recorded
            // so that damage lands only on frozen targets.
            EffectFactory.clearMindControl(caster, EffectFactory.apply(caster, building, EffectType.FROSTBITE, level, MainGame.getStartTime(), frostbiteDuration));
            frozen.add(building);
          }
        }
      }

      float damage = HeroStats.getAbilityDamage(UnitType.HERO_FROST_MAGE, level);
      for (PlayerState2 building : frozen) {
        // Damage uses AttackType.NONE and runs after the freezing loop, so every frostbite is in
        // place before any hit.
        AttackBehavior.applyDamageOfType(caster, building, damage, AttackType.NONE, 1);
      }

      cast = true;
    }

    return cast;
  }
}
