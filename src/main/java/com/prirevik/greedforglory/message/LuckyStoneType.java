package com.prirevik.greedforglory.message;

/**
 * The kind of a lucky stone. Sent as its ordinal, so the order of the constants is part of the wire format.
 */
public enum LuckyStoneType {
   NONE;

   private static final LuckyStoneType[] cachedValues = values();

   public static LuckyStoneType[] valuesArray() {
      return cachedValues;
   }

   public static LuckyStoneType[] cachedValues() {
      return cachedValues;
   }
}
