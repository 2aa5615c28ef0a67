/*
 * Runs a practice skirmish against another player's village and builds its battle HUD of troop and
 * resource bars, damage stars, a countdown, a surrender button and a return-home button. The world
 * comes either from a GameWorld passed to the constructor, which loadAssets copies after adding
 * perk defenders and trimming units and heroes, or from a StartSkirmishResponse that onLoadMessage
 * converts, with onSnapshot restoring loot from RewardData. A single timer field counts down a
 * prepare phase and then a battle phase, which begins when the prepare time runs out or when
 * releaseEntities fires early. The fresh and wasLoaded flags let onExit and onSnapshot start the
 * prepare countdown whichever of them runs second. Every exit goes through finish, which either
 * shows a results dialog or returns to the load screen, optionally reloading home.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.anim.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.prirevik.common.scroll.FallbackSkin;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Timer;
import com.prirevik.greedforglory.GameLog;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.anim.LoadType;
import com.prirevik.greedforglory.anim.ParticleEffectGroup;
import com.prirevik.greedforglory.game.HeroActions;
import com.prirevik.greedforglory.game.ProtoConverters;
import com.prirevik.greedforglory.game.artifacts.Artifact;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.data.unit.HeroStats;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.entity.Battlefield;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.GameWorld;
import com.prirevik.greedforglory.game.entity.HeroLevel;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.events.EntityKilledEvent;
import com.prirevik.greedforglory.game.events.TypedStateEvent;
import com.prirevik.greedforglory.game.actions.BattleResults;
import com.prirevik.greedforglory.game.actions.LeagueRewards;
import com.prirevik.greedforglory.game.actions.MonolithRewards;
import com.prirevik.greedforglory.message.BattleEvent;
import com.prirevik.greedforglory.message.BattleHero;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.Perk;
import com.prirevik.greedforglory.message.RewardData;
import com.prirevik.greedforglory.message.StartSkirmishResponse;
import com.prirevik.greedforglory.message.TutorialStep;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.message.WorldData;
import com.prirevik.greedforglory.terrain.AmbientParticles;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.SoundEffect;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.BattleResultsDialog;
import com.prirevik.greedforglory.ui2.ChoicePopup;
import com.prirevik.greedforglory.ui2.ResourceBarsWidget;
import com.prirevik.greedforglory.ui2.ResourceNameStack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.prirevik.greedforglory.ui2.HitPaddedTextButton;
import com.prirevik.grunt.core.GruntMessage;

public class SkirmishScreen extends DeployPanel {
    /**
     * Tag passed to GameLog for unexpected messages; Class.toString yields "class " followed by
     * the fully qualified name.
     */
    private static final String LOG_TAG = SkirmishScreen.class.toString();

    /**
     * Return-home button stacked with its icon and wrapped label; both onTimeAdvance and
     * releaseEntities hide it once the battle phase begins.
     */
    private Stack returnHomeStack;
    private HitPaddedTextButton returnHomeButton;
    /**
     * Starts hidden and ignored by layout. Its visibility is what onBackPressed uses to tell that
     * a battle is running, and onTick switches its text to END_BATTLE once a star is earned.
     */
    private TextButton surrenderButton;
    /**
     * Holds only the most recent confirmation popup; each confirm method replaces it, and finish
     * hides it if one was ever shown.
     */
    ChoicePopup popup;
    /**
     * Set true by every spawn in onUnitSpawned and never reset in this class.
     */
    boolean       unitDeployed = false;
    /**
     * True until a load that starts the attack, or a snapshot, arrives; onExit starts the prepare
     * countdown only once this is false.
     */
    private boolean fresh        = true;
    /**
     * Set at the end of onExit, so onSnapshot knows whether it must restart the prepare countdown
     * itself.
     */
    private boolean wasLoaded    = false;
    /** Whether the practice report went out (finishBattle then sends no GetWorldMessage); not BaseScreen's finished, which marks the screen initialized. */
    boolean finished;
    /**
     * The village passed to the constructor. When it is null, no start time is taken there and
     * loadAssets does nothing beyond the base load, so the world must come from onLoadMessage.
     */
    private GameWorld               defenderWorld;
    /**
     * Opponent state that supplies the panel's name, portrait and flag, the login time used at
     * raid start, and the perk list; onLoadMessage replaces it with the converted response city.
     */
    PlayerState             attackPlan;
    /**
     * Server-time start of the battle, taken from ServerClock in the constructor or from the
     * response in onLoadMessage, and passed to startPracticeRaid.
     */
    private long             battleStartTime;
    /**
     * Holds the timer panel in its first row and, in its second, the surrender button, which
     * layout ignores until the battle starts.
     */
    private Table                bottomTable;
    /**
     * Latest value from onTick; while it is above zero, back presses ask to end the battle rather
     * than to surrender.
     */
    int starCount;
    protected Button playButton;
    /**
     * Results dialog once shown. While it is set, shutdown schedules no refresh, finish builds no
     * second dialog, and a finish without results goes through its leaveResults.
     */
    private BattleResultsDialog transition;

    /**
     * Spar banner under the troop bar: a bar background with the spar icon and two centered
     * labels.
     */
    private Stack sparStack;

    /**
     * Opponent info panel; loadAssets fills its icon, name, emblem and subtitle from the attack
     * plan.
     */
    private ResourceNameStack unitPanel;

    // The battle HUD: the ui skin (the base screen's skin, as buildLayout and the popups use it),
    // the countdown, the damage percent and the three damage stars.
    private FallbackSkin uiSkin;
    /**
     * Countdown text; it is set in buildTimerPanel, on every time advance while the timer runs,
     * and to the full prepare time by each load path.
     */
    private Label timerLabel;
    /**
     * Damage percent text, also exposed through the base screen's nameLabel.
     */
    private Label damageLabel;
    private Image damageStar1;
    private Image damageStar2;
    private Image damageStar3;

    /**
     * Stores the loot caps, the artifact list and the unit-level overrides that getDeployLimit and
     * the battle-start steps use later, then queues the deploy units and registers listeners. The
     * caps also size the resource bar in buildLayout, and both event listeners are registered
     * before attachListeners runs.
     */
    public SkirmishScreen(
            MainGame game,
            int goldCap,
            int ironCap,
            int mithrilCap,
            List<BattleUnit> units,
            UnitSummaryMessage summary,
            long startTime,
            Skin skin,
            GameWorld battle,
            PlayerState attackPlan,
            List<Artifact> artifacts,
            Map<UnitType, Integer> levels) {
        super(game, "attack");
        this.skin2 = skin;
        this.goldCap = goldCap;
        this.ironCap = ironCap;
        this.mithrilCap = mithrilCap;
        this.artifacts = artifacts;
        this.levelOverrides = levels;
        this.defenderWorld = battle;
        this.attackPlan = attackPlan;
        if (this.defenderWorld != null) {
            // Only a world passed in here sets the start time now, converted through ServerClock
            // to server time.
            this.battleStartTime = ServerClock.toServerTime(System.currentTimeMillis());
        }
        this.addDeployUnits(units, startTime, summary);
        game.setHudVisible(true);
        // Kill events go to a ProductionEventListener, and state events go to a ListMatchListener
        // that also receives the unit list.
        this.registerListener(EntityKilledEvent.class, new ProductionEventListener(this));
        this.registerListener(TypedStateEvent.class, new ListMatchListener(this, units));

        this.attachListeners();
    }

    /**
     * The result overwrites finished on every call, so a later false result clears an earlier true
     * one.
     */
    @Override
    protected void onEntityReady(Building entity) {
        // The finished flag comes from the result of the destroyed-building check, and later
        // decides whether finishBattle reloads the home world.
        this.finished = BattleResults.onBuildingDestroyedSimple(this.battle, entity, this.game.getCityState(), this.attackPlan);
    }

    /**
     * Returns the loot for one damaged building from BattleResults.lootBuilding. The loot is
     * bounded by this screen's gold, iron and mithril caps, the player's city state is passed in,
     * and the trailing false is passed through unchanged.
     */
    @Override
    protected int getDeployLimit(Building entity, float damage) {
        return BattleResults.lootBuilding(entity, this.battle, damage,
                this.game.getCityState(), this.goldCap, this.ironCap, this.mithrilCap, false);
    }

    @Override
    protected void shutdown() {
        super.shutdown();
        // A refresh is scheduled only when no results dialog is open; a shown dialog handles
        // leaving the screen itself.
        if (this.transition == null) {
            // libGDX Timer delays are in seconds, so the refresh task runs two seconds after
            // shutdown.
            Timer.schedule(new DelayedRefreshTask(this), 2.0f);
        }
    }

    @Override
    protected void onHide() {
        // Heroes and other units that are neither attack nor support troops do not count. When no
        // such troop has been deployed the practice raid ends immediately on hide.
        boolean hasTroops = false;
        // For example, a list holding only a hero leaves hasTroops false and ends the raid, and so
        // does an empty list; one attack or support troop anywhere stops the scan with true.
        for (BattleUnit entity : this.deployedUnits) {
            if (UnitStats.isAttackTroop(entity.getUnitType())) {
                hasTroops = true;
                break;
            }
            if (!UnitStats.isSupportTroop(entity.getUnitType()))
                continue;
            hasTroops = true;
            break;
        }
        if (!hasTroops) {
            // finished records whether the practice report went out, which later decides whether
            // finishBattle reloads home.
            this.finished = BattleResults.finishPracticeRaid(this.battle, this.game.getCityState(), this.attackPlan,
                    false, true);
            // hidden is set before shutdown runs, the same order the expired-countdown path in
            // onTimeAdvance uses.
            this.hidden = true;
            this.shutdown();
        }
    }

    @Override
    protected void onTick(int n) {
        this.starCount = n;
        // Once at least one star is earned, the button ends the battle instead of surrendering,
        // and the back button shows the end-battle popup to match.
        if (this.starCount > 0) {
            // Nothing here sets the text back to SURRENDER if a later tick reports zero stars.
            this.surrenderButton.setText(Localizer.getGenericString("END_BATTLE"));
        }
    }

    @Override
    public void render(float delta) {
        // The troop bars animate toward the live battle resources every frame while the screen is
        // active.
        if (isActive()) {
            // Each bar gets its maximum before its animated amount, on every frame.
            troopBar.setGoldMax(battle.getMaxGold());
            troopBar.setGoldAnimated(battle.getGold(), true);
            troopBar.setIronMax(battle.getMaxIron());
            troopBar.setIronAnimated(battle.getIron(), true);
            troopBar.setMithrilMax(battle.getMaxMithril());
            troopBar.setMithrilAnimated(battle.getMithril(), true);
        }
        super.render(delta);
    }

    @Override
    protected void onTimeAdvance(long time) {
        super.onTimeAdvance(time);
        // The timer runs twice. First the prepare phase counts down, then the battle phase does.
        // When the prepare time is used up the raid begins, and when the battle time runs out or
        // the battle is finished the raid ends.
        if (this.timer > 0) {
            // A step larger than the time left drives the timer to zero or below, which counts as
            // expiry; for example, 300 left minus a step of 500 gives -200.
            this.timer -= time;
            if (this.timer <= 0) {
                // A battle already finished by the time the countdown expires goes straight to the
                // results instead of starting the battle phase.
                if (this.battle.isFinished()) {
                    // Same ending as onHide with no troops: send the report, mark the screen
                    // hidden, then shut down.
                    this.finished = BattleResults.finishPracticeRaid(this.battle, this.game.getCityState(),
                            this.attackPlan, false, true);
                    this.hidden = true;
                    this.shutdown();
                } else {
                    // Artifacts and unit levels are added after the raid is started, and the
                    // battle is flagged as started only after both; releaseEntities runs the same
                    // steps.
                    BattleResults.startPracticeRaid(this.battleStartTime, this.attackPlan.getLoginTime(), this.game.getCityState(), this.battle);
                    BattleResults.addArtifacts(this.getArtifacts());
                    BattleResults.addUnitLevels(this.getLevelOverrides());
                    this.battle.setStarted(true);
                    // The same timer field now holds the battle time, so the next expiry is tested
                    // by this same block.
                    this.timer = BattleResults.BATTLE_TIME;
                    this.surrenderButton.setVisible(true);
                    // The surrender button cell was added with ignore(), so it takes up no layout
                    // space until the battle starts; invalidate and validate relayout the table at
                    // once.
                    this.bottomTable.getCell(this.surrenderButton).ignore(Boolean.valueOf(false)).padTop(UiUtils.scale(5.0f));
                    this.bottomTable.invalidate();
                    this.bottomTable.validate();
                    this.returnHomeStack.setVisible(false);
                }
            }
            // The label refreshes on every advance that starts with a positive timer, including
            // the step that crosses zero.
            this.timerLabel.setText(Localizer.formatDurationShort(this.timer));
        }
    }

    /**
     * Assets for a world passed to the constructor load right after base initialization; without
     * one, nothing loads here and a skirmish response must supply the world.
     */
    @Override
    public void initialize() {
        super.initialize();
        if (this.defenderWorld != null) {
            loadAssets();
        }
    }

    /**
     * Builds the HUD into rootGroup as a stack that holds the button table, the deploy row and the
     * bottom panel. The button table puts the troop, spar and damage bars at the top left, the
     * resource bar at the top right, return-home at the bottom left, and the timer and surrender
     * button at the bottom right. The base screen's nameLabel and star fields are also wired here
     * for the death handler.
     */
    @Override
    protected void buildLayout() {
        super.buildLayout();
        // The rest of the HUD code uses uiSkin, which here only aliases the base skin.
        this.uiSkin = this.skin;
        final Table top_root = new Table();
        // Filling the root group makes the stack span the whole screen.
        top_root.setFillParent(true);
        final Stack stack = new Stack();
        this.buttonTable = new Table();
        top_root.add(stack).fill().expand();
        stack.add(this.buttonTable);
        this.rootGroup.addActor(top_root);
        this.unitPanel = new ResourceNameStack(this.uiSkin);
        // Up and down drawables share the base name; the pressed one adds "_down".
        final String buttonStyle = "play/button_grey";
        this.playButton = new Button(this.uiSkin.getDrawable(buttonStyle), this.uiSkin.getDrawable(buttonStyle + "_down"));
        playButton.add(new Image(this.uiSkin.getDrawable("play/building_action_artifacts")));
        playButton.addListener(new OpenPopupListener(this));
        // The troop bar follows battle loot and is animated in render; the resource bar shows the
        // city's own stock against the three caps.
        this.troopBar = new ResourceBarsWidget(this.game, this.uiSkin, false, false, false, true);
        this.resourceBar = new ResourceBarsWidget(this.game, this.uiSkin, true, false, false, true);
        this.resourceBar.setGold(this.game.getCityState().getGold());
        this.resourceBar.setGoldMax(this.goldCap);
        this.resourceBar.setIron(this.game.getCityState().getIron());
        this.resourceBar.setIronMax(this.ironCap);
        this.resourceBar.setMithril(this.game.getCityState().getMithril());
        this.resourceBar.setMithrilMax(this.mithrilCap);
        // With a mithril maximum of zero or less, the mithril bar is removed from the troop bar.
        if (this.mithrilCap <= 0) {
            this.troopBar.removeMithrilBar();
        }
        final Stack sparBanner = new Stack();
        final Table sparContent = new Table();
        sparBanner.add(new Image(this.uiSkin.getDrawable("battle/honor_bg")));
        sparBanner.add(sparContent);
        final Drawable sparIcon = this.uiSkin.getDrawable("battle/battle_icon_spar");
        // The icon is padded on the left by 15% of its own minimum width.
        sparContent.add(new Image(sparIcon)).padLeft(sparIcon.getMinWidth() * .15f);
        final Table sparTextTable = new Table();
        final Label.LabelStyle titleStyle = new Label.LabelStyle(this.uiSkin.getFont("pb-shadow-30"), this.uiSkin.getColor("diamond-blue"));
        final Label sparTitle = new Label(Localizer.getGenericString("SPAR_LABEL"), titleStyle);
        sparTextTable.add(sparTitle).expandX();
        sparTextTable.row();
        final Label.LabelStyle subtitleStyle = new Label.LabelStyle(this.uiSkin.getFont("pb-shadow-24"), this.uiSkin.getColor("white"));
        final Label sparSubtitle = new Label(Localizer.getGenericString("SPAR_SUB_LABEL"), subtitleStyle);
        sparSubtitle.setWrap(true);
        sparSubtitle.setAlignment(Align.center);
        // The wrapped subtitle is 1.3 times the title's width; a title 100 wide gives 130.
        sparTextTable.add(sparSubtitle).width(sparTitle.getPrefWidth() * 1.3f);
        sparContent.add(sparTextTable).expandX();
        final Stack barStack = new Stack();
        final Table damageTable = new Table();
        barStack.add(new Image(this.uiSkin.getDrawable("play/bar_bg_nobevel"), Scaling.stretch));
        barStack.add(damageTable);
        final Stack starStack = new Stack();
        // The empty star image always shows; the three filled stars sit above it and start hidden.
        starStack.add(new Image(this.uiSkin, "battle/damage_star0"));
        this.damageStar1 = new Image(this.uiSkin, "battle/damage_star1");
        starStack.add(this.damageStar1);
        this.damageStar1.setVisible(false);
        this.damageStar2 = new Image(this.uiSkin, "battle/damage_star2");
        starStack.add(this.damageStar2);
        this.damageStar2.setVisible(false);
        this.damageStar3 = new Image(this.uiSkin, "battle/damage_star3");
        starStack.add(this.damageStar3);
        this.damageStar3.setVisible(false);
        // The minimum height from the first star keeps the row's height while every filled star is
        // invisible.
        damageTable.add(starStack).minHeight(this.damageStar1.getPrefHeight()).padLeft(10.0f).left().expand();
        final Table damageTextTable = new Table();
        damageTextTable.add(new Label(Localizer.getGenericString("BATTLE_OUTCOME_DAMAGE"), this.uiSkin, "attack-damage"));
        damageTextTable.row();
        // Starts at 0% before any damage.
        this.damageLabel = new Label("0%", this.uiSkin, "attack-damage");
        damageTextTable.add(this.damageLabel);
        // UnitDeathHandler updates the damage percent and stars through the base screen's fields.
        this.nameLabel = this.damageLabel;
        this.firstStar = this.damageStar1;
        this.secondStar = this.damageStar2;
        this.thirdStar = this.damageStar3;
        damageTable.add(damageTextTable).padLeft(UiUtils.scale(5.0f)).padRight(UiUtils.scale(5.0f));
        // StayCheckedListener handed to buildButtonTable below.
        final StayCheckedListener opponentInfoListener = new StayCheckedListener(this);
        final Table nextIconTable = new Table();
        nextIconTable.add(new Image(this.uiSkin.getDrawable("battle/button_next_icon"))).expand().right().padRight(10.0f);
        nextIconTable.setTouchable(Touchable.disabled);
        this.surrenderButton = new TextButton(Localizer.getGenericString("SURRENDER"), this.uiSkin, "red_button");
        this.surrenderButton.setVisible(false);
        // Surrender presses go to ActionToggleListener.
        this.surrenderButton.addListener(new ActionToggleListener(this));
        Stack timerPanel = this.buildTimerPanel();
        this.bottomTable = new Table();
        this.bottomTable.add(timerPanel).expandX().right().padRight(UiUtils.scale(5.0f));
        this.bottomTable.row();
        this.bottomTable.add(surrenderButton).ignore();
        this.returnHomeButton = new HitPaddedTextButton("", this.uiSkin, "return_home_reg");
        // The hit area is widened by one full button width on the left and by half the width and
        // half the height on the other sides, so it is easier to tap than the button art alone.
        this.returnHomeButton.setHitPadding(this.returnHomeButton.getWidth(), this.returnHomeButton.getWidth() / 2.0f, this.returnHomeButton.getHeight() / 2.0f, 0.0f);
        // Return-home presses go to EndBattlePopupListener.
        this.returnHomeButton.addListener(new EndBattlePopupListener(this));
        this.returnHomeStack = new Stack();
        final Table returnHomeContent = new Table();
        final Drawable returnHomeIcon = this.uiSkin.getDrawable("battle/button_return_home_icon");
        returnHomeContent.add(new Image(returnHomeIcon));
        // Because the icon and label ignore touches, presses on them fall through to the button
        // beneath them in the stack.
        returnHomeContent.setTouchable(Touchable.disabled);
        final Label returnHomeLabel = new Label(Localizer.getGenericString("BATTLE_RETURN_HOME"), this.uiSkin, "battle-return-home");
        returnHomeLabel.setWrap(true);
        returnHomeLabel.setAlignment(Align.center, Align.center);
        // The label gets 90% of the button width left after the icon; for example, a button 200
        // wide with an icon 40 wide gives 144.
        returnHomeContent.add(returnHomeLabel).expand().width((this.returnHomeButton.getPrefWidth() - returnHomeIcon.getMinWidth()) * 0.9f);
        this.returnHomeStack.add(this.returnHomeButton);
        this.returnHomeStack.add(returnHomeContent);
        Table buttonTable = this.buildButtonTable(opponentInfoListener, false);
        this.scrollPane = new ScrollPane(buttonTable);
        // Horizontal scrolling stays on and vertical scrolling is off, so the deploy buttons
        // scroll sideways only.
        this.scrollPane.setScrollingDisabled(false, true);
        // With childrenOnly, hits land only on child actors, never on the table or the pane
        // themselves.
        buttonTable.setTouchable(Touchable.childrenOnly);
        this.scrollPane.setTouchable(Touchable.childrenOnly);
        this.sparStack = new Stack();
        final Image sparBackground = new Image(this.uiSkin.getDrawable("play/bar_bg_nobevel"));
        final Table sparRow = new Table();
        final Image sparImage = new Image(this.uiSkin.getDrawable("battle/battle_icon_spar"));
        sparImage.setScaling(Scaling.fit);
        final Table sparLabels = new Table();
        final Label sparLabel = new Label(Localizer.getGenericString("SPAR_LABEL"), 
                new Label.LabelStyle(this.uiSkin.getFont("pb-shadow-16"), this.uiSkin.getColor("diamond-blue")));
        final Label noTroopsLostLabel = new Label(Localizer.getGenericString("SPAR_NO_TROOPS_LOST"), 
                new Label.LabelStyle(this.uiSkin.getFont("pb-shadow-16"), this.uiSkin.getColor("white")));
        sparLabel.setAlignment(Align.center, Align.center);
        noTroopsLostLabel.setAlignment(Align.center, Align.center);
        sparLabels.add(sparLabel).expandX().fillX();
        sparLabels.row();
        sparLabels.add(noTroopsLostLabel).expandX().fillX().padTop(UiUtils.scale(-5.0f));
        sparRow.add(sparImage).fill().padLeft(UiUtils.scale(5.0f));
        sparRow.add(sparLabels).fillX().expandX();
        this.sparStack.add(sparBackground);
        this.sparStack.add(sparRow);
        final Table leftColumn = new Table();
        final Table rightColumn = new Table();
        leftColumn.add(this.troopBar).expandX().left().padTop(UiUtils.scale(5.0f));
        leftColumn.row();
        // The spar and damage rows match the troop bar's preferred width and are shifted 5 units
        // left.
        leftColumn.add(sparStack).padLeft(-5.0f).left().width(this.troopBar.getPrefWidth()).expandX().padTop(UiUtils.scale(5.0f));
        leftColumn.row();
        leftColumn.add(barStack).padLeft(-5.0f).left().width(this.troopBar.getPrefWidth()).expandX().padTop(UiUtils.scale(2.0f));
        rightColumn.add(this.resourceBar).padTop(UiUtils.scale(5.0f)).colspan(2).top().expandX().right();
        Table deployRow = new Table();
        deployRow.add(unitPanel);
        // The play button is a square of 35 scaled units, placed beside the opponent panel.
        deployRow.add(playButton).size(UiUtils.scale(35.0f));
        Table deployTable = new Table();
        deployTable.add(deployRow).padTop(UiUtils.scale(5.0f));
        deployTable.row();
        deployTable.add().expand();
        // The expanding empty cell pushes the deploy row to the top of its stack.
        stack.add(deployTable);
        this.buttonTable.add(leftColumn).top().expandX().left().colspan(2);
        this.buttonTable.add(rightColumn).top().expandX().right().colspan(2);
        this.buttonTable.row();
        this.buttonTable.add(this.returnHomeStack).colspan(2).expandY().bottom()
                .padLeft(UiUtils.scale(5.0f)).left().padBottom(UiUtils.scale(10.0f));
        this.buttonTable.add(this.bottomTable).bottom().colspan(2).right().padRight(5.0f).padBottom(UiUtils.scale(10.0f));
        this.buttonTable.row();
        final Table backgroundTable = new Table();
        this.panelBackground = new Image(this.uiSkin.getDrawable("play/bar_bg_nobevel"));
        // A negative top pad lets the background reach 5 scaled units above the panel.
        backgroundTable.add(this.panelBackground).expand().fill().padTop(UiUtils.scale(-5.0f));
        final Stack panelStack = new Stack();
        panelStack.add(backgroundTable);
        panelStack.add(this.scrollPane);
        final Table panelTable = new Table();
        panelTable.add(panelStack).expand().bottom().fillX();
        stack.add(panelTable);
        this.stack = new Stack();
        // The last cell of the button table is an empty stack whose height matches the bottom
        // panel's preferred height.
        this.buttonTable.add(this.stack).height(panelStack.getPrefHeight());
    }

	/**
	 * Builds the countdown panel: a stretched bar background under a table that holds the time
	 * icon and timerLabel. The icon is padded left by minus half its width, so it overhangs the
	 * background edge.
	 */
	protected Stack buildTimerPanel() {
		Stack timerPanel = new Stack();
		Image timerBackground = new Image(this.uiSkin.getDrawable("play/bar_bg_nobevel"), Scaling.stretch);
        Table serverTimer = new Table();
		Image timerIcon = new Image(this.uiSkin.getDrawable("popup/icon_time"));
		// The placeholder text only sizes the label's minimum width before the real duration is
		// set below.
		timerLabel = new Label("5m 55s", this.uiSkin);
		timerLabel.setAlignment(Align.center, Align.center);
		serverTimer.add(timerIcon).padLeft((timerIcon.getPrefWidth() / -2.0f));
		// The minimum width is the placeholder's preferred width plus 10 scaled units, so shorter
		// durations do not shrink the cell.
		serverTimer.add(timerLabel).fill().minWidth(timerLabel.getPrefWidth() + UiUtils.scale(10.0f)).expandX();
		timerPanel.add(timerBackground);
		timerPanel.add(serverTimer);
		// Shows whatever timer holds when the layout is built.
		timerLabel.setText(Localizer.formatDurationShort(this.timer));
		return timerPanel;
    }

    /**
     * Shows the end-battle confirmation used once stars are earned, with ConfirmEndBattleCallback
     * receiving the answer; it replaces any earlier popup.
     */
    final void confirmEndBattle() {
        this.popup = new ChoicePopup(this.game, Localizer.getGenericString("END_BATTLE_TITLE"), this.uiSkin, "popup_info",
                Localizer.getGenericString("END_BATTLE_INFO"));
        this.popup.setListener(new ConfirmEndBattleCallback(this));
        this.popup.show(this.game.getStage());
    }

    /**
     * Shows the surrender confirmation used while no star has been earned, with
     * ConfirmSurrenderCallback receiving the answer; like confirmEndBattle, it replaces popup.
     */
    final void confirmSurrender() {
        this.popup = new ChoicePopup(this.game, Localizer.getGenericString("SURRENDER_TITLE"), this.uiSkin, "popup_info",
                Localizer.getGenericString("SURRENDER_INFO"));
        this.popup.setListener(new ConfirmSurrenderCallback(this));
        this.popup.show(this.game.getStage());
    }

    void finishBattle(boolean showResults) {
        // The home world is reloaded only when the battle was not already marked finished.
        this.finish(showResults, true, !this.finished);
    }

    /**
     * Hides the screen and HUD, closes any open popup, then leaves. Without results, it uses the
     * dialog's leaveResults if a dialog exists, and otherwise goes to the load screen with
     * animateReturn and reloadHome. With results, it builds the dialog only once and only while
     * this screen is current; in any other case the call does nothing more.
     */
    private void finish(final boolean showResults, final boolean animateReturn, final boolean reloadHome) {
        this.hidden = true;
        this.game.setHudVisible(false);
        if (this.popup != null) {
            this.popup.hide();
        }
        if (!showResults) {
            // Both tutorial steps refresh the main screen before leaving without results.
            if (this.game.getGameSession().tutorialStep == TutorialStep.DEPLOY_WIZARDS) {
                this.game.refreshMainScreen();
            }
            if (this.game.getGameSession().tutorialStep == TutorialStep.ATTACK_INTRO) {
                this.game.refreshMainScreen();
            }
            if (this.transition != null) {
                this.transition.leaveResults();
            } else {
                this.game.showLoadScreenWith(animateReturn, reloadHome);
            }
        } else if (this.transition == null && this.game.getScreen() == this) {
            // The dialog gets the battle, the opponent's name, the root group and the deploy
            // counts; the remaining arguments are literal values.
            this.transition = new BattleResultsDialog(this.uiSkin, this.game, this.battle, this.attackPlan.getName(),
                    this.rootGroup, -1, true, this.deployCounts, 0, 0);
            this.transition.show(this.game.getStage());
        }
    }

    @Override
    public void onExit() {
        super.onExit();
        // The prepare countdown starts here only when a load or snapshot has already cleared
        // fresh; in the other order onSnapshot starts it.
        if (!this.fresh) {
            this.timer = BattleResults.PREPARE_TIME;
        }
        // A new AmbientParticles is built on every onExit from the camera, animation manager and
        // world as they stand at that moment.
        this.screenUpdater = new AmbientParticles(this.camera, this.animationManager, this.world);
        switch (this.world.getDifficulty()) {
            // There is no break here, but the default case only breaks, so nothing extra runs
            // after startEffect.
            case WINTER: {
                this.screenUpdater.startEffect();
            }
            default: {
                break;
            }
        }
        // Lets a later onSnapshot know that it must restart the countdown itself.
        this.wasLoaded = true;
    }

    @Override
    public final boolean onBackPressed() {
        // The back button asks for confirmation only while the battle is running and no results
        // are showing; otherwise it leaves at once without showing results.
        if (this.surrenderButton.isVisible() && this.transition == null) {
            if (this.starCount > 0) {
                this.confirmEndBattle();
            } else {
                this.confirmSurrender();
            }
        } else {
            this.finishBattle(false);
        }
        // Always returns true, so every back press is reported as handled.
        return true;
    }

    /**
     * Ends the battle when the server sends a BattleEvent, with no results and no return
     * animation.
     */
    public void onBattleOver(BattleEvent battleEvent) {
        // This screen is pushed back on top and pending screens are cleared, so the battle-over
        // exit leaves from this screen with a home reload.
        this.game.pushScreen(this, true);
        this.game.clearPendingScreens();
        this.finish(false, false, true);
    }

    /**
     * Supplies the opponent's state as this screen's builder; onLoadMessage later replaces that
     * field.
     */
    @Override
    protected PlayerState createBuilder() {
        return this.attackPlan;
    }

    /**
     * Skirmishes always use the special deploy path.
     */
    @Override
    protected boolean usesSpecialDeploy() {
        return true;
    }

    @Override
    protected void playHitEffect(Building building) {
        ParticleEffectGroup particleEffectGroup = building.getParticleGroup();
        // With reduced effects on, new particles are added only while the building has fewer than
        // 10 effects; with it off they are always added. The sound always plays.
        if (particleEffectGroup != null && (!this.audioSettings.isReducedEffects() || particleEffectGroup.getEffectCount() < 10)) {
            final PooledEffect pooledEffect = this.hitPool.obtain();
            pooledEffect.setPosition(building.getPosition().x, building.getPosition().y, building.getPosition().z);
            // The pool is passed into the group together with the effect.
            particleEffectGroup.addEffect(this.hitPool, pooledEffect);
        }
        this.audioSettings.playSound(SoundEffect.HIT);
    }

    /**
     * Uses the same cap as playHitEffect: with reduced effects on, no new crit particle is added
     * once the building's group holds 10. The crit sound always plays.
     */
    @Override
    protected void playCritEffect(Building building) {
        ParticleEffectGroup particleEffectGroup = building.getParticleGroup();
        if (particleEffectGroup != null && (!this.audioSettings.isReducedEffects() || particleEffectGroup.getEffectCount() < 10)) {
            final PooledEffect pooledEffect = this.critPool.obtain();
            pooledEffect.setPosition(building.getPosition().x, building.getPosition().y, building.getPosition().z);
            particleEffectGroup.addEffect(this.critPool, pooledEffect);
        }
        this.audioSettings.playSound(SoundEffect.CRIT);
    }

    /**
     * Adds a death effect from the death pool under the same 10-effect cap, then plays the death
     * sound.
     */
    @Override
    protected void playDeathEffect(Building building) {
        ParticleEffectGroup particleEffectGroup = building.getParticleGroup();
        if (particleEffectGroup != null && (!this.audioSettings.isReducedEffects() || particleEffectGroup.getEffectCount() < 10)) {
            final PooledEffect pooledEffect = this.deathPool.obtain();
            pooledEffect.setPosition(building.getPosition().x, building.getPosition().y, building.getPosition().z);
            particleEffectGroup.addEffect(this.deathPool, pooledEffect);
        }
        this.audioSettings.playSound(SoundEffect.DEATH);
    }

    @Override
    protected void releaseEntities() {
        super.releaseEntities();
        // This repeats the battle-start steps in onTimeAdvance, so releasing troops early starts
        // the battle phase at once.
        BattleResults.startPracticeRaid(this.battleStartTime, this.attackPlan.getLoginTime(), this.game.getCityState(), this.battle);
        BattleResults.addArtifacts(this.getArtifacts());
        BattleResults.addUnitLevels(this.getLevelOverrides());
        this.timer = BattleResults.BATTLE_TIME;
        this.surrenderButton.setVisible(true);
        this.bottomTable.getCell(this.surrenderButton).ignore(Boolean.valueOf(false)).padTop(UiUtils.scale(5.0f));
        this.bottomTable.invalidate();
        this.bottomTable.validate();
        this.returnHomeStack.setVisible(false);
    }

    @Override
    protected void onUnitSpawned(BattleUnit entity, UnitType unitType) {
        // Set on each spawn; this class never clears it.
        this.unitDeployed = true;
        Vector3 v = entity.getPosition();
        // The placement is recorded from v before the x and z lines below run.
        BattleResults.recordUnitPlaced(entity, v, unitType);
        // v.x / 5.0f * 5.0f is float math, so for v.x = 12.0 it gives 12.0 back, not 10.0; the
        // position is left as prepareSpawn set it.
        v.x = v.x / 5.0f * 5.0f;
        v.z = v.z / 5.0f * 5.0f;
    }

    @Override
    public boolean handleMessages(List<GruntMessage> list, LoadType loadType) {
        boolean handled = false;
        // A BattleEvent ends the loop, so later messages in the list are not handled. The return
        // value reports only whether a skirmish response was seen.
        for (GruntMessage message : list) {
            if (message instanceof StartSkirmishResponse) {
                handled = true;
                this.onLoadMessage((StartSkirmishResponse)message, loadType);
                continue;
            }
            if (message instanceof BattleEvent) {
                this.onBattleOver((BattleEvent)message);
                break;
            }
            // Unknown types are logged and skipped, and the loop continues with the next message.
            GameLog.logError(LOG_TAG, "Found unexpected message type: " + message);
        }
        return handled;
    }

    @Override
    protected void loadAssets() {
        super.loadAssets();
        // The visited village is copied into this screen's world, which initialize creates after
        // the planned assets are loaded (MainGame.setScreen, CameraTransitionScreen).
        if (this.defenderWorld != null && this.world != null) {
            // The mode is read once and reused for copyWorld, applyLoad and applyAttacking.
            final ActionMode getGameMode = this.getGameMode();
            // Ids of the perk defenders added to defenderWorld below; the unit pass after the copy
            // uses them to keep those units.
            Set spawnedIds = new HashSet();
            // A single artifact list, collected from the defender world, is shared by every
            // spawned defender.
            final List<Artifact> artifactList = ArtifactHelper.collectArtifacts(this.defenderWorld);
            // This labeled block lets the perk loop jump straight to loadBattle once one defensive
            // perk has been handled, or once the perks run out.
            spawnDefenders: {
                // Without an attack plan, no perk defenders are spawned.
                if (this.attackPlan != null) {
                    final ArrayList<Building> archerTowers = new ArrayList<Building>();
                    final ArrayList<Building> amazonTowers = new ArrayList<Building>();
                    final ArrayList<Building> wizardSpires = new ArrayList<Building>();
                    // Buildings are sorted into the three kinds that can host perk defenders; the
                    // default case skips every other kind.
                    for (final Building building : this.defenderWorld.getBuildings()) {
                        switch (building.getState()) {
                            default: {
                                continue;
                            }
                            case ARCHER_TOWER: {
                                archerTowers.add(building);
                                continue;
                            }
                            case AMAZON_TOWER: {
                                amazonTowers.add(building);
                                continue;
                            }
                            case WIZARD_SPIRE: {
                                wizardSpires.add(building);
                                continue;
                            }
                        }
                    }
                    // Perks are checked in list order and only the first DEFENSIVE_ARCHERS or
                    // DEFENSIVE_WIZARDS met spawns units; the labeled break skips every later
                    // perk, so the other kind is never spawned in the same load.
                    final Iterator<Perk> perkIterator = MonolithRewards.getAvailableBonuses(this.attackPlan).iterator();
                    while (true) {
                        if (!perkIterator.hasNext()) {
                            break spawnDefenders;
                        }
                        final Perk bonus = perkIterator.next();
                        if (bonus == Perk.DEFENSIVE_ARCHERS) {
                            for (final Building archerTower : archerTowers) {
                                // Each archer tower gets two elven archers, while each amazon
                                // tower and wizard spire gets one unit.
                                for (int i = 0; i < 2; ++i) {
                                    final BattleUnit battleUnit = new BattleUnit(this.world, UnitType.ELVEN_ARCHER);
                                    battleUnit.setLevel(this.world.getUnitLevel(UnitType.ELVEN_ARCHER));
                                    // Spawned defenders take ids counting down from nextBuilderId,
                                    // and each id is recorded in spawnedIds so the unit pass below
                                    // keeps them as stunned units instead of removing them.
                                    battleUnit.setId(this.nextBuilderId--);
                                    battleUnit.setPerks(MonolithRewards.getAvailableBonuses(this.attackPlan));
                                    spawnedIds.add(battleUnit.getId());
                                    battleUnit.setHomeBuildingId(archerTower.getId());
                                    // Each defender takes its tower's position as it is.
                                    battleUnit.setPosition(archerTower.getPosition());
                                    // The target is the unit's own home building, so the defender
                                    // starts out guarding its tower rather than moving off.
                                    battleUnit.setTargetBuildingId(battleUnit.getHomeBuildingId());
                                    battleUnit.setArtifacts(artifactList);
                                    this.defenderWorld.addUnit(battleUnit);
                                }
                            }
                            for (final Building amazonTower : amazonTowers) {
                                final BattleUnit amazonUnit = new BattleUnit(this.world, UnitType.AMAZON);
                                // Ids count down across all kinds; with nextBuilderId at 100 and
                                // one archer tower plus one amazon tower, the archers get 100 and
                                // 99 and the amazon gets 98.
                                amazonUnit.setId(this.nextBuilderId--);
                                amazonUnit.setLevel(this.world.getUnitLevel(UnitType.AMAZON));
                                amazonUnit.setPerks(MonolithRewards.getAvailableBonuses(this.attackPlan));
                                spawnedIds.add(amazonUnit.getId());
                                amazonUnit.setHomeBuildingId(amazonTower.getId());
                                amazonUnit.setPosition(amazonTower.getPosition());
                                amazonUnit.setTargetBuildingId(amazonUnit.getHomeBuildingId());
                                amazonUnit.setArtifacts(artifactList);
                                this.defenderWorld.addUnit(amazonUnit);
                            }
                            break spawnDefenders;
                        }
                        // Perks other than the two defensive kinds are skipped, and the loop moves
                        // on to the next perk.
                        if (bonus != Perk.DEFENSIVE_WIZARDS) {
                            continue;
                        }
                        for (final Building wizardSpire : wizardSpires) {
                            final BattleUnit wizardUnit = new BattleUnit(this.world, UnitType.WIZARD);
                            wizardUnit.setId(this.nextBuilderId--);
                            wizardUnit.setLevel(this.world.getUnitLevel(UnitType.WIZARD));
                            wizardUnit.setPerks(MonolithRewards.getAvailableBonuses(this.attackPlan));
                            spawnedIds.add(wizardUnit.getId());
                            wizardUnit.setHomeBuildingId(wizardSpire.getId());
                            wizardUnit.setPosition(wizardSpire.getPosition());
                            wizardUnit.setTargetBuildingId(wizardUnit.getHomeBuildingId());
                            wizardUnit.setArtifacts(artifactList);
                            this.defenderWorld.addUnit(wizardUnit);
                        }
                        break spawnDefenders;
                    }
                }
            }
            // The copy runs after the defenders are added, so they arrive in this.world along with
            // the village's own units.
            copyWorld(defenderWorld, getGameMode);
            Perk perk = null;
            // MONOLITH_ATTACK wins over MONOLITH_AURA when both are present; with neither, every
            // monolith gets a null perk.
            if (MonolithRewards.getAvailableBonuses(this.attackPlan).contains(Perk.MONOLITH_ATTACK)) {
                perk = Perk.MONOLITH_ATTACK;
            } else if (MonolithRewards.getAvailableBonuses(this.attackPlan).contains(Perk.MONOLITH_AURA)) {
                perk = Perk.MONOLITH_AURA;
            }
            // Every monolith in the copied world gets the same perk.
            for (final Building building2 : this.world.getBuildings()) {
                if (building2.getState() == BuildingType.MONOLITH) {
                    building2.setPerk(perk);
                }
            }
            // defenseTypes is what findCastleIds uses to pick the towers and spires that match
            // these perks.
            this.defenseTypes.addAll(MonolithRewards.getAvailableBonuses(this.attackPlan));
            final PlayerState2 troopBuilding = LeagueRewards.findTroopBuilding(this.world);
            final LinkedList<BattleUnit> removedUnits = new LinkedList<BattleUnit>();
            // Heroes are skipped here and handled by the hero-level pass below. Other units are
            // moved to the troop building when they belong to it, kept stunned when spawned above,
            // and otherwise queued for removal.
            for (final BattleUnit battleUnit4 : this.world.getUnits()) {
                if (HeroStats.isHero(battleUnit4.getUnitType())) {
                    continue;
                }
                // A unit owned by the troop building is moved onto that building's position.
                if (troopBuilding != null && battleUnit4.getOwnerId() == troopBuilding.getId()) {
                    battleUnit4.setPosition(troopBuilding.getPosition());
                } else {
                    if (spawnedIds.contains(battleUnit4.getId())) {
                        battleUnit4.setStunned(true);
                        continue;
                    }
                    removedUnits.add(battleUnit4);
                }
            }
            // Removal is done after the loop so the world's unit collection is not changed while
            // it is being iterated.
            for (final BattleUnit battleUnit5 : removedUnits) {
                this.world.removeUnit(battleUnit5);
            }
            // The hero building is looked up once; when there is none, every hero is removed.
            final PlayerState2 heroBuilding = HeroActions.findHeroBuilding(this.world);
            final LinkedList<HeroLevel> removedHeroes = new LinkedList<HeroLevel>();
            for (final HeroLevel heroLevel : this.world.getHeroLevels()) {
                // A hero whose ready time is still in the future is dropped from the battle. A
                // ready hero is kept only when a hero building exists and the hero is allowed in
                // this mode.
                if (heroLevel.getReadyTime() > ServerClock.now()) {
                    removedHeroes.add(heroLevel);
                } else if (heroBuilding != null && HeroActions.isAllowedForMode(heroLevel.getDefender(), true)) {
                    HeroActions.assignToBuilding(heroLevel, heroBuilding);
                    // Heroes placed in the hero building start inactive.
                    heroLevel.setActive(false);
                } else {
                    removedHeroes.add(heroLevel);
                }
            }
            // As with the units, heroes are removed only after the scan finishes.
            final Iterator<HeroLevel> heroIterator = removedHeroes.iterator();
            while (heroIterator.hasNext()) {
                this.world.removeHeroLevel(heroIterator.next());
            }
            // The total score has to be computed after defenders and heroes are settled and before
            // the panels are filled in.
            recalcStars(this.battle);
            this.unitPanel.setIcon(this.attackPlan.getSettings());
            this.unitPanel.setPlayerName(this.attackPlan.getName());
            this.unitPanel.setEmblem(this.attackPlan.getKingdomFlag());
            this.unitPanel.setSubtitle(this.attackPlan.getPortrait());
            // The artifacts button shows only when hasAnyBonus, called with false, finds a bonus
            // in the artifact list.
            this.playButton.setVisible(ArtifactHelper.hasAnyBonus(this.getArtifacts(), false));
            this.troopBar.setGoldMax(this.battle.getMaxGold());
            this.troopBar.setGold(this.battle.getGold());
            this.troopBar.setIronMax(this.battle.getMaxIron());
            this.troopBar.setIron(this.battle.getIron());
            this.troopBar.setMithrilMax(this.battle.getMaxMithril());
            this.troopBar.setMithril(this.battle.getMithril());
            this.updateResourceDisplay();
            // Shows the full prepare time before the countdown starts.
            this.timerLabel.setText(Localizer.formatDurationShort(BattleResults.PREPARE_TIME));
            // The base loading steps run only after the world has been adjusted, so they see the
            // final set of units and heroes.
            super.loadUnits(LoadType.FULL);
            super.applyLoad(getGameMode, LoadType.FULL);
            super.applyAttacking(getGameMode.getAttacking());
            // Events are enabled only after the loads and the attacking state have been applied.
            this.world.setEventsEnabled(true);
            this.onWorldLoaded();
        }
    }

    // Sums the score of every building and stores it as the world's total.
    private static void recalcStars(Battlefield gameWorld) {
        int n = 0;
        for (PlayerState2 building : gameWorld.getBuildings()) {
            n += BattleResults.buildingScore(building);
        }
        // For example, buildings scoring 10, 20 and 5 store 35 through setEnergy, and a world with
        // no buildings stores 0.
        gameWorld.setEnergy(n);
    }

    /**
     * Returns the building ids picked from world data: the castle always, plus archer and amazon
     * towers or wizard spires whose defensive perk is in defenseTypes. defenseTypes must be filled
     * first, as onLoadMessage does right before loadWorld, and duplicate ids collapse in the set.
     */
    @Override protected Set<Long> findCastleIds(WorldData worldData) {
        HashSet<Long> hashSet = new HashSet<>();
        // Each building entry is read as a BattleHero for its type and id.
        for (BattleHero hero : worldData.buildings) {
            switch (hero.type) {
                // Archer and amazon towers are both covered by DEFENSIVE_ARCHERS, matching the
                // perk loop that spawns defenders for both tower kinds. The castle is always
                // included.
                case ARCHER_TOWER:
                case AMAZON_TOWER:
                    if (this.defenseTypes.contains(Perk.DEFENSIVE_ARCHERS)) {
                        hashSet.add(hero.id);
                    }
                    break;
                case WIZARD_SPIRE:
                    if (this.defenseTypes.contains(Perk.DEFENSIVE_WIZARDS)) {
                        hashSet.add(hero.id);
                    }
                    break;
                case KINGDOM_CASTLE:
                    hashSet.add(hero.id);
                    break;
                default:
                    break;
            }
        }
        return hashSet;
    }

    /**
     * Applies a skirmish response. loadUnits runs first for every load type; unless the type is
     * NO_LOAD, the defense perks, opponent, world, start time and loot are then replaced and the
     * bars refreshed.
     */
    public void onLoadMessage(StartSkirmishResponse startSkirmishResponse, LoadType loadType) {
        super.loadUnits(loadType);
        final ActionMode getGameMode = this.getGameMode();
        // With NO_LOAD the world, attack plan and rewards are left as they were, and only
        // applyLoad and the attack start below run.
        if (loadType != LoadType.NO_LOAD) {
            // Perks are added before loadWorld so that castle-id selection sees them; addAll never
            // removes perks that are already present.
            this.defenseTypes.addAll(startSkirmishResponse.activeDefensivePerks);
            // The opponent's city is rebuilt from the response's user data, user id and perks.
            this.attackPlan = ProtoConverters.convertCity(startSkirmishResponse.userData, null, startSkirmishResponse.userID.longValue(), startSkirmishResponse.activeDefensivePerks);
            // The world is loaded with CASTLE_ONLY visibility.
            super.loadWorld(startSkirmishResponse.worldData, getGameMode, VisibilityScope.CASTLE_ONLY);
            this.battleStartTime = startSkirmishResponse.startTime.getTime();
            // Zero is passed for both middle arguments, the same as in onSnapshot.
            BattleResults.restoreWorldWithBonus(this.battle, 0, 0, startSkirmishResponse.rewardData);
            this.troopBar.setGoldMax(this.battle.getMaxGold());
            this.troopBar.setGold(this.battle.getGold());
            this.troopBar.setIronMax(this.battle.getMaxIron());
            this.troopBar.setIron(this.battle.getIron());
            this.troopBar.setMithrilMax(this.battle.getMaxMithril());
            this.troopBar.setMithril(this.battle.getMithril());
            this.updateResourceDisplay();
            this.timerLabel.setText(Localizer.formatDurationShort(BattleResults.PREPARE_TIME));
            this.onWorldLoaded();
        }
        // applyLoad runs for every load type, including NO_LOAD.
        super.applyLoad(getGameMode, loadType);
        // LOAD_ONLY prepares the world without starting the attack, so the screen is not marked
        // ready and fresh stays true.
        if (loadType != LoadType.LOAD_ONLY) {
            super.applyAttacking(getGameMode.getAttacking());
            this.world.setEventsEnabled(true);
            super.setReady(true);
            // Clearing fresh here lets a later onExit start the prepare countdown.
            this.fresh = false;
        }
    }

    /**
     * Restores loot from reward data, refreshes the bars and the prepare-time label, and marks the
     * screen ready. Unlike onLoadMessage, it clears fresh for every load type.
     */
    public void onSnapshot(RewardData rewardData, LoadType loadType) {
        BattleResults.restoreWorldWithBonus(this.battle, 0, 0, rewardData);
        this.troopBar.setGoldMax(this.battle.getMaxGold());
        this.troopBar.setGold(this.battle.getGold());
        this.troopBar.setIronMax(this.battle.getMaxIron());
        this.troopBar.setIron(this.battle.getIron());
        this.troopBar.setMithrilMax(this.battle.getMaxMithril());
        this.troopBar.setMithril(this.battle.getMithril());
        this.updateResourceDisplay();
        this.timerLabel.setText(Localizer.formatDurationShort(BattleResults.PREPARE_TIME));
        this.fresh = false;
        // The prepare countdown is restarted only when onExit has already run; otherwise onExit
        // sets it itself once fresh is false.
        if (this.wasLoaded) {
            this.timer = BattleResults.PREPARE_TIME;
        }
        // The screen is marked ready on every snapshot.
        super.setReady(true);
    }

}
