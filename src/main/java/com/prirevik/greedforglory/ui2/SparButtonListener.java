/*
 * Reports a spar request for its entry's record when the spar button fires.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class SparButtonListener extends ChangeListener {

    final SparEntry entry;

    SparButtonListener(SparEntry sparEntry) {
        this.entry = sparEntry;
    }

    @Override
    public void changed( ChangeEvent event, Actor actor ) {
        // With no listener attached, the click does nothing; entry.record is read at click time,
        // so it follows the latest update.
        if ( entry.actionListener != null ) {
            entry.actionListener.onAction( BattleLogAction.SPAR, entry.record );
        }
    }
}
