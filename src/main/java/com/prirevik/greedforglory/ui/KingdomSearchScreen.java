/*
 * Kingdom search tab: a search field and button sit above a scroll pane, a trimmed name query goes
 * to the server, and setResults later fills the pane with clickable kingdom rows. The button and
 * the Enter key both call performSearch, which puts the status table back in the pane with a
 * searching message until results replace it. Every result row shares one KingdomSelectListener.
 * performSearch and setResults use the widgets created in buildLayout, so that must run first.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.KingdomRow;
import com.prirevik.greedforglory.message.SearchKingdoms;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.KingdomRowListener;
import com.prirevik.greedforglory.ui2.MarkedTextField;

import java.util.List;
import com.prirevik.greedforglory.ui2.KingdomRankRow;

public class KingdomSearchScreen extends TabbedKingdomScreen {
  
  private Table contentTable;
  private MarkedTextField searchField;
  private ScrollPane searchResults;
  private Label statusLabel;
  private Table statusTable;
  
  private KingdomRowListener resultListener = new KingdomSelectListener(this);

  public KingdomSearchScreen(MainGame game) {
    super(game, "searchKingdoms");

    // Tabs shown when the player is not in a kingdom
    if (game.getCityState().getKingdomId() == 0) {
      tabs = new MenuAction[] {
          MenuAction.JOIN_KINGDOM, 
          MenuAction.KINGDOM_LEAGUES,
          MenuAction.GLORY_LEAGUES,
          MenuAction.SEARCH_KINGDOMS
      };
    } else { // Tabs shown when the player is in a kingdom
      tabs = new MenuAction[] {
          MenuAction.MY_KINGDOM, 
          MenuAction.KINGDOM_LEAGUES,
          MenuAction.GLORY_LEAGUES,
          MenuAction.SEARCH_KINGDOMS
      };
    }
    
    // Index 3 is SEARCH_KINGDOMS in both tab arrays, so this tab opens selected.
    selectedTab = 3;
  }

  /**
   * Initialize and hide the back button.
   */
  @Override
  public void initialize() {
    super.initialize();
    backButton.setVisible(false);
  }
  
  @Override
  protected void buildLayout() {
    super.buildLayout();
    
    // The content window
    contentTable = new Table()
    .pad(UiUtils.scale(10), UiUtils.scale(20), UiUtils.scale(0), UiUtils.scale(20));
    contentStack.add(contentTable);
    
    // The search field
    TextField.TextFieldStyle fieldStyle = skin.get("kingdom_search", TextField.TextFieldStyle.class);
    // Skin.get returns the shared style object, so these 7-unit side insets change the
    // "kingdom_search" background for every widget that uses it.
    fieldStyle.background.setLeftWidth(7);
    fieldStyle.background.setRightWidth(7);
    searchField = new MarkedTextField("", fieldStyle);
    
    // The search button
    Button searchButton = new Button(skin.getDrawable("kingdom/search_button"), skin.getDrawable("kingdom/search_button_down"));
    searchButton.addListener(new SearchButtonListener(this));
    
    searchField.setTextFieldListener(new SearchFieldListener(this));
    
    // The status label
    LabelStyle statusStyle = new LabelStyle(skin.getFont("pb-shadow-30"), skin.getColor("white"));
    statusLabel = new Label(Localizer.getGenericString("SEARCHING"), statusStyle);
    statusTable = new Table();
    statusTable.add(statusLabel).expand();
    // Hidden until the first search; performSearch makes it visible.
    statusLabel.setVisible(false);
    
    // The scroll panel
    searchResults = new ScrollPane(statusTable);
    
    // Add to the content window
    Table searchRow = new Table();
    // Min and max width are both 40% of screen width, which fixes the field at, for example, 480
    // px on a 1200 px screen; right alignment keeps it next to the left-aligned button.
    searchRow.add(searchField).expandX().fillX().maxWidth(Gdx.graphics.getWidth() * 0.4f).minWidth(Gdx.graphics.getWidth() * 0.4f).right().padBottom(UiUtils.scale(10));
    searchRow.add(searchButton).expandX().left().padLeft(UiUtils.scale(5)).padBottom(UiUtils.scale(10));
    contentTable.add(searchRow).expandX().padTop(UiUtils.scale(7));
    contentTable.row();
    contentTable.add(searchResults).expandX().fillX();
    contentTable.row();
    // An empty cell that takes the leftover height, so the search row and results stay at the top.
    contentTable.add().expandY();
  }
  
  /**
   * Tell the server to perform the search
   */
  final void performSearch() {    
    // Every search puts the status table back first, so any earlier result list disappears before
    // the new query.
    statusLabel.setText(Localizer.getGenericString("SEARCHING"));
    statusLabel.setVisible(true);
    searchResults.setWidget(statusTable);
    String name = searchField.getText().trim();
    // Blank or whitespace-only input sends no request and only clears the status text, leaving the
    // pane empty.
    if (name.length() > 0) {
      SearchKingdoms search = new SearchKingdoms();
      search.nameSearch = name;
      game.getNetwork().send(search);
    } else {
      statusLabel.setText("");
    }
  }
  
  /**
   * Set the results of a search
   */
  public void setResults(List<KingdomRow> results) {
    // An empty list shows the none-found message in place of rows.
    if (results.size() == 0) {
      statusLabel.setText(Localizer.getGenericString("SEARCH_NONE_FOUND"));
      searchResults.setWidget(statusTable);
    } else {
      Table table = new Table();
      // Ranks follow list order from 0, so the first result gets rank 0.
      int rank = 0;
      for (KingdomRow row : results) {
        // Fully qualified because the UI row and the network message share the name KingdomRow.
        com.prirevik.greedforglory.ui2.KingdomRow uiRow = new com.prirevik.greedforglory.ui2.KingdomRow(skin, row, rank);
        uiRow.setListener(resultListener);
        table.add(uiRow).colspan(2).padBottom(UiUtils.scale(7)).expandX().fillX();
        table.row();
        rank++;
      } 
      searchResults.setWidget(table);
    }
  }

  @Override
  public boolean onBackPressed() {
    // Back navigation is handed to the game, and returning true marks the press as handled.
    game.handleBackNavigation();
    return true;
  }
}
