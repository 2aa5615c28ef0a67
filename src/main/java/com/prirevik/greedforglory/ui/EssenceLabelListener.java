/*
 * Keeps the artifact tab screen's essence label current: on an ESSENCE resource event it reads the
 * artifact bits from the game's city state and shows them through UiUtils.formatNumber.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.ResourceEvent;
import com.prirevik.greedforglory.terrain.UiUtils;

class EssenceLabelListener implements EventHandler<ResourceEvent> {
    final ArtifactTabScreen screen;

    EssenceLabelListener(ArtifactTabScreen artifactTabScreen) {
        this.screen = artifactTabScreen;
    }

    @Override
    public void handle(ResourceEvent event) {
        // The count is read fresh from the city state, not from the event; other resource types
        // leave the label alone.
        switch (event.getType()) {
            case ESSENCE:
                this.screen.essenceLabel.setText(UiUtils.formatNumber((long) ArtifactHelper.getArtifactBits(this.screen.game.getCityState())));
                return;
            default:
                return;
        }
    }
}
