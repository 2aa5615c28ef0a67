/*
 * Kingdom join policies; one values() array is cached and returned by both accessors, so callers
 * share it and must not modify it.
 */
package com.prirevik.greedforglory.message;

/**
 * Who may join a kingdom. Sent as its ordinal, so the order of the constants is part of the wire format.
 */
public enum KingdomPolicy {
   ANYONE,
   INVITE,
   PRIVATE;

   private static final KingdomPolicy[] cachedValues = values();

   public static KingdomPolicy[] cachedValues() {
      return cachedValues;
   }

   public static KingdomPolicy[] getCachedValues() {
      return cachedValues;
   }
}
