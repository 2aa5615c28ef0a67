/*
 * Holds the wizard stats as one eagerly created singleton, read from humanwizardstats.tab with
 * seven stat columns.
 */
package com.prirevik.greedforglory.game.data.unit;

import java.util.EnumSet;

public class WizardStats extends BaseUnitStats
{
	private static WizardStats INSTANCE = new WizardStats("FOURTEEN", "humanwizardstats.tab");
	
	public static WizardStats getInstance()
	{
		return INSTANCE;
	}
	
	protected WizardStats(String key, String file)
	{
		// The constructor takes key then file, but the base constructor takes file first.
		super(file, key, EnumSet.of(UnitStat.DAMAGE, UnitStat.HP, UnitStat.TRAINING_COST, UnitStat.RESEARCH_COST,
				UnitStat.LIBRARY_LEVEL, UnitStat.RESEARCH_TIME, UnitStat.DISPLAY));
	}
}
