/*
 * Seven slot constants, plus five accessors that all hand out one cached values() array.
 */
package com.prirevik.greedforglory.message;

/**
 * An avatar customisation slot. Sent as its ordinal, so the order of the constants is part of the wire format.
 */
public enum SlotType {
   NONE,
   HAT,
   HAIR,
   SKINTONE,
   FEATURE,
   ACCESSORY_1,
   ACCESSORY_2;

   /**
    * values() returns a new array on each call; this single array is shared by every accessor, so
    * writing into a returned array changes it for all callers.
    */
   private static final SlotType[] cachedValues = values();

   public static SlotType[] cachedValues() {
      return cachedValues;
   }

   public static SlotType[] getAll() {
      return cachedValues;
   }

   public static SlotType[] getSlotTypes() {
      return cachedValues;
   }

   public static SlotType[] getValues() {
      return cachedValues;
   }

    public static SlotType[] valuesArray() {
        return cachedValues();
    }
}
