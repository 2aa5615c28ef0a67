/*
 * Listener that, on any change event from its widget, asks the owning treasure screen's game to
 * pop the top screen. The owner is fixed at construction and only its game field is read.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

/**
 * Closes the current screen.
 */
class TreasureCloseListener extends ChangeListener { 
    final OpenTreasureScreen owner;

    TreasureCloseListener(OpenTreasureScreen owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Pops the current screen off the game's screen stack.
        this.owner.game.popScreen();
    }
}
