/*
 * Passes change events from an ArtifactSlotButton on to that button's callback.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class ArtifactSlotListener extends ChangeListener {
	final ArtifactSlotButton slotButton;
	final ArtifactListScreen screen;
    
    ArtifactSlotListener(ArtifactSlotButton slotButton, ArtifactListScreen screen) {
        this.slotButton = slotButton;
        this.screen = screen;
    }
    
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Only a change to checked is passed on, so unchecking sends nothing, and a button without
        // a callback ignores changes.
        if (slotButton.isChecked() && slotButton.listener != null) {
            slotButton.listener.onSlotSelected(slotButton, slotButton.artifactIcon.getArtifact(), slotButton.slotIndex);
        }
    }
}
