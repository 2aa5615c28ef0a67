package com.prirevik.greedforglory.message;

/**
 * A MapElementType value. Sent as its ordinal, so the order of the constants is part of the wire format.
 */
public enum MapElementType {
   DEFAULT;

   private static final MapElementType[] cachedValues = values();

   public static MapElementType[] cachedValues() {
      return cachedValues;
   }
}
