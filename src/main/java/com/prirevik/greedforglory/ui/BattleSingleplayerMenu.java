/*
 * Builds the singleplayer campaign menu: a map view for each faction, a loot panel stacked over
 * the shown map, and a scrolling column of campaign buttons. Per-faction data lives in mapStates.
 * The constructor creates the entries and buildLayout fills them with views, unlock flags and
 * buttons. MapListener and MapSelectionListener then read and change that shared state when a
 * campaign or level is picked. showLoot redraws the loot panel for one level, and refreshMaps
 * reloads every view and the star counter of the selected campaign.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.CampaignVisits;
import com.prirevik.greedforglory.game.actions.DataRecord;
import com.prirevik.greedforglory.game.actions.WorldRegistry;
import com.prirevik.greedforglory.message.BuildingInstance;
import com.prirevik.greedforglory.message.Faction;
import com.prirevik.greedforglory.message.KingdomAction;
import com.prirevik.greedforglory.message.TutorialStep;
import com.prirevik.greedforglory.ui2.CampaignMapListener;
import com.prirevik.greedforglory.ui2.CampaignMapNode;
import com.prirevik.greedforglory.ui2.DragonMapLayer;
import com.prirevik.greedforglory.ui2.MapBackground;
import com.prirevik.greedforglory.ui2.SinglePlayerMapView;
import com.prirevik.greedforglory.ui2.SkinDrawables;
import com.prirevik.greedforglory.ui2.YetiMapPanel;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.util.EnumMap;
import java.util.Map;
import java.util.Set;
import com.prirevik.greedforglory.ui2.MapLayer;
import com.prirevik.greedforglory.ui2.TiledImage;

public class BattleSingleplayerMenu extends BattleMenuScreen {
   /**
    * EnumMap iterates keys in enum declaration order, so every keySet loop below visits factions
    * in the same fixed order; that order decides button order and the positions used for
    * scrolling.
    */
   Map<Faction, MapState> mapStates = new EnumMap<Faction, MapState>(Faction.class);
   /**
    * Button of the campaign currently shown, compared by identity in MapListener and refreshMaps;
    * it stays null until the first selection.
    */
   CampaignMapNode selectedMap;
   ScrollPane mapScroll;
   Table mapBackdrop;
   private Table lootContainer;
   private Label lootLabel;
   private Table coinRow;
   private Table ironRow;
   private Table diamondRow;
   private Table contentTable;
   private Label lootNameLabel;
   private Label starsLabel;
   private Label coinLabel;
   private Label ironLabel;
   private Label diamondLabel;
   private Image starsImage;
   private Table lootPanel;

   public BattleSingleplayerMenu(MainGame game) {
      super(game, "battle-singleplayer");
      Faction[] factions;
      int factionCount = (factions = Faction.getValues()).length;

      // One empty MapState per faction, so that later get calls in buildLayout and the listeners
      // always find an entry; its view, button and unlock flag are only filled in buildLayout.
      for(int i = 0; i < factionCount; ++i) {
         Faction faction = factions[i];
         this.mapStates.put(faction, new MapState());
      }

      this.selectedTab = BattleMode.SINGLEPLAYER.ordinal();
   }

   @Override
   protected void buildLayout() {
      // The tiled singleplayer background is set up before the superclass layout is built.
      TextureRegionDrawable background = (TextureRegionDrawable)SkinDrawables.loadDrawable(this.skin, "battle_menu/singleplayer_bg");
      this.kingdomBackground = new TiledImage(background);
      super.buildLayout();
      this.honorStack.setVisible(false);
      this.singleplayerStack.setVisible(true);
      // Holds the map stack on the left and the campaign button column on the right, with scaled
      // top and bottom padding.
      this.contentTable = (new Table()).pad(UiUtils.scale(8.0F), 0.0F, UiUtils.scale(5.0F), 0.0F);
      this.kingdomStack.add(this.contentTable);
      this.lootPanel = new Table();
      Drawable panelBackground = this.skin.getDrawable("battle_menu/notification_bg_firstwin");
      // These border widths become the loot panel's inner padding, scaled to the screen: 20 units
      // on each side and 10 at the bottom.
      panelBackground.setLeftWidth(UiUtils.scale(20.0F));
      panelBackground.setRightWidth(UiUtils.scale(20.0F));
      panelBackground.setBottomHeight(UiUtils.scale(10.0F));
      this.lootPanel.setBackground(panelBackground);
      // Labels start as a single space, so their preferred height is a real line height; the
      // resource rows below use that height for their negative top padding.
      this.lootNameLabel = new Label(" ", new Label.LabelStyle(this.skin.getFont("pb-shadow-30"), this.skin.getColor("white")));
      this.starsLabel = new Label(" ", new Label.LabelStyle(this.skin.getFont("pb-shadow-30"), this.skin.getColor("white")));
      this.diamondLabel = new Label(" ", new Label.LabelStyle(this.skin.getFont("pb-shadow-24"), this.skin.getColor("diamond-blue")));
      this.coinLabel = new Label(" ", new Label.LabelStyle(this.skin.getFont("pb-shadow-24"), this.skin.getColor("white")));
      this.ironLabel = new Label(" ", new Label.LabelStyle(this.skin.getFont("pb-shadow-24"), this.skin.getColor("white")));
      this.starsImage = new Image();
      this.coinRow = new Table();
      this.coinRow.add(new Image(this.skin.getDrawable("common/icon_coin_small"))).right().padRight(UiUtils.scale(3.0F));
      // Negative top padding of 40% of the label height lifts the number against its icon; a label
      // 30 units tall gets a padTop of -12.
      this.coinRow.add(this.coinLabel).padTop(this.coinLabel.getPrefHeight() * -0.4F).left();
      this.ironRow = new Table();
      this.ironRow.add(new Image(this.skin.getDrawable("common/icon_iron_small"))).right().padRight(UiUtils.scale(3.0F));
      this.ironRow.add(this.ironLabel).padTop(this.ironLabel.getPrefHeight() * -0.4F).left();
      this.diamondRow = new Table();
      this.diamondRow.add(new Image(this.skin.getDrawable("common/icon_diamond_small"))).right().padRight(UiUtils.scale(3.0F));
      this.diamondRow.add(this.diamondLabel).padTop(this.diamondLabel.getPrefHeight() * -0.4F).left();
      float spacing = UiUtils.scale(10.0F);
      this.lootLabel = new Label(Localizer.getGenericString("AVAILABLE_LOOT"), new Label.LabelStyle(this.skin.getFont("myriad-24"), this.skin.getColor("loot-tan")));
      // Spans three columns so the heading sits over the coin, iron and diamond cells of the next
      // row.
      this.lootPanel.add(this.lootLabel).colspan(3).padBottom(spacing);
      this.lootPanel.row();
      this.lootPanel.add(this.coinRow).padRight(spacing).padLeft(spacing).expandX();
      this.lootPanel.add(this.ironRow).padRight(spacing).padLeft(spacing).expandX();
      this.lootPanel.add(this.diamondRow).padRight(spacing).padLeft(spacing).expandX();
      // One selection listener is shared by all the map views, so every node tap is routed back to
      // this menu.
      MapSelectionListener selectionListener = new MapSelectionListener(this);
      // Each faction gets its own map view type; the loops below call methods on mapView for every
      // mapStates entry, so each faction in the map needs a view assigned here.
      this.mapStates.get(Faction.ORC).mapView = new SinglePlayerMapView(this.game, this.skin, Faction.ORC, selectionListener);
      this.mapStates.get(Faction.DRAGON).mapView = new DragonMapLayer(this.game, this.skin, Faction.DRAGON, selectionListener);
      this.mapStates.get(Faction.WINTER).mapView = new YetiMapPanel(this.game, this.skin, Faction.WINTER, selectionListener);
      this.mapStates.get(Faction.DARK).mapView = new MapBackground(this.game, this.skin, Faction.DARK, selectionListener);
      MapLayer orcMap = this.mapStates.get(Faction.ORC).mapView;
      // The guiding arrow shows only while the tutorial has not reached END.
      orcMap.setArrowVisible(this.game.getGameSession().tutorialStep != TutorialStep.END);
      // Star counter as progress over total; a map with 4 of 30 stars shows "4/30".
      this.starCountLabel.setText(orcMap.getProgress() + "/" + orcMap.getTotal());
      // The Orc map is shown first, and its scroll pane allows vertical scrolling only.
      this.mapScroll = new ScrollPane(orcMap);
      this.mapScroll.setScrollingDisabled(true, false);
      this.mapBackdrop = new Table();
      // The backdrop carries the shown map's background; MapListener swaps it whenever another
      // campaign is chosen.
      this.mapBackdrop.setBackground(orcMap.getBackground());
      this.mapBackdrop.add(this.mapScroll).expandY().fillY();
      this.lootContainer = new Table();
      this.lootContainer.add(this.lootPanel).bottom().fillX().expand();
      // The stack draws the loot container over the map backdrop, and the loot panel inside it is
      // pinned to the bottom.
      Stack mapStack = new Stack();
      mapStack.add(this.mapBackdrop);
      mapStack.add(this.lootContainer);
      CampaignMapListener mapListener = new MapListener(this);
      // on iOS every campaign counts as unlocked
      boolean allUnlocked = false;
      if(Gdx.app.getType() == Application.ApplicationType.iOS) {
         allUnlocked = true;
      }

      Faction[] stateKeys;
      int stateCount = (stateKeys = this.mapStates.keySet().toArray(new Faction[0])).length;

      for(int i = 0; i < stateCount; ++i) {
         Faction faction = stateKeys[i];
         MapState state = this.mapStates.get(faction);
         DataRecord world = WorldRegistry.getWorldByFaction(faction);
         // Orc is always unlocked; another faction is unlocked on iOS or when the city state has
         // unlocked the key from that faction's world record.
         state.unlocked = allUnlocked || faction == Faction.ORC || this.game.getCityState().hasUnlocked(world.unlockKey);
      }

      Set<Faction> pending = CampaignVisits.getPendingCampaigns(notificationPrefs, this.game.getCityState());
      // firstPending keeps the 1-based position of the first faction with a pending notification,
      // and 0 means none; position counts every faction, so after the loop it equals the faction
      // count.
      int firstPending = 0;
      int position = 0;
      Faction[] nodeKeys;
      int nodeCount = (nodeKeys = this.mapStates.keySet().toArray(new Faction[0])).length;

      for(int i = 0; i < nodeCount; ++i) {
         Faction faction = nodeKeys[i];
         ++position;
         MapState state = this.mapStates.get(faction);
         CampaignMapNode node = new CampaignMapNode(this.skin, faction, mapListener);
         if(pending.contains(faction)) {
            node.setNotificationVisible(true);
            if(firstPending == 0) {
               firstPending = position;
            }
         }

         node.setComplete(state.mapView.isComplete());
         // An unlocked campaign reports 100 fragments and a locked one its collected count; this
         // value decides below whether a button appears.
         node.setFragments(state.unlocked?100:CampaignVisits.getFragmentCount(this.game.getCityState(), faction));
         state.mapButton = node;
      }

      Table buttonTable = new Table();
      // Empty expanding cells above and below the buttons centre the column vertically.
      buttonTable.add().expandY();

      Faction[] buttonKeys;
      int buttonCount = (buttonKeys = this.mapStates.keySet().toArray(new Faction[0])).length;

      for(int i = 0; i < buttonCount; ++i) {
         Faction faction = buttonKeys[i];
         MapState state = this.mapStates.get(faction);
         // Only campaigns with at least one fragment get a button, so a locked campaign with no
         // fragments is left out.
         if(state.mapButton.getFragments() > 0) {
            buttonTable.row();
            buttonTable.add(state.mapButton);
         }
      }

      buttonTable.row();
      buttonTable.add().expandY();
      // During the tutorial every non-Orc button is set to zero fragments and hidden; this runs
      // after the table is filled, so those buttons stay in the table but are invisible.
      if(this.game.getGameSession().tutorialStep != TutorialStep.END) {
         Faction[] hiddenKeys;
         int hiddenCount = (hiddenKeys = this.mapStates.keySet().toArray(new Faction[0])).length;

         for(int i = 0; i < hiddenCount; ++i) {
            Faction faction = hiddenKeys[i];
            if(faction != Faction.ORC) {
               MapState state = this.mapStates.get(faction);
               state.mapButton.setFragments(0);
               state.mapButton.setVisible(false);
            }
         }
      }

      // After the tutorial, the campaign named in the stored preference is reopened; if no
      // faction's name matches it, nothing is selected and selectedMap stays null.
      if(this.game.getCityState().getTutorialStep() == TutorialStep.END) {
         String lastViewed = notificationPrefs.getString("lastCampaignMapViewed");
         Faction[] allFactions = Faction.getValues();
         int factionCount = allFactions.length;

         for(int i = 0; i < factionCount; ++i) {
            Faction faction = allFactions[i];
            if(faction.toString().equals(lastViewed)) {
               mapListener.onMapChosenFrom(faction, this.mapStates.get(faction).mapButton);
            }
         }
      } else {
         // Until the tutorial ends, the Orc campaign is always the one selected.
         mapListener.onMapChosenFrom(Faction.ORC, this.mapStates.get(Faction.ORC).mapButton);
      }

      ScrollPane buttonScroll = new ScrollPane(buttonTable);
      buttonScroll.setScrollingDisabled(true, false);
      // The map area may take at most 75% of the screen's long side; the button column gets the
      // rest.
      this.contentTable.add(mapStack).expand().fillY().left().maxWidth(BaseScreen.getScreenLongSide() * 0.75F);
      this.contentTable.add(buttonScroll).expandY().fillY();
      // Laying out now gives the button scroll pane real sizes before its scroll percent is set
      // below.
      this.contentTable.validate();
      if(firstPending > 0) {
         // Scrolls the first pending button into view; with 4 factions and the first pending one
         // at position 3, the percent is (3 - 1) / 4 = 0.5.
         buttonScroll.setScrollPercentY((float)(firstPending - 1) / (float)position);
      }

   }

   /** The server update task's name for refreshMaps. */
   public void refresh() {
      refreshMaps();
   }

   /**
    * Reloads every map view, and updates the star counter only for the view whose button is the
    * selected one.
    */
   public void refreshMaps() {
      Faction[] keys;
      int count = (keys = this.mapStates.keySet().toArray(new Faction[0])).length;

      for(int i = 0; i < count; ++i) {
         Faction faction = keys[i];
         MapState state = this.mapStates.get(faction);
         state.mapView.refresh();
         if(this.selectedMap == state.mapButton) {
            this.starCountLabel.setText(state.mapView.getProgress() + "/" + state.mapView.getTotal());
         }
      }

   }

   /**
    * Hides the loot container at once, fills in the new values, then fades it back in over half a
    * second; the null checks cover calls made before buildLayout has created the container.
    */
   void showLoot(BuildingInstance level) {
      if(this.lootContainer != null) {
         this.lootContainer.addAction(Actions.fadeOut(0.0F));
      }

      // A level with a requirement shows only the requirement text, whose key is the requirement's
      // name plus "_INFO"; the resource rows are hidden.
      if(level.requirement != KingdomAction.NONE) {
         this.coinRow.setVisible(false);
         this.ironRow.setVisible(false);
         this.diamondRow.setVisible(false);
         this.lootLabel.setText(Localizer.getGenericString(level.requirement.name() + "_INFO"));
      } else {
         this.coinRow.setVisible(true);
         this.ironRow.setVisible(true);
         this.diamondRow.setVisible(true);
         this.lootLabel.setText(Localizer.getGenericString("AVAILABLE_LOOT"));
         this.lootNameLabel.setText(Localizer.getCampaignString(level.nameKey));
         this.coinLabel.setText(numberFormat.format(level.coins));
         this.ironLabel.setText(numberFormat.format(level.iron));
         this.diamondLabel.setText(numberFormat.format(level.diamonds));
         // Stars become a percentage of three; 2 stars gives round(2 / 3 * 100) = 67, shown as
         // "67%", and "%%" prints the literal percent sign.
         this.starsLabel.setText(String.format("%1$d%%", Integer.valueOf(Math.round(level.stars.intValue() / 3.0F * 100.0F))));
         // One to three stars pick the matching image; any other count, including 0, uses the
         // zero-star image.
         switch(level.stars.intValue()) {
         case 1:
            this.starsImage.setDrawable(this.skin.getDrawable("battle_menu/map_stars1"));
            break;
         case 2:
            this.starsImage.setDrawable(this.skin.getDrawable("battle_menu/map_stars2"));
            break;
         case 3:
            this.starsImage.setDrawable(this.skin.getDrawable("battle_menu/map_stars3"));
            break;
         default:
            this.starsImage.setDrawable(this.skin.getDrawable("battle_menu/map_stars0"));
         }
      }

      if(this.lootContainer != null) {
         this.lootContainer.addAction(Actions.fadeIn(0.5F));
      }

   }
}
