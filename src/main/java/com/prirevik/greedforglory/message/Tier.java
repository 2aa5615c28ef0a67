/*
 * Four tiers, NONE through GOLD in ordinal order, with values() cached once. Both accessors return
 * that same shared array.
 */
package com.prirevik.greedforglory.message;

public enum Tier {
   NONE,
   BRONZE,
   SILVER,
   GOLD;

   private static Tier[] tiers = values();

   public static Tier[] getTiers() {
      return tiers;
   }

    public static Tier[] cachedValues() {
        return getTiers();
    }
}
