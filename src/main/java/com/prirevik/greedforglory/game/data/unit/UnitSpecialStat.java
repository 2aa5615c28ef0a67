/*
 * Names extra per-unit stats beyond the regular stat columns, such as ability and sleep time.
 */
package com.prirevik.greedforglory.game.data.unit;

public enum UnitSpecialStat
{
	TARGETED_ABILITY,
	MAX_SLEEP_TIME,
	ABILITY,
	ALLY_TYPE;
}
