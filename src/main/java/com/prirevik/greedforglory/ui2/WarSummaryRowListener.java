/*
 * Connects a battle-log row's buttons to its replay. Each listener captures one BattleRecord, and
 * a change event on either button, such as a press, calls the row's openEntry with that record.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.greedforglory.message.BattleRecord;

class WarSummaryRowListener extends ChangeListener {
    
    final BattleRecord entry;
    final WarSummaryRow row;

    WarSummaryRowListener(final WarSummaryRow row, final BattleRecord entry) {
        this.row = row;
        this.entry = entry;
    }
    
    @Override
    public void changed(final ChangeEvent changeEvent, final Actor actor) {
        this.row.openEntry(this.entry);
    }
}
