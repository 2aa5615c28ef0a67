package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

/**
 * Closes the runes screen by popping it off the screen stack.
 */
class CloseListener3 extends ChangeListener {
    final BuyRunesScreen screen;


    CloseListener3(BuyRunesScreen nop ) {
        screen = nop;
    }


    public void changed(ChangeEvent event, Actor actor) {
        screen.game.popScreen();
    }
}
