/*
 * Picks a Monolith's target by scanning every unit in entity.getOwner().getSkills() and keeping
 * the one with the highest priority value. A candidate is passed over when it is dead, reported
 * hostile, not a valid or targetable unit, outside the range band, or a World Worm. Nothing is
 * scanned when the building has no owner info, and null is returned when no candidate qualifies.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.message.BuildingType;

/**
 * Monolith that targets the highest-priority unit within its range.
 */
public class MonolithAbility extends BuildingAttackBehavior
{
    public MonolithAbility()
    {
        super(BuildingType.MONOLITH);
    }

    @Override
    protected BarracksBuilding findTarget(PlayerState2 entity)
    {
        BarracksBuilding result = null;
        // Starting at 0 means a unit whose priority is 0 or less is never chosen.
        float highestPriority = 0;
        if (entity.getOwnerInfo() != null)
        {
            for (BarracksBuilding target : entity.getOwner().getSkills())
            {
                if (target.getHealthRatio() <= 0)
                {
                    continue;
                }

                if (TargetFinder.isHostile(entity, target))
                {
                    continue;
                }

                if (!AbilityTargetChecker.isValidTarget(target) || !EntityBehaviors.canBeTargeted(target))
                {
                    continue;
                }

                float dist = EntityBehaviors.distanceBetweenCenters((BuildingView) entity, (BuildingView) target);

                // Skip units outside the band between the minimum and maximum range
                if (!(this.minRange < dist && dist <= range))
                {
                    continue;
                }

                UnitType type = target.getUnitType();
                if (type == UnitType.WORLD_WORM)
                {
                    continue;
                }

                int priority = UnitStats.getPriority(type);
                // Only a strictly greater priority wins, so among equal priorities the first unit
                // scanned is kept; priorities 3, 5, 5 pick the first 5.
                if (priority <= highestPriority)
                {
                    continue;
                }

                highestPriority = priority;
                result = target;
            }
        }

        return result;
    }
}
