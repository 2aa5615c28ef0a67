/*
 * Listener owned by a visit-village screen; on any change event it reaches through that screen's
 * game and switches to the loading screen.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

/**
 * Shows the loading screen when clicked.
 */
class GoHomeListener extends ChangeListener {
    GoHomeListener(VisitVillageScreen owner) { this.owner = owner;}
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // The true argument passed to showLoadScreen is what this click adds beyond opening the
        // loading screen.
        this.owner.game.showLoadScreen(true);
    }

    /**
     * The owning screen, read only for its game each time the listener fires.
     */
    final VisitVillageScreen owner;
}
