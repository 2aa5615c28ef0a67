/*
 * A type enum with the single constant NONE and one shared constant array for decoding ordinals;
 * callers must not modify that array.
 */
package com.prirevik.greedforglory.message;

/**
 * A EntryType value. Sent as its ordinal, so the order of the constants is part of the wire format.
 */
public enum EntryType {
   NONE;

   private static final EntryType[] cachedValues = values();

   public static EntryType[] getValues() {
      return cachedValues;
   }

   public static EntryType[] cachedValues() {
      return cachedValues;
   }
}
