package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

/**
 * Leaves the replay by showing the load screen.
 */
class ConfirmPanelListener extends ChangeListener {
    final ReplayScreen panel;

    ConfirmPanelListener(ReplayScreen panel) {

        this.panel = panel;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        this.panel.game.showLoadScreen(true);
    }
}
