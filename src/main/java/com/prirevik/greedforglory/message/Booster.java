/*
 * Lists the booster states, here only ACTIVE, and both accessors return one values() array built
 * once at class load.
 */
package com.prirevik.greedforglory.message;

/**
 * The state of a booster. Sent as its ordinal, so the order of the constants is part of the wire format.
 */
public enum Booster {
   ACTIVE;

   private static final Booster[] cachedValues = values();

   public static Booster[] cachedValues() {
      return cachedValues;
   }

   public static Booster[] getCachedValues() {
      return cachedValues;
   }
}
