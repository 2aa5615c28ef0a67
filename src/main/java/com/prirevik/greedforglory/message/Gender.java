/*
 * Lists three avatar genders and keeps one shared copy of values() behind four interchangeable
 * accessors.
 */
package com.prirevik.greedforglory.message;

/**
 * An avatar gender. Sent as its ordinal, so the order of the constants is part of the wire format.
 */
public enum Gender {
   DEFAULT,
   MALE,
   FEMALE;

   /**
    * Every accessor returns this one array, so writing into it changes what all callers see.
    */
   private static final Gender[] cachedValues = values();

   public static Gender[] cachedValues() {
      return cachedValues;
   }

   public static Gender[] getGenders() {
      return cachedValues;
   }

   public static Gender[] getValues() {
      return cachedValues;
   }

   public static Gender[] valuesArray() {
      return cachedValues;
   }
}
