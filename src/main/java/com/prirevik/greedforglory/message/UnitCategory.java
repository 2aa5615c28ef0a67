/*
 * Defines five unit categories as enum constants, with a private cached values array.
 */
package com.prirevik.greedforglory.message;

public enum UnitCategory
{
    VILLAGER, MILITIA, MONSTER, MAGE, HERO;

    private static UnitCategory[] cachedValues = UnitCategory.values();
}
