/*
 * Ability stats with base-class defaults, shared by unit types without an ability of their own and
 * linked to the map that holds them.
 */
package com.prirevik.greedforglory.game.data.unit;

import com.prirevik.greedforglory.game.data.ability.BaseAbilityStats;

class DefaultAbilityStats extends BaseAbilityStats
{
	final AbilityStatsMap owner;
	
	DefaultAbilityStats(AbilityStatsMap owner)
	{
		super();
		this.owner = owner;
	}
}
