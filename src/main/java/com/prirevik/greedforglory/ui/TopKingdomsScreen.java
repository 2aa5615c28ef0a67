/*
 * Shows the ranked list of top kingdoms with a countdown to the tournament reset. The constructor
 * picks the tab row and sends a ListTopKingdoms request. buildLayout creates the loading label,
 * the hidden body table, and the recycling list with its TournamentBanner header. applyData takes
 * the server response, swaps the loading view for the body and sets the countdown target, which
 * render then refreshes each frame.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.prirevik.common.scroll.RecyclingScrollPane;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.KingdomRow;
import com.prirevik.greedforglory.message.ListTopKingdoms;
import com.prirevik.greedforglory.message.ListTopKingdomsResponse;
import com.prirevik.greedforglory.ui2.KingdomRankRow;
import com.prirevik.greedforglory.ui2.KingdomRankRowListener;
import com.prirevik.greedforglory.ui2.TournamentBanner;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.util.List;

public class TopKingdomsScreen extends TabbedKingdomScreen {

    public TopKingdomsScreen(MainGame game) {
        super(game, "topKingdoms");
        this.items = new Array<>();
        this.listener = new TopKingdomSelectListener(this);
        // With kingdom id 0 the first tab is JOIN_KINGDOM, otherwise MY_KINGDOM; the other three
        // tabs are the same in both cases.
        if(game.getCityState().getKingdomId() == 0L) {
            this.tabs = new MenuAction[]{MenuAction.JOIN_KINGDOM, MenuAction.TOP_KINGDOMS, MenuAction.GLORY_LEAGUES, MenuAction.SEARCH_KINGDOMS};
        } else {
            this.tabs = new MenuAction[]{MenuAction.MY_KINGDOM, MenuAction.TOP_KINGDOMS, MenuAction.GLORY_LEAGUES, MenuAction.SEARCH_KINGDOMS};
        }

        // The request goes out before any layout exists; its response is consumed by applyData.
        game.getNetwork().send(new ListTopKingdoms());
        // Index 1 is TOP_KINGDOMS in both tab arrays, so this screen's own tab is the selected
        // one.
        this.selectedTab = 1;
    }

    @Override
    protected void buildLayout() {
        super.buildLayout();
        Stack stack = new Stack();
        // The body starts hidden while the loading table shows the localized LOADING label in the
        // same Stack; applyData flips both.
        this.bodyTable = (new Table()).pad(UiUtils.dpToPixels(10.0F), UiUtils.dpToPixels(20.0F), UiUtils.dpToPixels(0.0F), UiUtils.dpToPixels(20.0F));
        this.bodyTable.setVisible(false);
        this.loadingTable = (new Table()).pad(UiUtils.dpToPixels(20.0F), UiUtils.dpToPixels(20.0F), 0.0F, UiUtils.dpToPixels(20.0F));
        LabelStyle style = new LabelStyle(this.skin.getFont("myriad-30"), this.skin.getColor("info-dark-brown"));
        this.loadingTable.add(new Label(Localizer.getGenericString("LOADING"), style));
        stack.add(this.bodyTable);
        stack.add(this.loadingTable);
        this.refreshTimer = new TournamentBanner(this.skin);
        this.list = new RecyclingScrollPane(new TopKingdomsAdapter(this));
        this.list.setHeader(this.refreshTimer);
        Table table = new Table();
        table.add(this.list).padBottom(UiUtils.dpToPixels(8.0F)).padTop(UiUtils.dpToPixels(12.0F)).expand().fill().padLeft(UiUtils.dpToPixels(15.0F)).padRight(UiUtils.dpToPixels(15.0F));
        table.debug();
        this.contentStack.add(table);
        // data is set only by applyData, so when the layout is rebuilt after a response has
        // arrived, that response is reapplied to the new widgets.
        if(this.data != null) {
            this.applyData(this.data);
        }

    }

    /**
     * Needs buildLayout to have run first, since it uses the list, both tables and the banner. For
     * example, with tournamentResetTime 5000 and a server time of 3800, the banner gets 1200 left.
     */
    public void applyData(ListTopKingdomsResponse response) {
        this.items.clear();
        this.data = response;
        this.kingdoms = response.kingdoms;
        this.list.relayout();
        this.bodyTable.add().expandY();
        this.bodyTable.setVisible(true);
        this.loadingTable.setVisible(false);
        this.endTime = response.tournamentResetTime;
        this.refreshTimer.setTimeLeft(this.endTime - ServerClock.toServerTime(System.currentTimeMillis()));
    }

    @Override
    public boolean onBackPressed() {
        this.game.handleBackNavigation();
        return true;
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        // Recomputed every frame from server time rather than the raw device clock, so the banner
        // keeps counting down between responses.
        this.refreshTimer.setTimeLeft(this.endTime - ServerClock.toServerTime(System.currentTimeMillis()));
    }

    @Override
    public void initialize() {
        super.initialize();
        this.backButton.setVisible(false);
    }

    private Table bodyTable;
    private Table loadingTable;
    private TournamentBanner refreshTimer;
    private long endTime;
    private ListTopKingdomsResponse data;
    private RecyclingScrollPane list;
    List<KingdomRow> kingdoms;
    private Array<KingdomRankRow> items;
    KingdomRankRowListener listener;
}
