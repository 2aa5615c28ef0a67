/*
 * Groups building types into the categories a unit may prefer to attack, through containsBuilding:
 * one switch on the category and a nested switch on the building type. Most categories are fixed
 * lists, while ANTI_AIR_DEFENSES asks BuildingStats for the building's target layer.
 */
package com.prirevik.greedforglory.game.data.unit;

import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.message.BuildingType;

/**
 * Building categories a unit may prefer to target.
 * containsBuilding specifies which building types
 * belong to which category.
 */
public enum TargetPriority
{
	/**
	 * NONE reaches the default branch, so containsBuilding returns false for every building.
	 */
	NONE,
	KEEP,
	RESOURCES,
	VALUABLES,
	/**
	 * In containsBuilding the KEEP_THEN categories match only their second group, never the keep
	 * buildings themselves; isKeepThenStorage reports both of them.
	 */
	KEEP_THEN_RESOURCES,
	KEEP_THEN_STORAGES,
	WALLS,
	DEFENSES,
	/**
	 * DEFENSES_AND_UNITS matches exactly the same buildings as DEFENSES.
	 */
	DEFENSES_AND_UNITS,
	SPLASH_DEFENSES,
	ANTI_AIR_DEFENSES,
	/* Tower element categories */
	NATURE,
	MAGIC,
	SCIENCE;
	
	/**
	 * Returns false when the category has no branch or the type is not listed; a null type throws
	 * NullPointerException in each branch that inspects it, since switching on a null enum throws.
	 */
	public boolean containsBuilding(BuildingType type)
	{
		boolean bContains = false;
		switch(this)
		{
			case KEEP:
				switch (type)
				{
					case TOWN_CENTER:
					case ORC_STRONGHOLD:
						bContains = true;
						break;
					default:
						break;
				}
				break;
			// RESOURCES lists producers and storages of iron, gold and mithril; KEEP_THEN_STORAGES
			// below takes only the three storage buildings.
			case RESOURCES:
			case KEEP_THEN_RESOURCES:
				switch (type)
				{
					case IRON_QUARRY:
					case IRON_PIT:
					case GOLD_MINE:
					case GOLD_HOARD:
					case MITHRIL_MINE:
					case MITHRIL_STORAGE:
						bContains = true;
						break;
					default:
						break;
				}
				break;
			case KEEP_THEN_STORAGES:
				switch (type)
				{
					case IRON_PIT:
					case GOLD_HOARD:
					case MITHRIL_STORAGE:
						bContains = true;
						break;
					default:
						break;
				}
				break;
			// VALUABLES is the union of KEEP and the three KEEP_THEN_STORAGES buildings.
			case VALUABLES:
				switch (type)
				{
					case TOWN_CENTER:
					case ORC_STRONGHOLD:
					case IRON_PIT:
					case GOLD_HOARD:
					case MITHRIL_STORAGE:
						bContains = true;
						break;
					default:
						break;
				}
				break;
			case WALLS:
				bContains = type.equals(BuildingType.WALL);
				break;
			case DEFENSES:
			case DEFENSES_AND_UNITS:
				switch (type)
				{
					case BALLISTA:
					case ARCHER_TOWER:
					case TREBUCHET:
					case WIZARD_ROCKETS:
					case WIZARD_SPIRE:
					case POISON_DART_TOWER:
					case ICE_CATAPULT:
					case EYE_TOWER:
					case SILENCE_TOWER:
					case AMAZON_TOWER:
					case SNIPER_BALLISTA:
					case LIGHTNING_TREBUCHET:
					case LUNAR_TOWER:
					case REAPER_SPIRE:
					case NET_CATAPULT:
					case SPIKE_VINE_TOWER:
					case DRAGON_SENTINEL:
					case GOLEM_SENTINEL:
					case MIND_FLAYER_TOWER:
					case LIGHTNING_COIL:
					case SKELETON_TOWER:
					case BAT_TOWER:
					case FIRESTORM_TREBUCHET:
						bContains = true;
						break;
					default:
						break;
				}
				break;
			// Every building listed here is also listed under DEFENSES.
			case SPLASH_DEFENSES:
				switch (type){
				case TREBUCHET:
				case WIZARD_SPIRE:
				case ICE_CATAPULT:
				case EYE_TOWER:
				case SILENCE_TOWER:
				case LIGHTNING_TREBUCHET:
				case LUNAR_TOWER:
				case GOLEM_SENTINEL:
				case FIRESTORM_TREBUCHET:
					bContains = true;
					break;
				default:
					break;
				}
				break;
				case ANTI_AIR_DEFENSES:
					// Membership is derived rather than listed: a building whose layer is AIR or
					// AIR_AND_GROUND counts, while GROUND or null does not.
					TargetLayer layer = BuildingStats.getUnitDef(type);
					if ((layer == TargetLayer.AIR) || (layer == TargetLayer.AIR_AND_GROUND))
						bContains = true;
					else
						bContains = false;
					break;
				// The element categories overlap: POISON_DART_TOWER is listed under both NATURE
				// and SCIENCE.
				case NATURE:
					switch (type){
						case POISON_DART_TOWER:
						case ICE_CATAPULT:
						case LUNAR_TOWER:
						case SPIKE_VINE_TOWER:
						case SKELETON_TOWER:
							bContains = true;
							break;
						default:
							break;
						}
						break;
				case MAGIC:
						switch (type){
							case EYE_TOWER:
							case WIZARD_SPIRE:
							case SILENCE_TOWER:
							case DRAGON_SENTINEL:
							case MIND_FLAYER_TOWER:
								bContains = true;
								break;
							default:
								break;
						}
						break;
				case SCIENCE:
						switch (type){
							case WIZARD_ROCKETS:
							case POISON_DART_TOWER:
							case GOLEM_SENTINEL:
							case LIGHTNING_COIL:
								bContains = true;
								break;
							default:
								break;
						}
						break;
			default:
				break;
		}
		return bContains;
	}
	
	/**
	 * True for both KEEP_THEN_RESOURCES and KEEP_THEN_STORAGES, not only the storage one.
	 */
	public boolean isKeepThenStorage()
	{
		switch (this)
		{
			case KEEP_THEN_RESOURCES:
			case KEEP_THEN_STORAGES:
				return true;
			default:
				return false;
		}
	}
}
