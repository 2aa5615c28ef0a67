/*
 * Shows the join tab of the kingdom menu: a gold create-a-kingdom button, then a list of
 * recommended kingdoms. On construction, if the game holds no recommended list yet, it sends a
 * request carrying the player's Facebook friend IDs. The list is filled either during layout from
 * the stored rows or later through onKingdomListUpdate. A loading label shares the scroll stack
 * with the content and is hidden once the list is filled, and that visibility is what stops the
 * list being filled twice. Item clicks go to RecommendKingdomListener and the create button to
 * JoinKingdomButtonListener.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.FacebookRow;
import com.prirevik.greedforglory.message.KingdomRow;
import com.prirevik.greedforglory.message.ListRecKingdomsResponse;
import com.prirevik.greedforglory.message.ListRecommendedKingdoms;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.KingdomJoinListItem;
import com.prirevik.greedforglory.ui2.KingdomListener;

import java.util.List;

public class JoinKingdomScreen extends TabbedKingdomScreen {
    
    /**
     * Holds the loading message and the content table in one layer set inside the scroll pane.
     */
    private Stack scrollStack;
    private Table contentTable;
    private Table kingdomListTable;
    private Table loadingTable;
    /**
     * One listener shared by every recommended list item; it opens a kingdom view popup for the
     * selected row.
     */
    private KingdomListener recommendListener;
    
    public JoinKingdomScreen(MainGame game) {        
        super(game, "joinKingdom");
        
        this.recommendListener = new RecommendKingdomListener(this);
        
        // tabs and selectedTab must be set here, before initialize runs buildLayout, because the
        // base layout sizes its button array from tabs; index 0 marks JOIN_KINGDOM as the checked
        // tab.
        tabs = new MenuAction[] {
            MenuAction.JOIN_KINGDOM,
            MenuAction.KINGDOM_LEAGUES,
            MenuAction.GLORY_LEAGUES,
            MenuAction.SEARCH_KINGDOMS,
        };
        selectedTab = 0;
        
        // The request is sent only when no list is stored, so reopening the screen after a
        // response reuses the stored rows.
        if (game.getRecommendedKingdoms() == null) {
            ListRecommendedKingdoms recommendRequest = new ListRecommendedKingdoms();
            List<FacebookRow> activeFriends = game.getFacebookFriends();
            // A null friend list is allowed; the request then goes out with no friend IDs.
            if (activeFriends != null) {
                for (FacebookRow row : activeFriends) {
                    recommendRequest.friendIDs.add(row.facebookID);
                }
            }
            game.getNetwork().send(recommendRequest);
        }
    }
    
    @Override
    public void initialize() {
        super.initialize();
        // backButton exists only after super.initialize creates it, so hiding it must follow that
        // call; the device back key still goes through onBackPressed.
        backButton.setVisible(false);
    }

    @Override
    protected void buildLayout() {
        super.buildLayout();
        
        float padSide = UiUtils.scale(20);
        // Padding order is top, left, bottom, right: 10 scaled units on top, none at the bottom,
        // 20 on each side.
        contentTable = new Table().pad(UiUtils.scale(10), padSide, UiUtils.scale(0), padSide);
        kingdomListTable = new Table();
        
        scrollStack = new Stack();
        
        // Create button
        Stack createButtonStack = new Stack();
        Table flagImageTable = new Table();
        // The overlay of flag, labels and price ignores touches, so presses fall through to the
        // button beneath it in the stack.
        flagImageTable.setTouchable(Touchable.disabled);
        
        Button createKingdomButton = new Button(skin.getDrawable("kingdom/button_gold"), skin.getDrawable("kingdom/button_gold_down"));
        createKingdomButton.addListener(new JoinKingdomButtonListener(this));
        
        createButtonStack.add(createKingdomButton);
        createButtonStack.add(flagImageTable);
        
        LabelStyle orangeStyle = new LabelStyle(skin.getFont("pb-shadow-30"), skin.getColor("soft-yellow"));
        LabelStyle brownStyle = new LabelStyle(skin.getFont("myriad-30"), skin.getColor("info-dark-brown"));
        LabelStyle whiteStyle = new LabelStyle(skin.getFont("myriad-30"), skin.getColor("white"));
        
        flagImageTable.add(new Image(skin.getDrawable("kingdom/kingdom_list_flag_placeholder")));
        flagImageTable.add(new Label(Localizer.getGenericString("CREATE_A_KINGDOM"), orangeStyle));
        flagImageTable.add(new Label(Localizer.getGenericString("CREATE_KINGDOM_COST_INFO"), brownStyle)).expandX().right().padRight(UiUtils.scale(3));
        // The shown price is the constant 40000 run through numberFormat; it is display text only
        // and is not checked against the player's coins here.
        flagImageTable.add(new Label(numberFormat.format(40000), whiteStyle));
        flagImageTable.add(new Image(skin.getDrawable("common/icon_coin_large")));
        
        contentTable.add(createButtonStack).fillX().expandX().padBottom(10);
        contentTable.row();
        contentTable.add(kingdomListTable).expandX().fillX();
        contentTable.row();
        // An empty cell that expands vertically keeps the button and list at the top when the list
        // is short.
        contentTable.add().expandY();
        
        LabelStyle greyStyle = new LabelStyle(skin.getFont("myriad-30"), skin.getColor("info-dark-brown"));
        Label loadingLabel = new Label(Localizer.getGenericString("LOADING_RECOMMEND_KINGDOMS"), greyStyle);
        loadingTable = new Table();
        loadingTable.add(loadingLabel);
        
        // The loading table is added first and the content table second, so both fill the same
        // area with the content drawn over the label.
        scrollStack.add(loadingTable);
        scrollStack.add(contentTable);
        
        ScrollPane scrollPane = new ScrollPane(scrollStack);
        scrollPane.setScrollingDisabled(true, false);
        contentStack.add(scrollPane);
        
        // Fills the list at once when rows are already stored, since the constructor sent no
        // request in that case.
        if (game.getRecommendedKingdoms() != null) {
            onKingdomListUpdate(game.getRecommendedKingdoms());
        }
        
    }
    
    public void onKingdomListUpdate(ListRecKingdomsResponse result) {
        // Once populateRecommended has hidden the loading table, later updates are ignored;
        // without this check a second response would append a duplicate set of rows.
        if (loadingTable.isVisible()) {
            populateRecommended(result.kingdoms);
        }
    }
    
    /** The stored recommended list (MainGame keeps the last response's rows). */
    public void onKingdomListUpdate(List<KingdomRow> kingdoms) {
        if (loadingTable.isVisible()) {
            populateRecommended(kingdoms);
        }
    }

    /**
     * Hides the loading label and appends one item per row, ranked from 1 in list order, so the
     * third row shows rank 3; an empty list leaves the list table empty with the label hidden.
     */
    private void populateRecommended(List<KingdomRow> kingdoms) {
        loadingTable.setVisible(false);
        
        int rank = 1;
        for (KingdomRow kingdom : kingdoms) {
            KingdomJoinListItem listItem = new KingdomJoinListItem(skin, kingdom, rank, game.getSocialAccounts());
            listItem.setListener(recommendListener);
            kingdomListTable.add(listItem).padBottom(3).expandX().fillX();
            kingdomListTable.row();
            rank++;
        }
        
    }
        
    @Override
    public boolean onBackPressed() {
        // Back is handed to the game's own back handling instead of popping this screen, and the
        // key is always reported as handled.
        game.handleBackNavigation();
        
        return true;
    }

}
