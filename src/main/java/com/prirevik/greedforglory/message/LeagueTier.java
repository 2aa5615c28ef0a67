/*
 * Player league tiers from COPPER up to TOP_MITHRIL, with several static accessors that all return
 * one shared array.
 */
package com.prirevik.greedforglory.message;

/**
 * A player league. Sent as its ordinal, so the order of the constants is part of the wire format.
 */
public enum LeagueTier {
   COPPER,
   BRONZE,
   SILVER,
   GOLD,
   PLATINUM,
   MITHRIL,
   TOP_MITHRIL;

   /**
    * Built once; unlike values(), which copies on each call, every accessor returns this same
    * array, so callers must not modify it.
    */
   private static final LeagueTier[] cachedValues = values();

   public static LeagueTier[] cachedValues() {
      return cachedValues;
   }

   public static LeagueTier[] getAll() {
      return cachedValues;
   }

   public static LeagueTier[] getLeagueTiers() {
      return cachedValues;
   }

   public static LeagueTier[] getTiers() {
      return cachedValues;
   }

   public static LeagueTier[] getValues() {
      return cachedValues;
   }

    public static LeagueTier[] valuesArray() {
        return cachedValues();
    }
}
