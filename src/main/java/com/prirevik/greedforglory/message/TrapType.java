/*
 * Trap kinds sent as ordinals 0 to 9; readers turn any other ordinal into DEFAULT, so constants
 * must not be reordered.
 */
package com.prirevik.greedforglory.message;

public enum TrapType
{
    DEFAULT,
    HOT_OIL,
    SNAP_VINES,
    SPIKE,
    SCARECROW,
    FLARE,
    HARPOON,
    SACRED_FLAME,
    GNOMISH_BOOSTER,
    LIGHT_WALL;

   private static TrapType[] VALUES = values();
   
   public static TrapType[] getValues()
   {
      return VALUES;
   }

    public static TrapType[] cachedValues() {
        return getValues();
    }
}
