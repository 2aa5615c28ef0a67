/*
 * Change listener for a button that, on each change event, asks the gameplay screen to show its
 * battle-id prompt; it holds no other state.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class ActionButtonListener extends ChangeListener {
    final GameplayScreen screen;

    ActionButtonListener(GameplayScreen gameplayScreen) {
        this.screen = gameplayScreen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        screen.showBattleIdPrompt();
    }
}
