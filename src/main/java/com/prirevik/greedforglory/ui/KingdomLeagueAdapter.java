/*
 * Supplies rows for the recycling league list: the item count and each row's contents come from
 * the owning screen's kingdoms list. Row widgets passed back in are refilled instead of rebuilt.
 * The player's kingdom id is read once at construction and used to highlight the player's own row.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.common.scroll.RecyclingAdapter;
import com.prirevik.greedforglory.message.KingdomRow;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.KingdomRankRow;

class KingdomLeagueAdapter extends RecyclingAdapter {
    /** The screen that owns this component. */
    private final KingdomLeagueScreen screen;
    
    long currentUserId;

    /** @param screen the screen. */
    KingdomLeagueAdapter(final KingdomLeagueScreen screen) {
        this.screen = screen;
        currentUserId = screen.game.getCityState().getKingdomId(); 
    }


    @Override
    public int getItemCount() {
        // A null list, before setKingdoms has been called, counts as no items.
        return screen.kingdoms == null ? 0 : screen.kingdoms.size();
    }

    @Override
    public int getItemSpacing(final int index) {
        return (int) UiUtils.scale(5);
    }

    @Override
    public WidgetGroup updateWidget(final int index, final WidgetGroup group) {
        KingdomRankRow item = (KingdomRankRow)group;
        
        KingdomRow kr = screen.kingdoms.get(index);
        
        // A row is created only when no widget is passed in for reuse; every field is set below
        // either way, so a recycled row never keeps data from its previous index.
        if (item == null) {
            item = new KingdomRankRow(screen.skin, screen.kingdoms.get(index), index + 1, screen.tier);
            item.setRowListener(screen.kingdomClickListener);
        }
        // Rank is the 1-based position, so index 0 shows rank 1.
        item.setRank(index+1, kr.kingdomId.equals(currentUserId));
        item.setEmblem(kr.flag);
        item.setName(kr.name);
        item.setGlory(kr.glory);
        item.setMemberCount(kr.memberCount);
        item.setWarCount(kr.rankDelta);
        item.setKingdom(kr);
        item.setTiers(kr.newLeague, screen.tier);
        item.setWarIconVisible(kr.currentWar > 0);
        
        return item;
    }
}
