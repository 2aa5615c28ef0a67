/*
 * Handles an obtained-artifact event on the owner game's state: it hides and drops the current
 * message sink, increments pendingCount, adds the converted artifact to the main screen's battle
 * and shows an ArtifactInfoPopup on the stage. These are libGDX UI and game-state changes, so the
 * task is meant to run on the render thread.
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.game.ProtoConverters;
import com.prirevik.greedforglory.message.ArtifactObtained;
import com.prirevik.greedforglory.ui2.ArtifactInfoPopup;

/**
 * Runnable which disposes the pending message sink, records the obtained
 * artifact and shows the artifact info popup.
     */
    class ClearStateAndLaunchTask implements Runnable {
        final GameHost owner;
        final ArtifactObtained event;

        ClearStateAndLaunchTask(GameHost owner, ArtifactObtained event) {
            this.owner = owner;
            this.event = event;
        }

        @Override
        public void run() {
            // The field is cleared after hide, so a later run finds null and skips it; the sink is
            // hidden once and never touched again through this reference.
            if (this.owner.game.messageSink != null) {
                this.owner.game.messageSink.hide();
                this.owner.game.messageSink = null;
            }

            this.owner.game.pendingCount++;
            // The artifact is converted with ProtoConverters before it enters the battle, while
            // the popup below receives the raw artifact from the event.
            this.owner.game.getMainScreen().getBattle().addArtifact(ProtoConverters.convertArtifact(this.event.artifact));
            new ArtifactInfoPopup(this.owner.game, this.owner.game.uiSkin, this.event.artifact).show(this.owner.game.getStage());
        }
    }
