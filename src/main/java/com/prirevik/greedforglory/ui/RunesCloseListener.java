/*
 * Change listener that keeps a runes screen only to reach its game, and calls popScreen on that
 * game for every change event.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

/**
 * Closes the runes screen by popping it off the screen stack.
 */
class RunesCloseListener extends ChangeListener {
    final BuyRunesScreen screen;


    RunesCloseListener(BuyRunesScreen screen ) {
        this.screen = screen;
    }


    public void changed(ChangeEvent event, Actor actor) {
        screen.game.popScreen();
    }
}
