/*
 * Feeds the war target list to the recycling scroll pane, reading rows from the screen's
 * warInfo.targets by index. updateWidget builds a WarAttackListItem only when no widget is handed
 * back for reuse. bindWidget then fills every field for the row, so a reused widget shows the new
 * row's data.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.common.scroll.RecyclingAdapter;
import com.prirevik.greedforglory.message.KingdomData;
import com.prirevik.greedforglory.message.WarAttackData;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.WarAttackListItem;

class AttackListAdapter extends RecyclingAdapter {

    final WarAttackData war;
    final WarSummaryScreen screen;
    
    AttackListAdapter(WarSummaryScreen screen, WarAttackData war) {
        this.screen = screen;
        this.war = war;
    }
    
    /**
     * New items are hooked to the screen's shared click listener and added to attackCards, so
     * render ticks their countdowns. The rank is index + 1, so row 0 shows rank 1. The own-kingdom
     * flag is set when the row's userId matches the player's.
     */
    @Override
    public WidgetGroup updateWidget(final int index, WidgetGroup recycled) {
        KingdomData kingdom = screen.warInfo.targets.get(index);
        WarAttackListItem attackItem;
        if (recycled == null) {
            attackItem = new WarAttackListItem(screen.game, screen.skin, kingdom, index + 1, kingdom.userId == screen.game.getCityState().getUserId(), war.enemyFlag);
            attackItem.setListener(screen.attackClickListener);
            attackItem.updateCountdown();
            screen.attackCards.add(attackItem);
        } else {
            attackItem = (WarAttackListItem) recycled;
        }
        
        return attackItem;
    }
    
    @Override
    public void bindWidget(int index, WidgetGroup widget) {
        KingdomData kingdom = screen.warInfo.targets.get(index);
        final WarAttackListItem attackItem = (WarAttackListItem) widget;
        attackItem.setGlory(kingdom.glory.intValue());
        attackItem.setKingdom(kingdom);
        
        attackItem.setPortrait(kingdom.alignment);
        attackItem.setProgress(kingdom.heartCount.intValue(), kingdom.dailyHeartMax.intValue());
        attackItem.setResources(kingdom.coins.intValue(), kingdom.iron.intValue(), kingdom.mithril.intValue());
        
        attackItem.setHorses(kingdom.horseCost);
        attackItem.setRankAndOwnKingdom(index + 1, kingdom.userId == screen.game.getCityState().getUserId());
        attackItem.setLeader(kingdom.leader);
        attackItem.setRace(kingdom.race);
        attackItem.setName(kingdom.name);
        attackItem.updateCountdown();
    }
    
    @Override
    public int getItemSpacing(int currentIndex) {
        return (int) UiUtils.scale(5);
    }
    
    /**
     * Reports zero rows until showWarInfo has stored warInfo.
     */
    @Override
    public int getItemCount() {
        return screen.warInfo == null ? 0 : screen.warInfo.targets.size();
    }
}
