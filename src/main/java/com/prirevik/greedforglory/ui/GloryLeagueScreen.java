/*
 * Kingdom-menu tab screen that lists the players of one glory-league division. The constructor
 * picks the tab row and sends a ListGloryDivisionPlayers request whose reply goes to
 * LeagueUpdateHandler. buildLayout creates the league banner, a hidden user-info popup and a
 * recycling scroll pane that shows a loading label while it has no rows. The players, mainView,
 * infoPopup and scrollPane fields are package-visible so the listener classes can fill the list,
 * show the user's rank and show or hide the popup.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.scroll.RecyclingScrollPane;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.GloryDivisionPlayersResponse;
import com.prirevik.greedforglory.message.KingdomInfo2;
import com.prirevik.greedforglory.message.LeagueTier;
import com.prirevik.greedforglory.message.ListGloryDivisionPlayers;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.LeaderboardListItem;
import com.prirevik.greedforglory.ui2.LeagueBanner;
import com.prirevik.greedforglory.ui2.MemberActionHandler;
import com.prirevik.greedforglory.ui2.UserInfoPopup;

import java.util.List;

public class GloryLeagueScreen extends TabbedKingdomScreen {
    LeagueBanner mainView;
    UserInfoPopup infoPopup;
    RecyclingScrollPane scrollPane;
    /**
     * Null until the division response arrives; LeagueListUpdater assigns it on the render thread.
     */
    List<KingdomInfo2> players;
    
    private Table contentTable = new Table();
    private MemberActionHandler popupListener = new SocialActionListener(this);
    ValueChangeListener<LeaderboardListItem> selectionListener = new LeagueSelectionListener(this);
    private LeagueTier league;
    
    public GloryLeagueScreen(MainGame game, LeagueTier league, boolean topDivision) {
        super(game, "glory-league-" + league.name());
        this.league = league;
        
        // A kingdom id of 0 makes the first tab JOIN_KINGDOM, and any other id makes it
        // MY_KINGDOM. The other three tabs are the same in both arrays.
        if (game.getCityState().getKingdomId() == 0L) {
            this.tabs = new MenuAction[] { MenuAction.JOIN_KINGDOM, MenuAction.KINGDOM_LEAGUES, MenuAction.GLORY_LEAGUES, MenuAction.SEARCH_KINGDOMS };
        } else {
            this.tabs = new MenuAction[] { MenuAction.MY_KINGDOM, MenuAction.KINGDOM_LEAGUES, MenuAction.GLORY_LEAGUES, MenuAction.SEARCH_KINGDOMS };
        }
        // Index 2 is GLORY_LEAGUES in both tab arrays.
        this.selectedTab = 2;
        
        ListGloryDivisionPlayers request = new ListGloryDivisionPlayers();
        request.isTopDivision = topDivision;
        // The listener is registered before send, so the reply cannot arrive before it is in
        // place. The handler also keeps the request so the update can remove the listener
        // afterwards.
        request.addListener(GloryDivisionPlayersResponse.class, new LeagueUpdateHandler(this, request));
        game.getNetwork().send(request);
    }
    
    @Override
    public void initialize() {
        super.initialize();
    }
    
    @Override
    protected void buildLayout() {
        super.buildLayout();
        
        mainView = new LeagueBanner(skin, league);
        this.headerStack.add(contentTable);
        
        // The popup is added to the header's content table, not to the scroll list, and is sized
        // to its preferred size up front. LeagueSelectionListener later shows it and positions it.
        infoPopup = new UserInfoPopup(game, skin, this.popupListener);
        contentTable.addActor(infoPopup);
        infoPopup.setVisible(false);
        infoPopup.setWidth(infoPopup.getPrefWidth());
        infoPopup.setHeight(infoPopup.getPrefHeight());
        infoPopup.invalidate();
        
        scrollPane = new RecyclingScrollPane(new KingdomListAdapter(this));
        scrollPane.setHeader(mainView);
        Table footer = new Table();
        // An empty footer row 40 scaled units tall leaves space below the last entry.
        footer.add().height(UiUtils.scale(40f));
        scrollPane.setFooter(footer);
        
        Table emptyTable = new Table();
        emptyTable.add(new Label(Localizer.getGenericString("LOADING"),
                new Label.LabelStyle(skin.getFont("myriad-30"), skin.getColor("info-dark-brown")))).expand();
        // Shown by the scroll pane while it has no items to display.
        scrollPane.setEmptyWidget(emptyTable);
        
        Table containerTable = new Table().pad(UiUtils.scale(10f), UiUtils.scale(20f), UiUtils.scale(0f), UiUtils.scale(20f));
        containerTable.add(scrollPane).expand().fill();
        
        contentStack.add(containerTable);
    }
    
    @Override
    public void render(float delta) {
        super.render(delta);
        // The banner's time left runs to the league end that the game keeps from the boot data.
        mainView.setTimeLeft(game.getServerTime() - ServerClock.toServerTime(System.currentTimeMillis()));
    }
}
