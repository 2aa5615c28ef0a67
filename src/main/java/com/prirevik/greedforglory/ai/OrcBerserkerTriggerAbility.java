/*
 * Orc Berserker attack behavior that runs the base attack handling first and then applies
 * berserker rage to the unit and to the units around it.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;

/**
 * Attack behavior for the Orc Berserker that gains rage when attacking.
 */
public class OrcBerserkerTriggerAbility extends AttackBehavior
{
    public OrcBerserkerTriggerAbility()
    {
        super(UnitType.ORC_BERSERKER);
    }

    @Override
    public void onAttacked(BarracksBuilding unit, BuildingView target)
    {
        super.onAttacked(unit, target);
        BerserkerRageHelper.applyBerserkerRage(unit, target);
    }
}
