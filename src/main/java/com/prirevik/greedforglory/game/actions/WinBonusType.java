/*
 * A plain enum with no fields; NONE comes first, then the three bonus wins in order.
 */
package com.prirevik.greedforglory.game.actions;

/** Which win bonus a multiplayer win earned: the first win of the window, or one of the two bonus wins after it. */
public enum WinBonusType {
    NONE, FIRST_WIN, SECOND_WIN, THIRD_WIN
}
