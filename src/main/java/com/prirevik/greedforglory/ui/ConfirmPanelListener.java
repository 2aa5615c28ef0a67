/*
 * On change, leaves the replay by asking the screen's game to show its load screen, passing true.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class ConfirmPanelListener extends ChangeListener {
    final ReplayScreen screen;

    ConfirmPanelListener(ReplayScreen screen) {

        this.screen = screen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        this.screen.game.showLoadScreen(true);
    }
}
