/*
 * Lists the lucky stone sizes, from NONE through the numbered and the rarity-named master tiers,
 * and keeps one shared array of them.
 */
package com.prirevik.greedforglory.message;

/**
 * The size of a lucky stone. Sent as its ordinal, so the order of the constants is part of the wire format.
 */
public enum LuckyStoneSize {
   NONE,
   SMALL,
   LARGE,
   MASTER_1,
   MASTER_2,
   MASTER_3,
   MASTER_4,
   MASTER_5,
   MASTER_6,
   MASTER_7,
   MASTER_8,
   MASTER_9,
   MASTER_10,
   MASTER_UNCOMMON,
   MASTER_RARE,
   MASTER_EPIC,
   MASTER_LEGENDARY;

   /**
    * getAll, getCachedValues and cachedValues all return this one array, built once from values(),
    * rather than a fresh copy on each call.
    */
   private static final LuckyStoneSize[] cachedValues = values();

   public static LuckyStoneSize[] getAll() {
      return cachedValues;
   }

   public static LuckyStoneSize[] getCachedValues() {
      return cachedValues;
   }

   public static LuckyStoneSize[] cachedValues() {
      return cachedValues;
   }
}
