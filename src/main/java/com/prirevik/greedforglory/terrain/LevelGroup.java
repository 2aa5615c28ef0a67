/*
 * Collects the stashed buildings that share one type and level, both taken from the first
 * building. The editor uses these groups to list counts and hand out buildings of that kind.
 */
package com.prirevik.greedforglory.terrain;

import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.message.BuildingType;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class LevelGroup {

	private BuildingType type;
	private int level;
	private Set<Building> buildings = new HashSet<Building>();
	
	public LevelGroup(Building b) {
		buildings.add(b);
		
		type = b.getState();
		level = b.getIndex();
	}
	
	public BuildingType getType() {
		return type;
	}
	
	/**
	 * Ignores buildings of another type or level. It first drops any entry with the same id, so a
	 * different object for the same entity still leaves one entry per id.
	 */
	public void updateBuilding(Building b) {
		if (matches(b)) {
			Iterator<Building> it = buildings.iterator();

			while (it.hasNext()) {
				if (it.next().getId() == b.getId()) {
					it.remove();
					break;
				}
			}
			buildings.add(b);
		}
	}
	
	public void removeBuilding(Building b) {
		buildings.remove(b);
	}
	
	
	/**
	 * Removes and returns whichever building the HashSet iterates first, or null when the group is
	 * empty.
	 */
	public Building pollBuilding() {
		Iterator<Building> it = buildings.iterator();
		Building result = null;
		if (it.hasNext()) {
			result = it.next();
			it.remove();
		}
		return result;
	}
	
	public int getBuildingCount() {
		return buildings.size();
	}

	public int getLevel() {
		return level;
	}

	public boolean matches(Building b) {
		return b.getState() == type && b.getIndex() == level;
	}
	
	@Override
	public String toString() {
		return "Level " + level + " " + type.name() + " (" + getBuildingCount() + ")";
	}
	
}
