package com.prirevik.greedforglory.message;

/**
 * A NotificationType value. Sent as its ordinal, so the order of the constants is part of the wire format.
 */
public enum NotificationType {
   KINGDOM_PROMOTION,
   KINGDOM_WAR_END_WIN;

   private static final NotificationType[] cachedValues = values();

   public static NotificationType[] cachedValues() {
      return cachedValues;
   }
}
