/*
 * Four war skin variants; declaration order sets each ordinal, with DEFAULT as 0.
 */
package com.prirevik.greedforglory.message;

public enum WarSkin {
    DEFAULT,
    CHARRED,
    WINTER,
    DARK,
    ;
    private static WarSkin[] cachedValues = values();

}
