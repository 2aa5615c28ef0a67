/*
 * Builds a lookup from each unit type to its ability stats: three hero types map to their own
 * ability singletons, and every other type returned by getCachedValues shares one default object
 * that holds a reference back to this map.
 */
package com.prirevik.greedforglory.game.data.unit;

import com.prirevik.greedforglory.game.data.ability.AbilityChargeStats;
import com.prirevik.greedforglory.game.data.ability.AbilityFrostbiteStats;
import com.prirevik.greedforglory.game.data.ability.AbilityHideStats;
import com.prirevik.greedforglory.game.data.ability.BaseAbilityStats;
import com.prirevik.greedforglory.message.UnitType;

import java.util.EnumMap;

final class AbilityStatsMap extends EnumMap<UnitType, BaseAbilityStats>
{
	AbilityStatsMap(Class<UnitType> keyType)
	{
		super(keyType);
		
		put(UnitType.HERO_CAPTAIN, AbilityChargeStats.getInstance());
		put(UnitType.HERO_SNIPER, AbilityHideStats.getInstance());
		put(UnitType.HERO_FROST_MAGE, AbilityFrostbiteStats.getInstance());
		
		// Every other unit type shares one default entry
		DefaultAbilityStats defaultAbilityStats = new DefaultAbilityStats(this);
		
		for (UnitType type : UnitType.getCachedValues())
		{
			// Types already mapped are skipped, so the three hero entries put above are kept and
			// only the remaining types get the shared default.
			if (!containsKey(type))
			{
				put(type, defaultAbilityStats);
			}
		}
	}
}
