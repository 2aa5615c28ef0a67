/*
 * Caches values() once; cachedValues() hands out that shared array, so callers must not write to
 * it.
 */
package com.prirevik.greedforglory.message;

/**
 * The client platform. Sent as its ordinal, so the order of the constants is part of the wire format.
 */
public enum ResourceIcon {
   ANDROID;

   private static final ResourceIcon[] cachedValues = values();

   public static ResourceIcon[] cachedValues() {
      return cachedValues;
   }
}
