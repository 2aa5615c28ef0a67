/*
 * Store kinds whose ordinals are their wire values; cachedValues() hands out one shared array
 * instead of a new values() copy.
 */
package com.prirevik.greedforglory.message;

/**
 * A StoreType value. Sent as its ordinal, so the order of the constants is part of the wire format.
 */
public enum StoreType {
   GOOGLE,
   IOS,
   OTHER;

   private static final StoreType[] cachedValues = values();

   public static StoreType[] cachedValues() {
      return cachedValues;
   }
}
