/*
 * Hides the tools menu and shows the separate tools close button, each only if that widget exists.
 * The show listener swaps the two visibilities back.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

/**
 * Handles hiding the tools menu when the "tools menu" button is clicked
 */
class PanelHideListener extends ChangeListener {
    PanelHideListener(VisitVillageScreen owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Each widget is checked on its own, so a missing one does not stop the other from
        // changing.
        if (this.owner.toolsMenu != null) {
            this.owner.toolsMenu.setVisible(false);
        }
        if (this.owner.toolsCloseButton != null) {
            this.owner.toolsCloseButton.setVisible(true);
        }
    }

    final VisitVillageScreen owner;
}
