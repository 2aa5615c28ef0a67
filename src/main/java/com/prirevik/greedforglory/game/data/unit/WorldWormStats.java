/*
 * Holds the world worm stats as one eagerly created singleton, read from WorldWormStats.tab with
 * seven stat columns.
 */
package com.prirevik.greedforglory.game.data.unit;

import java.util.EnumSet;

public class WorldWormStats extends BaseUnitStats
{
	private static WorldWormStats INSTANCE = new WorldWormStats("FIVE", "WorldWormStats.tab");
	
	public static WorldWormStats getInstance()
	{
		return INSTANCE;
	}
	
	protected WorldWormStats(String key, String file)
	{
		// The constructor takes key then file, but the base constructor takes file first.
		super(file, key, EnumSet.of(UnitStat.DAMAGE, UnitStat.HP, UnitStat.TRAINING_COST, UnitStat.RESEARCH_COST,
				UnitStat.LIBRARY_LEVEL, UnitStat.RESEARCH_TIME, UnitStat.DISPLAY));
	}
}
