/*
 * Applies the same recycling scheme to the window's defenseRecords. Spar records, view type 1,
 * become SparEntry rows and the rest become BattleLogRevengeEntry rows, both handled as
 * AbstractRevengeEntry so the item and click listeners can be attached. Every row, new or reused,
 * is refilled with its record and laid out again before it is returned.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.common.scroll.RecyclingAdapter;
import com.prirevik.greedforglory.message.BattleRecord;
import com.prirevik.greedforglory.terrain.UiUtils;

class KingdomMemberListAdapter extends RecyclingAdapter {
    final BattleLogListener itemListener;
    final BattleLogWindow parent;

    KingdomMemberListAdapter(BattleLogWindow parent, BattleLogListener itemListener) {
        this.parent = parent;
        this.itemListener = itemListener;
    }

    @Override // com.prirevik.common.scroll.RecyclingAdapter
    public int getViewTypeCount() {
        return 2;
    }

    @Override // com.prirevik.common.scroll.RecyclingAdapter
    public int getViewType(int position) {
        // Positions index defenseRecords directly, so a position must be below getItemCount.
        BattleRecord record = this.parent.defenseRecords.get(position);
        return record.isSpar.booleanValue() ? 1 : 0;
    }

    @Override // com.prirevik.common.scroll.RecyclingAdapter
    public int getItemCount() {
        return this.parent.defenseRecords.size();
    }

    @Override // com.prirevik.common.scroll.RecyclingAdapter
    public WidgetGroup updateWidget(int position, WidgetGroup reusableWidget) {
        WidgetGroup widget;
        if (reusableWidget == null) {
            AbstractRevengeEntry entry;
            if (getViewType(position) == 1) {
                SparEntry sparEntry = new SparEntry(this.parent.skin, this.parent.defenseRecords.get(position), this.parent.ownLog, this.parent.game.getCityState().getUserId());
                entry = sparEntry;
            } else {
                BattleLogRevengeEntry revengeEntry = new BattleLogRevengeEntry(this.parent.skin, this.parent.defenseRecords.get(position), this.parent.ownLog, this.parent.game.getCityState().getUserId());
                entry = revengeEntry;
            }
            // Listeners are attached only when a widget is created; a reused widget keeps the ones
            // it already has.
            entry.setActionListener(this.itemListener);
            entry.addListener(this.parent.entryClickListener);
            widget = entry;
        } else {
            widget = reusableWidget;
        }
        ((AbstractBattleLogEntry) widget).update(this.parent.defenseRecords.get(position), this.parent.ownLog);
        // Invalidating and then validating makes the row recompute its layout at once for the new
        // record, so its size is current when it is returned.
        widget.invalidate();
        widget.validate();
        return widget;
    }

    @Override // com.prirevik.common.scroll.RecyclingAdapter
    public int getItemSpacing(int position) {
        return (int) UiUtils.scale(5.0f);
    }
}
