/*
 * Builds and runs a popup for researching unit upgrades. It has a paged grid of unit widgets, a
 * header that shows any research in progress, and a detail view with one unit's next-level stats.
 * The constructor lays out both views and computes the page count. It then calls refreshState and
 * registers a listener under EVENT_KEY, which close unregisters. Each frame, draw compares the
 * world's research end time with the last value seen and calls refreshState when it changes. While
 * the countdown label is visible, draw also updates the countdown and the finish-now cost.
 * showUpgradeDetails and cancelUpgradeDetails switch between the two stacked views, and
 * updatePageIndicators scrolls the grid to currentPage.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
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
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.data.unit.HeroStats;
import com.prirevik.greedforglory.game.data.unit.TargetPriority;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventData;
import com.prirevik.greedforglory.game.actions.BuildingTimes;
import com.prirevik.greedforglory.message.KingdomBonusType;
import com.prirevik.greedforglory.message.TrapType;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.ArtPaths;
import com.prirevik.greedforglory.terrain.AvailabilityState;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.PanelTab;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.util.EnumSet;
import java.util.Set;

/**
 * Extends PopupWindow, whose innerTable, contentArea, backButton, skin and numberFormat are used
 * here. Most layout is built once in the constructor, and later calls only change text, values and
 * visibility. The exception is the unit grid, which populateUnitGrid rebuilds from scratch each
 * time.
 */
public class ResearchWindow extends PopupWindow {
    /**
     * Key shared by the register call at the end of the constructor and the unregister call in
     * close. Both must use the same string, or the listener would stay registered after the window
     * closes.
     */
    private static final String EVENT_KEY;
    /**
     * Starts with every unit type, and the constructor then removes the filtered ones. Only its
     * size is read afterwards, to compute pageCount.
     */
    private final Set<UnitType> availableUnits = EnumSet.allOf(UnitType.class);
    /**
     * Last research end time seen by draw. It starts at 0, so the first frame with a nonzero end
     * time triggers a refreshState.
     */
    private long lastFinishTime;
    /**
     * The grid view and the per-unit detail view sit in the same Stack. Exactly one of them is
     * made visible at a time.
     */
    private Table pageView = new Table();
    private Table detailView = new Table();
    private Image unitInfoImage = new Image();
    UnitType selectedUnit = UnitType.DEFAULT;
    /**
     * Final, so it stays fixed for the window's lifetime even if units become available or
     * unavailable later.
     */
    final int pageCount;
    private Drawable pageOnDrawable;
    private Drawable pageOffDrawable;
    /**
     * One dot per page. Index i - 1 belongs to page i, because currentPage is 1-based.
     */
    private Image[] pageIndicators;
    /**
     * 1-based page number, used both for the scroll offset and for choosing which indicator shows
     * the "on" drawable.
     */
    int currentPage;
    private MainGame gameData;
    Skin windowSkin;
    Building playerState;
    private Label trainTimeLabel;
    private Label unitNameLabel;
    private Label unitLevelLabel;
    private Label titleLabel;
    private Label currentLevelLabel;
    private Label nextLevelLabel;
    private Table levelTable;
    private Table pagesTable;
    private ImageButton prevButton;
    private ImageButton nextButton;
    private TextButton buyIronButton;
    private Label researchTimeLabel;
    private Table headerTable;
    private Table upgradingTable;
    private Image unitIcon;
    private TextButton finishNowButton;
    private Label hpGainLabel;
    private Label damageGainLabel;
    private Label costGainLabel;
    private StatBar2 damageBar;
    private StatBar2 hpBar;
    private StatBar2 costBar;
    private Image attackIcon;
    private Label favoriteTargetLabel;
    private Label damageTypeLabel;
    private Label targetsLabel;
    private Label housingSpaceLabel;
    private Label trainingTimeLabel;
    private Label movementSpeedLabel;
    private Label categoryLabel;
    private ScrollPane pagesScrollPane;

    static {
        // Builds the key from the fully qualified class name, a colon and the simple name of
        // EventData.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ResearchWindow.class.getName()).append(":").append(EventData.class.getSimpleName());
        EVENT_KEY = stringBuilder.toString();
    }

    public ResearchWindow(MainGame gameData, Building playerState, FallbackSkin skin, float pageHeight, float width) {
        super(skin, width, pageHeight, "researchWindow");
        // Walks every cached unit type and removes the ones that will not appear in the grid.
        UnitType[] unitTypes = UnitType.getCachedValues();
        int count = unitTypes.length;
        for (int index = 0; index < count; index++) {
            UnitType trainType = unitTypes[index];
            // Special heroes and units with a negative upgrade cost are left out of the grid,
            // so they are left out of the page count.
            int trainLevel = gameData.getMainScreen().getBase().getUnitLevel(trainType);
            if (HeroStats.isSpecialHero(trainType) || UnitStats.getUpgradeCost(trainType, Math.min(UnitStats.getMaxLevel(trainType), trainLevel + 1)) < 0) {
                this.availableUnits.remove(trainType);
            }
        }
        int i;
        // This is a ceiling division by 8 units per page. With 11 available units it gives 1 + 1 =
        // 2 pages, and with 16 units it gives exactly 2. This count uses the same upgrade-cost and
        // special-hero filters as populateUnitGrid, so it matches the number of pages the grid
        // builds.
        this.pageCount = (this.availableUnits.size() / 8) + (this.availableUnits.size() % 8 != 0 ? 1 : 0);
        this.pageOnDrawable = skin.getDrawable("popup/train_page_on");
        this.pageOffDrawable = skin.getDrawable("popup/train_page_off");
        this.pageIndicators = new Image[this.pageCount];
        // Page numbering is 1-based, so the first page is 1 and indicator index 0 starts in the
        // "on" state.
        this.currentPage = 1;
        for (i = 1; i <= this.pageIndicators.length; i++) {
            if (i == this.currentPage) {
                this.pageIndicators[i - 1] = new Image(this.pageOnDrawable);
            } else {
                this.pageIndicators[i - 1] = new Image(this.pageOffDrawable);
            }
        }
        this.gameData = gameData;
        this.windowSkin = skin;
        this.playerState = playerState;
        this.trainTimeLabel = new Label("", skin, "train-time");
        this.trainTimeLabel.setWrap(true);
        this.trainTimeLabel.setAlignment(Align.center);
        this.unitNameLabel = new Label("", skin);
        this.unitLevelLabel = new Label("", skin);
        this.titleLabel = new Label(Localizer.getGenericString("RESEARCH_UPGRADE"), skin, "popup-title");
        // The title is the first row of innerTable. showUpgradeDetails and cancelUpgradeDetails
        // later switch its text between the generic and the unit-specific title.
        this.innerTable.add(this.titleLabel);
        this.innerTable.row();
        this.currentLevelLabel = new Label("", skin, "popup-subtitle");
        this.nextLevelLabel = new Label("", skin, "popup-subtitle");
        this.levelTable = new Table();
        this.levelTable.add(this.currentLevelLabel).padRight(UiUtils.scale(10.0f));
        this.levelTable.add(new Image(skin, "popup/arrow")).padTop(UiUtils.scale(5.0f));
        this.levelTable.add(this.nextLevelLabel).padLeft(UiUtils.scale(10.0f));
        this.innerTable.add(this.levelTable);
        // The "level X -> level X+1" row only makes sense for a selected unit, so it stays hidden
        // until showUpgradeDetails shows it.
        this.levelTable.setVisible(false);
        this.pagesTable = new Table();
        this.prevButton = new ImageButton(skin.getDrawable("popup/button_train_back"), skin.getDrawable("popup/button_train_back_down"));
        this.nextButton = new ImageButton(skin.getDrawable("popup/button_train_next"), skin.getDrawable("popup/button_train_next_down"));
        // The window opens on page 1, so there is no previous page to go to.
        this.prevButton.setVisible(false);
        this.prevButton.addListener(new DecrementListener(this));
        this.nextButton.addListener(new IncrementListener(this));
        this.buyIronButton = new TextButton("", skin, "iron_buy_button");
        this.buyIronButton.getLabelCell().padLeft(UiUtils.scale(15.0f)).padBottom(UiUtils.scale(2.5f));
        // The iron cost button gets its text in showUpgradeDetails. There it is also disabled
        // while any research is already running.
        this.buyIronButton.addListener(new UpgradePromptListener(this, gameData));
        this.researchTimeLabel = new Label("", skin);
        this.researchTimeLabel.setWrap(true);
        this.researchTimeLabel.setAlignment(Align.center, Align.center);
        // Header shown under the grid. From left to right it holds the unit being researched, the
        // total remaining time and the finish-now button, all drawn over a background image by the
        // surrounding Stack.
        this.headerTable = new Table().padRight(UiUtils.scale(25.0f)).padLeft(UiUtils.scale(25.0f));
        Stack headerStack = new Stack();
        headerStack.add(new Image(skin.getDrawable("achievements/popup_box_bg")));
        headerStack.add(this.headerTable);
        this.upgradingTable = new Table();
        this.upgradingTable.add(new Label(Localizer.getGenericString("UPGRADING"), skin, "research-subtitle")).colspan(2);
        this.upgradingTable.row();
        // Fills the header from the base's current research unit and level. refreshState repeats
        // this logic and also handles traps, so these values are replaced right after
        // construction.
        UnitType trainUnit = gameData.getMainScreen().getBase().getResearchUnit();
        int rank = gameData.getMainScreen().getBase().getResearchLevel();
        this.unitIcon = new Image();
        if (trainUnit != null) {
            ArtPaths.unitImage(skin, this.unitIcon, PanelTab.TRAIN, trainUnit);
            this.unitNameLabel.setText(Localizer.getUnitName(trainUnit));
        }
        this.upgradingTable.add(this.unitIcon);
        Table rightPanel = new Table();
        rightPanel.add(this.unitNameLabel).top();
        rightPanel.row();
        // This is set even when no unit is being researched. In that case the header row is hidden
        // by refreshState when no time remains.
        this.unitLevelLabel.setText(Localizer.getFormattedString("LEVEL_X", Integer.valueOf(rank)));
        rightPanel.add(this.unitLevelLabel).padLeft(UiUtils.scale(2.5f)).top();
        this.upgradingTable.add(rightPanel).top();
        this.headerTable.add(this.upgradingTable).padRight(UiUtils.scale(10.0f)).expandX();
        Stack rightStackPanel = new Stack();
        Drawable trainTimeDrawable = skin.getDrawable("popup/popup_traintime");
        rightStackPanel.add(new Image(trainTimeDrawable));
        this.headerTable.add(rightStackPanel).right().top();
        Table leftPanel = new Table();
        leftPanel.add(new Label(Localizer.getGenericString("TOTAL_TIME"), skin, "research-subtitle")).top().expandY();
        leftPanel.row();
        // The countdown label is limited to the width of the time background image, so its wrapped
        // text stays inside the picture.
        leftPanel.add(this.trainTimeLabel).width(trainTimeDrawable.getMinWidth()).top().expand();
        rightStackPanel.add(leftPanel);
        rightPanel = new Table();
        rightPanel.add(new Label(Localizer.getGenericString("FINISH_NOW"), skin, "research-subtitle")).top();
        this.finishNowButton = new TextButton("", skin, "diamond_buy_button");
        this.finishNowButton.addListener(new FinishNowListener(this, gameData));
        rightPanel.row();
        rightPanel.add(this.finishNowButton).pad(UiUtils.scale(5.0f));
        this.headerTable.add(rightPanel).top().right();
        Table statsBars = new Table();
        this.hpGainLabel = new Label("", skin);
        this.damageGainLabel = new Label("", skin);
        this.costGainLabel = new Label("", skin);
        // The three bars start with a 0 to 100 range. showUpgradeDetails replaces max, value and
        // secondary value with the unit's real stats before the detail view is shown.
        this.damageBar = new StatBar2(this.windowSkin, "popup/info_bar_bg", "popup/info_bar_fill", "popup/info_bar_upgrade", FillDirection.FILL_FROM_LEFT, 0, 100, Localizer.getGenericString("DAMAGE_PER_SECOND"), false);
        this.hpBar = new StatBar2(this.windowSkin, "popup/info_bar_bg", "popup/info_bar_fill", "popup/info_bar_upgrade", FillDirection.FILL_FROM_LEFT, 0, 100, Localizer.getGenericString("HIT_POINTS"), false);
        this.costBar = new StatBar2(this.windowSkin, "popup/info_bar_bg", "popup/info_bar_fill", "popup/info_bar_upgrade", FillDirection.FILL_FROM_LEFT, 0, 100, Localizer.getGenericString("TRAINING_COST"), false);
        Table rightStatsPanel = new Table();
        Stack rightStatPanel = new Stack();
        Drawable attackedByDrawable = skin.getDrawable("popup/attacked_by_bg");
        rightStatPanel.add(new Image(attackedByDrawable, Scaling.stretch));
        rightStatPanel.add(rightStatsPanel);
        statsBars.add(this.damageGainLabel).padTop(UiUtils.scale(15.0f)).padRight(UiUtils.scale(3.5f));
        this.attackIcon = new Image(skin.getDrawable("popup/icon_damage"));
        this.attackIcon.setScaling(Scaling.fit);
        // Each stat icon is a square half as tall as the damage bar, so the icons line up with the
        // bars in each row.
        statsBars.add(this.attackIcon).size(this.damageBar.getPrefHeight() * 0.5f).padTop(UiUtils.scale(15.0f)).padRight(UiUtils.scale(3.5f));
        statsBars.add(this.damageBar);
        statsBars.row();
        statsBars.add(this.hpGainLabel).padTop(UiUtils.scale(15.0f)).padRight(UiUtils.scale(3.5f));
        Image hpIcon = new Image(skin.getDrawable("popup/icon_hp"));
        hpIcon.setScaling(Scaling.fit);
        statsBars.add(hpIcon).size(this.damageBar.getPrefHeight() * 0.5f).padTop(UiUtils.scale(15.0f)).padRight(UiUtils.scale(3.5f));
        statsBars.add(this.hpBar);
        statsBars.row();
        statsBars.add(this.costGainLabel).padTop(UiUtils.scale(15.0f)).padRight(UiUtils.scale(3.5f));
        Image goldIcon = new Image(skin.getDrawable("common/icon_iron_large"));
        goldIcon.setScaling(Scaling.fit);
        statsBars.add(goldIcon).size(this.damageBar.getPrefHeight() * 0.5f).padTop(UiUtils.scale(15.0f)).padRight(UiUtils.scale(3.5f));
        statsBars.add(this.costBar);
        this.favoriteTargetLabel = new Label("", this.windowSkin, "info-stats-subheader");
        this.damageTypeLabel = new Label("", this.windowSkin, "info-stats-subheader");
        this.targetsLabel = new Label("", this.windowSkin, "info-stats-subheader");
        this.housingSpaceLabel = new Label("", this.windowSkin, "info-stats-subheader");
        this.categoryLabel = new Label("", this.windowSkin, "info-stats-subheader");
        this.trainingTimeLabel = new Label("", this.windowSkin, "info-stats-subheader");
        this.movementSpeedLabel = new Label("", this.windowSkin, "info-stats-subheader");
        Table statsTable = new Table();
        // The same divider drawable is placed as a full-width row between each pair of stat rows
        // in the info table.
        Drawable statsBarDrawable = this.windowSkin.getDrawable("popup/stats_bar");
        statsTable.add(new Label(Localizer.getGenericString("INFO_FAVORITE_TARGET"), this.windowSkin, "info-stats-subtitle"));
        statsTable.add(this.favoriteTargetLabel);
        statsTable.row();
        statsTable.add(new Image(statsBarDrawable)).colspan(2);
        statsTable.row();
        statsTable.add(new Label(Localizer.getGenericString("INFO_DAMAGE_TYPE"), this.windowSkin, "info-stats-subtitle"));
        statsTable.add(this.damageTypeLabel);
        statsTable.row();
        statsTable.add(new Image(statsBarDrawable)).colspan(2);
        statsTable.row();
        statsTable.add(new Label(Localizer.getGenericString("INFO_TARGETS"), this.windowSkin, "info-stats-subtitle"));
        statsTable.add(this.targetsLabel);
        statsTable.row();
        statsTable.add(new Image(statsBarDrawable)).colspan(2);
        statsTable.row();
        statsTable.add(new Label(Localizer.getGenericString("INFO_HOUSING_SPACE"), this.windowSkin, "info-stats-subtitle"));
        statsTable.add(this.housingSpaceLabel);
        statsTable.row();
        statsTable.add(new Image(statsBarDrawable)).colspan(2);
        statsTable.row();
        statsTable.add(new Label(Localizer.getGenericString("INFO_CATEGORY"), this.windowSkin, "info-stats-subtitle"));
        statsTable.add(this.categoryLabel);
        statsTable.row();
        statsTable.add(new Image(statsBarDrawable)).colspan(2);
        statsTable.row();
        statsTable.add(new Label(Localizer.getGenericString("INFO_TRAINING_TIME"), this.windowSkin, "info-stats-subtitle"));
        statsTable.add(this.trainingTimeLabel);
        statsTable.row();
        statsTable.add(new Image(statsBarDrawable)).colspan(2);
        statsTable.row();
        statsTable.add(new Label(Localizer.getGenericString("INFO_MOVEMENT_SPEED"), this.windowSkin, "info-stats-subtitle"));
        statsTable.add(this.movementSpeedLabel);
        // The stats table sits inside a Stack over a stretched background image, so the background
        // grows with the table.
        rightStatsPanel.add(statsTable).expandX().padRight(UiUtils.scale(12.5f));
        rightPanel = new Table();
        leftPanel = new Table();
        rightPanel.add(statsBars).padRight(UiUtils.scale(15.0f)).padTop(UiUtils.scale(5.0f));
        rightPanel.row();
        // Under the stat bars, the info panel fills the width and takes the remaining height of
        // the right column.
        rightPanel.add(rightStatPanel).padLeft(UiUtils.scale(25.0f)).padRight(UiUtils.scale(25.0f)).padTop(UiUtils.scale(5.0f)).fillX().expandY().top().padBottom(UiUtils.scale(3.5f));
        Table unitImagePanel = new Table();
        this.unitInfoImage.setScaling(Scaling.fit);
        unitImagePanel.add(this.unitInfoImage).expand().top();
        leftPanel.add(unitImagePanel);
        leftPanel.row();
        // Row under the unit image: the upgrade time label over the time box, and the upgrade
        // label over the iron buy button.
        Table researchStats = new Table().top();
        leftPanel.add(researchStats).expandY().top();
        Table researchTimeTable = new Table();
        Table buyIronTable = new Table();
        researchStats.add(new Label(Localizer.getGenericString("UPGRADE_TIME"), skin)).padLeft(UiUtils.scale(15.0f)).expandX();
        researchStats.add(new Label(Localizer.getGenericString("UPGRADE_UNIT"), skin)).expandX();
        researchStats.row();
        researchStats.add(researchTimeTable).expandX();
        researchStats.add(buyIronTable).expandX();
        Stack researchTimeStack = new Stack();
        Image researchTimeImage = new Image(skin.getDrawable("popup/popup_traintime"));
        researchTimeImage.setScaling(Scaling.fit);
        researchTimeStack.add(researchTimeImage);
        Table researchTimeLabelTable = new Table();
        // As in the header, the research time label is as wide as its background image, so wrapped
        // text stays inside it.
        researchTimeLabelTable.add(this.researchTimeLabel).expand().width(researchTimeImage.getMinWidth());
        researchTimeStack.add(researchTimeLabelTable);
        researchTimeTable.add(researchTimeStack).pad(UiUtils.scale(5.0f));
        buyIronTable.add(this.buyIronButton);
        // The detail view is split into two columns: unit image with time and cost on the left,
        // stat bars and info table on the right.
        this.detailView.add(leftPanel).expand().fillY().top();
        this.detailView.add(rightPanel).expand().fillY().top();
        // The window opens on the grid, and the detail view appears only after showUpgradeDetails.
        this.detailView.setVisible(false);
        Stack outterStack = new Stack();
        outterStack.add(this.pageView);
        outterStack.add(this.detailView);
        this.pagesScrollPane = new ScrollPane(this.pagesTable);
        // Removing the scroll pane's listeners stops touch dragging and flinging. The grid then
        // moves only when setScrollX is called in updatePageIndicators. Vertical scrolling is
        // disabled too.
        this.pagesScrollPane.clearListeners();
        this.pagesScrollPane.setScrollingDisabled(false, true);
        this.pagesScrollPane.setOverscroll(false, false);
        Table indicatorTable = new Table();
        for (i = 1; i <= this.pageIndicators.length; i++) {
            indicatorTable.add(this.pageIndicators[i - 1]);
        }
        // Larger screens get more space above the grid and, further down, below the content.
        float pageEdgeOffset = UiUtils.scale(7.0f);
        if (UiUtils.isLargeScreen()) {
            pageEdgeOffset = UiUtils.scale(25.0f);
        }
        this.pageView.add(this.prevButton);
        this.pageView.add(this.pagesScrollPane).top().expand().fillX().padTop(pageEdgeOffset);
        this.pageView.add(this.nextButton);
        this.pageView.row();
        // The indicator row and the header span all three columns: previous button, grid and next
        // button.
        this.pageView.add(indicatorTable).expand().colspan(3);
        this.pageView.row();
        this.pageView.add(headerStack).fillX().padRight(UiUtils.scale(5.0f)).colspan(3);
        float contentPadBottom = UiUtils.scale(10.0f);
        if (UiUtils.isLargeScreen()) {
            contentPadBottom = UiUtils.scale(30.0f);
        }
        this.contentArea.add(outterStack).expand().fill().padBottom(contentPadBottom);
        // The back button is hidden on the grid view and shown in the detail view. This listener
        // receives the window so it can act on it.
        this.backButton.addListener(new ConstructionRefreshListener(this));
        // Runs before the event listener is registered, so the header and the grid are filled
        // before any event can arrive.
        refreshState();
        EventBus.register(EVENT_KEY, EventData.class, new ConstructionEndListener(this));
    }

    /**
     * Scrolls the grid to currentPage and updates the arrows and dots. Each page is as wide as the
     * window's preferred width minus both arrow buttons. For example, with a window of 800 and
     * arrows of 60 each, page 3 scrolls to (800 - 120) * 2 = 1360. The previous button shows only
     * above page 1, and the next button only below pageCount.
     */
    final void updatePageIndicators() {
        int i;
        float percent = ((getPrefWidth() - this.nextButton.getPrefWidth()) - this.prevButton.getPrefWidth()) * ((float) (this.currentPage - 1));
        this.pagesScrollPane.setScrollX(percent);
        this.prevButton.setVisible(this.currentPage > 1);
        this.nextButton.setVisible(this.currentPage < this.pageCount);
        for (i = 1; i <= this.pageIndicators.length; i++) {
            if (i == this.currentPage) {
                this.pageIndicators[i - 1].setDrawable(this.pageOnDrawable);
            } else {
                this.pageIndicators[i - 1].setDrawable(this.pageOffDrawable);
            }
        }
    }

    @Override
    public void close() {
        // The event listener is unregistered after the base close, so the same key from the
        // constructor releases this window's listener.
        super.close();
        EventBus.unregister(EVENT_KEY, EventData.class);
    }

    /**
     * Switches to the detail view for the given unit and fills it with that unit's current, next
     * and maximum-level stats. Each bar's max is the stat at max level, its value the current
     * level and its secondary value the next level, so the bar shows the gain from this upgrade.
     */
    void showUpgradeDetails(UnitType info) {
        boolean upgradeInProgress;
        this.titleLabel.setText(Localizer.getFormattedString("RESEARCH_UPGRADE_X", Localizer.getUnitName(info)));
        // A positive research end time means a research is already running. In that case the iron
        // button is disabled so a second upgrade cannot be bought at the same time.
        if (this.playerState.getWorld().getResearchEndTime() > 0) {
            upgradeInProgress = true;
        } else {
            upgradeInProgress = false;
        }
        this.buyIronButton.setDisabled(upgradeInProgress);
        // The selected unit is stored so other code in the window can read which unit the detail
        // view shows.
        this.selectedUnit = info;
        int rank = this.gameData.getMainScreen().getBase().getUnitLevel(info);
        int maxRank = UnitStats.getMaxLevel(info);
        this.currentLevelLabel.setText(Localizer.getFormattedString("LEVEL_X", Integer.valueOf(rank)));
        this.nextLevelLabel.setText(Localizer.getFormattedString("LEVEL_X", Integer.valueOf(rank + 1)));
        this.levelTable.setVisible(true);
        int currentHp = UnitStats.getHitPoints(info, rank);
        int nextHp = UnitStats.getHitPoints(info, rank + 1);
        int maxHp = UnitStats.getHitPoints(info, maxRank);
        int cost = UnitStats.getTrainingCost(info, rank);
        int nextCost = UnitStats.getTrainingCost(info, rank + 1);
        int maxCost = UnitStats.getTrainingCost(info, maxRank);
        this.hpBar.setMax(maxHp);
        this.hpBar.setValue(currentHp);
        this.hpBar.setSecondaryValue(nextHp);
        this.hpGainLabel.setText("+" + Integer.toString(nextHp - currentHp));
        // Units that do not heal show damage per second, healers show healing per second
        if (UnitStats.getHealAmount(info, rank) == -1.0f) {
            // Attack time is given in milliseconds and turned into seconds. For example, damage 30
            // with an attack time of 1500 gives 30 / 1.5 = 20 per second, rounded to an int.
            float attackTime = UnitStats.getAttackTime(info) / 1000.0f;
            int currentDps = Math.round(UnitStats.getDamage(info, rank, false) / attackTime);
            int nextDps = Math.round(UnitStats.getDamage(info, rank + 1, false) / attackTime);
            int maxDps = Math.round(UnitStats.getDamage(info, maxRank, false) / attackTime);
            this.damageBar.setMax(maxDps);
            this.damageBar.setValue(currentDps);
            this.damageBar.setSecondaryValue(nextDps);
            this.damageBar.setTitle(Localizer.getGenericString("DAMAGE_PER_SECOND"));
            this.damageGainLabel.setText("+" + Integer.toString(nextDps - currentDps));
            this.attackIcon.setDrawable(this.windowSkin.getDrawable("popup/icon_damage"));
        } else {
            // Healers reuse the damage bar, with a different title and icon, to show healing per
            // second.
            int nextHeal = UnitStats.getHealPerSecond(info, rank + 1);
            int currentHeal = UnitStats.getHealPerSecond(info, rank);
            this.damageBar.setMax(UnitStats.getHealPerSecond(info, maxRank));
            this.damageBar.setValue(currentHeal);
            this.damageBar.setSecondaryValue(nextHeal);
            this.damageBar.setTitle(Localizer.getGenericString("HEAL_PER_SECOND"));
            this.damageGainLabel.setText("+" + Integer.toString(nextHeal - currentHeal));
            this.attackIcon.setDrawable(this.windowSkin.getDrawable("popup/icon_heal"));
        }
        this.costBar.setMax(maxCost);
        this.costBar.setValue(cost);
        this.costBar.setSecondaryValue(nextCost);
        this.costGainLabel.setText("+" + Integer.toString(nextCost - cost));
        TargetPriority preferredTarget = UnitStats.getPreferredTarget(info);
        int preferredTargetBonus = UnitStats.getPreferredTargetBonus(info);
        String targetName = Localizer.getGenericString("PREFERED_TARGET_" + preferredTarget.name());
        // A bonus of 1 means no extra damage, so only the target name is shown. Any other value
        // adds the multiplier through the bonus format string.
        if (preferredTargetBonus != 1) {
            targetName = Localizer.getFormattedString("BONUS_VS_PREFERED_TARGET", targetName, Integer.valueOf(preferredTargetBonus));
        }
        this.favoriteTargetLabel.setText(targetName);
        this.damageTypeLabel.setText(Localizer.getDamageTypeName(UnitStats.getDamageType(info)));
        this.targetsLabel.setText(Localizer.getAttackTypeName(UnitStats.getAttackType(info)));
        this.housingSpaceLabel.setText(Integer.toString(UnitStats.getHousingSpace(info)));
        this.categoryLabel.setText(Localizer.getUnitCategoryName(UnitStats.getCategory(info)));
        this.trainingTimeLabel.setText(Localizer.formatDurationShort(UnitStats.getTrainingTime(info)));
        this.movementSpeedLabel.setText(Float.toString(UnitStats.getMoveSpeed(info)));
        ArtPaths.unitImage(this.skin, this.unitInfoImage, PanelTab.INFO, info);
        // The iron cost shown is the cost of reaching the next level.
        this.buyIronButton.setText(this.numberFormat.format(UnitStats.getUpgradeCost(info, rank + 1)));
        // The kingdom bonus is a fraction taken off the upgrade time. With a bonus of 0.1 and an
        // upgrade time of 3600, the time shown is round(0.9 * 3600) = 3240, and with no bonus the
        // time is unchanged.
        float allTimePercent = ArtifactHelper.getBonusValue(this.playerState.getWorld(), KingdomBonusType.RESEARCH_DECREASE_TIME, null);
        long researchTime = Math.round((1.0f - allTimePercent) * UnitStats.getUpgradeTime(info, rank + 1));
        this.researchTimeLabel.setText(Localizer.formatDuration(researchTime, 2));
        // The back button is shown so the user can return. Its listener is attached in the
        // constructor.
        this.backButton.setVisible(true);
        this.pageView.setVisible(false);
        this.detailView.setVisible(true);
    }

    /**
     * Undoes the view changes made by showUpgradeDetails: it hides the back button and the level
     * row, shows the grid again and restores the generic title.
     */
    final void cancelUpgradeDetails() {
        this.backButton.setVisible(false);
        this.detailView.setVisible(false);
        this.pageView.setVisible(true);
        this.titleLabel.setText(Localizer.getGenericString("RESEARCH_UPGRADE"));
        this.levelTable.setVisible(false);
    }

    /**
     * Refreshes the header from the base's research state and then rebuilds the whole unit grid.
     * It is called from the constructor, and from draw whenever the research end time changes.
     */
    final void refreshState() {
        long realTimeNow = System.currentTimeMillis();
        // Remaining time is the research finish time minus the current time converted to server
        // time. A value of zero or less means no research is running.
        long remainingTime = BuildingTimes.subtractTimes(this.gameData.getMainScreen().getBase().getResearchFinishTime(), ServerClock.toServerTime(realTimeNow));
        if (remainingTime > 0) {
            this.upgradingTable.setVisible(true);
            this.trainTimeLabel.setText(Localizer.formatDurationShort(remainingTime));
            this.trainTimeLabel.setVisible(true);
            this.finishNowButton.setDisabled(false);
        } else {
            this.upgradingTable.setVisible(false);
            this.trainTimeLabel.setVisible(false);
            // With nothing to finish, the button shows a cost of 0 and is disabled. The countdown
            // label is hidden, so draw stops updating it.
            this.finishNowButton.setText("0");
            this.finishNowButton.setDisabled(true);
        }
        UnitType trainInfo = this.gameData.getMainScreen().getBase().getResearchUnit();
        int rank = this.gameData.getMainScreen().getBase().getResearchLevel();
        // A null or DEFAULT unit means no unit is being researched, so the header keeps its
        // previous unit.
        if (!(trainInfo == null || trainInfo == UnitType.DEFAULT)) {
            ArtPaths.unitImage(this.skin, this.unitIcon, PanelTab.TRAIN, trainInfo);
            this.unitNameLabel.setText(Localizer.getUnitName(trainInfo));
            this.unitLevelLabel.setText(Localizer.getFormattedString("LEVEL_X", Integer.valueOf(rank)));
        }
        TrapType trapInfo = this.gameData.getMainScreen().getBase().getResearchTrap();
        // Trap research is checked after unit research. If both are set, the trap's icon and name
        // end up in the header.
        if (!(trapInfo == null || trapInfo == TrapType.DEFAULT)) {
            this.unitIcon.setDrawable(ArtPaths.trapIconDrawable(this.skin, trapInfo, AvailabilityState.NORMAL));
            this.unitNameLabel.setText(Localizer.getTrapName(trapInfo));
            this.unitLevelLabel.setText(Localizer.getFormattedString("LEVEL_X", Integer.valueOf(rank)));
        }
        this.pagesTable.clear();
        // Rebuilding the grid picks up new unit levels, iron amounts and lock states after a
        // research ends or starts.
        populateUnitGrid();
    }

    /**
     * Lays out the unit widgets in pages of two rows of four. After every fourth widget comes an
     * empty spacer row of zero height. After every eighth widget the finished page is added to
     * pagesTable and a new page is started. The filters match the page count computed in the
     * constructor.
     */
    private void populateUnitGrid() {
        this.pagesTable.clear();
        // A single listener instance is shared by every upgradeable widget on all pages.
        BuildingSlotSelectListener buildingSlotSelectListener = new BuildingSlotSelectListener(this);
        // Each page is as wide as the window minus both arrow buttons. updatePageIndicators uses
        // the same width as its scroll step.
        float pageWidth = getPrefWidth() - this.prevButton.getPrefWidth() - this.nextButton.getPrefWidth();
        int i = 0;
        Table pageTable = new Table().padRight(this.nextButton.getPrefWidth());
        UnitTrainWidget widget = null;
        UnitType[] unitTypes = UnitType.getCachedValues();
        int count = unitTypes.length;
        for (int index = 0; index < count; index++) {
            UnitType curInfo = unitTypes[index];
            if (!HeroStats.isSpecialHero(curInfo)) {
                int curLevel = this.gameData.getMainScreen().getBase().getUnitLevel(curInfo);
                // The level is capped at max, so a max-level unit looks up its max-level cost
                // instead of a level past it. A negative cost means the unit is not upgradeable,
                // and it is skipped.
                int upgradeCost = UnitStats.getUpgradeCost(curInfo, Math.min(UnitStats.getMaxLevel(curInfo), curLevel + 1));
                if (upgradeCost >= 0) {
                    // Whether the player has enough iron only changes how the widget is shown. It
                    // does not decide whether the listener is attached.
                    boolean canBuy = this.gameData.getCityState().getIron() >= upgradeCost;
                    int trainReq = UnitStats.getRequiredBarracksLevel(curInfo);
                    boolean unlocked = this.gameData.getMainScreen().getBase().getBarracksLevel() >= trainReq;
                    int reqRank = UnitStats.getRequiredLibraryLevel(curInfo, Math.min(UnitStats.getMaxLevel(curInfo), curLevel + 1));
                    boolean canUpgrade;
                    // An upgrade needs both a building level of at least the library level
                    // required for the next level and a barracks level high enough to unlock the
                    // unit.
                    if (this.playerState.getLevel() >= reqRank && unlocked) {
                        canUpgrade = true;
                    } else {
                        canUpgrade = false;
                    }
                    UnitTrainWidget upgradeWidget = new UnitTrainWidget(this.windowSkin, curInfo, canBuy, canUpgrade, unlocked, reqRank, trainReq, upgradeCost, curLevel);
                    widget = upgradeWidget;
                    // Locked widgets get no listener, so tapping them cannot open the detail view.
                    if (canUpgrade) {
                        upgradeWidget.addTrainListener(buildingSlotSelectListener);
                    }
                    // Each widget is a square 20% of the screen height tall.
                    pageTable.add(upgradeWidget).expand().padTop(UiUtils.scale(0.0f)).size(((float) Gdx.graphics.getHeight()) * 0.2f);
                    i++;
                    if (i % 4 == 0) {
                        pageTable.row();
                        pageTable.add().height(UiUtils.scale(0.0f));
                        pageTable.row();
                        if (i % 8 == 0) {
                            this.pagesTable.add(pageTable).width(pageWidth).maxWidth(pageWidth).expandY();
                            pageTable = new Table().padRight(this.nextButton.getPrefWidth());
                        }
                    }
                }
            }
        }
        // A page still without a parent has not been added yet because it holds fewer than eight
        // widgets. It is padded and added here.
        if (pageTable.getParent() == null) {
            // Pad the last page with empty cells so it keeps the 2x4 grid layout
            int j = i % 8;
            // Fills the empty slots and breaks the row at slot 4. For example, with 11 widgets, 3
            // are on this page: j goes from 3 to 4, which adds one cell and a row break, then adds
            // 4 more cells to reach 8.
            while (j < 8) {
                pageTable.add().expand().minHeight(widget.getPrefHeight());
                j++;
                if (j == 4) {
                    pageTable.row();
                    pageTable.add().height(UiUtils.scale(0.0f));
                    pageTable.row();
                }
            }
            pageTable.row();
            pageTable.add().height(UiUtils.scale(0.0f));
            pageTable.row();
            // Unlike full pages, the last page gets no maxWidth cap.
            this.pagesTable.add(pageTable).width(pageWidth).expandY();
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        long currentFinishTime = this.playerState.getWorld().getResearchEndTime();
        // A changed end time means research started, finished or was sped up. refreshState is
        // called once, and the new value is stored so later frames skip the rebuild.
        if (this.lastFinishTime != currentFinishTime) {
            refreshState();
            this.lastFinishTime = currentFinishTime;
        }
        // The countdown label is visible only while research time remains, so the countdown and
        // the diamond cost are recomputed each frame only during a research.
        if (this.trainTimeLabel.isVisible()) {
            long remainingTime = BuildingTimes.subtractTimes(this.gameData.getMainScreen().getBase().getResearchFinishTime(), ServerClock.toServerTime(System.currentTimeMillis()));
            this.trainTimeLabel.setText(Localizer.formatDurationShort(remainingTime));
            this.finishNowButton.setText(this.numberFormat.format(BuildingTimes.getFinishDiamondCost(this.gameData.getCityState(), null, remainingTime)));
        }
        super.draw(batch, parentAlpha);
    }
}
