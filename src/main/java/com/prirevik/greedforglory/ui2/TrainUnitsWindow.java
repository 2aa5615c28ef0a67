/*
 * Builds and runs the barracks training popup: a paged grid of trainable unit rows under a queue
 * strip, plus a detail view of one unit's stats that takes the grid's place. The constructor
 * filters unit types, lays rows out eight per page and wires listener objects that call back into
 * this window. refreshButtons pushes the building's queue into the queue view and marks rows in
 * training, updatePage scrolls to currentPage, and showUnitInfo and showTrainList swap between
 * grid and detail view. Each frame, draw refreshes capacity, queue time and the finish-now price,
 * and closes the window once the tutorial reaches TRAIN_COMPLETE. An event listener registered at
 * construction is removed in close.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.esotericsoftware.tablelayout.Cell;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.BuildingTimes;
import com.prirevik.greedforglory.game.actions.MonolithRewards;
import com.prirevik.greedforglory.game.actions.UnitTrainingQueue;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.data.unit.TargetPriority;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.events.EntityPairEvent;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.message.KingdomBonusType;
import com.prirevik.greedforglory.message.Perk;
import com.prirevik.greedforglory.message.TutorialStep;
import com.prirevik.greedforglory.message.UnitCategory;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.ArtPaths;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.PanelTab;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The pager buttons held in this class are separate from the popup's own back button, reached as
 * super.backButton, which is shown only while the detail view is open.
 */
public class TrainUnitsWindow extends PopupWindow {
   /**
    * Key under which the EntityPairEvent listener is registered and later removed; it is built
    * from the class name alone, so every instance of this window uses the same key.
    */
   private static final String listenerKey = TrainUnitsWindow.class.getName() + ":" + EntityPairEvent.class.getSimpleName();
   /**
    * Shared by all instances: each constructor overwrites it with the stat of the building it was
    * opened for, and the unit-limit label shows it as the queue cap.
    */
   static int trainLimit;
   /**
    * Starts with every unit type and the constructor drops types whose training cost is negative;
    * as an EnumSet it iterates in enum declaration order, which fixes the order rows appear on the
    * pages.
    */
   private final Set<UnitType> availableUnits = EnumSet.allOf(UnitType.class);
   Stack tutorialHint = new Stack();
   private Table contentTable = new Table();
   private Table detailTable = new Table();
   /**
    * Holds rows only for available types, so lookups for filtered types return null.
    */
   private Map<UnitType, TrainUnitRow> unitButtons = new HashMap();
   Set<UnitType> selectedUnits = new HashSet();
   final int pageCount;
   private Drawable pageOnDrawable;
   private Drawable pageOffDrawable;
   private Image[] pageIndicators;
   /**
    * One-based, running from 1 to pageCount; updatePage turns it into a scroll offset and the
    * indicator highlight.
    */
   int currentPage;
   private CharSequence finishedTimerText;
   protected MainGame game;
   private Skin skin;
   Battle army;
   Entity player;
   Building building;
   /**
    * Counted only during the FINISH_TRAINING tutorial step; otherwise it stays 0.
    */
   int finishedKnights;
   Image tutorialArrow;
   private Label timeLabel;
   private Image unitImage;
   private StatBar2 damageBar;
   private StatBar2 hpBar;
   private StatBar2 costBar;
   private Image statIcon;
   private Label unitNameLabel;
   private Label favoriteTargetLabel;
   private Label damageTypeLabel;
   private Label targetsLabel;
   private Label housingLabel;
   private Label categoryLabel;
   private Label trainingTimeLabel;
   private Label moveSpeedLabel;
   private Label titleLabel;
   private Label capacityLabel;
   Label tutorialLabel;
   private ImageButton backButton;
   private ImageButton nextButton;
   private TrainQueueGroup queueView;
   private Table queueTable;
   Label unitLimitLabel;
   private TextButton finishNowButton;
   private ScrollPane pageScroll;

   public TrainUnitsWindow(MainGame game, Building building, FallbackSkin popupSkin, float height, float width) {
      super(popupSkin, width, height, "trainUnitsWindow");

      // A negative cost at the army's current level of a type marks it as not trainable here, so
      // it gets no row and no page slot.
      for(UnitType unitType : UnitType.getCachedValues()) {
         if (UnitStats.getTrainingCost(unitType, game.getMainScreen().getArmy().getUnitLevel(unitType)) < 0) {
            this.availableUnits.remove(unitType);
         }
      }

      // eight units per page
      this.pageCount = (this.availableUnits.size() / 8 + (this.availableUnits.size() % 8 != 0 ? 1 : 0));
      this.pageOnDrawable = popupSkin.getDrawable("popup/train_page_on");
      this.pageOffDrawable = popupSkin.getDrawable("popup/train_page_off");
      // pageCount is the available count divided by eight, rounded up: 11 units give 1 + 1 = 2
      // pages and two indicators, 16 give exactly 2.
      this.pageIndicators = new Image[this.pageCount];
      this.currentPage = 1;

      // Only page 1's indicator starts lit because currentPage was just set to 1; updatePage keeps
      // the indicators in step afterwards.
      for(int page = 1; page <= this.pageIndicators.length; ++page) {
         if (page == this.currentPage) {
            this.pageIndicators[page - 1] = new Image(this.pageOnDrawable);
         } else {
            this.pageIndicators[page - 1] = new Image(this.pageOffDrawable);
         }
      }

      this.finishedTimerText = Localizer.getGenericString("QUEUE_TIMER_FULL");
      this.game = game;
      this.skin = popupSkin;
      this.army = game.getMainScreen().getArmy();
      this.player = game.getCityState();
      this.building = building;
      trainLimit = BuildingStats.getStatV(this.building.getState(), this.building.getIndex());
      if (game.getGameSession().tutorialStep == TutorialStep.FINISH_TRAINING) {
         this.finishedKnights = 0;

         // Knights already finished count toward the tutorial goal of 20 together with housing
         // still queued in this building.
         for(BarracksBuilding trainedUnit : game.getMainScreen().getArmy().getBarracksBuildings()) {
            if (trainedUnit.getUnitType() == UnitType.KNIGHT) {
               ++this.finishedKnights;
            }
         }
      }

      this.tutorialArrow = new Image(popupSkin.getDrawable("tutorial/tutorial_arrow"));
      this.tutorialArrow.setRotation(135.0F);
      this.tutorialArrow.setVisible(false);
      this.tutorialHint.setVisible(false);
      this.timeLabel = new Label("", popupSkin, "train-time");
      this.timeLabel.setWrap(true);
      this.timeLabel.setAlignment(Align.center);
      this.detailTable.setVisible(false);
      this.contentTable.setVisible(true);
      // Three layers share one area: the scrollable detail view, the grid with its queue strip,
      // and the arrow overlay on top. Only one of the first two is visible at a time, and the
      // overlay is untouchable so taps reach the layers beneath.
      Stack layers = new Stack();
      Table arrowTable = new Table();
      arrowTable.setTouchable(Touchable.disabled);
      arrowTable.add(this.tutorialArrow).expand().top().right();
      layers.add(new ScrollPane(this.detailTable));
      layers.add(this.contentTable);
      layers.add(arrowTable);
      this.contentArea.add(layers).fill().expand().padBottom(UiUtils.scale(10.0F));
      this.unitImage = new Image();
      this.unitImage.setScaling(Scaling.fit);
      // showUnitInfo resets max and value of all three bars, and the first bar's title and icon,
      // each time a unit is opened.
      this.damageBar = new StatBar2(
         this.skin,
         "popup/info_bar_bg",
         "popup/info_bar_fill",
         FillDirection.FILL_FROM_LEFT,
         0,
         100,
         Localizer.getGenericString("DAMAGE_PER_SECOND"),
         false
      );
      this.hpBar = new StatBar2(
         this.skin, "popup/info_bar_bg", "popup/info_bar_fill", FillDirection.FILL_FROM_LEFT, 0, 100, Localizer.getGenericString("HIT_POINTS"), false
      );
      this.costBar = new StatBar2(
         this.skin, "popup/info_bar_bg", "popup/info_bar_fill", FillDirection.FILL_FROM_LEFT, 0, 100, Localizer.getGenericString("TRAINING_COST"), false
      );
      Table barsTable = new Table();
      this.statIcon = new Image(popupSkin.getDrawable("popup/icon_damage"));
      barsTable.add(this.statIcon).padTop(UiUtils.scale(15.0F)).padRight(UiUtils.scale(3.5F));
      barsTable.add(this.damageBar);
      barsTable.row();
      barsTable.add(new Image(popupSkin.getDrawable("popup/icon_hp"))).padTop(UiUtils.scale(5.0F)).padRight(UiUtils.scale(3.5F));
      // The negative top pad pulls the HP and cost bars up toward the row above them.
      barsTable.add(this.hpBar).padTop(UiUtils.scale(-10.0F));
      barsTable.row();
      barsTable.add(new Image(popupSkin.getDrawable("common/icon_iron_large"))).padTop(UiUtils.scale(5.0F)).padRight(UiUtils.scale(3.5F));
      barsTable.add(this.costBar).padTop(UiUtils.scale(-10.0F));
      Table imageTable = new Table();
      Table statsTable = new Table();
      imageTable.add(this.unitImage).expand().fill();
      imageTable.row();
      statsTable.add(barsTable);
      statsTable.row();
      // Image half and stats half of the detail view each take 40% of the popup width.
      this.detailTable.add(imageTable).expandX().width(0.4F * width);
      this.detailTable.add(statsTable).expandX().width(0.4F * width);
      Table infoTable = new Table();
      Stack infoStack = new Stack();
      Drawable infoBackground = popupSkin.getDrawable("popup/attacked_by_bg");
      infoStack.add(new Image(infoBackground, Scaling.stretch));
      infoStack.add(infoTable);
      Label.LabelStyle nameStyle = new Label.LabelStyle(popupSkin.getFont("myriad-16"), popupSkin.getColor("info-dark-brown"));
      this.unitNameLabel = new Label(" ", nameStyle);
      this.unitNameLabel.setAlignment(Align.center, Align.center);
      this.unitNameLabel.setWrap(true);
      imageTable.add(this.unitNameLabel).expandX().fillX();
      statsTable.add(infoStack).padTop(UiUtils.scale(2.0F));
      this.favoriteTargetLabel = new Label("", this.skin, "info-stats-subheader");
      this.damageTypeLabel = new Label("", this.skin, "info-stats-subheader");
      this.targetsLabel = new Label("", this.skin, "info-stats-subheader");
      this.housingLabel = new Label("", this.skin, "info-stats-subheader");
      this.categoryLabel = new Label("", this.skin, "info-stats-subheader");
      this.trainingTimeLabel = new Label("", this.skin, "info-stats-subheader");
      this.moveSpeedLabel = new Label("", this.skin, "info-stats-subheader");
      Table statsList = new Table();
      Drawable separator = this.skin.getDrawable("popup/stats_bar");
      statsList.add(new Label(Localizer.getGenericString("INFO_FAVORITE_TARGET"), this.skin, "info-stats-subtitle"));
      statsList.add(this.favoriteTargetLabel);
      statsList.row();
      statsList.add(new Image(separator)).colspan(2);
      statsList.row();
      statsList.add(new Label(Localizer.getGenericString("INFO_DAMAGE_TYPE"), this.skin, "info-stats-subtitle"));
      statsList.add(this.damageTypeLabel);
      statsList.row();
      statsList.add(new Image(separator)).colspan(2);
      statsList.row();
      statsList.add(new Label(Localizer.getGenericString("INFO_TARGETS"), this.skin, "info-stats-subtitle"));
      statsList.add(this.targetsLabel);
      statsList.row();
      statsList.add(new Image(separator)).colspan(2);
      statsList.row();
      statsList.add(new Label(Localizer.getGenericString("INFO_HOUSING_SPACE"), this.skin, "info-stats-subtitle"));
      statsList.add(this.housingLabel);
      statsList.row();
      statsList.add(new Image(separator)).colspan(2);
      statsList.row();
      statsList.add(new Label(Localizer.getGenericString("INFO_CATEGORY"), this.skin, "info-stats-subtitle"));
      statsList.add(this.categoryLabel);
      statsList.row();
      statsList.add(new Image(separator)).colspan(2);
      statsList.row();
      statsList.add(new Label(Localizer.getGenericString("INFO_TRAINING_TIME"), this.skin, "info-stats-subtitle"));
      statsList.add(this.trainingTimeLabel);
      statsList.row();
      statsList.add(new Image(separator)).colspan(2);
      statsList.row();
      statsList.add(new Label(Localizer.getGenericString("INFO_MOVEMENT_SPEED"), this.skin, "info-stats-subtitle"));
      statsList.add(this.moveSpeedLabel);
      infoTable.add(statsList).expandX().padRight(UiUtils.scale(12.5F));
      // titleLabel and capacityLabel are reused by the detail view for the unit name and its
      // level; showTrainList puts the list texts back.
      this.titleLabel = new Label(Localizer.getGenericString("TRAIN_TROOPS"), popupSkin, "popup-title");
      this.innerTable.add(this.titleLabel);
      this.innerTable.row();
      Battle armyInfo = game.getMainScreen().getArmy();
      this.capacityLabel = new Label(
         Localizer.getFormattedString(
            "ARMY_CAPACITY", new Object[]{Integer.valueOf(armyInfo.getUsedHousing()), Integer.valueOf(armyInfo.getHousingCapacity(game.getCityState()))}
         ),
         popupSkin,
         "popup-subtitle"
      );
      this.innerTable.add(this.capacityLabel);
      // One request handler and one info listener are shared by every row, and both hold this
      // window.
      TrainRequestHandler trainHandler = new TrainRequestHandler(this, game);
      TrainRowChangeListener rowListener = new TrainRowChangeListener(this);
      Table pagesTable = new Table().padTop(UiUtils.scale(10.0F));
      // Starts as 0 of 20; the knight row's tutorial branch below replaces the count.
      this.tutorialLabel = new Label(Localizer.getFormattedString("TUTORIAL_TRAIN_TROOP", new Object[]{Integer.valueOf(0), Integer.valueOf(20)}), popupSkin);
      this.unitButtons.clear();
      this.backButton = new ImageButton(popupSkin.getDrawable("popup/button_train_back"), popupSkin.getDrawable("popup/button_train_back_down"));
      this.nextButton = new ImageButton(popupSkin.getDrawable("popup/button_train_next"), popupSkin.getDrawable("popup/button_train_next_down"));
      this.backButton.setVisible(false);
      // Each page is as wide as the popup minus both pager buttons, which is also the step
      // updatePage scrolls by, so one page fills the view at a time.
      float pageWidth = this.getPrefWidth() - this.backButton.getPrefWidth() - this.nextButton.getPrefWidth();
      Table pageTable = new Table().padRight(this.nextButton.getPrefWidth());
      int unitCount = 0;

      for(UnitType unitType : this.availableUnits) {
         // Price shown on the row: base cost at the current level times one minus the artifact
         // discount, then times 0.85 with the monolith perk. Base 100 with a 0.1 discount gives
         // 90, and with the perk round(76.5) = 77.
         int cost = Math.round((1.0F - ArtifactHelper.getBonusValue(armyInfo, KingdomBonusType.REDUCE_TRAINING_COST, unitType)) * (float)UnitStats.getTrainingCost(unitType, game.getMainScreen().getArmy().getUnitLevel(unitType)));
         if (MonolithRewards.getAvailableBonuses(this.player).contains(Perk.UNIT_PRODUCTION_CHEAPER)) {
            cost = Math.round((float)cost * 0.85F);
         }

         // A row is affordable when current iron covers the discounted cost, and unlocked when the
         // building's index is at least the unit's required building level.
         boolean affordable = game.getCityState().getIron() >= cost;
         int requiredLevel = UnitStats.getRequiredBuildingLevel(unitType);
         boolean unlocked = building.getIndex() >= requiredLevel;
         TrainUnitRow row = new TrainUnitRow(popupSkin, unitType, affordable, unlocked, requiredLevel, cost, game.getMainScreen().getArmy().getUnitLevel(unitType), trainHandler);
         this.unitButtons.put(unitType, row);
         // When queued housing plus finished knights is under 20, the bobbing hint over the knight
         // row is shown; once the goal is met the hint is hidden and the corner arrow moves
         // diagonally instead. Both actions repeat forever (count -1), moving 10 units out and
         // back over one second.
         if (game.getGameSession().tutorialStep == TutorialStep.FINISH_TRAINING && unitType == UnitType.KNIGHT) {
            if (UnitTrainingQueue.getQueuedHousing(this.building) + this.finishedKnights < 20) {
               this.tutorialArrow.setVisible(false);
               this.tutorialArrow.clearActions();
               this.tutorialHint.setVisible(true);
               this.tutorialHint
                  .addAction(
                     Actions.repeat(-1, Actions.sequence(Actions.moveBy(0.0F, 10.0F, 0.5F), Actions.moveBy(0.0F, -10.0F, 0.5F)))
                  );
            } else {
               this.tutorialHint.setVisible(false);
               this.tutorialArrow.setVisible(true);
               this.tutorialArrow
                  .addAction(
                     Actions.repeat(-1, Actions.sequence(Actions.moveBy(10.0F, 10.0F, 0.5F), Actions.moveBy(-10.0F, -10.0F, 0.5F)))
                  );
            }

            this.tutorialLabel
               .setText(
                  Localizer.getFormattedString(
                     "TUTORIAL_TRAIN_TROOP",
                     new Object[]{
                        Integer.valueOf(UnitTrainingQueue.getQueuedHousing(this.building) + this.finishedKnights), Integer.valueOf(20)
                     }
                  )
               );
         }

         row.addInfoListener(rowListener);
         pageTable.add(row).expand();
         // four units per row, two rows per page
         if (++unitCount % 4 == 0) {
            // After every fourth row a 5-unit spacer row follows; after every eighth the page
            // table is closed into the horizontal strip and a fresh one begins.
            pageTable.row();
            pageTable.add().height(UiUtils.scale(5.0F));
            pageTable.row();
            if (unitCount % 8 == 0) {
               pagesTable.add(pageTable).width(pageWidth).maxWidth(pageWidth).expandY();
               pageTable = new Table().padRight(this.nextButton.getPrefWidth());
            }
         }
      }

      // Empty cells fill the last grid row up to four: 11 units give (4 - 3) % 4 = 1 pad cell, 12
      // give 0. Pad cells reuse the knight row's preferred width, and the same spacer and
      // page-closing rules apply as for real rows.
      int padCount = (4 - unitCount % 4) % 4;

      for(int i = 0; i < padCount; ++i) {
         pageTable.add().width(this.unitButtons.get(UnitType.KNIGHT).getPrefWidth());
         ++unitCount;
         if (unitCount % 4 == 0) {
            pageTable.row();
            pageTable.add().height(UiUtils.scale(5.0F));
            pageTable.row();
            if (unitCount % 8 == 0) {
               pagesTable.add(pageTable).width(pageWidth).maxWidth(pageWidth).expandY();
               pageTable = new Table().padRight(this.nextButton.getPrefWidth());
            }
         }
      }

      // A page table with no parent was never closed into the strip; it is filled with empty cells
      // of the knight row's height up to eight slots. For 12 slots, slot starts at 4 and four
      // cells are added, and the spacer for slot 4 is not added again because the loop adds it
      // only when slot reaches 4 by incrementing.
      if (pageTable.getParent() == null) {
         int slot = unitCount % 8;
         while (slot < 8) {
            pageTable.add().expand().minHeight(this.unitButtons.get(UnitType.KNIGHT).getPrefHeight());
            ++slot;
            if (slot == 4) {
               pageTable.row();
               pageTable.add().height(UiUtils.scale(5.0F));
               pageTable.row();
            }
         }

         pageTable.row();
         pageTable.add().height(UiUtils.scale(5.0F));
         pageTable.row();
         // Unlike the full pages, this last page is added without a max width.
         pagesTable.add(pageTable).width(pageWidth).expandY();
      }

      // The queue view reads this building's queue; refreshButtons and setWidth update it later.
      this.queueView = new TrainQueueGroup(popupSkin, this, this.building);
      this.queueTable = new Table();
      this.queueTable.add(this.queueView).expand().fillX().fillY().right().top();
      Stack timeStack = new Stack();
      Drawable timeBackground = popupSkin.getDrawable("popup/popup_traintime");
      timeStack.add(new Image(timeBackground));
      this.queueTable.add(timeStack).right().top();
      Table timeTable = new Table();
      timeTable.add(new Label(Localizer.getGenericString("QUEUE_TIME"), popupSkin, "generic-subtitle-small")).top().expandY();
      timeTable.row();
      timeTable.add(this.timeLabel).width(timeBackground.getMinWidth()).expandX();
      timeTable.row();
      int queuedHousing = UnitTrainingQueue.getQueuedHousing(this.building);
      // Shows housing already queued in this building against trainLimit.
      this.unitLimitLabel = new Label(Localizer.getFormattedString("TRAIN_UNIT_LIMIT", new Object[]{Integer.valueOf(queuedHousing), Integer.valueOf(trainLimit)}), popupSkin, "train-limit");
      timeTable.add(this.unitLimitLabel);
      timeStack.add(timeTable);
      Table finishTable = new Table();
      finishTable.add(new Label(Localizer.getGenericString("FINISH_NOW"), popupSkin, "generic-subtitle-small")).top();
      this.finishNowButton = new TextButton("", popupSkin, "diamond_buy_button");
      this.finishNowButton.addListener(new TrainAllListener(this, game));
      finishTable.row();
      finishTable.add(this.finishNowButton);
      this.queueTable.add(finishTable).top().right();
      this.contentTable.add(this.queueTable).expandX().fillX().padRight(UiUtils.scale(5.0F)).padTop(UiUtils.scale(10.0F)).top().right();
      this.contentTable.row();
      this.pageScroll = new ScrollPane(pagesTable);
      // Removing the scroll pane's own listeners stops touch dragging and vertical scrolling is
      // off, so pages change only through setScrollX in updatePage.
      this.pageScroll.clearListeners();
      this.pageScroll.setScrollingDisabled(false, true);
      this.pageScroll.setOverscroll(false, false);
      Image hintArrow = new Image(popupSkin.getDrawable("tutorial/tutorial_arrow"));
      Table hintArrowTable = new Table();
      // Transform is switched on so the 180-degree turn about the arrow's centre is applied when
      // the table draws.
      hintArrowTable.setTransform(true);
      hintArrowTable.add(hintArrow);
      hintArrowTable.setOrigin(hintArrow.getWidth() / 2.0F, hintArrow.getHeight() / 2.0F);
      hintArrowTable.rotate(180.0F);
      this.tutorialHint.add(hintArrowTable);
      Table hintLabelTable = new Table();
      this.tutorialLabel.setAlignment(Align.center);
      hintLabelTable.add(this.tutorialLabel).expand();
      this.tutorialHint.add(hintLabelTable);
      // The hint is a free actor inside the page strip rather than a cell, so it scrolls with the
      // pages; showOnStage sets its position under the knight row.
      pagesTable.addActor(this.tutorialHint);
      this.tutorialHint.setSize(hintArrow.getPrefWidth(), hintArrow.getPrefHeight());
      this.backButton.addListener(new DecreaseCountListener(this));
      this.nextButton.addListener(new IncreaseCountListener(this));
      Table pagerTable = new Table();
      pagerTable.add(this.backButton);
      pagerTable.add(this.pageScroll);
      pagerTable.add(this.nextButton);
      this.contentTable.add(pagerTable).fillX().top();
      this.contentTable.row();
      Table indicatorTable = new Table();

      // The first indicator expands right-aligned and the last expands left-aligned, which centres
      // the group; each indicator before the last gets a 5-unit gap. With one page both settings
      // fall on the same cell.
      for(int page = 1; page <= this.pageIndicators.length; ++page) {
         Cell cell = indicatorTable.add(this.pageIndicators[page - 1]);
         if (page == 1) {
            cell.expandX().right();
         }

         if (page < this.pageCount) {
            cell.padRight(UiUtils.scale(5.0F));
         } else {
            cell.expandX().left();
         }
      }

      this.contentTable.add(indicatorTable).expand().top().padTop(UiUtils.scale(-5.0F));
      // The popup's own back button, not the pager field of the same name, gets a refresh
      // listener; showUnitInfo and showTrainList toggle its visibility.
      super.backButton.addListener(new TrainWindowRefreshListener(this));
      // Layout is validated before the queue view and rows are refreshed for the first time.
      this.validate();
      this.refreshButtons();
      // Registered last; close removes it under the same key.
      EventBus.register(listenerKey, EntityPairEvent.class, new TrainEventListener(this, game));
   }

   /**
    * The offset is (currentPage - 1) times the page width used in the constructor: with a
    * preferred width of 800 and two 60-wide buttons, page 2 scrolls to 680. Back is hidden on page
    * 1 and next on the last page.
    */
   final void updatePage() {
      float scrollX = (float)(this.currentPage - 1) * (this.getPrefWidth() - this.nextButton.getPrefWidth() - this.backButton.getPrefWidth());
      this.pageScroll.setScrollX(scrollX);
      this.backButton.setVisible(this.currentPage > 1);
      this.nextButton.setVisible(this.currentPage < this.pageCount);

      for(int page = 1; page <= this.pageIndicators.length; ++page) {
         if (page == this.currentPage) {
            this.pageIndicators[page - 1].setDrawable(this.pageOnDrawable);
         } else {
            this.pageIndicators[page - 1].setDrawable(this.pageOffDrawable);
         }
      }
   }

   public void refreshButtons() {
      // Loads the building's queued effects into the queue view first, so the set of types read
      // back reflects the current queue.
      this.queueView.setUnits(this.building.getEffects());
      Set<UnitType> trainingTypes = this.queueView.getUnitTypes();

      for(UnitType unitType : UnitType.getCachedValues()) {
         TrainUnitRow row = this.unitButtons.get(unitType);
         // Types filtered out in the constructor have no row and are skipped.
         if (row != null) {
            row.setTraining(trainingTypes.contains(unitType));
         }
      }
   }

   /** A tap on a queued slot takes one unit of that slot out of the queue (the index goes in as untrainUnits' count). */
   final boolean canTrain(UnitType unitType, int queueIndex) {
      return untrainUnits(unitType, queueIndex);
   }

   /** The form TrainRowChangeListener calls. */
   static void showUnitInfo(TrainUnitsWindow window, UnitType unitType) {
      window.showUnitInfo(unitType);
   }

   public boolean untrainUnits(UnitType unitType, int howMany) {
      // Passes this building, the army and the city state to the training queue and returns its
      // result unchanged.
      return UnitTrainingQueue.untrainUnits(unitType, this.building, this.game.getMainScreen().getArmy(), this.game.getCityState(), howMany);
   }

   @Override
   public void draw(SpriteBatch batch, float parentAlpha) {
      // Checked every frame: once the tutorial reaches TRAIN_COMPLETE the window closes itself and
      // skips drawing.
      if (this.game.getGameSession().tutorialStep == TutorialStep.TRAIN_COMPLETE) {
         this.tutorialHint.setVisible(false);
         this.close();
      } else {
         Battle armyInfo = this.game.getMainScreen().getArmy();
         // Refreshed only while the grid is showing, because the detail view puts the unit's level
         // in the same label.
         if (!this.detailTable.isVisible()) {
            this.capacityLabel
               .setText(
                  Localizer.getFormattedString(
                     "ARMY_CAPACITY", new Object[]{Integer.valueOf(armyInfo.getUsedHousing()), Integer.valueOf(armyInfo.getHousingCapacity(this.game.getCityState()))}
                  )
               );
         }

         if (this.building.getEffects().iterator().hasNext()) {
            long remaining = 0L;

            // The queue time is the sum of remaining times of slots that hold an entry; empty
            // slots add nothing.
            for(Actor child : this.queueView.getChildren()) {
               TrainingQueueSlot slot = (TrainingQueueSlot)child;
               if (slot.getQueueEntry() != null) {
                  remaining += slot.getRemainingTime();
               }
            }

            // When used housing has reached capacity, the fixed full-queue text replaces the
            // duration.
            if (armyInfo.getUsedHousing() < armyInfo.getHousingCapacity(this.game.getCityState())) {
               this.timeLabel.setText(Localizer.formatDurationShort(remaining));
            } else {
               this.timeLabel.setText(this.finishedTimerText);
            }

            this.timeLabel.setVisible(true);
            // The finish-now price comes from the time until housing frees up, measured at the
            // current server time; a price of zero or less blanks and disables the button.
            int diamondCost = BuildingTimes.getFinishDiamondCost(
               this.game.getCityState(),
               null,
               UnitTrainingQueue.getTimeUntilHousingFree(
                  this.game.getMainScreen().getArmy(), this.game.getCityState(), this.building, ServerClock.toServerTime(System.currentTimeMillis())
               )
            );
            if (diamondCost > 0) {
               this.finishNowButton.setText(Integer.toString(diamondCost));
               this.finishNowButton.setDisabled(false);
            } else {
               this.finishNowButton.setText("");
               this.finishNowButton.setDisabled(true);
            }
         } else {
            // With nothing queued the time is hidden and finish-now is blanked and disabled.
            this.timeLabel.setVisible(false);
            this.finishNowButton.setText("");
            this.finishNowButton.setDisabled(true);
         }

         super.draw(batch, parentAlpha);
      }
   }

   @Override
   public void close() {
      super.close();
      // Removing the listener after closing means events no longer reach this window.
      EventBus.unregister(listenerKey, EntityPairEvent.class);
   }

   @Override
   public void showOnStage(Stage stage, MainGame game) {
      super.showOnStage(stage, game);
      // Validation comes first so the knight row has its laid-out position; the hint goes at the
      // row's x, lowered by 80% of the hint's own height.
      this.validate();
      TrainUnitRow knightRow = this.unitButtons.get(UnitType.KNIGHT);
      this.tutorialHint.setPosition(knightRow.getX(), knightRow.getY() - this.tutorialHint.getHeight() * 0.8F);
   }

   public Building getBuilding() {
      return this.building;
   }

   /**
    * Fills the detail view for one unit from its stats and the army's artifact bonuses, then hides
    * the grid and shows the popup's back button, which leads back through showTrainList.
    */
   private void showUnitInfo(UnitType unitType) {
      TargetPriority priority = UnitStats.getTargetPriority(unitType);
      int targetBonus = UnitStats.getTargetBonus(unitType);
      String targetText = Localizer.getGenericString("PREFERED_TARGET_" + priority.name());
      // A target bonus of 1 means no multiplier, so only the plain target name is shown; any other
      // value is worked into the text.
      if (targetBonus != 1) {
         targetText = Localizer.getFormattedString("BONUS_VS_PREFERED_TARGET", new Object[]{targetText, Integer.valueOf(targetBonus)});
      }

      // Cost and time bonuses reduce (one minus the bonus), while health, action speed, damage and
      // move speed bonuses increase (one plus the bonus).
      float costFactor = 1.0F - ArtifactHelper.getBonusValue(this.army, KingdomBonusType.REDUCE_TRAINING_COST, unitType);
      float timeFactor = 1.0F - ArtifactHelper.getBonusValue(this.army, KingdomBonusType.REDUCE_TRAINING_TIME, unitType);
      float healthFactor = 1.0F + ArtifactHelper.getBonusValue(this.army, KingdomBonusType.UNIT_HEALTH, unitType);
      float speedFactor = 1.0F + ArtifactHelper.getBonusValue(this.army, KingdomBonusType.UNIT_ACTION_SPEED, unitType);
      float damageFactor = 1.0F + ArtifactHelper.getBonusValue(this.army, KingdomBonusType.UNIT_DAMAGE, unitType);
      float moveFactor = 1.0F + ArtifactHelper.getBonusValue(this.army, KingdomBonusType.UNIT_MOVE_SPEED, unitType);
      // Each matching monolith perk multiplies health by a further 1.25: a 0.1 health bonus with
      // the militia perk gives 1.1 * 1.25 = 1.375.
      if (UnitStats.getCategory(unitType) == UnitCategory.MILITIA
         && MonolithRewards.getAvailableBonuses(this.player).contains(Perk.MONOLITH_MILITIA)) {
         healthFactor *= 1.25F;
      }

      if (UnitStats.getCategory(unitType) == UnitCategory.MONSTER
         && MonolithRewards.getAvailableBonuses(this.player).contains(Perk.MONOLITH_MONSTERS)) {
         healthFactor *= 1.25F;
      }

      this.favoriteTargetLabel.setText(targetText);
      this.damageTypeLabel.setText(Localizer.getDamageTypeName(UnitStats.getDamageType(unitType)));
      this.targetsLabel.setText(Localizer.getAttackLocationName(UnitStats.getTargetLayer(unitType)));
      this.housingLabel.setText(Integer.toString(UnitStats.getHousingSpace(unitType)));
      this.categoryLabel.setText(Localizer.getUnitCategoryName(UnitStats.getCategory(unitType)));
      this.trainingTimeLabel.setText(Localizer.formatDurationShort((long)(timeFactor * (float)UnitStats.getTrainingTime(unitType))));
      this.moveSpeedLabel.setText(Float.toString(UnitStats.getMoveSpeed(unitType) * moveFactor));
      // The attack interval is in milliseconds; dividing by 1000 gives seconds for the per-second
      // figures.
      float attackInterval = (float)UnitStats.getAttackInterval(unitType) / 1000.0F;
      int maxLevel = UnitStats.getMaxLevel(unitType);
      int level = this.game.getMainScreen().getArmy().getUnitLevel(unitType);
      // units without healing show damage per second, healers show healing
      if (UnitStats.getHeal(unitType, maxLevel) == -1.0F) {
         // A heal of -1 at max level marks a non-healer. Damage per second is damage times both
         // factors over the interval: 20 damage every 1250 ms with no bonuses gives 20 / 1.25 =
         // 16. Each bar's max uses max level and its value the current level, so the fill shows
         // progress toward max level.
         this.damageBar.setMax(Math.round(UnitStats.getDamage(unitType, maxLevel, false) * speedFactor * damageFactor / attackInterval));
         this.damageBar.setValue(Math.round(speedFactor * UnitStats.getDamage(unitType, level, false) * damageFactor / attackInterval));
         this.damageBar.setTitle(Localizer.getGenericString("DAMAGE_PER_SECOND"));
         this.statIcon.setDrawable(this.skin.getDrawable("popup/icon_damage"));
      } else {
         this.damageBar.setMax(Math.round((float)UnitStats.getHealPerSecond(unitType, maxLevel) * speedFactor));
         this.damageBar.setValue(Math.round(speedFactor * (float)UnitStats.getHealPerSecond(unitType, level)));
         this.damageBar.setTitle(Localizer.getGenericString("HEAL_PER_SECOND"));
         this.statIcon.setDrawable(this.skin.getDrawable("popup/icon_heal"));
      }

      this.hpBar.setMax(Math.round((float)UnitStats.getHitPoints(unitType, maxLevel) * healthFactor));
      this.hpBar.setValue(Math.round(healthFactor * (float)UnitStats.getHitPoints(unitType, level)));
      // The cost bar applies only the artifact cost factor, not the 0.85 monolith discount used
      // for row prices.
      this.costBar.setMax(Math.round((float)UnitStats.getTrainingCost(unitType, maxLevel) * costFactor));
      this.costBar.setValue(Math.round((float)UnitStats.getTrainingCost(unitType, level) * costFactor));
      ArtPaths.unitImage(this.skin, this.unitImage, PanelTab.INFO, unitType);
      this.titleLabel.setText(Localizer.getUnitName(unitType));
      // The capacity label shows the unit's level while the detail view is open.
      this.capacityLabel.setText(Localizer.getFormattedString("LEVEL_X", new Object[]{Integer.valueOf(level)}));
      this.unitNameLabel.setText(Localizer.getUnitElementInfo(unitType));
      // Grid hidden, details shown; the capacity refresh in draw stops while detailTable is
      // visible.
      this.contentTable.setVisible(false);
      this.detailTable.setVisible(true);
      super.backButton.setVisible(true);
   }

   /**
    * Restores the title and capacity texts overwritten by showUnitInfo, then swaps back to the
    * grid and hides the popup's back button.
    */
   final void showTrainList() {
      this.titleLabel.setText(Localizer.getGenericString("TRAIN_TROOPS"));
      Battle armyInfo = this.game.getMainScreen().getArmy();
      this.capacityLabel
         .setText(
            Localizer.getFormattedString(
               "ARMY_CAPACITY", new Object[]{Integer.valueOf(armyInfo.getUsedHousing()), Integer.valueOf(armyInfo.getHousingCapacity(this.game.getCityState()))}
            )
         );
      this.detailTable.setVisible(false);
      this.contentTable.setVisible(true);
      super.backButton.setVisible(false);
   }

   @Override
   public void setWidth(float width) {
      // queueView is null for any call that comes before the constructor assigns it, so the slot
      // relayout runs only once the queue view exists.
      super.setWidth(width);
      if (this.queueView != null) {
         this.queueView.relayoutSlots();
      }
   }
}
