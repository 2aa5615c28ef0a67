/*
 * Handles the war popup's artifact button. It sends a claim request for the popup's inbox message,
 * posts a war artifact event with the screen's pending count, and then decrements the popup's
 * local artifact count.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.message.ArtifactType;
import com.prirevik.greedforglory.message.ClaimWarArtifact;

class ArtifactButtonListener extends ChangeListener {
    final WarResultPopup popup;

    ArtifactButtonListener(WarResultPopup warResultPopup) {
        this.popup = warResultPopup;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        ClaimWarArtifact request = new ClaimWarArtifact();
        request.inboxMessageID = popup.message.id;
        popup.screen.getNetwork().send(request);
        EventBus.post(EventFactory.createArtifactEvent(ArtifactType.WAR, popup.screen.getPendingCount()));
        popup.artifactCount--;

        popup.message.claimInProgress = false;
        // The test is <= so that a count already at zero also disables the button. For example, 1
        // becomes 0 here and the button switches to the disabled banner style.
        if (popup.artifactCount <= 0) {
            popup.artifactButton.setDisabled(true);
            popup.artifactButton.setStyle(ChatMessageWidget.bannerButtonDisabledStyle);
        }
    }
}
