/*
 * Values of the PARAMETER_SET column; unrecognized text loads as NONE.
 */
package com.prirevik.greedforglory.game.data.miniquests;

public enum MiniQuestParameterSet {
    NONE,
    
    BUILDABLE_BUILDINGS,
    
    TRAINABLE_UNITS
}
