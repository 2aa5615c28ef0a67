/*
 * Feeds the popup's entry map into its recycling list, one BattleLogItem per entry, with each key
 * as the title and each value as the username.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.common.scroll.RecyclingAdapter;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.util.Map;

class BattleLogListAdapter extends RecyclingAdapter
{
    final BattleLogPopup owner;
    
    BattleLogListAdapter(final BattleLogPopup owner) {
        this.owner = owner;
    }
    
    @Override
    public WidgetGroup updateWidget(final int index, final WidgetGroup oldWidget) {
        String itemTitle = "";
        String itemUsername = "";
        int i = 0;
        // Walks the whole map in iteration order to find the index-th entry, so each call costs
        // time linear in the map size, and rows keep steady positions only if the map's order is
        // steady; an out-of-range index leaves both strings empty.
        for (final Map.Entry<String, String> curEntry : this.owner.entries.entrySet()) {
            if (i == index) {
                itemTitle = curEntry.getKey();
                itemUsername = curEntry.getValue();
            }
            ++i;
        }
        // A recycled widget is refilled in place, and a new item is built only when none is passed
        // in.
        BattleLogItem item = (BattleLogItem)oldWidget;
        if (item == null) {
            item = new BattleLogItem(this.owner.skin, this.owner.listener);
        }
        item.setTitle(itemTitle);
        item.setUsername(itemUsername);
        return item;
    }
    
    @Override
    public int getItemSpacing(final int position) {
        return (int)UiUtils.scale(4.0f);
    }
    
    @Override
    public int getItemCount() {
        // A null map counts as an empty list.
        return (this.owner.entries != null) ? this.owner.entries.size() : 0;
    }
}
