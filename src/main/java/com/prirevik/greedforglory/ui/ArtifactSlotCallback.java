/*
 * Receives the button, artifact and slot index when an artifact slot button is selected.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.artifacts.Artifact;

public interface ArtifactSlotCallback {
    void onSlotSelected(ArtifactSlotButton slotButton, Artifact artifact, int slotIndex);
}
