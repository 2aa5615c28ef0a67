/*
 * Change listener that hides the map view and shows the bottom panel, the opposite of
 * HideShowVisibilityListener.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class ShowHideVisibilityListener extends ChangeListener {
    final GameplayScreen screen;

    ShowHideVisibilityListener(GameplayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Each view is null-checked on its own, so a null one is skipped without blocking the
        // other.
        if (this.screen.mapView != null) {
            this.screen.mapView.setVisible(false);
        }
        if (this.screen.bottomPanel != null) {
            this.screen.bottomPanel.setVisible(true);
        }
    }
}
