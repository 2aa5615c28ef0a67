/*
 * Handles the equip and scrap actions on an artifact chosen from the list screen. Each action
 * updates the screen's local artifact inventory first and then sends the matching message over the
 * game's network. Scrapping also credits the player state with the artifact's upgrade cost as
 * bits. It then either pops the screen or calls the screen's exit handler.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.artifacts.Artifact;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.message.ArtifactAcquireMessage;
import com.prirevik.greedforglory.message.ScrapArtifact;
import com.prirevik.greedforglory.ui2.ArtifactActionListener;

class ArtifactScrapListener implements ArtifactActionListener {
    final ArtifactListScreen screen;
    final PlayerState inventory;

    ArtifactScrapListener(ArtifactListScreen screen, PlayerState inventory) {
        this.screen = screen;
        this.inventory = inventory;
    }

    @Override
    public void onEquip(Artifact artifact) {
        ArtifactAcquireMessage message = new ArtifactAcquireMessage();
        message.type = artifact.getType();
        message.artifactId = artifact.getId();
        // Unequips by id first, then records this id as the equipped one for the artifact's type.
        this.screen.artifactInventory.unequipArtifact(artifact.getId());
        this.screen.artifactInventory.setEquipped(message.type, message.artifactId.longValue());
        this.screen.game.getNetwork().send(message);
    }

    @Override
    public void onScrap(Artifact artifact) {
        ScrapArtifact message = new ScrapArtifact();
        message.artifactType = artifact.getType();
        message.artifactId = artifact.getId();
        // Read from the artifact before it is removed from the inventory; this cost is the amount
        // credited to the player.
        int scrapValue = ArtifactHelper.getUpgradeCost(artifact);
        this.screen.artifactInventory.removeArtifact(artifact);
        // If the scrapped artifact was the equipped one for its type, that type's slot is reset to
        // -1.
        if(this.screen.artifactInventory.getEquippedId(message.artifactType) == message.artifactId.longValue()) {
            this.screen.artifactInventory.setEquipped(message.artifactType, -1L);
        }

        ArtifactHelper.addArtifactBits(this.inventory, scrapValue, "ScrapArtifact");
        this.screen.game.getNetwork().send(message);
        // Counted after removal, so zero means the scrapped artifact was the last of its type. For
        // example, with one artifact of the type before scrapping, the screen is popped instead of
        // onExit being called.
        if(this.screen.artifactInventory.getArtifacts(message.artifactType).size() == 0) {
            this.screen.game.popScreen();
        } else {
            this.screen.onExit();
        }

    }
}
