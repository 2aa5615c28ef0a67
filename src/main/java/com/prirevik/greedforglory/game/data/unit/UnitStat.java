package com.prirevik.greedforglory.game.data.unit;

/**
 * Stat columns a unit stats table may provide
 */
enum UnitStat
{
	/**
	 * Each stats class names in an EnumSet the columns it reads from its table.
	 */
	DAMAGE,
	HP,
	TRAINING_COST,
	RESEARCH_COST,
	LIBRARY_LEVEL,
	RESEARCH_TIME,
	DISPLAY,
	DAMAGE_REDUCTION,
	DAMAGE_THRESHOLD,
	BUFF_VALUE,
	HEAL,
	KEEP_LEVEL,
	SLEEP_TIME
}
