package com.prirevik.greedforglory.message;

/**
 * The kind of a store item. Sent as its ordinal, so the order of the constants is part of the wire format.
 */
public enum StoreItemKind {
   DEFAULT;

   private static final StoreItemKind[] cachedValues = values();

   public static StoreItemKind[] cachedValues() {
      return cachedValues;
   }
}
