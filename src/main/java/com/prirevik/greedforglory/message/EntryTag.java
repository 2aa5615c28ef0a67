/*
 * A tag enum with the single constant NONE and one shared constant array for decoding ordinals;
 * callers must not modify that array.
 */
package com.prirevik.greedforglory.message;

/**
 * A EntryTag value. Sent as its ordinal, so the order of the constants is part of the wire format.
 */
public enum EntryTag {
   NONE;

   private static final EntryTag[] cachedValues = values();

   public static EntryTag[] getValues() {
      return cachedValues;
   }

   public static EntryTag[] cachedValues() {
      return cachedValues;
   }
}
