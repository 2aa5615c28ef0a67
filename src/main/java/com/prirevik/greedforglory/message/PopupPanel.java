package com.prirevik.greedforglory.message;

/**
 * A perk panel choice. Sent as its ordinal, so the order of the constants is part of the wire format.
 */
public enum PopupPanel {
   UNCHOSEN;

   private static final PopupPanel[] cachedValues = values();

   public static PopupPanel[] cachedValues() {
      return cachedValues;
   }

   public static PopupPanel[] getCachedValues() {
      return cachedValues;
   }

   public static PopupPanel[] getValues() {
      return cachedValues;
   }
}
