package com.prirevik.greedforglory.message;

/**
 * Who may join a kingdom. Sent as its ordinal, so the order of the constants is part of the wire format.
 */
public enum KingdomMemberPolicy {
   PRIVATE;

   private static final KingdomMemberPolicy[] cachedValues = values();

   public static KingdomMemberPolicy[] getCachedValues() {
      return cachedValues;
   }

   public static KingdomMemberPolicy[] cachedValues() {
      return cachedValues;
   }
}
