/*
 * Change listener that calls endPlacement on the screen whenever its actor fires; the event and
 * actor arguments are not read.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class RefreshListener extends ChangeListener {
    final GameplayScreen screen;

    RefreshListener(GameplayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        this.screen.endPlacement();
    }
}
