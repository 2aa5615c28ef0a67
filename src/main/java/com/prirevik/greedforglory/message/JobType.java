/*
 * Enumerates job types; NONE is the only constant.
 */
package com.prirevik.greedforglory.message;

/**
 * A JobType value. Sent as its ordinal, so the order of the constants is part of the wire format.
 */
public enum JobType {
   NONE;

   /**
    * Built once because values() copies on every call; the array is shared, so callers must not
    * modify it.
    */
   private static final JobType[] cachedValues = values();

   public static JobType[] cachedValues() {
      return cachedValues;
   }
}
