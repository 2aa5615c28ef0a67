/*
 * Feeds the top-kingdoms recycling list: the item count and row contents come from the owner's
 * kingdoms list, and new rows are built with the owner's skin and shared row listener. Every row,
 * new or recycled, is refilled with its rank, war icon, name, glory, counts and backing
 * KingdomRow. The player's kingdom id is read from the game's city state at construction and used
 * to highlight the matching row.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.common.scroll.RecyclingAdapter;
import com.prirevik.greedforglory.message.KingdomRow;
import com.prirevik.greedforglory.ui2.KingdomRankRow;
import com.prirevik.greedforglory.terrain.UiUtils;

/**
 * Adapter for the recycling list; reads the owner's kingdoms list on every call.
 */
class TopKingdomsAdapter extends RecyclingAdapter {

    TopKingdomsAdapter(TopKingdomsScreen owner) {
        super();
        this.owner = owner;
        // Captured once, so a kingdom change after creation does not re-highlight rows.
        this.myKingdomId = this.owner.game.getCityState().getKingdomId();
    }

    @Override
    public int getItemCount() {
        // Null kingdoms, before any response, shows an empty list.
        return this.owner.kingdoms == null?0:this.owner.kingdoms.size();
    }

    @Override
    public WidgetGroup updateWidget(int index, WidgetGroup widget) {
        // Throws if kingdoms is null or shorter than index + 1, so indices must stay below
        // getItemCount.
        KingdomRow kingdom = this.owner.kingdoms.get(index);
        // A new row is built only when no recycled widget is given; recycled rows are fully
        // rewritten below.
        if(widget == null) {
            KingdomRankRow newRow = new KingdomRankRow(this.owner.skin, this.owner.kingdoms.get(index), index);
            newRow.setRowListener(this.owner.listener);
            widget = newRow;
        }

        // The cast assumes any recycled widget is a KingdomRankRow built by this adapter.
        KingdomRankRow row = (KingdomRankRow)widget;
        // Ranks are 1-based; the player's own kingdom is flagged for highlighting.
        row.setRank(index + 1, kingdom.kingdomId.equals(Long.valueOf(this.myKingdomId)));
        // A null or zero currentWar both count as no war; for example, currentWar 0 hides the
        // icon.
        row.setWarIconVisible(kingdom.currentWar != null && kingdom.currentWar.longValue() != 0L);
        row.setName(kingdom.name);
        row.setGlory(kingdom.glory.intValue());
        row.setMemberCount(kingdom.memberCount);
        row.setWarCount(kingdom.rankDelta);
        row.setKingdom(kingdom);
        return row;
    }

    // wider gap before row 11 and before each block of 50 after the first
    @Override
    public int getItemSpacing(int index) {
        // Index 11 gets 30dp; so do 51, 101, 151 and so on; all others get 5dp.
        return index != 11 && (index % 50 != 1 || index <= 50)?(int)UiUtils.dpToPixels(5.0F):(int)UiUtils.dpToPixels(30.0F);
    }

    final TopKingdomsScreen owner;
    long myKingdomId;
}
