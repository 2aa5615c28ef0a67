/*
 * Net Catapult attack behavior that triggers nearby gnomish booster traps before each attack it
 * queues, and that refuses World Worm targets.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.logic.ActionFactory;
import com.prirevik.greedforglory.message.BuildingType;

/**
 * Net Catapult building behavior; never targets the World Worm.
 */
public class NetCatapultAbility extends BuildingAttackBehavior
{
    public NetCatapultAbility()
    {
        super(BuildingType.NET_CATAPULT);
    }

    @Override
    public void attackTarget(PlayerState2 entity, BuildingView target)
    {
        // Trap activation happens before the attack is queued, on every attack.
        GnomishBoosterTrap.activateNearby(entity);
        entity.addAction(ActionFactory.createAttack(entity, target, null, 1));
    }

    @Override
    protected boolean canTarget(PlayerState2 entity, BarracksBuilding unit)
    {
        // The World Worm check runs first, so the base targeting rules are never consulted for it.
        if (unit.getUnitType() == UnitType.WORLD_WORM)
        {
            return false;
        }
        return super.canTarget(entity, unit);
    }
}
