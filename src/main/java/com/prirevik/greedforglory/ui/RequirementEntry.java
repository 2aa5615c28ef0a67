/*
 * Holds a single requirement key, its expected value and every value observed for it, starting
 * with the initial one.
 */
package com.prirevik.greedforglory.ui;

import java.util.ArrayList;

class RequirementEntry {
	public String key;
	public Object expected;
	public ArrayList<Object> values;
	
	final RequirementTracker tracker;
	
	public RequirementEntry(RequirementTracker tracker, String key, Object expected, Object initial) {
		this.tracker = tracker;
		values = new ArrayList<Object>();
		this.key = key;
		this.expected = expected;
		values.add(initial);
	}
	
	/**
	 * Returns true only when the list is non-empty and each value equals the first. For example,
	 * [3, 3] gives true and [3, 4] gives false. The expected value is never compared, and a null
	 * first value throws.
	 */
	public boolean allValuesEqual() {
		if (values.size() == 0) return false;
		Object base = values.get(0);
		for (Object obj : values) {
			if (!base.equals(obj)) 
				return false;
		}
		return true;
	}
}
