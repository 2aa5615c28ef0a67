/*
 * Two edges a fill can grow from: the right or the left.
 */
package com.prirevik.greedforglory.ui2;

public enum FillDirection {
    FILL_FROM_RIGHT,
    FILL_FROM_LEFT
}
