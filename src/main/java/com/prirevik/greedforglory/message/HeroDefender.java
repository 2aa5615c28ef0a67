/*
 * Lists the four hero defender settings and caches values() once, so the message readers' ordinal
 * lookups reuse one array.
 */
package com.prirevik.greedforglory.message;

public enum HeroDefender {
    NONE, RAID, WAR, RAID_AND_WAR;
    
    private static HeroDefender[] cachedValues;

    static {
        cachedValues = values();
    }

    public static HeroDefender[] getValues() {
        return cachedValues;
    }

    public static HeroDefender[] cachedValues() {
        return getValues();
    }
}
