/*
 * Holds the wind elemental stats as one singleton with only four columns, leaving out training and
 * research cost and time.
 */
package com.prirevik.greedforglory.game.data.unit;

import java.util.EnumSet;

public class WindElementalStats extends BaseUnitStats
{
	private static WindElementalStats INSTANCE = new WindElementalStats("NINE", "windelementalstats.tab");
	
	public static WindElementalStats getInstance()
	{
		return INSTANCE;
	}
	
	protected WindElementalStats(String key, String file)
	{
		// Key and file are swapped here to fit the base constructor's order.
		super(file, key, EnumSet.of(UnitStat.DAMAGE, UnitStat.HP, UnitStat.LIBRARY_LEVEL, UnitStat.DISPLAY));
	}
}
