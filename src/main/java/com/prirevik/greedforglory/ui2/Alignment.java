/*
 * Two horizontal sides, used to pin an avatar overlay left or right.
 */
package com.prirevik.greedforglory.ui2;

public enum Alignment {
        LEFT,
        RIGHT
    }
