/*
 * Adapts a list of battle records to WarSummaryRow widgets in a recycling scroll pane. Every row
 * uses the same player and opponent ids, so all entries share one orientation.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.common.scroll.RecyclingAdapter;
import com.prirevik.greedforglory.message.BattleRecord;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.WarSummaryRow;

import java.util.List;

class ReplayListAdapter extends RecyclingAdapter {
    final WarReplaysScreen2 screen;
    /**
     * Raw list whose elements are cast to BattleRecord on each access; any other element type
     * fails with a ClassCastException.
     */
    final List replays;
    final long playerId;
    final long opponentId;

    ReplayListAdapter(WarReplaysScreen2 screen, List replays, long playerId, long opponentId) {
        this.screen = screen;
        this.replays = replays;
        this.playerId = playerId;
        this.opponentId = opponentId;
    }

    @Override
    public WidgetGroup updateWidget(int index, WidgetGroup group) {
        BattleRecord record = (BattleRecord)this.replays.get(index);
        WarSummaryRow row;
        if(group == null) {
            // Each new row receives the screen's running creation count, which is then
            // incremented, so the first row created gets 0, the second gets 1, and so on.
            row = new WarSummaryRow(this.screen.game, this.screen.skin, this.screen.createdRows);
            ++this.screen.createdRows;
            row.setEntry(record, this.playerId, this.opponentId);
        } else {
            // A recycled row is returned unchanged here; only bindWidget sets a new record on an
            // existing row.
            row = (WarSummaryRow)group;
        }

        return row;
    }

    @Override
    public void bindWidget(int index, WidgetGroup group) {
        BattleRecord record = (BattleRecord)this.replays.get(index);
        ((WarSummaryRow)group).setEntry(record, this.playerId, this.opponentId);
    }

    @Override
    public int getItemSpacing(int index) {
        return (int)UiUtils.scale(5.0F);
    }

    @Override
    public int getItemCount() {
        return this.replays.size();
    }
}
