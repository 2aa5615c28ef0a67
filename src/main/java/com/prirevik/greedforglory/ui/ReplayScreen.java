/*
 * Plays back a recorded battle from a BattleResult message on top of BattleScreen's battle view.
 * loadReplay turns the message into battle state, a lookup of deployed units, the attacker's hero
 * and a queue of recorded actions. onTimeAdvance then drains that queue against an elapsed clock,
 * spawning units and triggering the hero ability, while render scales each frame's time by the
 * chosen speed. When the countdown in timer runs out, shutdown shows the end buttons, animates the
 * attacker's loot and sends a ReplayResult over the network, at most once per screen. restart
 * rebuilds the world from the stored message to play it again, and the static helpers open the
 * share and wait popups.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.GameLog;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.anim.LoadType;
import com.prirevik.greedforglory.game.HeroActions;
import com.prirevik.greedforglory.game.ProtoConverters;
import com.prirevik.greedforglory.game.actions.LeagueRewards;
import com.prirevik.greedforglory.game.actions.MonolithRewards;
import com.prirevik.greedforglory.game.actions.ResourceProduction;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.data.unit.HeroStats;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.GameWorld;
import com.prirevik.greedforglory.game.events.EntityFloatEvent;
import com.prirevik.greedforglory.message.BattleHero;
import com.prirevik.greedforglory.message.Perk;
import com.prirevik.greedforglory.message.UserExtra;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.message.WorldData;
import com.prirevik.greedforglory.terrain.GeometryPools;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.ResourceBarsWidget;
import com.prirevik.greedforglory.ui2.ResourceItem;
import com.prirevik.greedforglory.ui2.ResourceNameStack;
import com.prirevik.greedforglory.ui2.TextInputPopup;
import com.prirevik.greedforglory.ui2.TwoButtonPopup;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.prirevik.greedforglory.ui2.CostButton;
import com.prirevik.grunt.core.GruntMessage;

/**
 * pendingActions, unitsById and heroUnit are filled by loadReplay; onTimeAdvance reads
 * pendingActions without a null check once timer is positive and playing is true, so a full load
 * has to come before playback starts.
 */
public class ReplayScreen extends BattleScreen {

    /**
     * Log tag used when handleMessages meets a message that is not a BattleResult.
     */
    private static final String TAG = ReplayScreen.class.toString();

    /**
     * Passed to HeroActions.isAllowedForMode when loadReplay decides which heroes stand at the
     * altar when the battle starts.
     */
    private boolean isAttacker;
    private boolean noSharing;  // never show the share button if this is set to true
    /**
     * Forwarded to the ResourceBarsWidget built for attackerBar in buildDefenderPanel; the share
     * button's visibility does not read it.
     */
    private boolean shareable = false;

    /**
     * Multiplier applied to each frame's delta in render and shown on the speed button through
     * REPLAY_SPEED; restart puts it back to 1.
     */
    protected int speed = 1;
    /**
     * Recorded battle length, endTime minus startTime in getTime() units; restart and onExit set
     * timer to this plus 25.
     */
    protected long duration;
    /**
     * Replay time consumed so far, compared against each queued action's timestamp; it starts at 0
     * and grows only after the queue has been drained on each tick.
     */
    private long elapsed = 0;
    /**
     * Set by shutdown and cleared by restart.
     */
    boolean ended;

    /**
     * The shield display: shieldStack holds the not-activated state and activeShieldStack the
     * activated one, whose duration text lives in activeShieldLabel; onLayout switches to the
     * active one and restart switches back.
     */
    com.badlogic.gdx.scenes.scene2d.ui.Label activeShieldLabel;
    com.badlogic.gdx.scenes.scene2d.ui.Stack   shieldStack;
    Stack   activeShieldStack;

    boolean enabled = true;
    /** Whether the replay clock runs: the speed button (PanelToggleListener) starts, pauses and resumes it. */
    boolean playing;
    /**
     * Guards the ReplayResult send in shutdown; restart leaves it set, so a battle played again on
     * this screen is reported only on its first end.
     */
    private boolean saved = false;

    /**
     * ATTACK or SINGLE_PLAYER_ATTACK, chosen per replay in loadReplay and returned by getGameMode.
     */
    private ActionMode mode;

    @Override
    public ActionMode getGameMode() {
        return mode;
    }

    /**
     * Defender state used as the builder in multiplayer replays; createBuilder returns it as is,
     * so it stays null for single-player replays unless an earlier multiplayer load on this screen
     * set it.
     */
    private com.prirevik.greedforglory.game.entity.PlayerState defenderArmy;

    /**
     * The screen starts hidden, which keeps onTimeAdvance idle until resumeReplay or restart
     * clears the flag; the building listener is registered before attachListeners runs.
     */
    public ReplayScreen(com.prirevik.greedforglory.MainGame game, boolean noSharing, boolean shareable, boolean isAttacker) {
        super(game, "replay");
        this.isAttacker = isAttacker;
        hidden = true;
        mode = ActionMode.ATTACK;
        this.noSharing = noSharing;
        this.shareable = shareable;

        // BuildingUpdateListener receives this screen's EntityFloatEvents.
        registerListener(EntityFloatEvent.class, new BuildingUpdateListener(this, game));
        attachListeners();
    }

    /**
     * Allows sharing, as noSharing is passed as false.
     */
    public ReplayScreen(MainGame app, boolean shareable, boolean isAttacker) {
        this(app, false, shareable, isAttacker);
    }


    /**
     * The loaded message, kept so restart can load it again and shutdown can report its battleId.
     */
    com.prirevik.greedforglory.message.BattleResult replayData;
    /**
     * Header of the left-hand panel; loadReplay fills it with the attacker's name, flag and
     * display.
     */
    private ResourceNameStack  defenderHeader;
    /**
     * Header of the right-hand panel; loadReplay fills it with the defender's name, flag and
     * display.
     */
    private ResourceItem       attackerHeader;


    /**
     * Storage capacities of the loaded world for each resource, used as the attacker bar's maxima.
     */
    int goldCount;
    int ironCount;
    int mithrilCount;

    /**
     * Bonus amounts from the replay's rewards, added to the raided amounts when shutdown animates
     * the attacker bar.
     */
    private int attackerBonusA;
    private int attackerBonusB;
    private int attackerBonusC;

    /**
     * defenderBar sits in the right-hand panel and starts full at the lootable amounts;
     * attackerBar sits in the left-hand panel and starts empty, filling at shutdown.
     */
    com.prirevik.greedforglory.ui2.ResourceBarsWidget defenderBar;
    com.prirevik.greedforglory.ui2.ResourceBarsWidget attackerBar;

    /**
     * Open the artifact panels; restart hides each one when its side has no artifacts.
     */
    private Button attackerArtifactsButton, defenderArtifactsButton;

    /** The three damage stars of the defender panel, and the replay clock label. */
    Image portraitImage, frameImage, badgeImage;
    Label statusLabel;

    /**
     * Builds the right-hand panel: the header with its artifacts button, the two shield states
     * stacked so that one shows at a time, and defenderBar below. It has to run before loadReplay
     * or onLayout, which write to the header and shield actors it creates.
     */
    protected Table buildAttackerPanel() {
        Table detailsTable = new Table();

        Table nameArtifacts = new Table();
        attackerHeader = new ResourceItem(skin);

        nameArtifacts.add(attackerHeader);

        // Both shield states share one Stack so they take up the same space, and visibility picks
        // which one is seen.
        Stack shieldTable = new Stack();

        shieldStack = new Stack();
        Image shieldping = new Image(skin.getDrawable("play/bar_bg_nobevel"), Scaling.stretch);
        Table inactiveTable = new Table();
        Label label = new Label(Localizer.getGenericString("NOT_ACTIVATED"), new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white")));
        label.setColor(1f, 1f, 1f, 1f);
        label.setAlignment(Align.center, Align.center);
        Image icon = new Image(skin.getDrawable("play/shield_inactive"));
        inactiveTable.add(label).expandX().padLeft(20);
        // Negative top and bottom padding of a sixth of the icon's height lets the icon overhang
        // the bar.
        inactiveTable.add(icon).padRight(10).padBottom(icon.getPrefHeight() / -6).padTop(icon.getPrefHeight() / -6);
        shieldStack.add(shieldping);
        shieldStack.add(inactiveTable);

        activeShieldStack = new Stack();
        Image activeShieldping = new Image(skin.getDrawable("play/bar_bg_nobevel_yellow"), Scaling.stretch);
        Table activeTable = new Table();
        Label activeLabel = new Label(Localizer.getGenericString("ACTIVATED_FOR"), new LabelStyle(skin.getFont("pb-shadow-16"), skin.getColor("white")));
        // Placeholder text; onLayout sets a localized duration before it shows the active stack.
        activeShieldLabel = new Label("12 HOURS", new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("tan")));
        activeLabel.setAlignment(Align.center, Align.center);
        activeShieldLabel.setAlignment(Align.center, Align.center);
        Image activeIcon = new Image(skin.getDrawable("play/shield_active_yellow"));
        Table labelTable = new Table();
        labelTable.add(activeLabel).expandX();
        labelTable.row();
        labelTable.add(activeShieldLabel).expandX();
        activeTable.add(labelTable).expandY().expandX().padLeft(20);
        activeTable.add(activeIcon).padRight(10).padBottom(activeIcon.getPrefHeight() / -6).padTop(activeIcon.getPrefHeight() / -6);
        activeShieldStack.add(activeShieldping);
        activeShieldStack.add(activeTable);
        activeShieldStack.setVisible(false);

        shieldTable.add(shieldStack);
        shieldTable.add(activeShieldStack);

        defenderBar = new com.prirevik.greedforglory.ui2.ResourceBarsWidget(game, skin, true, false, true, false);

        attackerArtifactsButton =
                new Button(this.skin.getDrawable("play/button_grey"),
                        this.skin.getDrawable("play/button_grey_down"));
        attackerArtifactsButton.add(new Image(this.skin.getDrawable("play/building_action_artifacts")));
        attackerArtifactsButton.addListener(new OpenFirstPanelListener(this));

        Table clockButtonTable = new Table();
        clockButtonTable.add(attackerArtifactsButton).padRight(UiUtils.scale(8)).size(UiUtils.scale(35)).expandY().top();
        clockButtonTable.add(nameArtifacts);

        detailsTable.add(clockButtonTable).colspan(2).expandX().right();
        detailsTable.row();
        detailsTable.add(shieldTable).padRight(-10).padTop(UiUtils.scale(2f)).colspan(2).expandX().right();
        detailsTable.row();
        detailsTable.add(defenderBar).padTop(UiUtils.scale(5f)).colspan(2).top().expandX().right();

        return detailsTable;
    }

    /**
     * Builds the left-hand panel: the header with its artifacts button, the damage bar with the
     * star images and the percentage label, and attackerBar. The three stars start hidden and are
     * layered in one Stack over the empty star, so each star that is revealed covers the one
     * beneath it.
     */
    protected Table buildDefenderPanel() {
        Table nameArtifacts = new Table();
        defenderHeader = new ResourceNameStack(skin);

        nameArtifacts.add(defenderHeader);

        Stack imageStack = new Stack();
        Table damageTaken = new Table();

        Image battleProgress = new Image(skin.getDrawable("play/bar_bg_nobevel"), Scaling.stretch);

        imageStack.add(battleProgress);
        imageStack.add(damageTaken);

        Stack stack = new Stack();
        Image stackBg = new Image(skin.getDrawable("battle/damage_star0"));
        portraitImage = new Image(skin.getDrawable("battle/damage_star1"));
        stack.add(stackBg);
        stack.add(portraitImage);
        portraitImage.setVisible(false);
        frameImage = new Image(skin.getDrawable("battle/damage_star2"));
        stack.add(frameImage);
        frameImage.setVisible(false);
        badgeImage = new Image(skin.getDrawable("battle/damage_star3"));
        stack.add(badgeImage);
        badgeImage.setVisible(false);
        // The battle's star images (UnitDeathHandler shows them as the destruction grows).
        firstStar = portraitImage;
        secondStar = frameImage;
        thirdStar = badgeImage;

        damageTaken.add(stack).padLeft(10).left().expand();

        Table label = new Table();
        label.add(new Label(Localizer.getGenericString("BATTLE_OUTCOME_DAMAGE"), skin, "attack-damage"));
        label.row();

        // Damage percentage text; restart sets it back to 0%.
        nameLabel = new Label("0%", skin, "attack-damage");
        label.add(nameLabel);


        damageTaken.add(label).padLeft(UiUtils.scale(5f)).padRight(UiUtils.scale(5f));

        // The shareable flag from the constructor is passed on here.
        attackerBar = new ResourceBarsWidget(game, skin, false, false, true, shareable);

        Table content = new Table();

        defenderArtifactsButton =
                new Button(
                        this.skin.getDrawable("play/button_grey"),
                        this.skin.getDrawable("play/button_grey_down")
                        );
        defenderArtifactsButton.add(new Image(this.skin.getDrawable("play/building_action_artifacts")));
        defenderArtifactsButton.addListener(new OpenSecondPanelListener(this));

        Table clockButtonTable = new Table();
        clockButtonTable.add(nameArtifacts);
        clockButtonTable.add(defenderArtifactsButton).padLeft(UiUtils.scale(8)).size(UiUtils.scale(35)).expandY().top();

        content.add(clockButtonTable).expandX().left().colspan(2);
        content.row();
        content.add(imageStack).padLeft(-5).left().expandX().padTop(UiUtils.scale(2f)).colspan(2);
        content.row();
        content.add(attackerBar).expandX().left().padTop(UiUtils.scale(5f)).colspan(2);
        return content;
    }


    /**
     * Builds the top-centre clock: the time icon and statusLabel over the same bar background as
     * the side panels. The two expanding empty cells centre it, and the expanding cell in the next
     * row pushes it to the top.
     */
    protected Table buildCenterOverlay() {

        Table overlayTable = new Table();

        Stack statusHolder = new Stack();
        Image statusBg = new Image(skin.getDrawable("play/bar_bg_nobevel"), Scaling.stretch);
        Table justifyStatus = new Table();

        Image statusIcon = new Image(skin.getDrawable("popup/icon_time"));

        // Shows timer's value at build time; loadReplay replaces it with the recorded duration and
        // onTimeAdvance updates it every tick.
        statusLabel = new Label(Localizer.formatDurationShort(timer), skin);

        justifyStatus.add(statusIcon).padLeft(statusIcon.getPrefWidth() / -2f);
        justifyStatus.add(statusLabel).expandX();

        statusHolder.add(statusBg);
        statusHolder.add(justifyStatus);

        Table startTable = new Table();
        Image startImage = new Image(skin.getDrawable("battle/button_replay_icon"));
        Label startLabel = new Label(Localizer.getGenericString("START"), skin);

        startLabel.setTouchable(Touchable.disabled);
        startImage.setTouchable(Touchable.disabled);

        startTable.add(startImage).padLeft(10);
        startTable.add(startLabel).expandX();

        overlayTable.add().expandX();
        // Left padding of half the icon's width balances the icon's negative left padding inside
        // the bar.
        overlayTable.add(statusHolder).padLeft(statusIcon.getPrefWidth() / 2f).padTop(UiUtils.scale(7));
        overlayTable.add().expandX();
        overlayTable.row();
        overlayTable.add().expand();

        return overlayTable;
    }

    /**
     * Adds this screen's layout after BattleScreen's: both panels along the top, the clock in its
     * own screen-sized stack, and the return, share and speed buttons along the bottom row.
     */
    @Override
    protected void buildLayout() {
        super.buildLayout();

        portraitImage = new Image(skin, "battle/damage_star1");
        frameImage    = new Image(skin, "battle/damage_star1");
        badgeImage    = new Image(skin, "battle/damage_star1");
        Table table = new Table();
        table.setFillParent(true);

        // A screen-sized stack that holds the center overlay.
        Stack stack = new Stack();
        stack.setSize(rootGroup.getWidth(), rootGroup.getHeight());
        // The stack is added to rootGroup before the table, so the table's panels and buttons are
        // drawn above the clock overlay.
        rootGroup.addActor(stack);

        rootGroup.addActor(table);

        // Three columns: left panel, an expanding spacer, right panel; the bottom row reuses the
        // same three columns for the return, share and speed buttons.
        table.add(buildDefenderPanel()).padTop(5).top().left();
        table.add().expandX();
        table.add(buildAttackerPanel()).padTop(5).top().right();

        stack.add(buildCenterOverlay());

        table.row();
        // Expanding spacer row that pushes the button row to the bottom edge.
        table.add().expandY();
        table.row();

        Label returnHomeLabel = new Label(Localizer.getGenericString("RETURN_HOME_SPLIT"), skin, "action-large");
        returnHomeLabel.setAlignment(Align.center, Align.center);

        ImageButton returnHomeErrButton = new ImageButton(skin, "return_home_image_button");
        CostButton returnHomeButton = new CostButton(skin, returnHomeErrButton, returnHomeLabel);

        returnHomeButton.addListener(new ConfirmPanelListener(this));

        table.add(returnHomeButton).bottom().left().padBottom(UiUtils.scale(5)).padLeft(UiUtils.scale(5));

        Label shareLabel = new Label(Localizer.getGenericString("SHARE_REPLAY"), skin, "action-large");
        shareLabel.setAlignment(Align.center, Align.center);
        ImageButton shareErrButton = new ImageButton(skin.getDrawable("battle/replay_button_share"));
        shareErrButton.getStyle().up = skin.getDrawable("battle/replay_button");
        shareErrButton.getStyle().down = skin.getDrawable("battle/replay_button_down");
        shareErrButton.getStyle().disabled = skin.getDrawable("battle/button_troop_disabled");
        this.shareButton = new CostButton(skin, shareErrButton, shareLabel);

        table.add(shareButton).bottom().center().padBottom(UiUtils.scale(5));
        // Stays hidden until showEndButtons, which shows it only when sharing is allowed and the
        // player has a kingdom.
        shareButton.setVisible(false);
        shareButton.addListener(new PanelTimerListener(this));

        // The speed button and a non-touchable icon overlay share a Stack, so showEndButtons and
        // resetSpeedButton can swap what it shows by clearing and refilling it.
        this.speedStack = new Stack();
        this.speedButton = new TextButton("", skin, "play_again");
        this.speedStack.add(this.speedButton);

        Image resetIcon = new Image(skin.getDrawable("battle/button_replay_icon"));
        resetIcon.setTouchable(Touchable.disabled);
        resetIcon.setScaling(Scaling.fit);
        Table iconWrapper = new Table();
        iconWrapper.add(resetIcon).expand().fill().pad(UiUtils.scale(5));
        iconWrapper.setTouchable(Touchable.disabled);

        this.speedStack.add(iconWrapper);

        // Kept in a field so the replacement buttons made later get the same handler.
        this.speedListener = new PanelToggleListener(this);
        this.speedButton.addListener(this.speedListener);

        table.add(this.speedStack).bottom().right().padRight(UiUtils.scale(5)).padBottom(UiUtils.scale(5));
    }

    /** Shows the speed button's label for the current speed. */
    void updateControls() {
        // speed fills the format argument, e.g. 2 while playing at double speed.
        speedButton.setText(Localizer.getFormattedString("REPLAY_SPEED", speed));
    }

    /** Starts the loaded replay, or resumes it after a pause. */
    void resumeReplay() {
        // Both flags matter: onTimeAdvance returns while hidden is set or playing is clear.
        hidden = false;
        playing = true;
        updateControls();
    }

    /** The loot bursts BuildingUpdateListener shows: coins, iron and mithril (BattleScreen's effects). */
    void showGoldLoot(Building building) {
        playDeathEffect(building);
    }

    void showIronLoot(Building building) {
        playHitEffect(building);
    }

    void showMithrilLoot(Building building) {
        playCritEffect(building);
    }

    /**
     * showEndButtons replaces speedButton with a new instance, so read the field again rather than
     * keeping the button.
     */
    private Stack speedStack;
    private TextButton speedButton;
    private ChangeListener speedListener;
    private void cycleSpeed() {
        switch (speed) {
            case 1: speed = 2;
                break;
            case 2: speed = 4;
                break;
            case 4: speed = 1;
                break;
            default:
                break;
        }
        speedButton.setText(Localizer.getFormattedString("REPLAY_SPEED", speed));
    }

    TextInputPopup popup;
    CostButton shareButton;

    /**
     * Opens the share popup with no share button for the callback to update.
     */
    public static TextInputPopup showSharePopup(MainGame game, Skin skin, String attacker, String defender, long battleID, boolean isCampaign)
    {
        return showSharePopupWithListener(game, skin, attacker, defender, battleID, isCampaign, null);
    }
    
    /**
     * Names the battle as the attacker, " VS " and the defender, looking the defender up in the
     * campaign strings when isCampaign is set, e.g. A and B give "A VS B". ReplayShareCallback
     * gets the popup, the battle id, the game and the share button, which may be null, and the
     * popup is shown on the game's stage before it is returned.
     */
    public static TextInputPopup showSharePopupWithListener(final MainGame game, Skin skin, String attacker,
                                                            String defender, long battleID, boolean isCampaign, CostButton shareButton) {
        String battleName = attacker + " VS " + (isCampaign ? Localizer.getCampaignString(defender) : defender);
        TextInputPopup popup = new TextInputPopup(game, Localizer.getGenericString("SHARE_REPLAY_TITLE"), skin, "popup_info",
        		Localizer.getGenericString("SHARE_REPLAY_INFO"), battleName);
        popup.setCallback(new ReplayShareCallback(popup, battleID, game, shareButton));
        popup.show(game.getStage());
        return popup;	
    }
    
    /**
     * Shows the share title with the wait message and an OK label on the game's stage, and returns
     * the popup.
     */
    public static TwoButtonPopup showWaitPopup(MainGame game, Skin skin)
    {
        TwoButtonPopup popup = new TwoButtonPopup(game, Localizer.getGenericString("SHARE_REPLAY_TITLE"), 
        		Localizer.getGenericString("SHARE_REPLAY_WAIT_MESSAGE"),
        		Localizer.getGenericString("OK"),
        		skin, "popup_info");
        popup.show(game.getStage());
        return popup;
    }

    /**
     * Turns the end-of-replay button back into a speed button for restart: the Stack is emptied,
     * dropping the replay overlay from showEndButtons, and the current button is restyled purple,
     * labelled with the current speed and put back on its own.
     */
    private void resetSpeedButton() {
        this.speedStack.clearChildren();
        speedButton.setStyle(skin.get("purple_button", TextButton.TextButtonStyle.class));
        speedButton.setText(Localizer.getFormattedString("REPLAY_SPEED", speed));
        // Actor.addListener ignores a listener that is already attached, so the button never holds
        // two copies.
        speedButton.addListener(this.speedListener);
        speedStack.add(this.speedButton);
    }

    /**
     * Called from shutdown. Puts a new "play_again" button with the same listener in the speed
     * Stack and lays a fill-parent, non-touchable table with the replay icon and label over it, so
     * taps still reach the button.
     */
    private void showEndButtons() {
        // The kingdom id has to be positive, so a player whose id is 0 or below never sees the
        // share button.
        if (!noSharing && game.getCityState().getKingdomId() > 0)
            shareButton.setVisible(true);

        this.speedStack.clearChildren();
        this.speedButton = new TextButton("", skin, "play_again");
        this.speedButton.addListener(this.speedListener);
        this.speedStack.add(this.speedButton);
        Table replayTable = new Table();
        replayTable.setTouchable(Touchable.disabled);
        replayTable.setFillParent(true);
        this.speedStack.add(replayTable);

        Label replay = new Label(Localizer.getGenericString("REPLAY_BATTLE"), skin, "play_again_label");
        Image replayIcon = new Image(skin.getDrawable("battle/button_replay_icon"));
        replayTable.add(replayIcon).expandY().bottom();
        replayTable.row();
        replayTable.add(replay).expandY().top().pad(10f, 0f, 6f, 5f);
    }

    /**
     * Each building that becomes ready is registered with BattleResults against this battle.
     */
    @Override
    protected void onEntityReady(Building building) {
        com.prirevik.greedforglory.game.actions.BattleResults.registerBuilding(this.battle, building);
    }

    /**
     * Latches the twelve-hour shield message so it shows once per playthrough; cleared by restart.
     */
    boolean halfWarned;

    /**
     * Switches the shield display as the value falls past thresholds between calls. Falling past
     * 0.9 (old 0.92, now 0.88) shows sixteen hours each time it happens; falling past 0.4, or
     * stage 0 with phase 1, shows twelve hours only once until halfWarned is cleared. The 0.9
     * check comes first, so one call that crosses both (old 0.95, now 0.3) shows sixteen hours
     * only.
     */
    @Override
    protected void onLayout(float percent, float old, int stage, int phase) {
        if (percent < .9f && old >= .9f) {
            shieldStack.setVisible(false);
            activeShieldStack.setVisible(true);
            activeShieldLabel.setText(Localizer.formatDuration(com.prirevik.greedforglory.game.actions.BattleResults.SIXTEEN_HOURS, 1));
        } else if (!halfWarned && ((percent < .4f && old >= .4f) || (stage == 0 && phase == 1))) {
            shieldStack.setVisible(false);
            activeShieldStack.setVisible(true);
            
            activeShieldLabel.setText(Localizer.formatDuration(com.prirevik.greedforglory.game.actions.BattleResults.TWELVE_HOURS, 1));
            halfWarned = true;
        }
    }

    /**
     * While the screen is visible but paused, frames advance by zero; otherwise each delta is
     * multiplied by speed, so 0.016 at speed 4 becomes 0.064. A hidden screen is not frozen by
     * this check.
     */
    @Override
    public void render(float delta) {
        if (!playing && !hidden) delta = 0;
        super.render(speed * delta);
    }

    /**
     * BattleScreen's movement pause holds only while the countdown runs; once timer reaches 0,
     * movement is not paused.
     */
    @Override
    protected boolean isMovementPaused() {
        return super.isMovementPaused() && timer > 0;
    }

    /**
     * Recorded actions in message order, with times measured from the battle's start; drained from
     * the front by onTimeAdvance.
     */
    private LinkedList<TimedRequest> pendingActions;

    /**
     * Deployed non-hero units from the replay, keyed by the message's unitId and looked up by a
     * PLACE_UNIT action's elmId.
     */
    private Map<Long, com.prirevik.greedforglory.game.entity.BattleUnit> unitsById;

    /**
     * The attacker's hero, set by loadReplay when the replay's hero has a hero type.
     */
    private com.prirevik.greedforglory.game.entity.HeroLevel heroUnit;

    /**
     * BattleScreen's own advance always runs first; the replay logic after it does nothing while
     * hidden or paused. Once timer is 0 or below the replay stays finished until restart or onExit
     * sets it back.
     */
    @Override
    protected void onTimeAdvance(long delta) {
        super.onTimeAdvance(delta);
        if (hidden) return;
        if (!playing) return;
        if (elapsed == 0)
            System.out.println("------------- start of replay -------------");
        if (timer > 0) {
            timer -= delta;
            statusLabel.setText(Localizer.formatDurationShort(timer));

            // Every action due by the elapsed time at the start of this tick fires now; elapsed
            // grows only after the loop, so with elapsed 0, delta 100 and an action at 50, the
            // action waits for the next tick. The loop stops at the first entry not yet due, so it
            // depends on the queue being in time order.
            TimedRequest next = pendingActions.peek();
            while (next != null && elapsed >= next.timestamp) {
                pendingActions.removeFirst();
                switch (next.reward.command) {
                    case PLACE_UNIT:
                        // Recorded positions are multiplied by 5 before use, here and in the cases
                        // below.
                        UnitType unitType = com.prirevik.greedforglory.game.actions.BattleResults.unitTypeOf(next.reward.extra);
                        // check for hero unit first
                        if (this.heroUnit != null && unitType == this.heroUnit.getUnitType()) {
                            // The hero is healed to full and spawned without looking in unitsById.
                            this.heroUnit.setHealth((float) this.heroUnit.getMaxHealth());
                            spawnUnit(this.heroUnit, next.reward.position.x.floatValue() * 5.0f, next.reward.position.y.floatValue() * 5.0f, null);
                            break;
                        }
                        // A known deployed unit is healed to full and spawned; an unknown id of a
                        // trainable type gets a new unit whose animations load after it spawns;
                        // any other type is ignored.
                        com.prirevik.greedforglory.game.entity.BattleUnit unit = unitsById.get(next.reward.elmId);
                        if (unit != null) {
                            unit.setHealth(unit.getMaxHealth());
                            spawnUnit(unit, next.reward.position.x.floatValue() * 5.0f, next.reward.position.y.floatValue() * 5.0f, null);
                        } else if (UnitStats.isTrainable(unitType)) {
                            com.prirevik.greedforglory.game.entity.BattleUnit newUnit = new com.prirevik.greedforglory.game.entity.BattleUnit(null, unitType);
                            spawnUnit(newUnit, next.reward.position.x.floatValue() * 5.0f, next.reward.position.y.floatValue() * 5.0f, null);
                            animationManager.loadUnit(newUnit, skin, uiGroup, LoadType.FULL);
                        }
                        break;
                    case TRIGGER_HERO_ABILITY:
                        if (this.heroUnit != null) {
                            // The pooled vector maps the action's x and y to world x and z at
                            // height 0, and goes back to the pool after handleDrop.
                            Vector3 position = GeometryPools.obtain().set(next.reward.position.x.floatValue() * 5.0f, 0, next.reward.position.y.floatValue() * 5.0f);
                            handleDrop(this.heroUnit, position);
                            com.prirevik.greedforglory.terrain.GeometryPools.free(position);
                        }
                        break;
                    default:
                        break;
                }
                next = pendingActions.peek();
            }

            this.elapsed += delta;

            // Setting hidden before shutdown keeps later ticks from running the replay logic
            // again.
            if (timer <= 0) {
                hidden = true;
                shutdown();
            }
        }
    }

    /**
     * Ends the replay: after BattleScreen's shutdown it shows the end buttons, zeroes the clock
     * and animates the attacker bar to raided plus bonus, so 1000 gold raided with a 200 bonus
     * animates to 1200.
     */
    @Override
    protected void shutdown() {
        super.shutdown();

        showEndButtons();
        timer = 0;
        statusLabel.setText(Localizer.formatDurationShort(timer));
        ended = true;
        if (this.attackerBar != null) {
            attackerBar.setGoldAnimated(battle.getGoldRaided() + attackerBonusA, true);
            attackerBar.setIronAnimated(battle.getIronRaided() + attackerBonusB, true);
            attackerBar.setMithrilAnimated(battle.getMithrilRaided() + attackerBonusC, true);
        }
        // if this is the first shutdown since init, send the replay result
        if (!saved) {
            saved = true;
            com.prirevik.greedforglory.message.ReplayResult resultMessage = new com.prirevik.greedforglory.message.ReplayResult();
            resultMessage.battleID = replayData.battleId;
            // The int cast truncates the product of building count and destruction value, so 9.4
            // is sent as 9.
            resultMessage.buildingsDestroyed = (int)(battle.getBuildingCount() * battle.getDestructionPercent());
            resultMessage.buildingsTotal = battle.getBuildingCount();
            resultMessage.goldRaided = battle.getGoldRaided();
            resultMessage.ironRaided = battle.getIronRaided();
            resultMessage.mithrilRaided = battle.getMithrilRaided();
            resultMessage.replaySpeed = speed;
            resultMessage.starResult = battle.getStars();
            resultMessage.viewerID = game.getCityState().getUserId();
            game.getNetwork().send(resultMessage);
        }
    }

    /**
     * Plays the stored replay again from the start; replayData must already be set. The old world
     * is held locally while createWorld builds a new one and is disposed only afterwards, and then
     * the message is loaded in full. Every per-playthrough flag, label, star and button goes back
     * to its starting state, but saved stays set.
     */
    public void restart() {
        GameWorld world = this.world;
        this.world = null;
        createWorld();
        world.dispose();
        loadReplay(replayData, LoadType.FULL);
        speed = 1;
        hidden = false;
        ended = false;
        playing = true;
        timer = duration + 25L;
        firstFrame = true;
        elapsed = 0;
        shieldStack.setVisible(true);
        activeShieldStack.setVisible(false);
        nameLabel.setText("0%");
        halfWarned = false;
        resetSpeedButton();
        portraitImage.setVisible(false);
        frameImage.setVisible(false);
        badgeImage.setVisible(false);

        // Each artifacts button is shown only when ArtifactHelper finds artifacts in that side's
        // list.
        attackerArtifactsButton.setVisible(ArtifactHelper.hasArtifacts(getBattleArtifacts(), false));
        defenderArtifactsButton.setVisible(ArtifactHelper.hasArtifacts(getArtifacts(), true));
    }

    /**
     * Loads every BattleResult in the list in turn, so when there are several the last one becomes
     * replayData; other message types are logged and skipped. Returns whether at least one replay
     * was loaded.
     */
    @Override
    public boolean handleMessages(List<GruntMessage> messages, LoadType loadType) {
        boolean loaded = false;
        for (GruntMessage message : messages) {
            if (message instanceof com.prirevik.greedforglory.message.BattleResult) {
                com.prirevik.greedforglory.message.BattleResult replay = (com.prirevik.greedforglory.message.BattleResult)message;
                loadReplay(replay, loadType);
                loaded = true;
            } else
                GameLog.logError(TAG, "Found unexpected message type: " + message);
        }
        return loaded;
    }

    /**
     * Collects the building ids that count as castles for this replay: the kingdom castle always,
     * archer and amazon towers only with DEFENSIVE_ARCHERS, wizard spires only with
     * DEFENSIVE_WIZARDS, and no other type. It reads defenseTypes, which loadReplay fills from the
     * replay's perks before it calls applyWorld.
     */
    @Override
    protected Set<Long> findCastleIds(WorldData world) {
        Set<Long> result = new HashSet<>();
        for (BattleHero hero : world.buildings) {
            switch (hero.type) {
                case KINGDOM_CASTLE:
                    result.add(hero.id);
                    break;
                case AMAZON_TOWER:
                case ARCHER_TOWER:
                    if (this.defenseTypes.contains(Perk.DEFENSIVE_ARCHERS))
                        result.add(hero.id);
                    break;
                case WIZARD_SPIRE:
                    if (this.defenseTypes.contains(Perk.DEFENSIVE_WIZARDS))
                        result.add(hero.id);
                    break;
            }
        }
        return result;
    }

    /**
     * Always sets the mode, builder type, visibility scope, perks, artifacts and level overrides
     * before applyWorld builds the world. Unless loadType is NO_LOAD, it then stores the message,
     * builds the action queue, the unit map and the hero, applies the outcome and fills both bars
     * and headers; with NO_LOAD it only reloads animations. Unless loadType is LOAD_ONLY, it sets
     * castle levels, places or removes heroes and marks the screen loaded.
     */
    protected void loadReplay(com.prirevik.greedforglory.message.BattleResult replay, LoadType loadType) {
        VisibilityScope scope = VisibilityScope.ALL;
        if (replay.singlePlayer) {
            mode = ActionMode.SINGLE_PLAYER_ATTACK;
            builderType = com.prirevik.greedforglory.message.UnitType.ORC;
        } else {
            mode = ActionMode.ATTACK;
            builderType = com.prirevik.greedforglory.message.UnitType.VILLAGER;
            scope = VisibilityScope.CASTLE_ONLY;
            defenderArmy = new com.prirevik.greedforglory.game.entity.PlayerState();
            defenderArmy.setProfile((UserExtra) null);
            defenderArmy.setKingdomMedals(replay.defenderMedals.intValue());
            // Each perk is stored with the threshold MonolithRewards gives for it.
            for (Perk perk : replay.perks) {
                defenderArmy.addPerk(MonolithRewards.getBonusThreshold(perk), perk);
            }
        }
        // These sets are added to, not replaced, so perks from an earlier load on this screen
        // remain.
        this.defenseTypes.addAll(replay.perks);
        this.enabledDefenseTypes.addAll(replay.enabledPerks);
        this.artifacts = new ArrayList<>(replay.artifacts.size());
        for (com.prirevik.greedforglory.message.ArtifactData artifact : replay.artifacts) {
            this.artifacts.add(ProtoConverters.convertArtifact(artifact));
        }
        this.battle.setArtifacts(artifacts);
        // A new EnumMap on every load, so overrides from a previous replay do not carry over.
        this.levelOverrides = new EnumMap<>(UnitType.class);
        for (Map.Entry<UnitType, Integer> entry : replay.levelOverrides.entrySet()) {
            this.levelOverrides.put(entry.getKey(), entry.getValue());
        }
        this.battle.setLevelOverrides(levelOverrides);

        super.applyWorld(replay.world, getGameMode(), scope, loadType);
        if (loadType != LoadType.NO_LOAD) {
            this.replayData = replay;

            goldCount = ResourceProduction.getStorageCapacity(ResourceType.GOLD, world);
            ironCount = ResourceProduction.getStorageCapacity(ResourceType.IRON, world);
            mithrilCount = ResourceProduction.getStorageCapacity(ResourceType.MITHRIL, world);
            // The duration and every queued timestamp are measured from startTime in getTime()
            // units.
            duration = replay.endTime.getTime() - replay.startTime.getTime();
            statusLabel.setText(Localizer.formatDurationShort(duration));

            this.pendingActions = new LinkedList<>();
            for (com.prirevik.greedforglory.message.BattleAction message : replay.actions) {
                // Actions are queued in the message's order, which onTimeAdvance needs to be time
                // order.
                pendingActions.add(new TimedRequest(this, message.toAction(), message.time.getTime() - replay.startTime.getTime()));
            }

            unitsById = new HashMap<>();
            for (com.prirevik.greedforglory.message.UnitDataMessage message : replay.deployedUnits) {
                com.prirevik.greedforglory.game.entity.BattleUnit unit = ProtoConverters.convertPlaceable(message, battle);
                // DEFAULT-type units and heroes stay out of the map; the hero is taken from
                // replay.hero instead.
                if (unit.getUnitType() != com.prirevik.greedforglory.message.UnitType.DEFAULT && !HeroStats.isHero(unit.getUnitType())) {
                    animationManager.loadUnit(unit, skin, uiGroup, loadType);
                    unit.setEnabledPerks(this.enabledDefenseTypes);
                    unit.setArtifacts(this.artifacts);
                    unit.setReplayMode(true);
                    unitsById.put(message.unitId, unit);
                }
            }
            if (HeroStats.isHero(replay.hero.unitSubData.type)) {
                this.heroUnit = ProtoConverters.convertDecoration(replay.hero, battle);
                animationManager.loadUnit(this.heroUnit, skin, uiGroup, loadType);
                this.heroUnit.setEnabledPerks(this.enabledDefenseTypes);
                this.heroUnit.setArtifacts(this.artifacts);
                this.heroUnit.setReplayMode(true);
            }

            this.battle.setProgress(0);
            if (getGameMode() == ActionMode.SINGLE_PLAYER_ATTACK) {
                com.prirevik.greedforglory.game.actions.BattleResults.applySinglePlayerOutcome(battle, replay.rewards);
            } else {
                if (replay.shieldTime.getTime() == 0)
                    replay.startTime.getTime();
                com.prirevik.greedforglory.game.actions.BattleResults.applyMultiplayerOutcome(battle,
                        replay.attackerTrophies.intValue(), replay.defenderTrophies.intValue(),
                        replay.attackerTrophyChange.intValue(), replay.defenderTrophyChange.intValue(),
                        replay.rewards);
            }

            this.attackerBonusA = replay.rewards.bonusGold;
            this.attackerBonusB = replay.rewards.bonusIron;
            this.attackerBonusC = replay.rewards.bonusMithril;

            // The defender bar starts full at the lootable amounts, cut to 75% with
            // RAID_RESOURCES_PROTECTED and rounded, so 10001 gold loot gives round(7500.75) =
            // 7501.
            if (this.defenderBar != null) {
                float protectionMultiplier;
                if (this.defenseTypes.contains(Perk.RAID_RESOURCES_PROTECTED)) {
                    protectionMultiplier = 0.75f;
                } else {
                    protectionMultiplier = 1f;
                }
                int maxGold = Math.round(battle.getGoldLoot() * protectionMultiplier);
                int maxIron = Math.round(battle.getIronLoot() * protectionMultiplier);
                int maxMithril = Math.round(battle.getMithrilLoot() * protectionMultiplier);

                defenderBar.setGoldMax(maxGold);
                defenderBar.setGold(maxGold);
                defenderBar.setIronMax(maxIron);
                defenderBar.setIron(maxIron);
                defenderBar.setMithrilMax(maxMithril);
                defenderBar.setMithril(maxMithril);
            }
            // The attacker bar starts empty, with the world's storage capacities as its maxima;
            // shutdown animates it up.
            if (this.attackerBar != null) {
                attackerBar.setGoldMax(goldCount);
                attackerBar.setGold(0);
                attackerBar.setIronMax(ironCount);
                attackerBar.setIron(0);
                attackerBar.setMithrilMax(mithrilCount);
                attackerBar.setMithril(0);
            }

            attackerHeader.setPlayerName(replay.defenderName);
            attackerHeader.setItemType(replay.defenderGuildFlag);
            attackerHeader.setIconType(replay.defenderDisplay);
            attackerHeader.setSubtitle(Localizer.getGenericString("DEFENDER"));


            defenderHeader.setPlayerName(replay.attackerName);
            defenderHeader.setEmblem(replay.attackerGuildFlag);
            defenderHeader.setIcon(replay.attackerDisplay);
            defenderHeader.setSubtitle(Localizer.getGenericString("ATTACKER"));
        } else {
            // With NO_LOAD only the animations are reloaded, which needs unitsById and heroUnit
            // from an earlier load.
            for (com.prirevik.greedforglory.game.entity.BattleUnit unit : this.unitsById.values()) {
                animationManager.loadUnit(unit, skin, uiGroup, loadType);
            }
            if (this.heroUnit != null)
                animationManager.loadUnit(this.heroUnit, skin, uiGroup, loadType);
        }

        if (loadType != LoadType.LOAD_ONLY) {
            // Units whose train time equals the castle's ready time take the castle's level; with
            // no castle nothing changes.
            com.prirevik.greedforglory.game.entity.PlayerState2 castle = LeagueRewards.findCastle(battle);
            for (com.prirevik.greedforglory.game.entity.BattleUnit unit : battle.getUnits()) {
                if (castle != null && unit.getTrainTime() == castle.getReadyTime()) {
                    unit.setCastleLevel(castle.getLevel());
                }
            }
            // Heroes with a timestamp after the battle start are removed, as are heroes with no
            // altar or not allowed for this side; the rest are placed at the altar. Removal waits
            // until after the loop so getHeroes is not changed while it is being iterated.
            com.prirevik.greedforglory.game.entity.PlayerState2 altar = HeroActions.findHeroAltar(battle);
            LinkedList<com.prirevik.greedforglory.game.entity.HeroLevel> unplacedHeroes = new LinkedList<>();
            for (com.prirevik.greedforglory.game.entity.HeroLevel hero : battle.getHeroes()) {
                if (hero.getTimestamp() > replay.startTime.getTime())
                    unplacedHeroes.add(hero);
                else if (altar != null && HeroActions.isAllowedForMode(hero.getDefender(), this.isAttacker)) {
                    HeroActions.placeHeroAtAltar(hero, altar);
                } else {
                    unplacedHeroes.add(hero);
                }
            }
            for (com.prirevik.greedforglory.game.entity.HeroLevel hero : unplacedHeroes) {
                battle.removeHero(hero);
            }

            setLoaded(true);

            releaseEntities();
        }
    }

    /**
     * Leaving the screen sets the countdown back to the recorded duration plus 25, as restart
     * does.
     */
    @Override
    public void onExit() {
        super.onExit();
        timer = duration + 25L;
    }

    /**
     * Gives BattleScreen the defender state that loadReplay built.
     */
    @Override
    protected com.prirevik.greedforglory.game.entity.PlayerState createBuilder() {
        return defenderArmy;
    }

    /**
     * Also closes the share popup if one is open and drops the reference.
     */
    @Override
    public void hide() {
        super.hide();
        if (popup != null) {
            popup.hide();
            popup = null;
        }
    }

    /**
     * Back opens the load screen and reports the press as handled.
     */
    @Override
    public boolean onBackPressed() {
        game.showLoadScreen(true);
        return true;
    }

    /** The names the artifact panels use: the attacker's are the battle artifacts, the defender's the screen's own. */
    List<com.prirevik.greedforglory.game.artifacts.Artifact> getAttackerArtifacts() {
        return getBattleArtifacts();
    }

    List<com.prirevik.greedforglory.game.artifacts.Artifact> getDefenderArtifacts() {
        return getArtifacts();
    }

}
