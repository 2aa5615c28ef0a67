package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;

/**
 * Ability that lets Orcs gain rage when attacking
 *
 */
public class OrcBerserkerAbility extends UnitAI
{
    public OrcBerserkerAbility() 
    {
        super(UnitType.ORC_BERSERKER);
    }
    
    /**
     * When you attack, gain rage and raise the rage of nearby units.
     */
    @Override
    public void onAttacked(BarracksBuilding unit, BuildingView target)
    {
        // The base attack handling runs before rage is applied.
        super.onAttacked(unit, target);
        // Rage is applied on every attack, and nearby units in rally range gain rage too.
        BerserkerRageHelper.applyBerserkerRage(unit, target);
    }
}
