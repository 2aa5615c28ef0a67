/*
 * Decides whether attackers of a given layer (ground, air or both) can hit a target. canTargetUnit
 * classifies the target: barracks units are judged by levitation effects, then by a net effect
 * with a height check, otherwise by their unit type through canTargetType. Player states can be
 * hit by any layer but air-only, and other buildings are never targets. The last five methods
 * forward to these two checks unchanged.
 */
package com.prirevik.greedforglory.game.data.unit;

import com.prirevik.greedforglory.ability.PathFinder;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.message.UnitType;

public enum TargetLayer
{
	GROUND,
	AIR,
	AIR_AND_GROUND;
	
	/**
	 * Returns true if units of this layer can target the targetPlaceable
	 */
	public boolean canTargetUnit(BuildingView targetPlaceable)
	{
		boolean bCanTarget = true;
		if (targetPlaceable instanceof BarracksBuilding)
		{
			// If levitating and we're only ground targeted, we lose
			if (targetPlaceable.getEffect(EffectType.LEVITATE) != null || targetPlaceable.getEffect(EffectType.MARTYR_FLIGHT) != null)
			{
				// Levitating units count as airborne, so only AIR and AIR_AND_GROUND attackers
				// reach them.
				bCanTarget = this != TargetLayer.GROUND;
			}
			else
			{
				UnitType type = ((BarracksBuilding)targetPlaceable).getUnitType();
				if (targetPlaceable.getEffect(EffectType.NET) != null)
				{
					// A netted unit is placed by height: its position y is compared with half its
					// PathFinder movement cost, e.g. with a cost of 4, y below 2 counts as near
					// the ground.
					float moveCost = PathFinder.getMovementCost(type);
					float myCost = targetPlaceable.getPosition().y;
					if (myCost < moveCost / 2.0f)
					{
						// Close to the ground: air-only attackers can't hit us
						bCanTarget = this != TargetLayer.AIR;
					}
					else
					{
						// Otherwise, ground-only attackers can't hit us
						bCanTarget = this != TargetLayer.GROUND;
					}
				}
				else
				{
					bCanTarget = canTargetType(type);
				}
			}
			
		}
		else if (targetPlaceable instanceof PlayerState2)
		{
			// Player states count as ground targets.
			bCanTarget = this != TargetLayer.AIR;
		}
		else
		{
			// not combatants -- ordinary buildings
			bCanTarget = false;
		}
		
		return bCanTarget;
	}
	
	/**
	 * Returns true if units of this layer can target the targetType
	 */
	public boolean canTargetType(UnitType type)
	{
		boolean bCanTarget = true;
		// Untargetable types are rejected first; WORLD_WORM and COLOSSUS can then be hit by every
		// layer, flying or not.
		if (!UnitStats.isTargetableUnit(type))
		{
			bCanTarget = false;
		}
		else if (type == UnitType.WORLD_WORM || type == UnitType.COLOSSUS)
		{
			bCanTarget = true;
		}
		else
		{
			// AIR_AND_GROUND keeps the initial true; the default branch cannot be reached with the
			// three current constants.
			switch (this)
			{
				case GROUND:
					if (UnitStats.isFlying(type))
					{
						bCanTarget = false;
					}
					break;
				case AIR_AND_GROUND:
					break;
				case AIR:
					bCanTarget = UnitStats.isFlying(type);
					break;
				default:
					bCanTarget = false;
					break;
			}
		}
		return bCanTarget;
	}

    public boolean canTarget(BarracksBuilding target) {
        return canTargetUnit(target);
    }

    public boolean accepts(BuildingView target) {
        return canTargetUnit(target);
    }

    public boolean appliesTo(BarracksBuilding target) {
        return canTargetUnit(target);
    }

    public boolean matches(BarracksBuilding target) {
        return canTargetUnit(target);
    }

    public boolean isCompatibleWith(UnitType type) {
        return canTargetType(type);
    }
}
