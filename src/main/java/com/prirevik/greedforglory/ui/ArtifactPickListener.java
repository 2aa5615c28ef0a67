package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.artifacts.Artifact;

/**
 * Fired when the user selects an artifact. Remembers its id in preselectedId
 * and updates the artifact grid.
 */
class ArtifactPickListener implements ArtifactSlotCallback {
    ArtifactPickListener(ArtifactListScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onSlotSelected(ArtifactSlotButton button, Artifact selected, int ix) {
        // Remembered so the list screen can restore this selection later.
        this.owner.preselectedId = selected.getId();
        // Also tell the grid whether the selected artifact is the one equipped in its slot
        this.owner.artifactGrid.setArtifact(selected
                , this.owner.artifactInventory.getEquippedId(selected.getSlot()) == selected.getId());

        // Selections from index 9 on switch the grid's overflow state
        this.owner.artifactGrid.setLevelOnlyMode(ix >= 9);
    }

    final ArtifactListScreen owner;
}
