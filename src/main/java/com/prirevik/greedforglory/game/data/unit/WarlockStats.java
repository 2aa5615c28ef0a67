/*
 * Holds the warlock stats as one eagerly created singleton, read from warlockstats.tab with seven
 * stat columns.
 */
package com.prirevik.greedforglory.game.data.unit;

import java.util.EnumSet;

public class WarlockStats extends BaseUnitStats
{
	private static WarlockStats INSTANCE = new WarlockStats("TEN", "warlockstats.tab");
	
	public static WarlockStats getInstance()
	{
		return INSTANCE;
	}
	
	protected WarlockStats(String key, String file)
	{
		// The constructor takes key then file, but the base constructor takes file first.
		super(file, key, EnumSet.of(UnitStat.DAMAGE, UnitStat.HP, UnitStat.TRAINING_COST, UnitStat.RESEARCH_COST,
				UnitStat.LIBRARY_LEVEL, UnitStat.RESEARCH_TIME, UnitStat.DISPLAY));
	}
}
