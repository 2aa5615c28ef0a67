/*
 * Applies the same silence check and health window as ConjuredApparitionBehavior when killed. It
 * builds the boosted attack through EffectFactory and reuses applyApparitionDebuff for targets
 * that are not a BarracksBuilding.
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
 * Like {@link ConjuredApparitionBehavior}, but does nothing when the boosted attack does not apply.
 */
public class ConjuredApparitionSecondaryBehavior extends SecondaryUnitAI {
    public ConjuredApparitionSecondaryBehavior() {
        super(UnitType.CONJURED_APPARITION);
    }

    @Override
    public void onKilled(BarracksBuilding unit, BuildingView foe) {
        float maxHp = unit.getDamage();
        float currentHp = foe.getHealthRatio();
        if (!unit.hasEffect(EffectType.SILENCE) && maxHp < currentHp && currentHp <= maxHp * CombatConstants.conjuredApparitionDamageMult) {
            if (foe instanceof BarracksBuilding) {
                AttackBehavior<BarracksBuilding> attackActor = EffectFactory.createAttack(unit, foe, null, 1);
                // The attack's damage is multiplied by conjuredApparitionDamageMult, and it is the
                // only action queued against a unit target.
                attackActor.setDamageMultiplier(CombatConstants.conjuredApparitionDamageMult);
                unit.addAction(attackActor);
            } else {
                ConjuredApparitionBehavior.applyApparitionDebuff(unit, foe);
            }
        }

    }
}
