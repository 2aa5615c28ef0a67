/*
 * On a button change event, calls the game's popScreensOfType with BattleMenuScreen.class, unlike
 * BackButtonListener, which makes a single popScreen call.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class CloseButtonListener extends ChangeListener {

    final BattleMenuScreen battleMenu;


    CloseButtonListener(BattleMenuScreen screen) {
        super();
        battleMenu = screen;
    }

    @Override
    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
        battleMenu.game.popScreensOfType(BattleMenuScreen.class);
    }

}
