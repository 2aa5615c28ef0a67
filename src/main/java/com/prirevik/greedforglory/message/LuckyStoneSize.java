package com.prirevik.greedforglory.message;

/**
 * The size of a lucky stone. Sent as its ordinal, so the order of the constants is part of the wire format.
 */
public enum LuckyStoneSize {
   NONE,
   SMALL,
   LARGE;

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
