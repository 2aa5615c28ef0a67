/*
 * Change listener over an ArtifactTabScreen that reads the screen's dialog field when the event
 * fires, so it acts on whichever dialog is open at that moment.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.greedforglory.ui2.DiamondBuyPopup;

/**
 * Closes the screen's dialog only when it is a diamond-purchase popup.
 */
class SideMenuToggleListener extends ChangeListener {
    final ArtifactTabScreen screen;

    SideMenuToggleListener(ArtifactTabScreen screen) {
        this.screen = screen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Any other dialog type, or null, is left as it is.
        if (this.screen.dialog instanceof DiamondBuyPopup) {
            this.screen.dialog.hide();
        }
    }
}
