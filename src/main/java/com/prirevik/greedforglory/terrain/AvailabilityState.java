/*
 * Defines three availability states as a closed set; declaration order fixes their ordinals.
 */
package com.prirevik.greedforglory.terrain;

/**
 * Availability states.
 */
public enum AvailabilityState {
    NORMAL,
    DISABLED,
    LOCKED
}
