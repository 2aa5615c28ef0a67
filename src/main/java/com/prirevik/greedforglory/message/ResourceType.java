/*
 * Lists the resource kinds, whose ordinals are the wire values, and caches the values() array for
 * index lookups.
 */
package com.prirevik.greedforglory.message;

public enum ResourceType
{   
    DIAMONDS, GOLD, IRON, KEYS, MITHRIL, ARTIFACT_BITS, LUCKY_STONE_SMALL, LUCKY_STONE_LARGE, RUNES;
    
    private static ResourceType[] cachedValues = values();
    
    public static ResourceType[] getAll(){ return cachedValues; }
}
