/*
 * Chooses the apparition's response to the one that killed it. A BarracksBuilding in the health
 * window gets a boosted attack, and any other target in that window gets a structure attack
 * through applyApparitionDebuff. Otherwise, including whenever the unit is silenced, it makes a
 * plain attack.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.ability.ActionFactory;
import com.prirevik.greedforglory.ability.AttackBehavior;
import com.prirevik.greedforglory.game.data.constants.CombatConstants;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.message.UnitType;

/**
 * Uses a boosted attack on targets whose health lies above the unit's damage but within the multiplied damage.
 */
public class ConjuredApparitionBehavior extends UnitAI {
    public ConjuredApparitionBehavior() {
        super(UnitType.CONJURED_APPARITION);
    }
    
    @Override
    public void onKilled(BarracksBuilding unit, BuildingView attacker) {
        float maxHp = unit.getDamage();
        float currentHp = attacker.getHealthRatio();
        // Example with damage 100 and a multiplier of 2: a health ratio of 150 qualifies, but 100
        // or 250 does not, because the lower bound is strict and the upper bound is inclusive.
        if(!unit.hasEffect(EffectType.SILENCE) && maxHp < currentHp && currentHp <= maxHp * CombatConstants.conjuredApparitionDamageMult) {
            if(attacker instanceof BarracksBuilding) {
                AttackBehavior<BarracksBuilding> attackActor = ActionFactory.createAttack(unit, attacker, null, 1);
                attackActor.setDamageMultiplier(CombatConstants.conjuredApparitionDamageMult);
                unit.addAction(attackActor);
            } else {
                applyApparitionDebuff(unit, attacker);
            }
        } else {
            unit.addAction(ActionFactory.createAttack(unit, attacker, null, 1));
        }
    }

    /**
     * Also used by the secondary behavior for targets that are not units.
     */
    static void applyApparitionDebuff(BarracksBuilding unit, BuildingView target) {
        unit.addAction(ActionFactory.createStructureAttack(unit, target));
    }
}
