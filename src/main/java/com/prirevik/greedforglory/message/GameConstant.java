/*
 * Enumerates game constants and keeps a single values() array, filled once at class load, so
 * lookups avoid a fresh copy per call.
 */
package com.prirevik.greedforglory.message;

public enum GameConstant
{
    BAD_CONSTANT,
    ARTIFACT_SHOP_COOLDOWN,
    THIRD_QUEST_UNLOCK_QUEST_ID,
    MINI_QUEST_START_TIME;

    private static GameConstant cachedValues[];
    public static GameConstant[] getCachedValues()
    {
        return cachedValues;
    }
    static 
    {
        cachedValues = values();
    }

    public static GameConstant[] cachedValues() {
        return getCachedValues();
    }
}
