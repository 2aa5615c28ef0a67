/*
 * Kinds of attack a unit can make, including no attack and healing.
 */
package com.prirevik.greedforglory.game.data.unit;

public enum AttackType
{
	NONE,
	MELEE,
	RANGED,
	SPLASH,
	HEAL;
}
