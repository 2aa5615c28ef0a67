/*
 * Reacts to a scene2d change event, usually a button press, by asking the owning options window's
 * game to connect its social accounts; it holds no other state.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class ButtonActionListener extends ChangeListener {

    final OptionsWindow screen;

    ButtonActionListener(OptionsWindow screen) {
        this.screen = screen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        this.screen.game.getSocialAccounts().connect();
    }
}
