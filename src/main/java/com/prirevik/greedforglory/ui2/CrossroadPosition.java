/*
 * The corners a CrossroadButton can occupy; each one selects its own art and layout.
 */
package com.prirevik.greedforglory.ui2;

public enum CrossroadPosition {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT
}
