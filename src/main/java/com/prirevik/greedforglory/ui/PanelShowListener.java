/*
 * Shows the tools menu and hides the tools close button, the reverse of the hide listener. When
 * both widgets exist, exactly one of them is visible after either click.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

/**
 * Handles showing the tools menu when the "tools menu" button is clicked
 */
class PanelShowListener extends ChangeListener {
    PanelShowListener(VisitVillageScreen owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // A null widget is skipped, leaving the other one's change in place.
        if (owner.toolsCloseButton != null) {
            owner.toolsCloseButton.setVisible(false);
        }
        if (owner.toolsMenu != null) {
            owner.toolsMenu.setVisible(true);
        }
    }

    final VisitVillageScreen owner;
}
