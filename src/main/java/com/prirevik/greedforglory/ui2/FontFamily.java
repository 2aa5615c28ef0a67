package com.prirevik.greedforglory.ui2;

/**
 * Lists three font families as enum constants with no extra data.
 */
public enum FontFamily {
    PB_SHADOW,
    PB,
    MYRIAD
}
