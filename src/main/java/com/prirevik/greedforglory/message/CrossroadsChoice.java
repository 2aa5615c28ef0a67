/*
 * Six choices sent by ordinal, with one shared array of all the constants.
 */
package com.prirevik.greedforglory.message;

/**
 * A crossroads choice. Sent as its ordinal, so the order of the constants is part of the wire format.
 */
public enum CrossroadsChoice {
   ONE,
   TWO,
   THREE,
   FOUR,
   FIVE,
   SIX;

   private static final CrossroadsChoice[] cachedValues = values();

   /**
    * The same shared array is returned on every call, not a copy.
    */
   public static CrossroadsChoice[] cachedValues() {
      return cachedValues;
   }
}
