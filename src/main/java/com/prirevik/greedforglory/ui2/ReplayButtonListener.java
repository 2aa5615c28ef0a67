/*
 * Reports a replay request for its entry's record when the bound button fires.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class ReplayButtonListener extends ChangeListener {

    final AbstractBattleLogEntry entry;

    ReplayButtonListener(AbstractBattleLogEntry entry) {
        this.entry = entry;
    }

    @Override
    public void changed( ChangeEvent event, Actor actor ) {
        // With no listener attached, the click is ignored; the record is read at click time, so it
        // reflects the entry's latest update.
        if (this.entry.actionListener != null) {
            this.entry.actionListener.onAction(BattleLogAction.REPLAY, this.entry.record);
        }
    }
}
