/*
 * Lists the event themes and keeps one array of its constants, returned by both static accessors.
 */
package com.prirevik.greedforglory.message;

public enum EventTheme {
	DEFAULT, 
	WINTER_HOLIDAY;

    private static EventTheme[] cachedValues = values();

    public static EventTheme[] getCachedValues() {
      return cachedValues;
    }

    public static EventTheme[] cachedValues() {
        return getCachedValues();
    }
}
