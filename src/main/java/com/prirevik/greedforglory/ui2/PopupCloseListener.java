/*
 * Leaves the battle results when the watched actor fires a change, as the back key does.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class PopupCloseListener extends ChangeListener {
    final BattleResultsDialog owner;

    PopupCloseListener(BattleResultsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        this.owner.leaveResults();
    }
}
