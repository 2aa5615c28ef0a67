/*
 * Lets the back key close the battle results dialog.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class BackKeyListener extends InputListener {
    final BattleResultsDialog owner;

    BackKeyListener(BattleResultsDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean keyUp(InputEvent event, int keycode) {
        // Only BACK or BACKSPACE leave the results. The method returns true for every key, so each
        // key-up reaching this listener is marked handled.
        if (keycode != Keys.BACK && keycode != Keys.BACKSPACE) {
            return true;
        }

        this.owner.leaveResults();
        return true;
    }
}
