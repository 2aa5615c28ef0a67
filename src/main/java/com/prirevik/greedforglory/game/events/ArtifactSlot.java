/*
 * Kinds of artifact change held in an ArtifactEvent's slot field.
 */
package com.prirevik.greedforglory.game.events;

public enum ArtifactSlot {
    LEVEL, QUALITY, EQUIPPED
}
