/*
 * Runs a single-player campaign attack. The constructor snapshots storage caps, artifacts and unit
 * levels from the player's world, adds tutorial units on the current tutorial step, and registers
 * kill and revive listeners. buildLayout builds the HUD, and handleMessages passes a
 * GetLevelResponse to applyBattleData, which sets the world skin, loads the level and its loot and
 * starts the mode. During play, render drives the tutorial arrow and hand, building events go to
 * BattleResults for loot, and the battle ends through handleEnd from the back-button popups, the
 * timer set by shutdown, or the automatic finish in onHide.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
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
import com.badlogic.gdx.utils.Timer;
import com.prirevik.greedforglory.GameLog;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.anim.LoadType;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.GameWorld;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.game.events.EntityKilledEvent;
import com.prirevik.greedforglory.game.events.TypedStateEvent;
import com.prirevik.greedforglory.game.actions.BattleResults;
import com.prirevik.greedforglory.game.actions.ResourceProduction;
import com.prirevik.greedforglory.message.BattleEvent;
import com.prirevik.greedforglory.message.BuildingInstance;
import com.prirevik.greedforglory.message.GetLevelResponse;
import com.prirevik.greedforglory.message.Level2;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.TutorialStep;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.message.WarSkin;
import com.prirevik.greedforglory.tutorial.TutorialManager;
import com.prirevik.greedforglory.terrain.AmbientParticles;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.PlayerFlag;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.ArtifactCardBase;
import com.prirevik.greedforglory.ui2.BattleResultsDialog;
import com.prirevik.greedforglory.ui2.CautionPopup;
import com.prirevik.greedforglory.ui2.ChoicePopup;
import com.prirevik.greedforglory.ui2.ResourceBarsWidget;

import java.util.List;
import com.prirevik.grunt.core.GruntMessage;

public class SinglePlayerAttackScreen extends DeployPanel {

    private static final String TAG = SinglePlayerAttackScreen.class.toString();
    /**
     * Seconds since the hand last changed phase. Starting at 10 passes the 1-second check at once,
     * so the hand appears on the first frame of a hidden tutorial step.
     */
    float handTimer = 10;
    private Label deployHelpLabel;
    private Image arrowImage;
    private Image tutorialHand;
    private boolean handShown      = false;
    /**
     * Index 0 to 2 of the next hand position; render advances it and wraps it with modulo 3.
     */
    private int     handStep;
    /**
     * Latest battle time from onTick. While it is above zero, onBackPressed offers the end-battle
     * confirmation instead of surrender.
     */
    int             battleEndCount;
    private Label   opponentNameLabel;
    /**
     * Recomputed on each render during hidden tutorial steps: true when every flag option has a
     * count of zero or there are no options.
     */
    boolean         noUnitsLeft;
    /**
     * The latest end or surrender popup, kept so handleEnd can hide it.
     */
    ChoicePopup     confirmPopup;
    BuildingInstance battleConfig;

    /**
     * Set from the level's reward fields in applyBattleData and passed to the BattleResults calls
     * in onEntityReady and onHide.
     */
    int startGold, startIron, startMithril, startElixir;
    private TextButton endBattleButton;

    /**
     * Stays null until handleEnd creates the results dialog. Once it is set, shutdown schedules no
     * delayed end and onBackPressed does nothing while the end button is visible.
     */
    private BattleResultsDialog resultPopup;

    /**
     * Created only in the non-tutorial layout, so it stays null on the tutorial deploy steps.
     */
    CautionPopup hintWidget;

    /**
     * Set only when applyBattleData loads a level; releaseEntities reads its nameKey, so the level
     * must be loaded first.
     */
    private Level2 battleData;

    // The damage percent and the three damage stars of the battle HUD.
    private Label damagePercentLabel;
    private Image damageStar1;
    private Image damageStar2;
    private Image damageStar3;

    public SinglePlayerAttackScreen(MainGame game, GameWorld world, Skin skin, BuildingInstance config) {
        super(game, "single player attack");

        // skin2 holds the skin passed in and is used for the deploy help label; the rest of the
        // layout uses skin.
        this.skin2 = skin;
        this.battleConfig = config;
        // goldCap, ironCap and mithrilCap hold the player's gold, iron and mithril storage
        // capacities. They cap the resource bar and are passed as caps to every BattleResults loot
        // call.
        this.goldCap = ResourceProduction.getStorageCapacity(ResourceType.GOLD, world);
        this.ironCap = ResourceProduction.getStorageCapacity(ResourceType.IRON, world);
        this.mithrilCap = ResourceProduction.getStorageCapacity(ResourceType.MITHRIL, world);
        this.builderType = UnitType.ORC;

        // 	Take a snapshot of the player's artifacts
        this.artifacts = ArtifactHelper.getArtifacts(world);

        // Unit level overrides from the player's world; releaseEntities passes them to
        // BattleResults.
        this.levelOverrides = world.getUnitLevels();

        // If we are locked on a tutorial battle.
        if (game.getGameSession().tutorialStep == TutorialManager.getCurrentStep()) {
            // Each tutorial unlock adds count full-health units, marked as tutorial units, to
            // deployedUnits. The unlock summary itself goes to flagOptions, whose counts render
            // checks to hide the hand.
            for (UnitSummaryMessage unit : TutorialManager.getUnlocks()) {
                for (int i = 0; i < unit.count; i++) {
                    BattleUnit bu = new BattleUnit(world, unit.type);
                    bu.setHealth(bu.getMaxHealth()); // Set health to max since we want to spawn them
                    bu.setLevel(unit.level);
                    this.animationManager.loadUnit(bu, LoadType.FULL);
                    bu.setWorld(world);
                    bu.setTutorialUnit(true);
                    this.deployedUnits.add(bu);
                }
                flagOptions.add(unit);
            }
        }

        // Army units are added after any tutorial units, with stats refreshed against the world.
        addUnits(world, refreshStats(game.getCityState().getArmy(), world));

        game.setHudVisible(true);
        // Resets the static reward, so the results dialog in handleEnd starts from zero for this
        // battle.
        BattleResults.lastReward = 0;
        // Both listeners are registered before attachListeners is called.
        registerListener(EntityKilledEvent.class, new BarracksKilledListener(this));

        registerListener(TypedStateEvent.class, new HeroReviveListener(this, world));


        attachListeners();
    }

    @Override
    public void attachListeners() {
        super.attachListeners();
    }

    /**
     * Ends the battle. With openPopup, it passes the deploy counts to the main screen and creates
     * the results dialog. This happens only once and only while this screen is the game's current
     * screen, so a repeat call adds nothing. Without openPopup it shows the load screen and passes
     * !locked.
     */
    void handleEnd(boolean openPopup) {
        finished = true;

        // Closes any open end or surrender confirmation so it cannot act after the battle has
        // ended.
        if (confirmPopup != null) {
            confirmPopup.hide();
        }

        game.setHudVisible(false);

        if (openPopup) {
            game.getMainScreen().updateDeployCounts(deployCounts);

            if (resultPopup == null) {
                if (game.getScreen() == this) {
                    resultPopup = new BattleResultsDialog(skin, game, battle, Localizer.getCampaignString(battleConfig.nameKey),
                            rootGroup,
                            BattleResults.lastReward, false,
                            deployCounts, true, 0, 0, 0);
                    resultPopup.show(game.getStage());
                }
            }

        } else {
            // locked holds the result of the latest BattleResults call in onEntityReady or onHide.
            game.showLoadScreen(!locked);
        }
    }

    @Override
    protected void onEntityReady(Building building) {
        // The lock flag returned for this building is kept in locked, which handleEnd(false) later
        // passes to the load screen.
        locked = BattleResults.onBuildingDestroyedSinglePlayer(battle, building, game.getCityState(), battleConfig, startGold,
                startIron,
                startMithril, startElixir,
                goldCap, ironCap, mithrilCap);
    }

    @Override
    protected int getDeployLimit(Building building, float scale) {
        // Returns the loot BattleResults computes for this building at the given scale, passing
        // the player's three storage caps.
        return BattleResults.lootBuilding(building, battle, scale, game.getCityState(), goldCap, ironCap, mithrilCap,
                true);
    }

    @Override
    protected void releaseEntities() {
        super.releaseEntities();
        // Starts the BattleResults raid record after the base release; this needs battleData from
        // applyBattleData.
        BattleResults.startSinglePlayerRaid(battleData.nameKey, battle);
        BattleResults.addArtifacts(getArtifacts());
        BattleResults.addUnitLevels(getLevelOverrides());
    }

    @Override
    protected void shutdown() {
        super.shutdown();
        // Don't start the battle end timer up if we showed the results popup
        if (resultPopup == null) {
            // Two seconds later DelayedStartTask calls handleEnd(true), which opens the results
            // dialog.
            Timer.schedule(new DelayedStartTask(this), 2);
        }
    }

    @Override
    protected void onHide() {
        // Finishes the raid automatically when deployedUnits holds no troop and no hero; a single
        // one keeps the battle going. For example, an empty list, or a list with only units that
        // are neither troop nor hero, leaves canHide true.
        boolean canHide = true;
        for (BattleUnit b : deployedUnits) {
            if (UnitStats.isTroop(b.getUnitType()) == true) {
                canHide = false;
                break;
            } else if (UnitStats.isHero(b.getUnitType()) == true) {
                canHide = false;
                break;
            }
        }
        if (canHide == true) {
            // Finish the raid automatically once none of these units are left to deploy
            locked = BattleResults.finishSinglePlayerRaid(battle, game.getCityState(), battleConfig, startGold,
                    startIron, startMithril, startElixir,
                    goldCap, ironCap, mithrilCap, false, true);
            finished = true;
            // resultPopup is still null here, so shutdown schedules the delayed results dialog.
            shutdown();
        }
    }

    @Override
    public void onDrop(Vector3 screenPos) {
        super.onDrop(screenPos);
        // Once nothing is left to deploy, the help text is hidden and the arrow removed. Both
        // widgets exist only on some tutorial paths, so each check guards against null.
        if (deployedUnits.size == 0 && deployHelpLabel != null) {
            deployHelpLabel.setVisible(false);
        }
        if (deployedUnits.size == 0 && arrowImage != null) {
            arrowImage.remove();
        }

    }

    @Override
    public void spawnUnit(BattleUnit unit, float x, float z, UnitType flagType) {
        super.spawnUnit(unit, x, z, flagType);

        // Deploying a dragon during the V2_DEPLOY_DRAGON step refreshes the main screen.
        if (unit.getUnitType() == UnitType.DRAGON
                && game.getGameSession().tutorialStep == TutorialStep.V2_DEPLOY_DRAGON) {
            game.refreshMainScreen();
        }
    }

    @Override
    public void render(float dt) {
        // Horizontal fraction for the hand position: 0.5 unless handStep selects another value.
        float xPer = .5f;
        TutorialStep step = game.getGameSession().tutorialStep;

        // If the player has selecte a dragon, prompt them to select a Wizard
        if (TutorialManager.canTransition(TutorialStep.V2_SELECT_WIZARD, step) && deployedUnits.size > 0) {
            // extraSpell records that a wizard is already in deployedUnits and placedDragon that a
            // dragon is. The arrow over the dragon card shows only when a dragon is present and no
            // wizard.
            boolean extraSpell = false;
            boolean placedDragon = false;
            for (BattleUnit n : deployedUnits) {
                if (n.getUnitType() == UnitType.DRAGON) {
                    placedDragon = true;
                }
                if (n.getUnitType() == UnitType.WIZARD) {
                    extraSpell = true;
                }
            }

            for (Button b : buttonGroup.getButtons()) {
                // The unit type is read from the card that is each button's parent.
                ArtifactCardBase acb = (ArtifactCardBase) b.getParent();
                if (acb.getType() == UnitType.DRAGON && !extraSpell && placedDragon) {
                    // A checked dragon card removes the arrow. Otherwise the arrow is created once
                    // and, whenever it has no parent, added above the card, centred.
                    if (b.isChecked()) {
                        if (arrowImage != null) {
                            arrowImage.remove();
                        }
                    } else {
                        if (arrowImage == null) {
                            arrowImage = new Image(skin.getDrawable("tutorial/tutorial_arrow"));
                            arrowImage.pack();
                            // Moves 10 up and back down over one second, repeating without end
                            // (-1).
                            arrowImage
                                    .addAction(Actions.repeat(-1, Actions.sequence(Actions.moveBy(0, 10, 0.5f),
                                            Actions.moveBy(0, -10, .5f))));
                        }

                        if (arrowImage.getParent() == null) {
                            rootGroup.addActor(arrowImage);
                            // Centred over the card: a card at x 100 with width 80 and an arrow of
                            // width 20 gives x 130; y sits on the card's top edge.
                            arrowImage.setPosition(acb.getX() + (acb.getWidth() - arrowImage.getWidth()) / 2f,
                                    acb.getY() + acb.getHeight());
                        }
                    }
                }
            }
        } // If the player has placed a uni and has wizards in the deck, prompt the player to place wizards
        else if (step == TutorialStep.V2_SELECT_WIZARD && deployedUnits.size > 0) {
            // Same arrow logic for wizard cards. There is a single arrow actor and it moves only
            // when it has no parent, so with several wizard cards it stays over the first one in
            // button order.
            for (Button b : buttonGroup.getButtons()) {
                ArtifactCardBase acb = (ArtifactCardBase) b.getParent();
                if (acb.getType() == UnitType.WIZARD) {
                    if (arrowImage == null) {
                        arrowImage = new Image(skin.getDrawable("tutorial/tutorial_arrow"));
                        arrowImage.pack();
                        arrowImage
                                .addAction(Actions.repeat(-1, Actions.sequence(Actions.moveBy(0, 10, 0.5f),
                                        Actions.moveBy(0, -10, .5f))));
                    }
                    if (arrowImage.getParent() == null) {
                        rootGroup.addActor(arrowImage);
                        arrowImage.setPosition(acb.getX() + (acb.getWidth() - arrowImage.getWidth()) / 2f,
                                acb.getY() + acb.getHeight());
                    }
                }
            }
        } else {
            // Outside these steps the arrow is only hidden; it stays in rootGroup.
            if (arrowImage != null) {
                arrowImage.setVisible(false);
            }
        }

        // During hidden steps the hand stays visible and moves about every two seconds: one second
        // in the shown phase, then one second before the next placement. It is hidden when no flag
        // option has units left or the step is not hidden.
        if (TutorialManager.isHidden(step)) {
            this.handTimer += dt;

            noUnitsLeft = true;

            // With an empty flagOptions list, noUnitsLeft stays true and the hand is hidden.
            for (UnitSummaryMessage b : flagOptions) {
                if (b.count > 0) {
                    noUnitsLeft = false;
                    break;
                }
            }

            if (noUnitsLeft) {
                this.tutorialHand.setVisible(false);
            } else if (this.handShown) {
                if (this.handTimer > 1) {
                    this.handShown = false;
                    this.handTimer = 0;
                }
            } else if (this.handTimer > 1) {
                this.handShown = true;

                this.tutorialHand.setVisible(true);
                this.tutorialHand.setColor(1f, 1f, 1f, 0.8f);
                this.handTimer = 0;
                float yPer = 0.5f;
                // Positions by handStep: 0 at (0.5, -0.1), 1 at (1, 0.3), 2 at (0.45, 0.6), as
                // fractions of the free screen space.
                switch (this.handStep) {
                case 0:
                    yPer = -0.1f;
                    break;
                case 1:
                    xPer = 1f;
                    yPer = 0.3f;
                    break;
                case 2:
                    xPer = 0.45f;
                    yPer = 0.6f;
                    break;
                default:
                    break;
                }

                // Fractions of the space left after the hand's size, using the long side for x and
                // the short side for y. With a long side of 1280, a hand width of 80 and xPer 0.5,
                // x is 600.
                float x = (BaseScreen.getScreenLongSide() - this.tutorialHand.getWidth()) * xPer;
                float y = (BaseScreen.getScreenShortSide() - this.tutorialHand.getHeight()) * yPer;

                this.tutorialHand.setPosition(x, y);

                // Advance and wrap, giving 0, 1, 2, 0 and so on.
                ++this.handStep;
                this.handStep %= 3;
            }
        } else {
            this.tutorialHand.setVisible(false);
        }
        // The base render runs after the tutorial overlays are updated.
        super.render(dt);
    }

    @Override
    protected void buildLayout() {
        super.buildLayout();
        // sizingTable fills the root group and holds a stack of the ability table and buttonTable;
        // the non-tutorial branch adds the card strip and hint layers to the same stack.
        Table sizingTable = new Table();
        sizingTable.setFillParent(true);

        Stack rootStack = new Stack();

        buttonTable = new Table();
        Table abilityTable = new Table();
        sizingTable.add(rootStack).fill().expand();

        rootStack.add(abilityTable);

        rootStack.add(buttonTable);

        // The hand group is added before sizingTable, so the HUD tables draw above it.
        Group tutorialHandGroup = new Group();
        rootGroup.addActor(tutorialHandGroup);
        rootGroup.addActor(sizingTable);
        tutorialHand = new Image(skin.getDrawable("tutorial/tutorial_hand"));
        tutorialHand.setVisible(false);
        tutorialHand.setWidth(tutorialHand.getPrefWidth());
        tutorialHand.setHeight(tutorialHand.getPrefHeight());

        tutorialHandGroup.addActor(tutorialHand);

        tutorialHand.setX(0);
        tutorialHand.setY(0);

        // troopBar shows the opponent's available loot, filled in by applyBattleData; resourceBar
        // shows the player's own resources against the storage caps.
        troopBar = new ResourceBarsWidget(game, skin, false, false, false, false);
        resourceBar = new ResourceBarsWidget(game, skin, true, false, false, false);
        resourceBar.setGold(this.game.getCityState().getGold());
        resourceBar.setGoldMax(goldCap);
        resourceBar.setIron(this.game.getCityState().getIron());
        resourceBar.setIronMax(ironCap);
        resourceBar.setMithril(this.game.getCityState().getMithril());
        resourceBar.setMithrilMax(mithrilCap);

        // Without mithril storage, the mithril bar is removed from the loot bar.
        if (mithrilCap <= 0) {
            troopBar.removeMithrilBar();
        }

        closeButton = new ImageButton(skin, "topdown_button");
        closeButton.addListener(new ToggleListener(this, closeButton));

        endBattleButton = new TextButton(Localizer.getGenericString("END_BATTLE"), skin, "red_button");
        endBattleButton.addListener(new RatingPrompt(this));

        Stack barStack = new Stack();
        Table barTable = new Table();
        final Drawable barDrawable = this.skin.getDrawable("play/bar_bg_nobevel");
        Image background = new Image(barDrawable, Scaling.stretch);
        barStack.add(background);
        barStack.add(barTable);

        // Star images stacked over the empty star background, all hidden at the start.
        Stack damageStarStack = new Stack();
        damageStarStack.add(new Image(skin, "battle/damage_star0"));
        damageStar1 = new Image(skin, "battle/damage_star1");
        damageStarStack.add(damageStar1);
        damageStar1.setVisible(false);
        damageStar2 = new Image(skin, "battle/damage_star2");
        damageStarStack.add(damageStar2);
        damageStar2.setVisible(false);
        damageStar3 = new Image(skin, "battle/damage_star3");
        damageStarStack.add(damageStar3);
        damageStar3.setVisible(false);

        barTable.add(damageStarStack).minHeight(damageStar1.getPrefHeight()).padLeft(10).left().expand();
        Table damageTable = new Table();
        damageTable.add(new Label(Localizer.getGenericString("BATTLE_OUTCOME_DAMAGE"), skin, "attack-damage"));
        damageTable.row();
        damagePercentLabel = new Label("0%", skin, "attack-damage");
        damageTable.add(damagePercentLabel);
        // UnitDeathHandler updates the damage percent and stars through the base screen's fields.
        nameLabel = damagePercentLabel;
        firstStar = damageStar1;
        secondStar = damageStar2;
        thirdStar = damageStar3;

        barTable.add(damageTable).padLeft(UiUtils.scale(5)).padRight(
                UiUtils.scale(5));

        // Build table of unit types
        Table panelTable = buildButtonTable(new WizardSelectClickListener(this), !TutorialManager.isAvailable(game));

        // Lets the group have no card checked.
        buttonGroup.setMinCheckCount(0);

        scrollPane = new ScrollPane(panelTable);
        // Scrolls horizontally only: x is enabled and y disabled.
        scrollPane.setScrollingDisabled(false, true);

        // childrenOnly makes the table and pane themselves untouchable while their cards still
        // take touches.
        panelTable.setTouchable(Touchable.childrenOnly);
        scrollPane.setTouchable(Touchable.childrenOnly);

        Table startTable = new Table();
        Table resourceT = new Table();

        Stack oppPanel = new Stack();
        Image oppBack = new Image(skin.getDrawable("play/bar_bg_nobevel"));
        opponentNameLabel = new Label("", skin, "hud-name");
        opponentNameLabel.setAlignment(Align.center, Align.center);
        Table nameTable = new Table();
        nameTable.add(opponentNameLabel).padBottom(UiUtils.scale(5)).padTop(UiUtils.scale(5)).padRight(
                UiUtils.scale(10)).padLeft(UiUtils.scale(10));

        oppPanel.add(oppBack);
        oppPanel.add(nameTable);

        resourceT.add(troopBar).expandX().left().padTop(UiUtils.scale(5));
        resourceT.row();
        resourceT.add(barStack).padLeft(-5).left().width(troopBar.getPrefWidth()).fillX().expandX().padTop(
                UiUtils.scale(5)).colspan(2);

        startTable.add(resourceBar).padTop(UiUtils.scale(5)).colspan(2).top().expandX().right();

        // Increment tutorial attack count
        Preferences prefs = Gdx.app.getPreferences("cbPrefs");
        int attackCount = prefs.getInteger(PlayerFlag.NUM_ATTACKS.name(), 0);
        attackCount++;
        prefs.putInteger(PlayerFlag.NUM_ATTACKS.name(), attackCount);
        // Each build of the layout counts one attack; the count decides below whether the hint is
        // shown.
        prefs.flush();

        buttonTable.add(resourceT).top().left();
        buttonTable.add(oppPanel).padTop(UiUtils.scale(5)).top().expandX();
        buttonTable.add(startTable).top().right();

        buttonTable.row();

        // The tutorial deploy steps show the help label and the bare card strip without close or
        // end controls. Every other step gets those controls, the card strip over its background,
        // and the hint widget.
        if (game.getGameSession().tutorialStep == TutorialStep.DEPLOY_WIZARDS
                || game.getGameSession().tutorialStep == TutorialStep.ATTACK_INTRO) {
            deployHelpLabel = new Label(TutorialManager.localize("DEPLOY_HELP", game.getCityState()), skin2, "tutorial-help");
            deployHelpLabel.setWrap(true);
            deployHelpLabel.setAlignment(Align.center, Align.center);
            // The label is half the screen width in pixels and spans the four columns.
            buttonTable.add(deployHelpLabel).expandX().fillX().width(Gdx.graphics.getWidth() / 2).padBottom(10).expandY()
                    .bottom()
                    .colspan(4);
            buttonTable.row();

            buttonTable.add(scrollPane).fillX().bottom().colspan(4);

        } else {

            buttonTable.row();
            Table controlTable = new Table();
            controlTable.add(closeButton).expandX().right().padBottom(UiUtils.scale(5));
            controlTable.row();
            controlTable.add(endBattleButton).expandX().right();

            Table expandTable = new Table();
            expandTable.add().expand();
            expandTable.add(controlTable).expandY().bottom().padRight(UiUtils.scale(5));
            buttonTable.add(expandTable).fill().expand().colspan(4).bottom().padBottom(UiUtils.scale(10));
            buttonTable.row();

            Table bgTable = new Table();
            panelBackground = new Image(skin.getDrawable("play/bar_bg_nobevel"));
            bgTable.add(panelBackground).expand().fill().padTop(
                    UiUtils.scale(-5));

            Stack scrollStack = new Stack();
            scrollStack.add(bgTable);
            scrollStack.add(scrollPane);

            Table scrollPaneWrapper = new Table();
            scrollPaneWrapper.add(scrollStack).expand().bottom().fillX();
            rootStack.add(scrollPaneWrapper);

            stack = new Stack();
            // An empty stack as tall as the card strip reserves that height in buttonTable.
            buttonTable.add(stack).height(scrollStack.getPrefHeight());

            Table hintTable = new Table();

            hintWidget = new CautionPopup(skin);

            // Bottom padding lifts the hint above the card strip.
            hintTable.add(hintWidget).expand().fill().padBottom(scrollStack.getPrefHeight());
            rootStack.add(hintTable);

            // The hint shows only while the stored count is 1 to 4, since the count was already
            // incremented for this attack.
            if (attackCount >= 5) {
                hintWidget.setVisible(false);
            }

        }

        TutorialStep currentStep = game.getGameSession().tutorialStep;
        // The end button stays hidden in these tutorial steps, which makes onBackPressed show the
        // quit popup instead.
        switch (currentStep) {
        //In case of tutorial, end battle button needs to be removed:
        case DEPLOY_WIZARDS:
        case ATTACK_INTRO:
        case V2_SELECT_WIZARD:
        case V2_DEPLOY_DRAGON:
            endBattleButton.setVisible(false);
            break;
        default:
            break;
        }

    }

    /**
     * Stores the popup in confirmPopup so handleEnd can hide it. The end-battle popup uses
     * BattleStartCallback, and confirmSurrender uses BattleStartConfirmCallback.
     */
    final void confirmEndBattle() {
        confirmPopup = new ChoicePopup(game, Localizer.getGenericString("END_BATTLE_TITLE"), skin,
                "popup_info",
                Localizer.getGenericString("END_BATTLE_INFO"));
        BattleStartCallback startCallback = new BattleStartCallback(this);
        confirmPopup.setListener(startCallback);
        confirmPopup.show(game.getStage());
    }

    final void confirmSurrender() {
        confirmPopup = new ChoicePopup(game, Localizer.getGenericString("SURRENDER_TITLE"), skin, "popup_info",
                Localizer.getGenericString("SURRENDER_INFO"));
        BattleStartConfirmCallback startCallback = new BattleStartConfirmCallback(this);
        confirmPopup.setListener(startCallback);
        confirmPopup.show(game.getStage());
    }

    @Override
    protected void onUnitSpawned(final BattleUnit unit, final UnitType type) {
        Vector3 spawnPos = unit.getPosition();
        // Records the placement with BattleResults, then sets the end button to SURRENDER; onTick
        // sets it back to END_BATTLE once battle time is positive.
        BattleResults.recordUnitPlaced(unit, spawnPos, type);
        spawnPos.x = spawnPos.x / 5.0F * 5.0F;
        spawnPos.z = spawnPos.z / 5.0F * 5.0F;
        endBattleButton.setText(Localizer.getGenericString("SURRENDER"));
    }

    @Override
    public boolean handleMessages(List<GruntMessage> messages, LoadType startType) {

        // Returns true if any GetLevelResponse was applied. A BattleEvent ends the battle and
        // stops the loop, so later messages are skipped; any other type is only logged.
        boolean unhandled = false;
        for (int i = 0; i < messages.size(); i++) {
            GruntMessage message = messages.get(i);
            if (message instanceof GetLevelResponse) {
                applyBattleData((GetLevelResponse) message, startType);
                unhandled = true;
            } else if (message instanceof BattleEvent) {
                this.onBattleEnded((BattleEvent) message);
                break;
            } else {
                GameLog.logError(TAG, "Found unexpected message type: " + message);
            }
        }

        return unhandled;
    }

    @Override
    public void onExit() {
        super.onExit();
    }

    protected void applyBattleData(GetLevelResponse gle, LoadType startType) {
        // The campaign type picks the world skin; only WINTER also starts ambient particles.
        switch (gle.level.campaignType) {
        case DARK: {
            world.setDifficulty(WarSkin.DARK);
            break;
        }
        case WINTER: {
            screenUpdater = new AmbientParticles(camera, animationManager, world);
            screenUpdater.startEffect();
            world.setDifficulty(WarSkin.WINTER);
            break;
        }
        case DRAGON:
            world.setDifficulty(WarSkin.CHARRED);
            break;
        default:
            world.setDifficulty(WarSkin.DEFAULT);
            break;
        }

        // NO_LOAD skips environment setup and world loading and reuses what is already there.
        if (startType != LoadType.NO_LOAD) {
            initEnvironment();
        }

        super.loadUnits(startType);

        ActionMode m = ActionMode.SINGLE_PLAYER_ATTACK;

        // We already have our WorldEntities if we're loading
        if (startType != LoadType.NO_LOAD) {
            super.loadWorld(gle.level.world, m, VisibilityScope.ALL);
            // The four start values come from the level's reward fields and are later passed to
            // BattleResults.
            this.startGold = gle.level.diamondReward;
            this.startIron = gle.level.goldReward;
            this.startMithril = gle.level.ironReward;
            this.startElixir = gle.level.mithrilReward;

            this.opponentNameLabel.setText(Localizer.getCampaignString(gle.level.nameKey));
            this.battleData = gle.level;
            // Restores the battle's loot state, which troopBar then shows as current and maximum
            // available loot.
            BattleResults.restoreWorld(battle, gle.rewardData);

            this.troopBar.setGoldMax(battle.getMaxGold());
            this.troopBar.setGold(battle.getGold());

            this.troopBar.setIronMax(battle.getMaxIron());
            this.troopBar.setIron(battle.getIron());

            this.troopBar.setMithrilMax(battle.getMaxMithril());
            this.troopBar.setMithril(battle.getMithril());

            this.troopBar.setGoldMaxText(Localizer.getGenericString("AVAILABLE_LOOT"));
            this.troopBar.setIronMaxText(Localizer.getGenericString("AVAILABLE_LOOT"));
            this.troopBar.setMithrilMaxText(Localizer.getGenericString("AVAILABLE_LOOT"));

            this.updateResourceDisplay();
        }

        super.startMode(m, startType);

        // Only active if we're fully starting the mode
        if (startType != LoadType.LOAD_ONLY) {
            // Applies the actions, enables world events and activates the screen;
            // HeroReviveListener acts only on an active screen.
            super.applyActions(m.getAttacking());
            world.setEventsEnabled(true);
            this.setActive(true);
        }
    }

    /**
     * Called from handleMessages on a BattleEvent: pushes this screen, clears pending screens and
     * shows the load screen.
     */
    public void onBattleEnded(BattleEvent e) {
        this.game.pushScreen(this, true);

        this.game.clearPendingScreens();

        this.game.showLoadScreenWith(false, true);

    }

    @Override
    public ActionMode getGameMode() {
        return ActionMode.SINGLE_PLAYER_ATTACK;
    }

    @Override
    public final boolean onBackPressed() {
        if (!endBattleButton.isVisible()) {
            showQuitPopup();
        } else {

            if (resultPopup == null) {
                if (battleEndCount > 0) {
                    confirmEndBattle();
                } else {
                    if (battle.isBattleStarted()) {
                        confirmSurrender();
                    } else {
                        handleEnd(false);
                    }
                }
            }
        }

        return true;
    }

    @Override
    protected void onTick(final int battleTime) {
        // Stored for onBackPressed; a positive time switches the button text back from SURRENDER.
        this.battleEndCount = battleTime;

        if (battleTime > 0) {
            endBattleButton.setText(Localizer.getGenericString("END_BATTLE"));
        }

    }

    @Override
    protected PlayerState createBuilder() {
        return null;
    }

}
