/*
 * A category enum with the single constant NONE, plus one shared constant array used to decode
 * ordinals; callers must not write into that array.
 */
package com.prirevik.greedforglory.message;

/**
 * A EntryCategory value. Sent as its ordinal, so the order of the constants is part of the wire format.
 */
public enum EntryCategory {
   NONE;

   private static final EntryCategory[] cachedValues = values();

   public static EntryCategory[] getValues() {
      return cachedValues;
   }

   public static EntryCategory[] cachedValues() {
      return cachedValues;
   }
}
