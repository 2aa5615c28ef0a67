/*
 * Handles a button change event by calling popScreen on the game held by the BattleMenuScreen it
 * was given, so one press steps back one screen.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class BackButtonListener extends ChangeListener {

    final BattleMenuScreen battleMenu;

    BackButtonListener(BattleMenuScreen screen) {
        super();
        battleMenu = screen;
    }

    @Override
    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
        battleMenu.game.popScreen();
    }
}
