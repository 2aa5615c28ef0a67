/*
 * Fixed pool of units that rollUnit passes to rollTarget when its filter draw is below 0.3, filled
 * in the constructor in this order.
 */
package com.prirevik.greedforglory.game.artifacts;

import com.prirevik.greedforglory.message.UnitType;

import java.util.ArrayList;

final class DefaultBonusUnits extends ArrayList<UnitType> {

	DefaultBonusUnits() {
		super();
		add(UnitType.REAPER);
		add(UnitType.STORM_MAGE);
		add(UnitType.GHOST_SHAMAN);
		add(UnitType.GLADIATOR);
		add(UnitType.DRUID);
		add(UnitType.RAM);
		add(UnitType.LONE_WOLF);
		add(UnitType.VAMPIRE);
		add(UnitType.HERO_CAPTAIN);
		add(UnitType.HERO_SNIPER);
		add(UnitType.HERO_FROST_MAGE);
	}
	
}
