/*
 * Dismisses a war result popup when its upper-left region is clicked, unless its message is marked
 * as having a claim in progress.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class WarResultClickListener extends ClickListener {
    
    final WarResultPopup popup;
    
    WarResultClickListener(WarResultPopup warResultPopup) {
        super();
        this.popup = warResultPopup;
    }
    
    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Clicks on the replay or chest buttons belong to those buttons, so they never dismiss the
        // popup, even inside the corner zone.
        if (event.getTarget().isDescendantOf(popup.replayButton) || event.getTarget().isDescendantOf(popup.openChestButton)) {
            return;
        }
        if (x < popup.getWidth() * 0.25f && y > popup.getHeight() * 0.75 && !popup.message.claimInProgress) {
            popup.dismiss(true);
            return;
        }
    }
}
