/*
 * Lists the two ways an account signs in. Both accessors return one shared array built once, so
 * callers must not modify it.
 */
package com.prirevik.greedforglory.message;

/**
 * How an account signs in. Sent as its ordinal, so the order of the constants is part of the wire format.
 */
public enum AuthType {
   DEVICE,
   EMAIL;

   private static final AuthType[] cachedValues = values();

   public static AuthType[] cachedValues() {
      return cachedValues;
   }

   public static AuthType[] valuesArray() {
      return cachedValues;
   }
}
