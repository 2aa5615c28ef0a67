/*
 * Table widget showing a kingdom event's title and remaining time. On each act it checks the
 * tutorial state, kingdom membership and the active quest against the server clock, and then
 * decides whether the banner is shown and which text it displays. Showing or hiding also toggles
 * its parent cell, so the surrounding table reclaims the space. A click is handled by
 * EventBannerClickListener.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.KingdomQuests;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.message.KingdomQuest;
import com.prirevik.greedforglory.tutorial.TutorialManager;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.ComparableUtils;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;

public class EventCountdownBanner extends Table {
    /**
     * Taken from the running libGDX application, so a MainGame must be the active application
     * listener before a banner is created.
     */
    MainGame app = (MainGame)Gdx.app.getApplicationListener();
    
    private PlayerState quest;
    
    private Label titleLabel;
    private Label timeLabel;
    
    public EventCountdownBanner(FallbackSkin skin, PlayerState quest) {
        
        this.quest = quest;
        
        titleLabel = new Label(" ", skin, "pb-shadow-24", ColorPalette.getColor("white"));
        // This initial text gives the label a width before the first act replaces it with the real
        // countdown.
        timeLabel = new Label("88h 88m 88s", skin, "pb-shadow-16", ColorPalette.getColor("white"));
        
        add(titleLabel).padTop(UiUtils.scale(-10));
        row();
        add(timeLabel);

        setBackground(skin.getDrawable("quests/quest_banner"));
        setTouchable(Touchable.enabled);
        
        addListener(new EventBannerClickListener(this, skin));
    }
    
    @Override
    public float getPrefWidth() {
        // Width is the widest of the two labels and a scaled minimum of 100, plus 20 scaled units
        // of margin.
        return ComparableUtils.maxOf(titleLabel.getPrefWidth(), timeLabel.getPrefWidth(), UiUtils.scale(100)) + UiUtils.scale(20);
    }

    @Override
    public float getPrefHeight() {
        // Height is both label heights plus 10 scaled units, but never less than 50 scaled units.
        return ComparableUtils.maxOf(titleLabel.getPrefHeight() + timeLabel.getPrefHeight() + UiUtils.scale(10), UiUtils.scale(50));
    }
    
    @Override
    public void setVisible(boolean visible) {
        // Only a real change does any work. The parent must be a Table containing this banner,
        // because its cell is marked ignored while hidden so the row collapses.
        if (visible != this.isVisible()) {
            super.setVisible(visible);
            ((Table)getParent()).getCell(this).ignore(!visible);
            invalidateHierarchy();
        }
    }
    
    @Override
    public void act(float delta) {
        super.act(delta);
        
        // The banner is hidden, and its text left unchanged, while tutorial features are
        // unavailable or the city has no kingdom.
        if (!TutorialManager.isAvailable(app) || app.getCityState().getKingdomId() <= 0) {
            setVisible(false);
            return;
        }
        
        KingdomQuest activeQuest = KingdomQuests.getActiveQuest();
        // The banner is also hidden when there is no active quest or its display end time has
        // already passed.
        if (activeQuest == null || activeQuest.displayEndDate.getTime() < ServerClock.now()) {
            setVisible(false);
            return;
        }
        long now = ServerClock.now();
        long durationMs = KingdomQuests.getActiveQuest().endDate.getTime() - now;
        long endTimeMs =  KingdomQuests.getActiveQuest().displayEndDate.getTime() - now;
        boolean hasRewards = KingdomQuests.hasClaimableQuest(quest);

        // The banner stays visible until displayEndDate, which can be later than endDate.
        setVisible(endTimeMs > 0);
        
        // If endDate is 10 minutes away, the banner shows a countdown of up to three units and the
        // EVENT title. Once endDate passes, the time line is blank and the title is CLAIM_REWARDS
        // when the player has a claimable quest, otherwise EVENT_OVER.
        if (durationMs > 0) {
            timeLabel.setText(Localizer.formatDuration(durationMs, 3));
            titleLabel.setText(Localizer.getGenericString("EVENT"));
        } else {
            timeLabel.setText(" ");
            if (hasRewards) {
                titleLabel.setText(Localizer.getGenericString("CLAIM_REWARDS"));
            } else {
                titleLabel.setText(Localizer.getGenericString("EVENT_OVER"));
            }
        }
    }
}
