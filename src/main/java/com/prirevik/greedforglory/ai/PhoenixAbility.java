/*
 * Phoenix unit AI that ignores death and attack-hit events while the unit has the PHOENIX_REVIVING
 * effect, and passes them to UnitAI otherwise.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;

/**
 * Ability that lets Phoenixes return from the dead
 *
 */
public class PhoenixAbility extends UnitAI
{
    public PhoenixAbility()
    {
        super(UnitType.PHOENIX);
    }

	@Override
	public void onDeath(BarracksBuilding unit) 
	{
	    // Deaths during a revive never reach the base death handling.
	    if (!unit.hasEffect(EffectType.PHOENIX_REVIVING))
	    {
	        super.onDeath(unit);
	    }
	}

	@Override
	public void onAttackHit(BarracksBuilding unit, BarracksBuilding other, BuildingView target)
	{
	    if (!unit.hasEffect(EffectType.PHOENIX_REVIVING))
        {
            super.onAttackHit(unit, other, target);
        }
	}
}
