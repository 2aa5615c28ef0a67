/*
 * Lists the kingdoms of one league division in a recycling scroll list headed by a countdown
 * widget. The constructor picks the tab set from whether the player has a kingdom and sends a
 * division request. setKingdoms later stores the reply, refreshes the list through
 * KingdomLeagueAdapter, and scrolls to the player's own kingdom when it is present. Row taps go to
 * KingdomLeagueClickListener, and the countdown is updated every frame in render.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.scroll.RecyclingScrollPane;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.KingdomRow;
import com.prirevik.greedforglory.message.LeagueTier2;
import com.prirevik.greedforglory.message.ListDivisionKingdoms;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.KingdomRankRowListener;
import com.prirevik.greedforglory.ui2.LeagueWidget;

import java.util.List;

public class KingdomLeagueScreen extends TabbedKingdomScreen {
    
    private LeagueWidget countdownView;
    private RecyclingScrollPane leagueGrid;
    /**
     * Read by the adapter for the item count and row data; null until setKingdoms is called.
     */
    List<KingdomRow> kingdoms;
    KingdomRankRowListener kingdomClickListener;
    LeagueTier2 tier;
    
    public KingdomLeagueScreen(MainGame game, LeagueTier2 tier, long divisionID) {        
        super(game, "kingdom-league-" + tier.name());
        
        kingdomClickListener = new KingdomLeagueClickListener(this);
        this.tier = tier;
        // With kingdom id 0 the first tab is JOIN_KINGDOM, otherwise MY_KINGDOM; the league tab is
        // index 1 in both sets.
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
        // Marks KINGDOM_LEAGUES, the second tab, as checked.
        selectedTab = 1;
        
        ListDivisionKingdoms msg = new ListDivisionKingdoms();
        msg.divisionID = divisionID;
        
        game.getNetwork().send(msg);
    }
    
    @Override
    public void initialize() {
        super.initialize();
    }

    /**
     * Needs leagueGrid from buildLayout and a non-null list, since the loop below iterates it.
     */
    public void setKingdoms(List<KingdomRow> kingdoms) {
        this.kingdoms = kingdoms;
        leagueGrid.relayout();
        
        // found stays -1 when no row matches the player's kingdom id, for example for a player
        // with no kingdom, and then no scroll is done.
        int found = -1;
        {
            int i = 0;
            for (KingdomRow k : kingdoms) {
                if (k.kingdomId.equals(game.getCityState().getKingdomId())) {
                    found = i;
                    break;
                }
                i++;
            }
        }
        if (found >= 0) {
            leagueGrid.scrollToItem(found);
        }
    }
    
    @Override
    protected void buildLayout() {
        super.buildLayout();
        
        float padSide = UiUtils.scale(20);
        Table mainTable = new Table().pad(UiUtils.scale(10), padSide, UiUtils.scale(0), padSide);
        
        countdownView = new LeagueWidget(skin, tier);
        leagueGrid = new RecyclingScrollPane(new KingdomLeagueAdapter(this));
        leagueGrid.setHeader(countdownView);
        mainTable.add(leagueGrid).expand().fill();
        mainTable.row();

        contentStack.add(mainTable);
    }
    
    @Override
    public void render(float delta) {
        super.render(delta);
        // Fed every frame with the time left to the league end, against the local clock converted
        // to server time.
        countdownView.setWinnerValue(game.getServerTime() - ServerClock.toServerTime(System.currentTimeMillis()));
    }
}
