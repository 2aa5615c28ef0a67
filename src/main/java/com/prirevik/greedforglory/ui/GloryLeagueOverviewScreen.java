/*
 * Shows the glory-league tab of the kingdom screens: a countdown banner across the top row and one
 * card per league tier below it. The constructor picks the tab set, buildLayout fills the content
 * stack, and render updates the banner every frame, so render relies on buildLayout having set
 * leagueCountdown first. Card taps go through LeagueSelectListener and the banner's button through
 * MyKingdomButtonListener, and both push a GloryLeagueScreen.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.LeagueTier;
import com.prirevik.greedforglory.message.LeagueTier2;
import com.prirevik.greedforglory.ui2.GloryLeaguesPrizeDialog;
import com.prirevik.greedforglory.ui2.LeagueCard;
import com.prirevik.greedforglory.ui2.LeagueWinnerBanner;
import com.prirevik.greedforglory.util.TimeUtil;
import com.prirevik.greedforglory.terrain.UiUtils;

public class GloryLeagueOverviewScreen extends TabbedKingdomScreen {

    private LeagueWinnerBanner  leagueCountdown;

    public GloryLeagueOverviewScreen(MainGame game) {
        super(game, "glory-league");
        // A kingdom id of 0 puts the join tab first instead of the player's own kingdom; the other
        // three tabs match in both arrays.
        if (game.getCityState().getKingdomId() == 0) {
            tabs = new MenuAction[] {
                MenuAction.JOIN_KINGDOM, MenuAction.KINGDOM_LEAGUES, MenuAction.GLORY_LEAGUES,
                MenuAction.SEARCH_KINGDOMS
            };
        } else {
            tabs = new MenuAction[] {
                MenuAction.MY_KINGDOM, MenuAction.KINGDOM_LEAGUES, MenuAction.GLORY_LEAGUES,
                MenuAction.SEARCH_KINGDOMS
            };
        }
        // Index 2 is GLORY_LEAGUES in either array, so this tab opens selected.
        this.selectedTab = 2;
    }
    
    @Override
    public void initialize() {
        super.initialize();
    }

    @Override
    protected void buildLayout() {
        super.buildLayout();

        float topPad = 20.0f;
        // When the aspect ratio is below 1.9 the top padding is halved, for example from 20 to 10.
        if(UiUtils.getAspectRatio() < 1.9f) {
        	topPad /= 2.0f;
        }
        Table items = new Table().pad(UiUtils.scale(10.0f), topPad,UiUtils.scale(0.0f), UiUtils.scale(10.0f));

        leagueCountdown = new GloryLeaguesPrizeDialog(skin, new MyKingdomButtonListener(this));
        items.add(leagueCountdown).colspan(LeagueTier2.getAll().length).expandX().fillX();
        items.row();

        LeagueSelectListener listener = new LeagueSelectListener(this);
        for (LeagueTier tier : LeagueTier.getAll()) {
            LeagueCard card = new LeagueCard(skin, tier);
            card.setListener(listener);
            // Top mithril cards skip this and keep the card's own look; every other tier is dimmed
            // unless it is the player's current tier, which alone shows the division marker.
            if (tier != LeagueTier.TOP_MITHRIL) {
                card.setDimmed(tier != game.getCityState().getLeagueTier());
                card.setMyDivisionVisible(tier == game.getCityState().getLeagueTier());
            }
            
            float padLeft = UiUtils.scale(5.0f);
            // The same aspect-ratio rule drops the side padding between cards to zero.
            if(UiUtils.getAspectRatio() < 1.9f) {
            	padLeft = 0;
            }
            float padRight = padLeft;
            
            items.add(card).expand().bottom().fill().padBottom(UiUtils.scale(7.0f)).padLeft(padLeft).padRight(padRight);
        }
        
        contentStack.add(items);
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        // The prize is refreshed every frame with the time left to the league end.
        leagueCountdown.setPrize(game.getServerTime() - TimeUtil.toServerTime(System.currentTimeMillis()));
    }
}
