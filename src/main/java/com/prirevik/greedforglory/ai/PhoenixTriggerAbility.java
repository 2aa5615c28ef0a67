/*
 * Phoenix attack behavior with the same revive gate: while PHOENIX_REVIVING is present, death and
 * attack-hit events stop here instead of reaching AttackBehavior.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;

/**
 * Attack behavior for the Phoenix that ignores deaths and hits while reviving.
 */
public class PhoenixTriggerAbility extends AttackBehavior
{
    public PhoenixTriggerAbility()
    {
        super(UnitType.PHOENIX);
    }

    @Override
    public void onDeath(BarracksBuilding unit)
    {
        if (!unit.hasEffect(EffectType.PHOENIX_REVIVING))
        {
            super.onDeath(unit);
        }
    }
    
    @Override
    public void onAttackHit(BarracksBuilding unit, BarracksBuilding other, BuildingView target)
    {
        // Hits landed while reviving are dropped, so the base attack-hit logic runs only for a
        // unit that is not reviving.
        if (!unit.hasEffect(EffectType.PHOENIX_REVIVING))
        {
            super.onAttackHit(unit, other, target);
        }
    }

}
