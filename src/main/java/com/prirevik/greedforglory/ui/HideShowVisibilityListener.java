/*
 * Change listener that hides the bottom panel and shows the map view, the opposite of
 * ShowHideVisibilityListener.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class HideShowVisibilityListener extends ChangeListener {
    final GameplayScreen screen;

    HideShowVisibilityListener(GameplayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Each view is null-checked on its own, so a null one is skipped without blocking the
        // other.
        if (this.screen.bottomPanel != null) {
            this.screen.bottomPanel.setVisible(false);
        }
        if (this.screen.mapView != null) {
            this.screen.mapView.setVisible(true);
        }
    }
}
