/*
 * Collects requirement observations by key, along with sets of units, buildings, traps and heroes
 * and some counters. addEntry creates an entry the first time a key appears and appends to it
 * afterwards. allSatisfied requires every entry's values to agree.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.TrapType;
import com.prirevik.greedforglory.message.UnitType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RequirementTracker {
	public long id;
	public int unitCount = 0;
	public int heroCount = 0;
	public boolean finished;
	public long timestamp;
	
	// Requirement Map.
	private Map<String, RequirementEntry> entries = new HashMap<String, RequirementEntry>();
	
	public Set<UnitType> units = new HashSet<UnitType>();
	public Set<BuildingType> buildings = new HashSet<BuildingType>();
	public Set<TrapType> effects = new HashSet<TrapType>();
	public Set<UnitType> heroes = new HashSet<UnitType>();
	
	public RequirementTracker(long id) {
		this.id = id;
	}
	
	/**
	 * With no entries the loop is skipped and the result is true.
	 */
	public boolean allSatisfied() {
		boolean satisfied = true;
		
		for (RequirementEntry entry : entries.values()) {
			satisfied &= entry.allValuesEqual();
			// Returns at the first entry whose values disagree.
			if (!satisfied) return false;
		}
		return satisfied;
	}
	
	/**
	 * A repeated key appends only the actual value. Its new expected value is dropped.
	 */
	public void addEntry(String key, Object expected, Object actual) {
		RequirementEntry entry = entries.get(key);
		if (entry == null)	entry = new RequirementEntry(this, key, expected, actual);
		else				entry.values.add(actual);
		entries.put(key, entry);
	}
}
