/*
 * Shows the league overview tab: a winner banner across the top and one card per league tier
 * beneath it. Cards are locked or marked current from the player's kingdom id and army status.
 * Picking a card goes to LeagueTabSelectListener and clicking the banner to LeagueTabsListener,
 * and both open a KingdomLeagueScreen. The banner value is refreshed every frame in render.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.message.LeagueTier2;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.KingdomLeagueCard;
import com.prirevik.greedforglory.ui2.LeagueWinnerBanner;

public class KingdomLeagueTabScreen extends TabbedKingdomScreen {
    
    private LeagueWinnerBanner winnerBanner;
    
    public KingdomLeagueTabScreen(MainGame game) {        
        super(game, "kingdom-league");
        if (game.getCityState().getKingdomId() == 0) {
            tabs = new MenuAction[] {
                    MenuAction.JOIN_KINGDOM,
                    MenuAction.KINGDOM_LEAGUES,
                    MenuAction.GLORY_LEAGUES,
                    MenuAction.SEARCH_KINGDOMS,
                };
        } else {
            tabs = new MenuAction[] {
                    MenuAction.MY_KINGDOM,
                    MenuAction.KINGDOM_LEAGUES,
                    MenuAction.GLORY_LEAGUES,
                    MenuAction.SEARCH_KINGDOMS,
                };
        }
        
        selectedTab = 1;
    }
    
    @Override
    public void initialize() {
        super.initialize();
    }

    @Override
    protected void buildLayout() {
        super.buildLayout();
        
        // Side padding is a fixed 10 below a scale factor of 1.9 and 20 otherwise, not passed
        // through scale, while the right pad uses scale(10).
        float padSide = (UiUtils.getScaleFactor() < 1.9f) ? 20.0f / 2 : 20.0f;
        Table mainTable = new Table().pad(UiUtils.scale(10), padSide, UiUtils.scale(0), UiUtils.scale(10));
        
        winnerBanner = new LeagueWinnerBanner(skin, new LeagueTabsListener(this), game.getCityState().getKingdomId() != 0);
        // The banner spans as many columns as there are tiers, so it sits above the whole row of
        // cards.
        mainTable.add(winnerBanner).colspan(LeagueTier2.getAll().length).expandX().fillX();
        mainTable.row();
        
        
        LeagueTabSelectListener leagueListener = new LeagueTabSelectListener(this);
        KingdomLeagueCard tempLeagueCard;
        
        PlayerState cityState = game.getCityState();
        // All cards go into one table row, one column per tier, in the order getAll returns them.
        for (LeagueTier2 tier : LeagueTier2.getAll()) {
            tempLeagueCard = new KingdomLeagueCard(skin, tier);
            tempLeagueCard.setSelectListener(leagueListener);
            // Without a kingdom only Top Diamond is open; with one, the player's own tier is open too
            if (cityState.getKingdomId() == 0) {
                if (tier != LeagueTier2.TOP_DIAMOND) {
                    tempLeagueCard.setLocked(true);
                }
            } else {
                if (tier != LeagueTier2.TOP_DIAMOND && tier != cityState.getArmyStatus()) {
                    tempLeagueCard.setLocked(true);
                }
                // A card is marked current only when the player has a kingdom; TOP_DIAMOND stays
                // unlocked even when it is also the current tier.
                if (tier == cityState.getArmyStatus()) {
                    tempLeagueCard.setCurrent(true);
                }
            }
            float iconPad = UiUtils.scale(5);
            // On screens below the 1.9 scale factor cards get no side padding, matching the
            // tighter table padding above.
            if (UiUtils.getScaleFactor() < 1.9f) {
                iconPad = 0;
            }
            mainTable.add(tempLeagueCard).expand().bottom().fill().padBottom(UiUtils.scale(7)).padLeft(iconPad).padRight(iconPad);
        }
        
        contentStack.add(mainTable);
    }
    
    @Override
    public void render(float delta) {
        super.render(delta);
        // Called each frame with the game's server time minus the local clock converted to server
        // time.
        winnerBanner.setPrize(game.getServerTime() - ServerClock.toServerTime(System.currentTimeMillis()));
    }
}
