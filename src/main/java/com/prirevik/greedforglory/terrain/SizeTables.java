package com.prirevik.greedforglory.terrain;

/**
 * Font size lists ordered from largest to smallest.
 */
public abstract class SizeTables {
    public static final int[] largeSizes = new int[]{44, 40, 34, 30, 24, 20, 16, 12, 10, 8};
    public static final int[] smallSizes = new int[]{24, 20, 12};
    public static final int[] mediumSizes = new int[]{40, 34, 30, 24, 20, 16, 12};
    // The font loader names the tables by the font they size.
    public static final int[] shadowSizes = largeSizes;
    public static final int[] regularSizes = smallSizes;
    public static final int[] boldSizes = mediumSizes;
}
