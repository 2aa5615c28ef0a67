/*
 * Feeds the glory-league screen's player list to a recycling scroll list. It reports the row
 * count, fills a row widget for an index, and spaces rows evenly. Rows are LeaderboardListItem
 * widgets that share the screen's selection listener.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.common.scroll.RecyclingAdapter;
import com.prirevik.greedforglory.message.KingdomInfo2;
import com.prirevik.greedforglory.ui2.LeaderboardListItem;
import com.prirevik.greedforglory.terrain.UiUtils;

/** Implementation of the list adapter for scrolling kingdoms. */
class KingdomListAdapter extends RecyclingAdapter {

    final GloryLeagueScreen screen;
    /**
     * Captured once at construction and compared with each row's id to mark the player's own row.
     */
    private long            playerId;

    KingdomListAdapter(GloryLeagueScreen screen) {
        this.screen = screen;
        playerId = screen.game.getCityState().getPlayerId();
    }

    @Override
    public int getItemCount() {
        // A null player list reports zero rows.
        return screen.players == null ? 0 : screen.players.size();
    }

    @Override
    public WidgetGroup updateWidget(int index, WidgetGroup recycledItem) {
        LeaderboardListItem item = (LeaderboardListItem)recycledItem;
        KingdomInfo2 player = screen.players.get(index);
        // A row's id is its player's id (the info popup shows that player).
        boolean me = player.id.longValue() == playerId;
        // A new item is made only when none is handed back for reuse; either way the rank is set
        // to index plus one, so index 0 shows rank 1.
        if (item == null) {
            item = new LeaderboardListItem(screen.skin, screen.players.get(index), index + 1);
            item.setSelectListener(screen.selectionListener);
        }

        item.setRank(index + 1, me);
        item.setKingdom(player);

        return item;
    }

    @Override
    public int getItemSpacing(int index) {
        return (int)UiUtils.scale(5.0f);
    }
}
