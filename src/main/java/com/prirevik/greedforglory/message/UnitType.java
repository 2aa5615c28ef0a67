/*
 * Lists 45 unit types whose ordinals, 0 for DEFAULT through 44, are what the messages write and
 * read back. Reordering or inserting constants therefore changes the meaning of sent data.
 */
package com.prirevik.greedforglory.message;

public enum UnitType
{
    DEFAULT, ORC, VILLAGER, BUILDER, KNIGHT, ELVEN_ARCHER, HALFLING, BRUTE, GOBLIN_MANIAC, GRIFFIN, WIZARD, HEALER, DRAGON, KINGDOM_BUILDER, KINGDOM_FLAG, PHANTOM, FIRE_DEMON, DRUID, STONE_GOLEM, YETI, MERC_FLAG, VAMPIRE, BAT, RAM, MARTYR, WARLOCK, AMAZON, SKELETON, REAPER, STORM_MAGE, WIND_ELEMENTAL, HERO_CAPTAIN, HERO_SNIPER, HERO_FROST_MAGE, LONE_WOLF, GHOST_SHAMAN, GLADIATOR, GNOMISH_TANK, PHOENIX, NINJA, WORLD_WORM, CLOUD_MONK, COLOSSUS, ORC_BERSERKER, CONJURED_APPARITION;

    /**
     * Built once; all three getters return this same array rather than the fresh copy values()
     * makes on each call.
     */
    private static UnitType[] cachedValues = UnitType.values();

    public static UnitType[] getCachedValues()
    {
        return cachedValues;
    }

    public static UnitType[] cachedValues() {
        return getCachedValues();
    }

    public static UnitType[] getValues() {
        return getCachedValues();
    }
}
