/*
 * Packs two ints into one long, with to in the high 32 bits.
 */
package com.prirevik.greedforglory.terrain;

public abstract class LongPacker {
    public static long pack(int to, int from) {
        // The mask stops a negative from from sign-extending over to. Example: pack(1, -1) =
        // 0x1_FFFFFFFF.
        return (((long) to) << 32) | (4294967295L & ((long) from));
    }
}
