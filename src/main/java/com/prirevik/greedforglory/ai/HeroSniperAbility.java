/*
 * Casts the hero sniper's skill from a timed building: it summons a level-scaled number of allied
 * decoys at the building's position. It then heals each unit found within a fixed radius of 5 and
 * gives it a timed HIDE effect. All amounts come from HeroStats rows for UnitType.HERO_SNIPER at
 * the given level.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.data.unit.HeroStats;
import com.prirevik.greedforglory.game.effect.EffectApplier;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BattleUnit2;
import com.prirevik.greedforglory.game.entity.TimedBuilding;
import com.prirevik.greedforglory.message.UnitType;

public class HeroSniperAbility {
    /**
     * Returns false and does nothing when the building has no owner; otherwise returns true, even
     * if no decoys were spawned and no unit was in range.
     */
    public static boolean castSniperSkill(TimedBuilding building, int level) {
        BattleUnit2 owner = building.getOwner();
        if (owner != null) {
            float rangeScale = owner.getStats().getRangeScale();
            int decoyCount = HeroStats.getAbilityEValue(UnitType.HERO_SNIPER, level);
            for (int i = 0; i < decoyCount; i++) {
                HeroAbilities.spawnSummon(building, HeroStats.getAllyType(UnitType.HERO_SNIPER), building.getPosition());
            }
            float range = 5;
            int heal = HeroStats.getAbilityFValue(UnitType.HERO_SNIPER, level);
            long duration = HeroStats.getAbilityGLong(UnitType.HERO_SNIPER, level);
            // The unit list depends on the building's side: friendly buildings scan
            // owner.getSkills(), others scan owner.getEnemyUnits(). A unit is affected when its
            // bound distance times rangeScale is at most 5; with rangeScale 2, a unit 2.5 away
            // gives 5 and is included, while one 2.6 away is not.
            for (BarracksBuilding skill : building.isFriendly() ? owner.getSkills() : owner.getEnemyUnits()) {
                if (TargetFinder.isNotHostile(building, skill)) {
                    continue;
                }
                float skillDistance = EntityBehaviors.distanceToBounds(building.getPosition(), skill);
                if (skillDistance * rangeScale <= range) {
                    skill.setHealth(Math.min(skill.getHealthRatio() + heal, skill.getMaxHealth()));
                    EffectApplier.apply(building, skill, EffectType.HIDE, level, MainGame.getStartTime(), duration);
                }
            }
            return true;
        }
        return false;
    }
}
