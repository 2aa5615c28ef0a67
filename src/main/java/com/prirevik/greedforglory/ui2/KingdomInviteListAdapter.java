/*
 * Feeds the window's attackRecords list into a recycling scroll pane, making an entry widget only
 * when no reusable one is offered. Spar records get view type 1 and a ReplayEntry, and all others
 * get type 0 and a BattleLogEntry. Each new entry gets the shared item listener and the window's
 * entry click listener. A reused widget is kept and only refilled with the record at the requested
 * position.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.common.scroll.RecyclingAdapter;
import com.prirevik.greedforglory.message.BattleRecord;
import com.prirevik.greedforglory.terrain.UiUtils;

class KingdomInviteListAdapter extends RecyclingAdapter {
    final BattleLogListener itemListener;
    final BattleLogWindow parent;

    KingdomInviteListAdapter(BattleLogWindow parent, BattleLogListener itemListener) {
        this.parent = parent;
        this.itemListener = itemListener;
    }

    @Override // com.prirevik.common.scroll.RecyclingAdapter
    public int getViewTypeCount() {
        return 2;
    }

    @Override // com.prirevik.common.scroll.RecyclingAdapter
    public int getViewType(int position) {
        BattleRecord record = this.parent.attackRecords.get(position);
        // isSpar is unboxed here, so a null value would throw.
        return record.isSpar.booleanValue() ? 1 : 0;
    }

    @Override // com.prirevik.common.scroll.RecyclingAdapter
    public int getItemCount() {
        return this.parent.attackRecords.size();
    }

    @Override // com.prirevik.common.scroll.RecyclingAdapter
    public WidgetGroup updateWidget(int position, WidgetGroup reusableWidget) {
        WidgetGroup widget;
        if (reusableWidget == null) {
            AbstractBattleLogEntry entry;
            if (getViewType(position) == 1) {
                entry = new ReplayEntry(this.parent.skin, this.parent.attackRecords.get(position), this.parent.ownLog, this.parent.game.getCityState().getUserId());
            } else {
                entry = new BattleLogEntry(this.parent.skin, this.parent.attackRecords.get(position), this.parent.ownLog, this.parent.game.getCityState().getUserId());
            }
            entry.setActionListener(this.itemListener);
            entry.addListener(this.parent.entryClickListener);
            widget = entry;
        } else {
            widget = reusableWidget;
        }
        ((AbstractBattleLogEntry) widget).update(this.parent.attackRecords.get(position), this.parent.ownLog);
        return widget;
    }

    @Override // com.prirevik.common.scroll.RecyclingAdapter
    public int getItemSpacing(int position) {
        // Every row gets the same spacing: 5 units, scaled for the display.
        return (int) UiUtils.scale(5.0f);
    }
}
