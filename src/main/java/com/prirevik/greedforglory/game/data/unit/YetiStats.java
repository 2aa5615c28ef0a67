/*
 * Holds the yeti stats as one singleton with only damage, HP and display columns.
 */
package com.prirevik.greedforglory.game.data.unit;

import java.util.EnumSet;

public class YetiStats extends BaseUnitStats
{
	private static YetiStats INSTANCE = new YetiStats("FIVE", "yetistats.tab");
	
	public static YetiStats getInstance()
	{
		return INSTANCE;
	}
	
	protected YetiStats(String key, String file)
	{
		// Key and file are swapped to fit the base constructor's order.
		super(file, key, EnumSet.of(UnitStat.DAMAGE, UnitStat.HP, UnitStat.DISPLAY));
	}
}
