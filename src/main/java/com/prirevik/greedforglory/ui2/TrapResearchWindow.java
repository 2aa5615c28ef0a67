/*
 * Popup for researching trap upgrades that stacks two panels in one place: a grid of researchable
 * traps over a row for the research in progress, and a detail panel with stat bars and an upgrade
 * button for one trap. Choosing a trap in the grid leads to showTrapDetails, which fills the
 * detail panel and swaps the panels; showResearchPanel swaps them back. refresh rebuilds the grid
 * and the in-progress row from player state. draw calls refresh whenever the world's research end
 * time changes, and ticks the countdown and the finish cost on every frame. The constructor
 * registers an EventBus listener, and close removes it.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.BuildingTimes;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.data.trap.TrapStats;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventData;
import com.prirevik.greedforglory.message.KingdomBonusType;
import com.prirevik.greedforglory.message.TrapType;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.ArtPaths;
import com.prirevik.greedforglory.terrain.AvailabilityState;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.PanelTab;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;

public class TrapResearchWindow extends PopupWindow
{
  /**
   * The key is built only from class names, so every instance registers under it in the
   * constructor and unregisters under it in close.
   */
  private static final String listenerKey = TrapResearchWindow.class.getName()
      + ':' + EventData.class.getSimpleName();
  /**
   * This array sets the grid order. populateTrapGrid walks it and breaks the row after every
   * fourth trap it shows, so nine shown traps give rows of 4, 4 and 1.
   */
  public static final TrapType[] researchableTraps = { TrapType.HOT_OIL,
                                                       TrapType.SNAP_VINES,
                                                       TrapType.SPIKE,
                                                       TrapType.FLARE,
                                                       TrapType.SCARECROW,
                                                       TrapType.HARPOON,
                                                       TrapType.SACRED_FLAME,
                                                       TrapType.GNOMISH_BOOSTER,
                                                       TrapType.LIGHT_WALL };
  /**
   * Holds the research end time seen at the last refresh triggered from draw. It starts at 0, so
   * the first draw refreshes only if the end time is already non-zero.
   */
  private long                                      lastUpdateStamp;
  /**
   * Both panels go into one Stack in the constructor, so their visibility alone decides which one
   * is seen. showTrapDetails and showResearchPanel always flip the two together.
   */
  private Table                                     researchPanel            = new Table();
  private Table                                     upgradePanel             = new Table();
  private Image                                     trapPreviewImage         = new Image();

  /**
   * Holds the trap that the detail panel shows. It is package-visible because UpgradeClickListener
   * and ResearchConfirmListener read it. Only showTrapDetails sets it, and returning to the grid
   * leaves it unchanged.
   */
  TrapType                                          selectedTrap             = TrapType.DEFAULT;
  private MainGame                                  game;
  Skin                                              skin;
  /**
   * Supplies the world, which holds the research end time and the kingdom bonuses.
   * populateTrapGrid also compares its index with each trap's required library level.
   */
  Building                                          gameState;

  private Label                                     timeLabel;
  private Label                                     trapNameLabel;
  private Label                                     trapLevelLabel;
  private Label                                     titleLabel;
  private Label                                     currentLevelLabel;
  private Label                                     nextLevelLabel;
  private Table                                     levelRow;
  private Table                                     trapGrid;
  private TextButton                                upgradeButton;

  private Label                                     upgradeTimeLabel;
  private Table                                     upgradingRow;
  private Table                                     upgradingInfo;
  private Image                                     upgradingTrapIcon;
  private TextButton                                finishNowButton;
  private Table                                     statsTable;
  private Label                                     supplyCostLabel;
  private StatBar2                                  costBar;
  private StatBar2                                  durationBar;
  private StatBar2                                  damageBar;
  private Image                                     damageIcon;
  private Image                                     durationIcon;
  private Label                                     damageDeltaLabel;
  private Label                                     durationDeltaLabel;
  private Label                                     costDeltaLabel;
  private Label                                     maxAmmoLabel;
  private Label                                     triggerRadiusLabel;
  private Label                                     effectRadiusTitleLabel;
  private Label                                     effectRadiusLabel;
  private Image                                     effectRadiusDivider;

  public TrapResearchWindow(MainGame game, Building gameState, FallbackSkin skin, float parentWidth, float parentHeight)
  {
    super(skin, parentHeight, parentWidth, "researchTrapWindow");
    this.game = game;
    this.skin = skin;

    this.gameState = gameState;

    // The countdown in the upgrading row. draw also checks whether it is visible to decide whether
    // to tick the countdown and the finish cost each frame.
    timeLabel = new Label("", skin, "train-time");
    timeLabel.setWrap(true);
    timeLabel.setAlignment(Align.center);

    trapNameLabel = new Label("", skin);
    trapLevelLabel = new Label("", skin);

    titleLabel = new Label(Localizer.getGenericString("RESEARCH_UPGRADE"), skin, "popup-title");
    // showTrapDetails replaces this title with the chosen trap's name, and showResearchPanel puts
    // the generic text back.
    innerTable.add(titleLabel).padTop(0);
    innerTable.row();
    currentLevelLabel = new Label("", skin, "popup-subtitle");
    nextLevelLabel = new Label("", skin, "popup-subtitle");

    levelRow = new Table();
    levelRow.add(currentLevelLabel).padRight(UiUtils.scale(10));
    levelRow.add(new Image(skin, "popup/arrow")).padTop(UiUtils.scale(5));
    levelRow.add(nextLevelLabel).padLeft(UiUtils.scale(10));
    
    innerTable.add(levelRow).padBottom(0);
    // The current-to-next level row stays hidden until a trap's details are shown.
    levelRow.setVisible(false);
    

    trapGrid = new Table();

    upgradeButton = new TextButton("", skin, "iron_buy_button");
    upgradeButton.getLabelCell().padLeft(UiUtils.scale(15)).padBottom(UiUtils.scale(2.5f));
    upgradeButton.addListener(new UpgradeClickListener(this, game));

    upgradeTimeLabel = new Label("", skin);
    upgradeTimeLabel.setWrap(true);
    upgradeTimeLabel.setAlignment(Align.center, Align.center);

    Image backdrop;
    // The row is stacked over the stats_bg image, so the image acts as a backdrop sized with the
    // row.
    upgradingRow = new Table().padRight(UiUtils.scale(25)).padLeft(UiUtils.scale(25));
    Stack bgStack = new Stack();
    backdrop = new Image(DrawableFactory.loadDrawable(skin, "stats_bg"));
    bgStack.add(backdrop);
    bgStack.add(upgradingRow);

    upgradingInfo = new Table();
    upgradingInfo.add(new Label(Localizer.getGenericString("UPGRADING"), skin, "research-subtitle")).colspan(2);
    upgradingInfo.row();
    // These values only seed the labels. refresh, which runs at the end of the constructor, writes
    // them again and also skips UnitType.DEFAULT.
    UnitType currTrap = game.getMainScreen().getPlayer().getResearchUnit();
    int currLevel = game.getMainScreen().getPlayer().getResearchLevel();
    upgradingTrapIcon = new Image();
    if (currTrap != null) {
      ArtPaths.unitImage(skin, upgradingTrapIcon, PanelTab.TRAIN, currTrap);
      trapNameLabel.setText(Localizer.getUnitName(currTrap));
    }
    upgradingInfo.add(upgradingTrapIcon);
    Table currDetailTable = new Table();
    currDetailTable.add(trapNameLabel).top();
    currDetailTable.row();
    trapLevelLabel.setText(Localizer.getFormattedString("LEVEL_X", currLevel));
    currDetailTable.add(trapLevelLabel).padLeft(UiUtils.scale(2.5f)).top();
    upgradingInfo.add(currDetailTable).top();

    
    upgradingRow.add(upgradingInfo).padRight(UiUtils.scale(10)).expandX();

    Stack timerStack = new Stack();
    Drawable trainTimeDrawable = skin.getDrawable("popup/popup_traintime");
    Image timerBg = new Image(trainTimeDrawable);
    timerStack.add(timerBg);
    upgradingRow.add(timerStack).right().top();
    
    Table timerTable = new Table();
    timerTable.add(new Label(Localizer.getGenericString("TOTAL_TIME"), skin, "research-subtitle")).top().expandY();
    timerTable.row();
    // The width is fixed to the timer background's minimum width so that wrapped duration text
    // stays inside the image.
    timerTable.add(timeLabel).width(trainTimeDrawable.getMinWidth()).top().expand();
    timerStack.add(timerTable);
    
    Table finishNowTable = new Table();
    finishNowTable.add(new Label(Localizer.getGenericString("FINISH_NOW"), skin, "research-subtitle")).top();
    finishNowButton = new TextButton("", skin, "diamond_buy_button");
    finishNowButton.addListener(new FinishNowClickListener(this, game));
    finishNowTable.row();
    finishNowTable.add(finishNowButton);
    // Large screens get extra right padding on the finish-now column. Other screens get none.
    float priorityPadRight = UiUtils.isLargeScreen() ? UiUtils.scale(20) : 0f;
    upgradingRow.add(finishNowTable).top().right().padRight(priorityPadRight);

    statsTable = new Table();
    
    costDeltaLabel = new Label("", skin);
    damageDeltaLabel = new Label("", skin);
    durationDeltaLabel = new Label("", skin);
    // All three bars start with a range of 0 to 100. showTrapDetails replaces the maximum and the
    // current and next values. It also replaces the "X" and "Y" stat names of the damage and
    // duration bars, while the cost bar keeps its name.
    damageBar = new StatBar2(this.skin, "popup/info_bar_bg", "popup/info_bar_fill", "popup/info_bar_upgrade", FillDirection.FILL_FROM_LEFT, 0, 100, "X", false);
    costBar = new StatBar2(this.skin, "popup/info_bar_bg", "popup/info_bar_fill", "popup/info_bar_upgrade", FillDirection.FILL_FROM_LEFT, 0, 100, Localizer.getGenericString("REFRESH_COST"), false);
    durationBar = new StatBar2(this.skin, "popup/info_bar_bg", "popup/info_bar_fill", "popup/info_bar_upgrade", FillDirection.FILL_FROM_LEFT, 0, 100, "Y", false);
    Table statsLabels = new Table();
    Stack labelBGWrapper = new Stack();
    Drawable statsBarBgDrawable = skin.getDrawable("popup/attacked_by_bg");
    labelBGWrapper.add(new Image(statsBarBgDrawable, Scaling.stretch));
    labelBGWrapper.add(statsLabels);

    statsTable.add(damageDeltaLabel).padTop(UiUtils.scale(15)).padRight(UiUtils.scale(3.5f));
    damageIcon = new Image(skin.getDrawable("popup/icon_damage"));
    statsTable.add(damageIcon).padTop(UiUtils.scale(15)).padRight(UiUtils.scale(3.5f));
    statsTable.add(damageBar);
    statsTable.row();
    statsTable.add(durationDeltaLabel).padTop(UiUtils.scale(15)).padRight(UiUtils.scale(3.5f));
    // This icon starts with the damage drawable. showTrapDetails either sets the drawable for the
    // trap or hides the whole duration row.
    durationIcon = new Image(skin.getDrawable("popup/icon_damage"));
    statsTable.add(durationIcon).padTop(UiUtils.scale(15)).padRight(UiUtils.scale(3.5f));
    statsTable.add(durationBar);
    statsTable.row();
    statsTable.add(costDeltaLabel).padTop(UiUtils.scale(15)).padRight(UiUtils.scale(3.5f));
    statsTable.add(new Image(skin.getDrawable("common/icon_iron_large"))).padTop(UiUtils.scale(15)).padRight(UiUtils.scale(3.5f));
    statsTable.add(costBar);
    
    supplyCostLabel = new Label("", this.skin, "info-stats-subheader");
    maxAmmoLabel = new Label("", this.skin, "info-stats-subheader");
    triggerRadiusLabel = new Label("", this.skin, "info-stats-subheader");
    effectRadiusLabel = new Label("", this.skin, "info-stats-subheader");
    
    Table extraStatsTable = new Table();
    Drawable statsBarDrawable = this.skin.getDrawable("popup/stats_bar");
    extraStatsTable.add(new Label(Localizer.getGenericString("INFO_SUPPLY_COST"), this.skin, "info-stats-subtitle"));
    extraStatsTable.add(supplyCostLabel);
    extraStatsTable.row();
    extraStatsTable.add(new Image(statsBarDrawable)).colspan(2);
    extraStatsTable.row();
    extraStatsTable.add(new Label(Localizer.getGenericString("INFO_MAX_AMMO"), this.skin, "info-stats-subtitle"));
    extraStatsTable.add(maxAmmoLabel);
    extraStatsTable.row();
    extraStatsTable.add(new Image(statsBarDrawable)).colspan(2);
    extraStatsTable.row();
    extraStatsTable.add(new Label(Localizer.getGenericString("INFO_TRIGGER_RADIUS"), this.skin, "info-stats-subtitle"));
    extraStatsTable.add(triggerRadiusLabel);
    extraStatsTable.row();
    // The effect-radius title, divider and value are kept as fields so that showTrapDetails can
    // hide them when the radius adds nothing.
    effectRadiusTitleLabel = new Label(Localizer.getGenericString("INFO_EFFECT_RADIUS"), this.skin, "info-stats-subtitle");
    effectRadiusDivider = new Image(statsBarDrawable);
    extraStatsTable.add(effectRadiusDivider).colspan(2);
    extraStatsTable.row();
    extraStatsTable.add(effectRadiusTitleLabel);
    extraStatsTable.add(effectRadiusLabel);
    extraStatsTable.row();
    
    statsLabels.add(extraStatsTable).expandX().padRight(UiUtils.scale(12.5f));

    // Large screens get more vertical room around the trap grid.
    float trapGridPadTop = UiUtils.scale(7.5f);
    float trapGridPadBot = UiUtils.scale(15);
    if (UiUtils.isLargeScreen()) {
      trapGridPadTop = UiUtils.scale(15);
      trapGridPadBot = UiUtils.scale(25);
    }
    researchPanel.add(trapGrid).top().expandX().fillX().padTop(trapGridPadTop);
    researchPanel.row();
    researchPanel.add(bgStack).expand().fillX().padBottom(trapGridPadBot).padRight(UiUtils.scale(5)).bottom().right();
    
    Table upgradeInfo = new Table();
    Table timePane = new Table();
    Table upgradePane = new Table();
    
    upgradeInfo.add(statsTable);
    upgradeInfo.row();
    upgradeInfo.add(labelBGWrapper).expandY().top().padBottom(UiUtils.scale(3.5f));
    
    
    Table currTrapWrapper = new Table();
    currTrapWrapper.add(trapPreviewImage).expand().top();
    timePane.add(currTrapWrapper);
    timePane.row();
    
    Table timeInfoTable;
    timeInfoTable = new Table().top();
    timePane.add(timeInfoTable).expandY().top();
    
    Stack timerStackUpgrade = new Stack();
    Drawable trainTimeDrawableUpgrade = skin.getDrawable("popup/popup_traintime");
    Image timerBgUpgrade = new Image(trainTimeDrawableUpgrade);
    timerStackUpgrade.add(timerBgUpgrade);
    
    Table upgradeLabel = new Table();
    Table upgradeButtonWrap = new Table();
    
    timeInfoTable.add(new Label(Localizer.getGenericString("UPGRADE_TIME"), skin)).expandX();
    timeInfoTable.add(new Label(Localizer.getGenericString("UPGRADE_TRAP"), skin)).expandX();
    timeInfoTable.row();
    timeInfoTable.add(upgradeLabel).expandX();
    timeInfoTable.add(upgradeButtonWrap).expandX();
    
    Table upgradeTimeWrapper = new Table();
    upgradeTimeWrapper.add(upgradeTimeLabel).expand().width(trainTimeDrawableUpgrade.getMinWidth());
    timerStackUpgrade.add(upgradeTimeWrapper);
    upgradeLabel.add(timerStackUpgrade);
    upgradeButtonWrap.add(upgradeButton);
    
    upgradePanel.add(timePane).expand().fillY().bottom();
    upgradePanel.add(upgradeInfo).expand().fillY();
    
    // The upgrade panel starts hidden, so the window opens on the research panel.
    upgradePanel.setVisible(false);
    
    Stack contentStack = new Stack();
    contentStack.add(researchPanel);
    contentStack.add(upgradePanel);
    
    contentArea.add(contentStack).expand().fill();

    backButton.addListener(new ResearchRefreshListener(this));


    // refresh must run after every label, button and table above exists, because it writes to all
    // of them.
    refresh();

    // close removes this registration by the same key and event class.
    EventBus.register(listenerKey, EventData.class, new ResearchEndListener(this));
  }

  @Override
  public void close()
  {
    super.close();
    // The listener is removed after the window closes, so an event arriving later no longer
    // reaches it.
    EventBus.unregister(listenerKey, EventData.class);
  }
  
  /**
   * For a trap already at its maximum level the method does nothing, so the grid stays shown and
   * selectedTrap keeps its old value.
   */
  void showTrapDetails(TrapType trap) {
    int currLevel = game.getMainScreen().getPlayer().getTrapLevel(trap);
    int maxLevel = TrapStats.getMaxLevel(trap);
    if (currLevel < maxLevel) {
      titleLabel.setText(Localizer.getFormattedString("RESEARCH_UPGRADE_X", Localizer.getTrapName(trap)));
      // The button is disabled while the world reports a research end time above zero, so no new
      // research can be started from this panel while one is pending.
      upgradeButton.setDisabled(gameState.getWorld().getResearchEndTime() > 0);
      selectedTrap = trap;
      
      currentLevelLabel.setText(Localizer.getFormattedString("LEVEL_X", currLevel));
      nextLevelLabel.setText(Localizer.getFormattedString("LEVEL_X", currLevel + 1));
      levelRow.setVisible(true);
      
      // Each bar shows the current, next and max-level values on one scale. For example, refresh
      // costs of 10, 15 and 40 draw a bar at 10 of 40, mark the next level at 15 and set the label
      // to +5.
      int currCostIron = TrapStats.getRefreshCost(trap, currLevel);
      int nextCostIron = TrapStats.getRefreshCost(trap, currLevel + 1);
      int maxCostIron = TrapStats.getRefreshCost(trap, maxLevel);
      costBar.setMaxValue(maxCostIron);
      costBar.setCurrentValue(currCostIron);
      costBar.setNextValue(nextCostIron);
      costDeltaLabel.setText("+" + Integer.toString(nextCostIron - currCostIron));
      
      int currDamage = TrapStats.getDamage(trap, currLevel);
      int nextDamage = TrapStats.getDamage(trap, currLevel + 1);
      int maxDamage = TrapStats.getDamage(trap, maxLevel);
      damageBar.setMaxValue(maxDamage);
      damageBar.setCurrentValue(currDamage);
      damageBar.setNextValue(nextDamage);
      damageBar.setStatName(Localizer.getTrapXName(trap));
      damageDeltaLabel.setText("+" + Integer.toString(nextDamage - currDamage));
      // The unit text is cleared before the switch so that only SCARECROW's first bar carries a
      // seconds unit. Without this, a value set for one trap would stay on the next.
      damageBar.setUnitText(null);
      switch (trap) {
        case SNAP_VINES:
          damageIcon.setDrawable(skin.getDrawable("popup/icon_heal"));
          break;
        case SCARECROW:
          damageIcon.setDrawable(skin.getDrawable("popup/icon_time"));
          damageBar.setUnitText(Localizer.getGenericString("SECONDS"));
          break;
        default:
          damageIcon.setDrawable(skin.getDrawable("popup/icon_damage"));
          break;
      }
      
      // Durations are divided by 1000 and shown as whole seconds. Integer division truncates, so
      // 2500 shows as 2.
      int currDuration = TrapStats.getEffectDuration(trap, currLevel) / 1000;
      int nextDuration = TrapStats.getEffectDuration(trap, currLevel + 1) / 1000;
      int maxDuration = TrapStats.getEffectDuration(trap, maxLevel) / 1000;
      
      // traps without a timed effect get no duration row
      String durationIconPath = null;
      switch (trap) {
        case FLARE:
        case HARPOON:
        case SACRED_FLAME:
        case GNOMISH_BOOSTER:
          durationIconPath = "popup/icon_time";
          break;
        case SCARECROW:
          durationIconPath = "popup/icon_effect";
          break;
        default:
          break;
      }
      
      if (durationIconPath == null) {
        durationBar.setVisible(false);
        durationDeltaLabel.setVisible(false);
        durationIcon.setVisible(false);
        // Ignoring the cells, not just hiding the actors, drops the row's space from the layout.
        // The else branch undoes both, because the same cells are reused when another trap is
        // shown.
        statsTable.getCell(durationBar).ignore(true);
        statsTable.getCell(durationDeltaLabel).ignore(true);
        statsTable.getCell(durationIcon).ignore(true);
      } else {
        durationBar.setMaxValue(maxDuration);
        durationBar.setCurrentValue(currDuration);
        durationBar.setNextValue(nextDuration);
        durationBar.setStatName(Localizer.getTrapYName(trap));
        durationBar.setUnitText(Localizer.getGenericString("SECONDS"));
        durationDeltaLabel.setText("+" + Integer.toString((nextDuration - currDuration)));
        
        durationIcon.setDrawable(skin.getDrawable(durationIconPath));
        
        durationBar.setVisible(true);
        durationDeltaLabel.setVisible(true);
        durationIcon.setVisible(true);
        
        statsTable.getCell(durationBar).ignore(false);
        statsTable.getCell(durationDeltaLabel).ignore(false);
        statsTable.getCell(durationIcon).ignore(false);
        
      }
      
      supplyCostLabel.setText(Integer.toString(TrapStats.getSupplyCost(trap)));
      maxAmmoLabel.setText(Integer.toString(TrapStats.getMaxAmmo(trap)));
      float triggerRadius = TrapStats.getTriggerRadius(trap);
      triggerRadiusLabel.setText(Localizer.getFormattedString("TILES_X", triggerRadius));
      float effectRadius = TrapStats.getSplashRadius(trap);
      // The effect radius row appears only when the radius is positive and differs from the
      // trigger radius. A trigger radius of 2 with a splash radius of 2 hides it, and a splash
      // radius of 3 shows it. The label text is still set while the row is hidden.
      boolean showEffectRadius = effectRadius > 0 && effectRadius != triggerRadius;
      effectRadiusDivider.setVisible(showEffectRadius);
      effectRadiusTitleLabel.setVisible(showEffectRadius);
      effectRadiusLabel.setVisible(showEffectRadius);
      effectRadiusLabel.setText(Localizer.getFormattedString("TILES_X", effectRadius));
      
      trapPreviewImage.setDrawable(ArtPaths.trapInfoDrawable(popupSkin, trap));
      upgradeButton.setText(numberFormat.format(TrapStats.getResearchCost(trap, currLevel + 1)));
      // The research time is reduced by the kingdom bonus fraction. A bonus of 0.2 on a time of
      // 10000 gives round(0.8 × 10000) = 8000.
      long upgradeTime = Math.round((1 - ArtifactHelper.getBonusValue(gameState.getWorld(), KingdomBonusType.RESEARCH_DECREASE_TIME, null)) * TrapStats.getResearchTime(trap, currLevel + 1));
      upgradeTimeLabel.setText(Localizer.formatDuration(upgradeTime, 2));
      
      // The back button is shown only in the detail view. showResearchPanel hides it again.
      backButton.setVisible(true);
      researchPanel.setVisible(false);
      upgradePanel.setVisible(true);
    }
  }
  
  /**
   * Undoes the panel swap, the title and the level row that showTrapDetails set. selectedTrap is
   * left as it was.
   */
  final void showResearchPanel() {
    backButton.setVisible(false);
    upgradePanel.setVisible(false);
    researchPanel.setVisible(true);
    titleLabel.setText(Localizer.getGenericString("RESEARCH_UPGRADE"));
    levelRow.setVisible(false);
  }

  /**
   * Rebuilds the in-progress row and the whole trap grid from the player's current research state.
   * The constructor, draw (when the end time changes) and ResearchConfirmListener (after research
   * starts) call it.
   */
  final void refresh()
  {
    long nextMilis = game.getMainScreen().getPlayer().getResearchEndTime();
    long remainingTime = BuildingTimes.subtractTimes(nextMilis, ServerClock.toServerTime(System.currentTimeMillis()));
    // A remaining time of zero or less means nothing is running. The info and the countdown hide,
    // and finish-now is disabled and shows 0.
    if (remainingTime > 0) {
      upgradingInfo.setVisible(true);
      timeLabel.setText(Localizer.formatDurationShort(remainingTime));
      timeLabel.setVisible(true);
      // While research runs, draw writes the button's diamond cost on each frame, so it is not set
      // here.
      finishNowButton.setDisabled(false);
    } else {
      upgradingInfo.setVisible(false);
      timeLabel.setVisible(false);
      finishNowButton.setText("0");
      finishNowButton.setDisabled(true);
    }
    
    // Unit research and trap research write the same icon and labels. The trap block runs second,
    // so when both are set the trap's icon and name win.
    UnitType currTrap = game.getMainScreen().getPlayer().getResearchUnit();
    int currLevel = game.getMainScreen().getPlayer().getResearchLevel();
    if (currTrap != null && currTrap != UnitType.DEFAULT) {
      ArtPaths.unitImage(popupSkin, upgradingTrapIcon, PanelTab.TRAIN, currTrap);
      trapNameLabel.setText(Localizer.getUnitName(currTrap));
      trapLevelLabel.setText(Localizer.getFormattedString("LEVEL_X", currLevel));
    }
    
    TrapType researchTrap = game.getMainScreen().getPlayer().getResearchTrap();
    if (researchTrap != null && researchTrap != TrapType.DEFAULT) {
      upgradingTrapIcon.setDrawable(ArtPaths.trapIconDrawable(popupSkin, researchTrap, AvailabilityState.NORMAL));
      trapNameLabel.setText(Localizer.getTrapName(researchTrap));
      trapLevelLabel.setText(Localizer.getFormattedString("LEVEL_X", currLevel));
    }

    trapGrid.clear();
    populateTrapGrid();
  }

  /**
   * Adds one square widget for each researchable trap whose research cost is zero or more, four to
   * a row. A trap with a negative cost is skipped and takes no slot, so the row breaks follow the
   * shown traps only.
   */
  private void populateTrapGrid()
  {
    trapGrid.clear();
    // One select listener instance is shared by every widget in the grid.
    ResearchSlotSelectListener selectListener = new ResearchSlotSelectListener(this);

    int nonNegativeResearchCount = 0;
    boolean topRow = true;
    for (TrapType trap : researchableTraps) {
      int currLevel = game.getMainScreen().getPlayer().getTrapLevel(trap);
      // The level looked up is capped at the trap's maximum, so a maxed trap reads its max-level
      // cost instead of a level beyond it. With a maximum of 5 and a current level of 5, level 5
      // is looked up.
      int rawSupplyCost = TrapStats.getResearchCost(trap, Math.min(TrapStats.getMaxLevel(trap), currLevel + 1));

      if (rawSupplyCost >= 0) {
        // Whether the player has enough iron is passed to the widget only for display and does not
        // block selection. canResearch depends only on the library index and the keep level.
        boolean hasSufficientSupplies = game.getCityState().getIron() >= rawSupplyCost;
        int requiredLevel = TrapStats.getKeepLevel(trap);
        
        boolean enoughKingdomXP = game.getMainScreen().getPlayer().getTownCenterLevel() >= requiredLevel;
        
        int rawResearchCost = TrapStats.getRequiredLibraryLevel(trap, Math.min(TrapStats.getMaxLevel(trap), currLevel + 1));
        boolean hasSufficientResearch = gameState.getIndex() >= rawResearchCost;
        
        boolean canResearch = hasSufficientResearch && enoughKingdomXP;
        
        TrapTrainWidget researchWidget = new TrapTrainWidget(skin, trap, hasSufficientSupplies, canResearch, enoughKingdomXP, rawResearchCost,
            requiredLevel, rawSupplyCost, currLevel);
        // Only widgets that can be researched get the select listener, so a locked trap never
        // opens the detail panel.
        if (canResearch) {
          researchWidget.addTrainListener(selectListener);
        }

        // Each cell is a square 20% of the screen height wide, for example 144 px on a screen 720
        // px tall.
        float cellSize = (float)Gdx.graphics.getHeight() * 0.2f;
        // only the first row of four gets vertical padding
        trapGrid.add(researchWidget).expandX().padBottom(topRow ? UiUtils.scale(6) : 0.0f).padTop(topRow ? UiUtils.scale(6) : 0.0f)
            .size(cellSize);
        nonNegativeResearchCount++;
        // The row breaks after every fourth trap that is shown. topRow then turns false, so later
        // rows get no vertical padding.
        if (nonNegativeResearchCount % 4 == 0) {
          trapGrid.row();
          topRow = false;
        }
      }
    }

  }

  @Override
  public void draw(SpriteBatch batch, float parentAlpha)
  {
    // The world's research end time is polled each frame, so any change to it rebuilds the window
    // without an explicit call. The stamp is stored after refresh returns.
    long updateStamp = gameState.getWorld().getResearchEndTime();
    
    if (lastUpdateStamp != updateStamp) {
      refresh();
      lastUpdateStamp = updateStamp;
    }

    // The countdown and the finish cost are recomputed on every frame only while research is
    // running, because refresh hides timeLabel otherwise.
    if (timeLabel.isVisible()) {
      long remainingTime = BuildingTimes.subtractTimes(game.getMainScreen().getPlayer().getResearchEndTime(), ServerClock.toServerTime(System.currentTimeMillis()));

      timeLabel.setText(Localizer.formatDurationShort(remainingTime));
      finishNowButton.setText(numberFormat.format(BuildingTimes.getFinishDiamondCost(game.getCityState(), null, remainingTime)));
    }
    
    // The parent draws after the text updates, so this frame already shows the new countdown and
    // cost.
    super.draw(batch, parentAlpha);
  }
}
