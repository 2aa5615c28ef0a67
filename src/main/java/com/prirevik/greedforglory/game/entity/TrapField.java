package com.prirevik.greedforglory.game.entity;

/**
 * Enumerates fields in Trap entities that raise change events.
 */
public enum TrapField {
    LEVEL,
}
