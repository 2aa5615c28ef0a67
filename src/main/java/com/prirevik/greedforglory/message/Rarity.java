/*
 * Defines six constants from NONE to LEGENDARY and caches values() once for both getters.
 */
package com.prirevik.greedforglory.message;

public enum Rarity {
  NONE, COMMON, UNCOMMON, RARE, EPIC, LEGENDARY;
  
  private static Rarity[] rarities = Rarity.values();
  
  public static Rarity[] getRarities() {
    return rarities;
  }

    public static Rarity[] cachedValues() {
        return getRarities();
    }
}
