/*
 * Lists the four factions and hands out one cached array of them through both static accessors.
 */
package com.prirevik.greedforglory.message;

public enum Faction {
  ORC,
  DRAGON,
  WINTER,
  DARK;
  private static Faction[] VALUES = Faction.values();
  
  public static Faction[] getValues() {
    return VALUES;
  }

    public static Faction[] cachedValues() {
        return getValues();
    }
}
