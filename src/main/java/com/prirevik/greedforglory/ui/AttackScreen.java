/*
 * Runs the attack side of a multiplayer raid on top of DeployPanel: it builds the battle HUD,
 * loads the defender's city from an AttackEvent, counts down the prepare time and then the battle
 * time, and ends the raid through BattleResults. handleMessages passes each AttackEvent to
 * onBattleLoaded, which fills the defender PlayerState, the battle totals and the HUD labels.
 * onTimeAdvance drives the shared timer, and releaseEntities records the raid start and switches
 * the HUD from the prepare phase to the battle phase. Loot and damage callbacks switch the shield
 * bar. The timer, onHide, the back button, the confirm popups and a forced BattleEvent all end in
 * finishBattle, which shows a BattleResultsDialog or the load screen.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Timer;
import com.prirevik.greedforglory.CameraCommand;
import com.prirevik.greedforglory.CameraMode;
import com.prirevik.greedforglory.GameLog;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.anim.LoadType;
import com.prirevik.greedforglory.game.ProtoConverters;
import com.prirevik.greedforglory.game.actions.BattleResults;
import com.prirevik.greedforglory.game.actions.LeagueRewards;
import com.prirevik.greedforglory.game.actions.ResourceProduction;
import com.prirevik.greedforglory.game.artifacts.Artifact;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.Battlefield;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.GameWorld;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.game.events.EntityKilledEvent;
import com.prirevik.greedforglory.game.events.TargetAmountEvent;
import com.prirevik.greedforglory.game.events.TypedStateEvent;
import com.prirevik.greedforglory.message.AttackEvent;
import com.prirevik.greedforglory.message.BattleEvent;
import com.prirevik.greedforglory.message.BattleHero;
import com.prirevik.greedforglory.message.BattleRecord;
import com.prirevik.greedforglory.message.Perk;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.TutorialStep;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.message.WorldData;
import com.prirevik.greedforglory.terrain.AmbientParticles;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.PlayerFlag;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.BattleResultsDialog;
import com.prirevik.greedforglory.ui2.CautionPopup;
import com.prirevik.greedforglory.ui2.ChoicePopup;
import com.prirevik.greedforglory.ui2.ResourceBarsWidget;
import com.prirevik.greedforglory.ui2.ResourceNameStack;
import com.prirevik.greedforglory.ui2.TextKeys;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.prirevik.greedforglory.ui2.HitPaddedTextButton;
import com.prirevik.grunt.core.GruntMessage;

public class AttackScreen
  extends DeployPanel
{
  /**
   * Used as the tag for the error that handleMessages logs when a message is neither an
   * AttackEvent nor a BattleEvent.
   */
  private static final String logTag = AttackScreen.class.toString();
  /**
   * Shown after a load only when ArtifactHelper reports a bonus from the equipped artifacts.
   */
  protected Button actionButton;
  /**
   * The inactive and active shield bars share one stack in the HUD. Only the inactive bar is
   * visible at first, and crossing a loot or damage threshold hides it and shows the active bar.
   */
  private Stack shieldInactiveBar;
  private Stack shieldActiveBar;
  private Label shieldTimerLabel;
  private Stack honorBar;
  private Label honorGainLabel;
  private Label honorLossLabel;
  /**
   * Shows "0/" plus the honor win amount after a load, then the battlefield width and height units
   * on each tick once the world is a Battlefield.
   */
  private Label attackCountLabel;
  private Table attackCountTable;
  private Table honorTable;
  /**
   * Non-null once the results dialog exists. It blocks a second dialog, stops shutdown from
   * scheduling the delayed task, and makes finishBattle close the dialog instead of opening the
   * load screen.
   */
  private BattleResultsDialog deployScreen;
  ChoicePopup infoPopup;
  /**
   * The previous target's world. It has its events and entities cleared when the next target
   * loads, and it is disposed once that load completes or when this screen is disposed.
   */
  GameWorld oldWorld;
  /**
   * The last count passed to onTick. A value above zero relabels the end button as surrender and
   * makes the back button ask for surrender.
   */
  int attacksUsed;
  /**
   * Copied from the AttackEvent on load and passed to BattleResultsDialog.
   */
  private int unitCapA;
  private int unitCapB;
  private int unitCapC;
  /**
   * Set once the partial shield is shown, so later loot and damage checks do not apply it again.
   * The full-shield branch in onLayout neither checks nor sets it.
   */
  private boolean shieldActivated;
  private Table topRightTable;
  private Table mainColumn;
  private Table bottomRightTable;
  /**
   * Flipped by the H key in toggleHud.
   */
  private boolean hudHidden = false;
  /**
   * Set by onExit and cleared by the next render, so the load check in render runs once per exit.
   */
  private boolean worldLoadPending = false;
  boolean unitDeployed = false;
  private TextButton nextButton;
  private HitPaddedTextButton nextAttackButton;
  private HitPaddedTextButton returnHomeButton;
  private Stack returnHomeStack;
  private Label nextCostLabel;
  private Stack nextAttackStack;
  CautionPopup tutorialHint;
  private ResourceNameStack nameStack;
  PlayerState user;
  private long startTime;
  private String opponentName;
  private long opponentId;
  /**
   * When set, this target is marked inactive as soon as any unit spawns.
   */
  private BattleRecord pendingTarget;
  private long battleId;
  /**
   * Passed to BattleResults.startMultiplayerRaid when the battle is released.
   */
  boolean scouting;
  /**
   * Controls whether the next-attack button stack is visible before the battle phase begins.
   */
  boolean showNext;
  int townCenterLevel;
  Iterable<BattleUnit> armyUnits;
  UnitSummaryMessage unitSummary;
  long leagueReward;
  // The battle HUD widgets built in buildLayout and createTimerStack.
  private Label timerLabel;
  private Image star1Image;
  private Image star2Image;
  private Image star3Image;
  private Label percentLabel;
  private Stack pauseButtonStack;
  // The unit levels this attack was built with (the restart listener builds the next attack from them).
  Map<UnitType, Integer> unitLevels;
  // The raid result the BattleResults checks return: a finished raid does not reload the home world.
  boolean battleOver;
  
  /**
   * Stores the storage caps, artifacts, unit levels and army data, then adds the deploy units and
   * registers three event listeners before attachListeners is called. levelMap is kept both as
   * unitLevels and as the base screen's levelOverrides.
   */
  public AttackScreen(final MainGame game, int townCenterLevel, int goldCap, int ironCap, int mithrilCap, Iterable<BattleUnit> armyUnits, UnitSummaryMessage unitSummary, long leagueReward, Skin skin2, boolean showNext, boolean scouting, List<Artifact> artifactList, Map<UnitType, Integer> levelMap)
  {
    super(game, "attack");
    this.skin2 = skin2;
    this.showNext = showNext;
    this.scouting = scouting;
    this.townCenterLevel = townCenterLevel;
    this.goldCap = goldCap;
    this.ironCap = ironCap;
    this.mithrilCap = mithrilCap;
    artifacts = artifactList;
    unitLevels = levelMap;
    levelOverrides = levelMap;
    this.armyUnits = armyUnits;
    this.unitSummary = unitSummary;
    this.leagueReward = leagueReward;
    addDeployUnits(armyUnits, leagueReward, unitSummary);
    game.setHudVisible(true);
    registerListener(EntityKilledEvent.class, new BuildingEventListener(this));
    registerListener(TargetAmountEvent.class, new CombatEventListener(this));
    registerListener(TypedStateEvent.class, new ReviveEventListener(this));
    attachListeners();
  }
  

  /**
   * Takes every constructor argument from a GameWorld: the town center level, the gold, iron and
   * mithril storage capacities, the deployable units, the army stats refreshed against the world,
   * the castle id from LeagueRewards (passed as leagueReward), the equipped artifacts and the unit
   * levels.
   */
  public AttackScreen(MainGame game, GameWorld world, Skin skin, boolean showNext, boolean scouting)
  {
    this(game, world.getTownCenterLevel(), ResourceProduction.getStorageCapacity(ResourceType.GOLD, world), ResourceProduction.getStorageCapacity(ResourceType.IRON, world), ResourceProduction.getStorageCapacity(ResourceType.MITHRIL, world), getDeployableUnits(world), refreshStats(game.getPlayerData().getArmy(), world), LeagueRewards.getCastleId(world), skin, showNext, scouting, ArtifactHelper.getEquippedArtifacts(world), world.getUnitLevels());
  }
  


  /**
   * Each building passed here goes to BattleResults.onBuildingDestroyed. Its return value replaces
   * battleOver, so the last call decides whether exitBattle returns home.
   */
  @Override
  protected void onEntityReady(Building building)
  {
    battleOver = BattleResults.onBuildingDestroyed(battle, building, game.getPlayerData(), user, goldCap, ironCap, mithrilCap, townCenterLevel);
  }
  
  /**
   * Loots the building in proportion to the damage and returns the amount BattleResults applied. A
   * positive amount, while no shield is shown yet, triggers the loot-ratio check for the partial
   * shield.
   */
  @Override
  protected int getDeployLimit(Building building, float damage)
  {
    int applied = BattleResults.lootBuilding(building, battle, damage, game.getPlayerData(), goldCap, ironCap, mithrilCap, true);
    if ((applied > 0) && (!shieldActivated))
    {
      // Only gold and iron count here, not mithril. For example, 300 gold plus 200 iron looted out
      // of 1000 plus 200 available gives 500 / 1200 ≈ 0.42, which is above 0.4 and turns on the
      // partial shield.
      float dealt = (float)(battle.getLootedGold() + battle.getLootedIron());
      float total = battle.getGoldMax() + battle.getIronMax();
      if (dealt / total > 0.4F)
      {
        shieldInactiveBar.setVisible(false);
        shieldActiveBar.setVisible(true);
        shieldTimerLabel.setText(Localizer.formatDuration(BattleResults.PARTIAL_SHIELD_DURATION, 1));
        shieldActivated = true;
      }
    }
    return applied;
  }
  

  /**
   * Receives the damage fraction and star count from before and after a change, and acts only when
   * a threshold is crossed during this change. For example, 0.85 to 0.92 shows the full shield,
   * 0.35 to 0.45 shows the partial shield, and 0.5 to 0.6 changes nothing.
   */
  @Override
  protected void onLayout(float previous, float current, int previousStars, int currentStars)
  {
    if ((previous < 0.9F) && (current >= 0.9F))
    {
      shieldInactiveBar.setVisible(false);
      shieldActiveBar.setVisible(true);
      shieldTimerLabel.setText(Localizer.formatDuration(BattleResults.FULL_SHIELD_DURATION, 1));
    }
    else if ((!shieldActivated) && (((previous < 0.4F) && (current >= 0.4F)) || ((previousStars == 0) && (currentStars == 1))))
    {
      shieldInactiveBar.setVisible(false);
      shieldActiveBar.setVisible(true);
      shieldTimerLabel.setText(Localizer.formatDuration(BattleResults.PARTIAL_SHIELD_DURATION, 1));
      shieldActivated = true;
    }
  }
  

  /**
   * After the base shutdown, and only if no results dialog exists yet, a DelayedBattleStartTask
   * runs two seconds later.
   */
  @Override
  protected void shutdown()
  {
    super.shutdown();
    if (deployScreen == null)
    {
      Timer.schedule(new DelayedBattleStartTask(this), 2.0F);
    }
  }
  

  /**
   * Ends the raid at once only if no deployed unit type has a lasting or delayed effect. Otherwise
   * the raid stays open until the battle timer or the player ends it.
   */
  @Override
  protected void onHide()
  {
    boolean hasActiveUnit = false;
    Iterator<BattleUnit> iterator = deployedUnits.iterator();
    while (iterator.hasNext())
    {
      BattleUnit unit = iterator.next();
      if (UnitStats.hasLastingEffect(unit.getUnitType()))
      {
        hasActiveUnit = true;
        break;
      }
      if (UnitStats.hasDelayedEffect(unit.getUnitType()))
      {
        hasActiveUnit = true;
        break;
      }
    }
    if (!hasActiveUnit)
    {
      // The fourth argument is true here, while the timeout path in onTimeAdvance passes false.
      battleOver = BattleResults.finishMultiplayerRaid(battle, game.getPlayerData(), user, false, true, goldCap, ironCap, mithrilCap, townCenterLevel);
      finished = true;
      shutdown();
    }
  }
  
  /**
   * Stores the count for onBackPressed and relabels the end button once any have been used. The
   * label update needs attackCountLabel, which buildLayout creates.
   */
  @Override
  protected void onTick(int attacksUsed)
  {
    this.attacksUsed = attacksUsed;
    if (attacksUsed > 0)
    {
      nextButton.setText(TextKeys.SURRENDER.toString());
    }
    

    // The instanceof test also rejects null, so the Battlefield cast cannot fail.
    if ((world != null) && (attackCountLabel != null) && ((world instanceof Battlefield)))
    {
      Battlefield battlefield = (Battlefield)world;
      attackCountLabel.setText(battlefield.getWidthUnits() + "/" + battlefield.getHeightUnits());
    }
  }
  
  /**
   * The first frame after onExit checks that the load produced a defender and, when events are
   * enabled, a non-zero damage denominator. If not, it builds a diagnostic message and reports it
   * through the HUD on non-desktop platforms. The flag is then cleared whatever the outcome.
   */
  @Override
  public void render(float delta)
  {
    if (worldLoadPending)
    {
      if ((user == null) || ((world.isEventsEnabled()) && (battle.getDamageDenominator() == 0)))
      {
        String message = "User=" + user + " combatWorld.getDamageDenominator()=" + battle.getDamageDenominator() + ", world building count=" + world.getBuildingCount() + ", oldWorld=" + oldWorld + ", world initialized=" + world.isEventsEnabled();
        if (Gdx.app.getType() != Application.ApplicationType.Desktop)
        {
          ((MainGame)Gdx.app.getApplicationListener()).getHud().reportError(new Throwable(message));
        }
      }
      
      worldLoadPending = false;
    }
    super.render(delta);
  }
  
  @Override
  protected void onTimeAdvance(long elapsed)
  {
    super.onTimeAdvance(elapsed);
    // A timer of zero or less means no countdown is running. When a running countdown reaches
    // zero, a battle already begun ends, and one still in its prepare time begins through
    // releaseEntities.
    if (timer > 0L)
    {
      // Time is subtracted and may overshoot. For example, 1500 left minus 2000 elapsed gives
      // -500, which counts as reached and also stops further countdown.
      timer -= elapsed;
      if (timer <= 0L)
      {
        if (battle.isComplete())
        {
          battleOver = BattleResults.finishMultiplayerRaid(battle, game.getPlayerData(), user, false, false, goldCap, ironCap, mithrilCap, townCenterLevel);
          finished = true;
          shutdown();
        }
        else
        {
          battle.setStarted(true);
          releaseEntities();
        }
      }
      // The label is updated even on the tick that ends or releases the battle, so it may briefly
      // show zero or the new battle duration.
      timerLabel.setText(Localizer.formatDurationShort(timer));
    }
  }
  
  @Override
  protected void buildLayout()
  {
    // The root table fills the stage and holds a stack with three layers in this order: the HUD
    // button table, the unit deploy panel at the bottom, and the tutorial hint.
    super.buildLayout();

    Table dummyTable = new Table();
    dummyTable.setFillParent(true);
    Stack realRootStack = new Stack();
    buttonTable = new Table();
    realRootStack.add(buttonTable);
    dummyTable.add(realRootStack).fill().expand();
    rootGroup.addActor(dummyTable);

    troopBar = new ResourceBarsWidget(game, skin, false, false, true, false);
    resourceBar = new ResourceBarsWidget(game, skin, true, false, true, false);
    resourceBar.setGold(game.getPlayerData().getGold());
    resourceBar.setGoldMax(goldCap);
    resourceBar.setIron(game.getPlayerData().getIron());
    resourceBar.setIronMax(ironCap);
    resourceBar.setMithril(game.getPlayerData().getMithril());
    resourceBar.setMithrilMax(mithrilCap);
    
    // With no mithril storage, only the troop bar loses its mithril bar. The resource bar keeps
    // its own.
    if (mithrilCap <= 0)
    {
      troopBar.removeMithrilBar();
    }
    
    nameStack = new ResourceNameStack(skin);
    
    Stack percentBar = new Stack();
    Table percentContainer = new Table();
    percentBar.add(new Image(skin.getDrawable("play/bar_bg_nobevel"), Scaling.stretch));
    percentBar.add(percentContainer);
    
    Stack starStack = new Stack();
    starStack.add(new Image(skin, "battle/damage_star0"));
    star1Image = new Image(skin, "battle/damage_star1");
    starStack.add(star1Image);
    star1Image.setVisible(false);
    
    star2Image = new Image(skin, "battle/damage_star2");
    starStack.add(star2Image);
    star2Image.setVisible(false);
    
    star3Image = new Image(skin, "battle/damage_star3");
    starStack.add(star3Image);
    star3Image.setVisible(false);
    
    // The empty star image sits at the bottom of the stack, and the three filled star images lie
    // over it, hidden until stars are earned. The row height comes from the first filled star.
    percentContainer.add(starStack).minHeight(star1Image.getPrefHeight()).padLeft(10.0F).left().expand();
    
    Table percentTextPane = new Table();
    percentLabel = new Label("0%", new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white")));
    percentTextPane.add(percentLabel);
    // UnitDeathHandler updates the damage percent and stars through the base screen's fields.
    nameLabel = percentLabel;
    firstStar = star1Image;
    secondStar = star2Image;
    thirdStar = star3Image;
    percentContainer.add(percentTextPane).padLeft(UiUtils.scale(5.0F)).padRight(UiUtils.scale(5.0F));
    
    // One listener is shared by every unit button that buildButtonTable creates.
    CheckedClickListener checkedClick = new CheckedClickListener(this);
    

    nextAttackButton = new HitPaddedTextButton("", skin, "return_home_reg");
    nextAttackButton.setVisible(true);
    nextAttackButton.addListener(new AvatarRestartListener(this));
    Table nextButtonTable = new Table();
    nextAttackStack = new Stack();
    
    // Shows the cost of the next match, which BattleResults works out from the town center level.
    nextCostLabel = new Label(numberFormat.format(BattleResults.findMatchCost(townCenterLevel)), skin, "battle-next-cost");
    
    Label nextAttackLabel = new Label(TextKeys.NEXT_ATTACK, new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white")));
    nextButtonTable.add(nextAttackLabel).expandX().left().padLeft(UiUtils.scale(10.0F));
    
    nextButtonTable.row();
    
    Table costTable = new Table();
    costTable.add(nextCostLabel);
    costTable.add(new Image(skin.getDrawable("common/icon_coin_small"))).padTop(5.0F);
    nextButtonTable.add(costTable).width(nextAttackLabel.getPrefWidth());
    nextButtonTable.add().expandX();
    // The label and cost tables lie over the button in the same stack, so they are made
    // untouchable and clicks reach the button beneath.
    nextButtonTable.setTouchable(Touchable.disabled);
    costTable.setTouchable(Touchable.disabled);
    
    Table nextButtonImageTable = new Table();

    nextButtonImageTable.add(new Image(skin.getDrawable("battle/button_next_icon"))).expand().right().padRight(10.0F);
    nextButtonImageTable.setTouchable(Touchable.disabled);
    nextAttackStack.add(nextAttackButton);
    nextAttackStack.add(nextButtonTable);
    nextAttackStack.add(nextButtonImageTable);
    
    // Visible only in the prepare phase, and only when showNext was requested. releaseEntities
    // hides it.
    nextAttackStack.setVisible(showNext);
    
    // Hidden until releaseEntities. onTick relabels it as surrender once an attack has been used.
    nextButton = new TextButton(TextKeys.END_BATTLE.toString(), skin, "red_button");
    nextButton.setVisible(false);
    nextButton.addListener(new AvatarConfirmListener(this));
    
    Stack nextButtonStack = new Stack();
    nextButtonStack.add(nextButton);
    nextButtonStack.add(nextAttackStack);
    
    returnHomeButton = new HitPaddedTextButton("", skin, "return_home_reg");
    returnHomeButton.addListener(new AvatarRefreshListener(this));
    
    returnHomeStack = new Stack();
    Table nextButtonTable2 = new Table();
    Drawable nextDraw = skin.getDrawable("battle/button_return_home_icon");
    
    nextButtonTable2.add(new Image(nextDraw));
    nextButtonTable2.setTouchable(Touchable.disabled);
    
    Label nextAttackLabel2 = new Label(TextKeys.RETURN_HOME, new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white")));
    nextAttackLabel2.setWrap(true);
    nextAttackLabel2.setAlignment(Align.center, Align.center);
    // The label wraps within 90% of the space the icon leaves. For example, a button 200 wide with
    // a 40-wide icon gives (200 - 40) × 0.9 = 144.
    nextButtonTable2.add(nextAttackLabel2).expand().width((returnHomeButton.getPrefWidth() - nextDraw.getMinWidth()) * 0.9F);
    
    returnHomeStack.add(returnHomeButton);
    returnHomeStack.add(nextButtonTable2);
    
    Table playerTable = buildButtonTable(checkedClick, false);
    // A minimum of zero lets every unit button be unchecked at once.
    buttonGroup.setMinCheckCount(0);
    
    scrollPane = new ScrollPane(playerTable);
    // Only horizontal scrolling is enabled for the row of unit buttons.
    scrollPane.setScrollingDisabled(false, true);
    playerTable.setTouchable(Touchable.childrenOnly);
    scrollPane.setTouchable(Touchable.childrenOnly);
    
    Stack timerStack = new Stack();
    shieldInactiveBar = new Stack();
    Image shieldInactiveImage = new Image(skin.getDrawable("play/bar_bg_nobevel"), Scaling.stretch);
    
    Table shieldTable = new Table();
    Label shieldLabel = new Label(TextKeys.NO_SHIELD, new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white")));
    shieldLabel.setColor(1.0F, 1.0F, 1.0F, 1.0F);
    shieldLabel.setAlignment(Align.center, Align.center);
    Image shieldImage = new Image(skin.getDrawable("play/shield_inactive"));
    
    // The negative top and bottom padding lets the icon spill past the bar by a sixth of its
    // height on each side. For example, a 48-high icon gets -8 above and below.
    shieldTable.add(shieldImage).padLeft(UiUtils.scale(5.0F)).padBottom(shieldImage.getPrefHeight() / -6.0F).padTop(shieldImage.getPrefHeight() / -6.0F);
    shieldTable.add(shieldLabel).expandX().right().padRight(UiUtils.scale(5.0F));
    shieldInactiveBar.add(shieldInactiveImage);
    shieldInactiveBar.add(shieldTable);
    
    shieldActiveBar = new Stack();
    Image shieldActiveBgImage = new Image(skin.getDrawable("play/bar_bg_nobevel_yellow"), Scaling.stretch);
    
    Table shieldTableActive = new Table();
    Label shieldActiveLabel = new Label(TextKeys.SHIELD_ACTIVE, new LabelStyle(skin.getFont("pb-shadow-16"), skin.getColor("white")));
    // This text is replaced with the partial or full shield duration when a shield threshold is
    // crossed.
    shieldTimerLabel = new Label("12 HOURS", new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("tan")));
    shieldActiveLabel.setAlignment(Align.center, Align.center);
    shieldTimerLabel.setAlignment(Align.center, Align.center);
    
    Image shieldActiveImage = new Image(skin.getDrawable("play/shield_active_yellow"));
    
    Table labelTable = new Table();
    labelTable.add(shieldActiveLabel).expandX();
    labelTable.row();
    labelTable.add(shieldTimerLabel).expandX();

    shieldTableActive.add(shieldActiveImage).padLeft(UiUtils.scale(5.0F)).padBottom(shieldActiveImage.getPrefHeight() / -6.0F).padTop(shieldActiveImage.getPrefHeight() / -6.0F);
    shieldTableActive.add(labelTable).expandY().expandX().right().padRight(UiUtils.scale(5.0F));
    shieldActiveBar.add(shieldActiveBgImage);
    shieldActiveBar.add(shieldTableActive);
    shieldActiveBar.setVisible(false);
    
    timerStack.add(shieldInactiveBar);
    timerStack.add(shieldActiveBar);
    
    topRightTable = new Table();
    mainColumn = new Table();
    
    honorBar = new Stack();
    Image honorBarImage = new Image(skin.getDrawable("play/bar_bg_nobevel"));
    honorTable = new Table();
    Image honorImage = new Image(skin.getDrawable("common/icon_honor"));
    
    Label winsLabel = new Label(TextKeys.HONOR_WIN, new LabelStyle(skin.getFont("pb-shadow-20"), skin.getColor("white")));
    Label lossLabel = new Label(TextKeys.HONOR_LOSS, new LabelStyle(skin.getFont("pb-shadow-20"), skin.getColor("white")));
    // Both honor labels are overwritten with the event's honorWin and honorLoss when a battle
    // loads.
    honorGainLabel = new Label("+15", new LabelStyle(skin.getFont("pb-shadow-20"), skin.getColor("soft-yellow")));
    honorLossLabel = new Label("-30", new LabelStyle(skin.getFont("pb-shadow-20"), skin.getColor("soft-red")));
    
    Table honorTextTable = new Table();
    honorTextTable.add(winsLabel).padRight(UiUtils.scale(5.0F));
    honorTextTable.add(honorGainLabel).padRight(UiUtils.scale(10.0F));
    honorTextTable.row();
    honorTextTable.add(lossLabel).padTop(UiUtils.scale(-3.0F)).padRight(UiUtils.scale(5.0F));
    honorTextTable.add(honorLossLabel).padTop(UiUtils.scale(-3.0F)).padRight(UiUtils.scale(10.0F));
    
    honorTable.add(honorImage).padLeft(UiUtils.scale(5.0F));
    honorTable.add(honorTextTable).right().padRight(UiUtils.scale(5.0F)).expandX();
    
    attackCountTable = new Table();
    Image honorImageAttack = new Image(skin.getDrawable("common/icon_honor"));
    
    attackCountTable.add(honorImageAttack).padLeft(UiUtils.scale(5.0F));


    attackCountLabel = new Label("", new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("soft-yellow")));
    attackCountTable.add(attackCountLabel).expand().right().padRight(UiUtils.scale(5.0F));
    
    honorBar.add(honorBarImage);
    honorBar.add(honorTable);
    honorBar.add(attackCountTable);

    // The attack count table shares the honor bar's stack with the honor table. It stays hidden
    // until releaseEntities swaps the two.
    attackCountTable.setVisible(false);
    
    mainColumn.add(troopBar).expandX().left().padTop(UiUtils.scale(5.0F));
    
    mainColumn.row();
    // The honor bar, percent bar and shield bar all take the troop bar's preferred width, so the
    // left column lines up. The -5 padding shifts each one slightly left.
    mainColumn.add(honorBar).padLeft(-5f).left().width(troopBar.getPrefWidth()).expandX().padTop(UiUtils.scale(2.0F));
    
    mainColumn.row();
    mainColumn.add(percentBar).padLeft(-5f).left().width(troopBar.getPrefWidth()).expandX().padTop(UiUtils.scale(2.0F));
    
    mainColumn.row();
    mainColumn.add(timerStack).padLeft(-5f).left().width(troopBar.getPrefWidth()).expandX().padTop(UiUtils.scale(2.0F));
    topRightTable.add(resourceBar).padTop(UiUtils.scale(5.0F)).top().expandX().right();
    
    // Each layout build adds one to a stored attack counter and flushes it at once. Once the
    // counter reaches 5, the tutorial hint starts hidden: a stored 4 becomes 5 and hides it.
    Preferences prefs = Gdx.app.getPreferences("cbPrefs");
    int attackCount = prefs.getInteger(PlayerFlag.NUM_ATTACKS.name(), 0) + 1;
    
    prefs.putInteger(PlayerFlag.NUM_ATTACKS.name(), attackCount);
    prefs.flush();
    
    bottomRightTable = new Table();
    // Also creates timerLabel, which onTimeAdvance and onBattleLoaded write to.
    Stack timer = createTimerStack();
    
    bottomRightTable.add(timer).padBottom(UiUtils.scale(5.0F)).right();
    bottomRightTable.row();
    bottomRightTable.add(nextButtonStack).right();
    
    actionButton = new Button(skin.getDrawable("play/button_grey"), skin.getDrawable("play/button_grey_down"));
    actionButton.add(new Image(skin.getDrawable("play/building_action_artifacts")));
    actionButton.addListener(new AvatarPurchaseListener(this));
    
    Table lowerRightTable = new Table();
    lowerRightTable.add(nameStack);
    lowerRightTable.add(actionButton).size(UiUtils.scale(35.0F));
    buttonTable.add(mainColumn).top();
    buttonTable.add(lowerRightTable).padTop(UiUtils.scale(5.0F)).top().expandX();
    buttonTable.add(topRightTable).top();
    buttonTable.row();
    // The second row puts the return-home stack at the bottom left, an empty cell in the middle,
    // and the timer with the end and next buttons at the bottom right.
    buttonTable.add(returnHomeStack).colspan(1).bottom().padBottom(UiUtils.scale(10.0F)).padLeft(UiUtils.scale(5.0F)).left();
    buttonTable.add();
    buttonTable.add(bottomRightTable).bottom().colspan(2).right().padBottom(UiUtils.scale(10.0F)).padRight(UiUtils.scale(5.0F)).expandY();
    buttonTable.row();
    
    Table spawnRootTable = new Table();
    panelBackground = new Image(skin.getDrawable("play/bar_bg_nobevel"));
    spawnRootTable.add(panelBackground).expand().fill().padTop(UiUtils.scale(-5.0F));
    
    Stack spawnRootStack = new Stack();
    spawnRootStack.add(spawnRootTable);
    spawnRootStack.add(scrollPane);
    
    Table dumTable = new Table();
    dumTable.add(spawnRootStack).expand().bottom().fillX();
    realRootStack.add(dumTable);
    
    pauseButtonStack = new Stack();
    // The pause stack takes the deploy panel's preferred height.
    buttonTable.add(pauseButtonStack).height(spawnRootStack.getPrefHeight());
    Table chartTable = new Table();
    
    tutorialHint = new CautionPopup(skin);
    
    // Bottom padding equal to the deploy panel's height keeps the hint above the panel.
    chartTable.add(tutorialHint).expand().fill().padBottom(spawnRootStack.getPrefHeight());
    
    realRootStack.add(chartTable);
    
    if (attackCount >= 5)
    {
      tutorialHint.setVisible(false);
    }
  }
  
  /**
   * Builds the timer bar: a stretched background with a clock icon and the timer label. The
   * label's initial text sets its minimum width, plus 10 scaled units, before it shows the current
   * timer.
   */
  protected Stack createTimerStack()
  {
    Stack root = new Stack();
    Image timerBar = new Image(skin.getDrawable("play/bar_bg_nobevel"), Scaling.stretch);
    Table content = new Table();
    
    Image timerImage = new Image(skin.getDrawable("popup/icon_time"));
    timerImage.setScaling(Scaling.fit);
    timerLabel = new Label("5m 55s", skin);
    timerLabel.setAlignment(Align.center, Align.center);
    // The negative left padding shifts the icon half its width past the bar's left edge.
    content.add(timerImage).padLeft(timerImage.getPrefWidth() / -2.0F);
    content.add(timerLabel).fill().minWidth(timerLabel.getPrefWidth() + UiUtils.scale(10.0F)).expandX();
    root.add(timerBar);
    root.add(content);
    
    timerLabel.setText(Localizer.formatDurationShort(timer));
    
    return root;
  }
  
  /**
   * Stored in infoPopup so that finishBattle can dismiss it if the battle ends while it is open.
   */
  final void confirmSurrender()
  {
    infoPopup = new ChoicePopup(game, TextKeys.SURRENDER_TITLE, skin, "popup_info", TextKeys.SURRENDER_MESSAGE);
    
    BattleStartListener popupListener = new BattleStartListener(this);
    infoPopup.setListener(popupListener);
    infoPopup.show(game.getStage());
  }
  
  /**
   * Same as confirmSurrender, but with the end-battle texts and a BattleRetryListener.
   */
  final void confirmEndBattle()
  {
    infoPopup = new ChoicePopup(game, TextKeys.END_BATTLE_TITLE, skin, "popup_info", TextKeys.END_BATTLE_MESSAGE);
    BattleRetryListener retryListener = new BattleRetryListener(this);
    infoPopup.setListener(retryListener);
    infoPopup.show(game.getStage());
  }
  
  /**
   * Returns home only when the last BattleResults result did not mark the raid as over.
   */
  void exitBattle(boolean showResults)
  {
    finishBattle(showResults, true, !battleOver);
  }
  
  /**
   * Marks the screen finished and hides the game HUD before taking either branch. With results, it
   * hands the deploy counts to the main screen and shows the results dialog. Without results, it
   * refreshes the main screen in two tutorial steps and then closes the dialog or opens the load
   * screen.
   */
  private void finishBattle(boolean showResults, boolean showLoading, boolean returnHome)
  {
    finished = true;
    game.setHudVisible(false);
    
    if (infoPopup != null)
    {
      infoPopup.dismiss();
    }
    
    if (showResults)
    {
      game.getMainScreen().updateDeployCounts(deployCounts);
      // Stops a second dialog from opening, or a dialog from opening after another screen has
      // replaced this one. The deploy counts were already updated above.
      if ((deployScreen != null) || (game.getScreen() != this)) {
        return;
      }
      deployScreen = new BattleResultsDialog(skin, game, battle, user, battleId, rootGroup, -1, false, deployCounts, unitCapA, unitCapB, unitCapC);
      deployScreen.show(game.getStage());
    }
    else
    {
      // Both tutorial steps lead to the same refresh of the main screen.
      if (game.getGameSession().tutorialStep == TutorialStep.DEPLOY_WIZARDS)
      {
        game.refreshMainScreen();
      }
      
      if (game.getGameSession().tutorialStep == TutorialStep.ATTACK_INTRO)
      {
        game.refreshMainScreen();
      }
      
      if (deployScreen != null) {
        deployScreen.close();
      } else {
        game.showLoadScreenWith(showLoading, returnHome);
      }
    }
  }
  
  /**
   * Called when the prepare countdown ends. The base release runs first, then the raid, artifacts
   * and unit levels are recorded before the timer switches to the battle duration.
   */
  @Override
  protected void releaseEntities()
  {
    super.releaseEntities();
    // The remote battle is recorded at the moment of release, before the timer switches from the
    // prepare time to the battle time. It uses the user's login time, so user must already be loaded.
    BattleResults.startMultiplayerRaid(startTime, user.getLoginTime(), game.getPlayerData(), opponentName, opponentId, scouting, battleId, battle);
    BattleResults.addArtifacts(getArtifacts());
    BattleResults.addUnitLevels(getLevelOverrides());
    // From here, onTimeAdvance counts down the battle. When it reaches zero with the battle
    // complete, it finishes the raid and shuts down.
    timer = BattleResults.BATTLE_TIME;
    // In the battle phase, the end button replaces the next and home buttons, and the attack
    // count replaces the honor preview.
    nextButton.setVisible(true);
    returnHomeStack.setVisible(false);
    nextAttackStack.setVisible(false);
    honorTable.setVisible(false);
    attackCountTable.setVisible(true);
  }
  
  /**
   * Marks that a unit was deployed, deactivates any pending target, and records the unit's type
   * and spawn position with BattleResults.
   */
  @Override
  protected void onUnitSpawned(BattleUnit unit, UnitType type)
  {
    unitDeployed = true;
    if (pendingTarget != null)
    {
      pendingTarget.active = false;
    }
    
    Vector3 position = unit.getPosition();
    BattleResults.recordUnitPlaced(unit, position, type);
    
    position.x = position.x / 5.0F * 5.0F;
    position.z = position.z / 5.0F * 5.0F;
  }
  
  /**
   * Handles each AttackEvent as a load and logs unknown types. A BattleEvent ends the battle and
   * skips the rest of the list. For example, [AttackEvent, BattleEvent, AttackEvent] loads once,
   * ends the battle and returns true without reading the third message.
   */
  @Override
  public boolean handleMessages(List<GruntMessage> messages, LoadType loadType)
  {
    boolean battleLoaded = false;
    
    for (GruntMessage message : messages)
    {
      if ((message instanceof AttackEvent))
      {
        onBattleLoaded((AttackEvent)message, loadType);
        battleLoaded = true;
      }
      else if ((message instanceof BattleEvent))
      {
        onForcedEnd((BattleEvent)message);
        return battleLoaded;
      }
      else
      {
        GameLog.logError(logTag, "Found unexpected message type: " + message);
      }
    }
    return battleLoaded;
  }
  
  /**
   * Collects building ids from the world data. Kingdom castles are always included. Wizard spires,
   * and archer and amazon towers, are included only when the matching defensive perk is in
   * defenseTypes, which onBattleLoaded fills from the event before setupBattle.
   */
  @Override
  protected Set<Long> findCastleIds(WorldData data)
  {
    Set<Long> ids = new HashSet<Long>();
    Iterator<BattleHero> iterator = data.buildings.iterator();
    while (iterator.hasNext())
    {
      BattleHero hero = iterator.next();
      
      
      switch (hero.type)
      {
        case WIZARD_SPIRE: 
          if (defenseTypes.contains(Perk.DEFENSIVE_WIZARDS))
          {
            ids.add(hero.id);
          }
          break;
        
        case KINGDOM_CASTLE: 
          ids.add(hero.id);
          break;
        
        case AMAZON_TOWER: 
        case ARCHER_TOWER: 
          if (defenseTypes.contains(Perk.DEFENSIVE_ARCHERS)) {
            ids.add(hero.id);
          }
          break;
          
        default: 
          break;
      }
      
    }
    

    return ids;
  }
  

  /** Stops the previous target world's events and drops its entity visuals before the next target loads. */
  private void disposeOldWorld()
  {
    oldWorld.setEventsEnabled(false);
    oldWorld.clearEntities(false);
  }

  /** Ends the battle from the confirm popups and the delayed start task (see exitBattle). */
  void startGame(boolean showResults)
  {
    exitBattle(showResults);
  }

  /**
   * The order is fixed. NO_LOAD skips disposing the old world and the whole setup block, while
   * LOAD_ONLY skips applying actions and enabling events. Any other load type runs both parts.
   */
  protected void onBattleLoaded(AttackEvent event, LoadType loadType)
  {
    super.loadUnits(loadType);
    
    if ((oldWorld != null) && (loadType != LoadType.NO_LOAD))
    {
      disposeOldWorld();
    }
    
    ActionMode mode = getGameMode();
    
    if (loadType != LoadType.NO_LOAD)
    {
      // The perks must be in place before the city is converted and setupBattle runs, because
      // findCastleIds reads them.
      defenseTypes.addAll(event.perks);
      user = ProtoConverters.convertCity(event.defender, null, event.defenderId.longValue(), event.perks);
      super.setupBattle(event.worldData, mode, VisibilityScope.ALL);
      
      // Level and rank points are set on the defender after setupBattle has run.
      user.setLevel(event.level.intValue());
      user.setRankPoints(event.rankPoints.intValue());
      
      nameStack.setPlayerName(user.getName());
      nameStack.setIcon(user.getSettings());
      nameStack.setEmblem(user.getKingdomFlag());
      nameStack.setSubtitle(user.getPortrait());

      honorGainLabel.setText("+" + event.honorWin);
      honorLossLabel.setText(String.valueOf(event.honorLoss));

      attackCountLabel.setText("0/" + event.honorWin);
      startTime = event.startDate.getTime();
      opponentName = event.opponentName;
      opponentId = event.opponentId;
      battleId = event.battleId;
      // The honor values and stats are applied to the battle before the troop bar reads its gold,
      // iron and mithril totals and maxima.
      BattleResults.restoreWorldWithBonus(battle, event.honorWin.intValue(), event.honorLoss.intValue(), event.stats);
      
      troopBar.setGoldMax(battle.getGoldMax());
      troopBar.setGold(battle.getGold());
      troopBar.setIronMax(battle.getIronMax());
      troopBar.setIron(battle.getIron());
      troopBar.setMithrilMax(battle.getMithrilMax());
      troopBar.setMithril(battle.getMithril());
      
      loadDeferredAssets();
      
      // Before release, the label shows the full prepare time.
      timerLabel.setText(Localizer.formatDurationShort(BattleResults.PREPARE_TIME));
      
      // Stored only for the results dialog that finishBattle creates.
      unitCapA = event.unitCapA;
      unitCapB = event.unitCapB;
      unitCapC = event.unitCapB;
      
      actionButton.setVisible(ArtifactHelper.hasAnyBonus(getArtifacts(), false));
      
      loadPendingSounds();
    }
    
    super.finishLoad(mode, loadType);
    
    // Applies the attacking actions and turns on world events. The old world is then disposed and
    // dropped, and the screen is marked loaded.
    if (loadType != LoadType.LOAD_ONLY)
    {
      super.applyActions(mode.getAttacking());
      world.setEventsEnabled(true);
      
      if (oldWorld != null)
      {
        oldWorld.dispose();
        oldWorld = null;
      }
      setLoaded(true);
    }
  }
  
  /**
   * Besides resetting the timer, it creates an ambient particle updater for the current world. A
   * WINTER difficulty starts its effect at once.
   */
  @Override
  public void onExit()
  {
    super.onExit();
    // Leaving the screen resets the countdown to the full prepare time and arms the one-time
    // load check in render.
    timer = BattleResults.PREPARE_TIME;
    worldLoadPending = true;
    
    screenUpdater = new AmbientParticles(camera, animationManager, world);
    
    switch (world.getDifficulty())
    {
    case WINTER: 
      screenUpdater.startEffect();
      break;
  

    default: 
      break;
    }
  }
  
  /**
   * In the battle phase, with no results dialog open, the back button asks for surrender or to end
   * the battle, depending on whether attacks were used. Otherwise it leaves without results.
   * Returning true consumes the back press.
   */
  @Override
  public final boolean onBackPressed()
  {
    if ((nextButton.isVisible()) && (deployScreen == null))
    {
      if (attacksUsed > 0)
      {
        confirmSurrender();
      }
      else
      {
        confirmEndBattle();
      }
    }
    else
    {
      exitBattle(false);
    }
    return true;
  }
  
  /**
   * Also disposes a previous world that is still held, such as when this screen is disposed
   * between a new load and its completion.
   */
  @Override
  public void dispose()
  {
    super.dispose();
    if (oldWorld != null)
    {
      oldWorld.dispose();
      oldWorld = null;
    }
  }
  
  /**
   * Makes this screen current, drops any queued screens, then ends without results or a loading
   * display and returns home.
   */
  public void onForcedEnd(BattleEvent battleEvent)
  {
    game.pushScreen(this, true);
    game.clearPendingScreens();
    finishBattle(false, false, true);
  }
  
  public void setPendingTarget(BattleRecord target)
  {
    pendingTarget = target;
  }
  
  /**
   * Returns null until onBattleLoaded has created the defender.
   */
  @Override
  protected PlayerState createBuilder()
  {
    return user;
  }
  
  /**
   * The camera keys work only when the game has no HUD. They switch the camera to user mode and
   * send one command per key. Returning false leaves the key unconsumed.
   */
  @Override
  public boolean keyDown(int keycode)
  {
    super.keyDown(keycode);

    if (game.getHud() == null)
    {
      camera.setMode(CameraMode.USER);
      CameraCommand command = new CameraCommand();
      
      // Arrow keys pan the camera, A and Z zoom, H toggles the HUD
      switch (keycode)
      {
      case Keys.RIGHT: 
        // The right arrow subtracts 5 from X and the left arrow adds 5. Down adds 5 to Y and up
        // subtracts 5.
        command.setX(camera.getX() - 5.0F);
        camera.execute(command);
        break;
      case Keys.LEFT: 
        command.setX(camera.getX() + 5.0F);
        camera.execute(command);
        break;
      case Keys.DOWN: 
        command.setY(camera.getY() + 5.0F);
        camera.execute(command);
        break;
      case Keys.UP: 
        command.setY(camera.getY() - 5.0F);
        camera.execute(command);
        break;
      case Keys.Z: 
        command.setZoom(camera.getZoom() + 15.0F);
        camera.execute(command);
        break;
      case Keys.A: 
        command.setZoom(camera.getZoom() - 15.0F);
        camera.execute(command);
        break;
      case Keys.H: 
        toggleHud();
      }
      
    }
    

    return false;
  }
  
  /**
   * Flips hudHidden and gives each of the five HUD groups the new flag value as its visibility.
   * Starting from false, the first press passes true to each setVisible.
   */
  private void toggleHud()
  {
    hudHidden = (!hudHidden);
    mainColumn.setVisible(hudHidden);
    topRightTable.setVisible(hudHidden);
    nameStack.setVisible(hudHidden);
    returnHomeStack.setVisible(hudHidden);
    bottomRightTable.setVisible(hudHidden);
  }
}
