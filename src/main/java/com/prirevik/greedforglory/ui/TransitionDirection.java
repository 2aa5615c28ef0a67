/*
 * Directions the fly-in can come from; setupCamera maps each one to a corner offset and a terrain
 * rotation.
 */
package com.prirevik.greedforglory.ui;

public enum TransitionDirection {
    LEFT,
    UP,
    RIGHT,
    DOWN
}
