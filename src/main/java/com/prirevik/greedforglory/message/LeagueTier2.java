/*
 * Kingdom league tiers from COPPER up to TOP_DIAMOND, with accessors returning one shared array.
 */
package com.prirevik.greedforglory.message;

/**
 * A kingdom league. Sent as its ordinal, so the order of the constants is part of the wire format.
 */
public enum LeagueTier2 {
   COPPER,
   BRONZE,
   SILVER,
   GOLD,
   PLATINUM,
   DIAMOND,
   TOP_DIAMOND;

   /**
    * Shared by all four accessors; writing into it changes what every caller sees.
    */
   private static final LeagueTier2[] cachedValues = values();

   public static LeagueTier2[] cachedValues() {
      return cachedValues;
   }

   public static LeagueTier2[] getAll() {
      return cachedValues;
   }

   public static LeagueTier2[] getTiers() {
      return cachedValues;
   }

   public static LeagueTier2[] getValues() {
      return cachedValues;
   }
}
