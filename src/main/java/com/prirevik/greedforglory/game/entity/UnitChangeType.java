/*
 * Kinds of unit change carried by UnitChangeEvent; LEVEL is the only one.
 */
package com.prirevik.greedforglory.game.entity;

public enum UnitChangeType {
    LEVEL
}
