/*
 * Dispatches hero abilities by unit type and creates a hero's summons. castHeroAbility returns
 * true and posts an ability event only when the hero's level gives ability power of at least 1 and
 * the type's caster reports success. Other types return false. spawnSummon creates a unit owned by
 * the hero's owner, copies state from the hero, posts a summon event, then registers the unit with
 * the owner.
 */
package com.prirevik.greedforglory.ai;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.game.data.unit.HeroStats;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.BattleUnit2;
import com.prirevik.greedforglory.game.entity.TimedBuilding;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.message.UnitType;

public class HeroAbilities {
    
    public static boolean castHeroAbility(TimedBuilding hero, Vector3 targetPoint) {
        boolean success = false;
        int abilityPower = HeroStats.getAbilityPower(hero.getLevel());
        if (abilityPower >= 1) {
            switch (hero.getUnitType()) {
                case HERO_CAPTAIN:
                    success = CaptainCharge.chargeNearbyUnits(hero, abilityPower);
                    break;
                case HERO_FROST_MAGE:
                    success = FrostMageAbility.castFrostNova(hero, targetPoint, abilityPower);
                    break;
                case HERO_SNIPER:
                    success = HeroSniperAbility.castSniperSkill(hero, abilityPower);
                    break;
                default:
                    break;
            }
            if (success) {
                EventBus.post(EventFactory.createAbilityEvent(hero, targetPoint));
            }
        }
        return success;
    }
    
    public static BattleUnit spawnSummon(TimedBuilding hero, UnitType summonType, Vector3 targetPoint) {
        BattleUnit2 owner = hero.getOwnerUnit();
        BattleUnit summon = new BattleUnit(owner, summonType);
        summon.setAsleep(owner.isAsleep());
        // The summon's level comes from the hero's slot count.
        summon.setLevel(hero.getSlots());
        summon.applyArtifacts(hero.getArtifacts());
        summon.setPosition(hero.getPosition().x, 0.0f, hero.getPosition().z);
        // The summon event is posted before health is set to maximum, before the mirror and
        // summoned flags are set, and before the owner registers the unit.
        EventBus.post(EventFactory.createSummonEvent(summon, null, hero));
        summon.setHealth(summon.getMaxHealth());
        summon.setMirrored(hero.isMirrored());
        summon.setSummoned(true);
        // Mirrored heroes register the summon via addSummon with the owner's passive artifacts.
        // Others use addMinion with the owner's artifacts. In both cases the hero's artifacts were
        // applied first.
        if (hero.isMirrored()) {
            owner.addSummon(summon);
            summon.applyArtifacts(owner.getPassiveArtifacts());
        } else {
            owner.addMinion(summon);
            summon.applyArtifacts(owner.getArtifacts());
        }
        return summon;
    }

}
