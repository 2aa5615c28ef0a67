/*
 * Declares the one world status and caches values() once, since each values() call copies the
 * array; all callers share that array.
 */
package com.prirevik.greedforglory.message;

/**
 * The status of a game world. Sent as its ordinal, so the order of the constants is part of the wire format.
 */
public enum WorldStatus {
   RETIRED;

   private static final WorldStatus[] cachedValues = values();

   public static WorldStatus[] cachedValues() {
      return cachedValues;
   }
}
