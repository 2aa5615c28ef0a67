/*
 * Gives the Cloud Monk a reactive shield when it takes damage, and a closing attack on its killer
 * when it is killed; the shield's length comes from UnitStats for the unit's level.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.ability.ActionFactory;
import com.prirevik.greedforglory.anim.AnimState;
import com.prirevik.greedforglory.game.data.constants.CombatConstants;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.effect.EffectFactory;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.message.UnitType;

/**
 * Shields the Cloud Monk when it takes damage, unless the shield is on cooldown.
 */
public class CloudMonkBehavior extends UnitAI {
    public CloudMonkBehavior() {
        super(UnitType.CLOUD_MONK);
    }

    @Override
    public void onDamageTaken(BarracksBuilding unit, float unused) {
        // The cooldown effect gates the shield. It is applied together with the shield and lasts
        // cloudMonkShieldCooldown longer, so a hit taken during that window applies nothing.
        // Example: an ability duration of 2.5 seconds gives 2500 ms of invulnerability and shield,
        // and a cooldown of 2500 ms plus the constant.
        if (!unit.hasEffect(EffectType.CLOUD_MONK_SHIELD_COOLDOWN)) {
            int unitLevel = unit.getUnitCount();
            long shieldDuration = (long)(UnitStats.getAbilityDuration(UnitType.CLOUD_MONK, unitLevel) * 1000.0F);
            EffectFactory.applyTimedEffect(unit, unit, EffectType.INVULNERABLE, 0, MainGame.getStartTime(), shieldDuration);
            EffectFactory.applyTimedEffect(unit, unit, EffectType.CLOUD_MONK_SHIELD, 0, MainGame.getStartTime(), shieldDuration);
            EffectFactory.applyTimedEffect(unit, unit, EffectType.CLOUD_MONK_SHIELD_COOLDOWN, 0, MainGame.getStartTime(), shieldDuration + CombatConstants.cloudMonkShieldCooldown);
        }
    }

    @Override
    public void onKilled(BarracksBuilding unit, BuildingView attacker) {
        // The close animation is queued before the close attack, so it runs first.
        unit.addAction(ActionFactory.createAnimation(unit, AnimState.close));
        unit.addAction(ActionFactory.createCloseAttack(unit, attacker));
    }
}
