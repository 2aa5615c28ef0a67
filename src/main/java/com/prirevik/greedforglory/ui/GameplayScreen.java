package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.esotericsoftware.tablelayout.Cell;
import com.prirevik.greedforglory.CameraCommand;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.game.BonusTimers;
import com.prirevik.greedforglory.game.TreasureChestRewards;
import com.prirevik.greedforglory.game.actions.BuildingTimes;
import com.prirevik.greedforglory.game.actions.TreasureActions;
import com.prirevik.greedforglory.game.actions.UpsellActions;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.quest.QuestProgressImpl;
import com.prirevik.greedforglory.game.data.building.BuildingGroup;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.MapEntity;
import com.prirevik.greedforglory.game.events.BattleEvent;
import com.prirevik.greedforglory.game.events.BuildEvent;
import com.prirevik.greedforglory.game.events.CollectEvent;
import com.prirevik.greedforglory.game.events.DamageEvent;
import com.prirevik.greedforglory.game.events.EntityListEvent;
import com.prirevik.greedforglory.game.events.EntityLtIntsEvent;
import com.prirevik.greedforglory.game.events.EntityPairEvent;
import com.prirevik.greedforglory.game.events.EventData;
import com.prirevik.greedforglory.game.events.LifestealEvent;
import com.prirevik.greedforglory.game.events.NotificationEvent;
import com.prirevik.greedforglory.game.events.ResourceEvent;
import com.prirevik.greedforglory.game.events.SelectObjectEvent;
import com.prirevik.greedforglory.game.events.SpawnEvent;
import com.prirevik.greedforglory.game.events.StateEvent;
import com.prirevik.greedforglory.game.events.TaggedEntityEvent;
import com.prirevik.greedforglory.game.events.TrainEvent;
import com.prirevik.greedforglory.game.events.UnitEvent;
import com.prirevik.greedforglory.game.events.UpgradeEvent;
import com.prirevik.greedforglory.game.events.ValueEvent;
import com.prirevik.greedforglory.message.QueuedAction;
import com.prirevik.greedforglory.message.BattleRecord;
import com.prirevik.greedforglory.message.Event;
import com.prirevik.greedforglory.message.Events;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.TimedEventType;
import com.prirevik.greedforglory.message.TutorialStep;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.tutorial.NameReferralPopup;
import com.prirevik.greedforglory.tutorial.NamePopupListener;
import com.prirevik.greedforglory.tutorial.TutorialManager;
import com.prirevik.greedforglory.terrain.LoadCallback;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.SoundEffect;
import com.prirevik.greedforglory.terrain.SoundManager;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.ChatWindow;
import com.prirevik.greedforglory.ui2.CostButton;
import com.prirevik.greedforglory.ui2.CountBadgeButton;
import com.prirevik.greedforglory.ui2.DiamondBuyPopup;
import com.prirevik.greedforglory.ui2.DiamondUpsalePopup;
import com.prirevik.greedforglory.ui2.EventCountdownBanner;
import com.prirevik.greedforglory.ui2.EventPromptPopup;
import com.prirevik.greedforglory.ui2.InfoPopup;
import com.prirevik.greedforglory.ui2.ItemNameStack;
import com.prirevik.greedforglory.ui2.KingdomPlayButton;
import com.prirevik.greedforglory.ui2.LabeledImageStack;
import com.prirevik.greedforglory.ui2.MiniQuestWindow;
import com.prirevik.greedforglory.ui2.NotificationBadge;
import com.prirevik.greedforglory.ui2.PopupCloseCallback;
import com.prirevik.greedforglory.ui2.PopupWindow;
import com.prirevik.greedforglory.ui2.PromptDialog;
import com.prirevik.greedforglory.ui2.ResourceBarWidget;
import com.prirevik.greedforglory.ui2.ResourceBarsWidget;
import com.prirevik.greedforglory.ui2.ResultCallback;
import com.prirevik.greedforglory.ui2.RetrainDialog;
import com.prirevik.greedforglory.ui2.TextKeys;
import com.prirevik.greedforglory.ui2.TitlePopup;
import com.prirevik.greedforglory.ui2.ToolsPanel;
import effects.core.EffectHandle;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class GameplayScreen extends BaseGameplayScreen implements LoadCallback
{   
    /**
     * 30 seconds, which is 30000 ms.
     */
    public final static long POPUP_DURATION_MILLIS = TimeUnit.SECONDS.toMillis(30);
    /**
     * 7 days, which is 604800000 ms.
     */
    private final static long SEVEN_DAYS_MILLIS = TimeUnit.MILLISECONDS.convert(7, TimeUnit.DAYS);
    
    private Texture range90Texture;
    private Texture range120Texture;
    private Texture rangeTexture;
    private Texture rangeMinTexture;
    private Texture detectionTexture;
    Building selectedBuilding;
    
    private long lastSoundTime;
    
    Button attackButton;
    private Stack mapStack;
    private CountBadgeButton mailButton;
    private LabeledImageStack goldStack;
    private LabeledImageStack ironStack;
    private ImageButton settingsButton;
    private LabeledImageStack mithrilStack;
    Label playerNameLabel;
    private ResourceBarWidget buildersInfo;
    private ResourceBarWidget shieldInfo;
    private Table topLeftTable;
    NameReferralPopup namePopup;
    NamePopupListener namePopupListener;
    ToolsPanel toolsPanel;
    private Table toolsTable;
    Cell<ToolsPanel> toolsPanelCell;
    boolean toolsPanelVisible;
    ChatWindow chatWindow;
    LabeledImageStack diamondStack;
    KingdomPlayButton kingdomPlayButton;
    NotificationBadge notificationBadge;
    private Table bottomLeftTable;
    private Table bottomRightTable;
    EventCountdownBanner eventBanner;
    private BattleRecord pendingBattleRecord;
    long lastUpdateTime;
    private List<UnitSummaryMessage> unitSummaries;
    Event currentEvent;
    Events events;
    Map<Long, Iterable<UnitSummaryMessage>> unitSummariesByBuilding;
    ItemNameStack currentItemStack;
    ItemNameStack nextItemStack;
    private Label levelLabel;
    private ImageButton zoomInButton;
    private Image xpBarImage;
    private CountBadgeButton questButton;
    private CountBadgeButton achievementsButton;
    CountBadgeButton chatButton;
    private ImageButton zoomOutButton;
    private ImageButton editModeButton;
    private ResourceBarsWidget resourceBars;
    private ImageButton cancelButton;
    Button shopButton;
    private TutorialStep currentTutorialStep;
    Image highlightImage;
    private int lastTrophies;
    Table buttonTable;
    Image blueQuestImage;
    Table dirtCloudTable;
    Table smokeRingTable;
    private Table questOverlayTable;
    private Label questLabel;
    PopupWindow currentDialog;
    TitlePopup activePopup;
    private RetrainDialog retrainDialog;
    EventPromptPopup eventPrompt;
    private PromptDialog promptDialog;
    private ResourceBarWidget armyInfo;
    private CostButton costButton;
    private Map<String, ItemNameStack> itemStacks;
    private BitmapFont damageFont;
    private int lastScreenWidth;
    private int lastScreenHeight;
    Table topBar;
    Table bottomBar;
    TextButton battleTabButton;
    TextButton armyTabButton;
    TextButton buildTabButton;
    TextButton shopTabButton;
    InfoPopup infoPopup;
    private Mesh rangeMesh;
    private Mesh selectionMesh;
    private ImageButton friendsButton;
    private ImageButton leaderboardButton;
    Image shadowImage;
    private Texture soulRangeTexture;
    private Texture gridTexture;
    private Texture gridDisabledTexture;
    /**
     * These preferences are opened when the field is initialized, so Gdx.app must already exist
     * when the screen is constructed.
     */
    protected final Preferences notificationPrefs = Gdx.app.getPreferences("notification_prefs");
    protected final Preferences cbPrefs = Gdx.app.getPreferences("cbPrefs");
    private InputMode inputMode = InputMode.NORMAL;
    boolean paused = false;
    private Vector2 dragStart = null;
    /**
     * There is one effect slot for each of the four corners and each of the four edges.
     */
    private EffectHandle[] cornerEffects = new EffectHandle[4];
    private EffectHandle[] edgeEffects = new EffectHandle[4];
    private long lastRefreshTime = 0L;
    List<MapEntity> selectedEntities = new ArrayList<>();
    boolean multiSelectActive = false;
    private boolean draggingMap = false;
    private boolean zooming = false;
    private boolean moveMode = false;
    private ResultCallback resultCallback = new ScreenResultCallback(this);
    boolean tooltipShown = false;
    QuestProgressImpl selectedBuilding2 = null;
    private PopupCloseCallback popupCloseListener = new PopupCloseHandler(this);
    private boolean cameraLocked = false;
    /**
     * -1 means no index is selected.
     */
    private int selectedIndex = -1;
    /**
     * -1 means no press has been recorded yet.
     */
    private long lastPressTime = -1L;
    private Vector3 selectStart = new Vector3();
    private Matrix4 selectionTransform = new Matrix4();
    boolean resultsShown = false;
    List<Building> placedBuildings = new ArrayList<>();
    private Map<Actor, Vector2> actorPositions = new HashMap<>();
    private DisplayMode displayMode = DisplayMode.NORMAL;
    
    private boolean salePopupShown;
    int lastCurrency;

    private boolean dirty;
    private int lastArmySize;
    private int lastArmyCap;
    
    private boolean loginPopupsPending;
    private boolean eventPopupsReady;
    
    ButtonGroup buttonGroup;
    
    private DecimalFormat numberFormat3 = new DecimalFormat("#,###");
    
    /**
     * -1 means no tap has been recorded yet.
     */
    private long lastTapTime = -1;
    
    private boolean rowSelectPrompted = false;
    
    public GameplayScreen(MainGame game) {
        super(game, "gameplay");
        
        // All sounds, music and textures are queued in the constructor so they load with the
        // screen before it is used.
        queueAsset(SoundManager.getMusicTrackName(), Music.class);
        
        queueAsset(SoundEffect.BUTTON_CLICK, Sound.class);
        
        queueAsset(SoundEffect.BUILD_PLACE, Sound.class);
        queueAsset(SoundEffect.BUILD_FINISH, Sound.class);
        queueAsset(SoundEffect.COLLECT_GOLD, Sound.class);
        queueAsset(SoundEffect.COLLECT_IRON, Sound.class);
        queueAsset(SoundEffect.COLLECT_MITHRIL, Sound.class);
        queueAsset(SoundEffect.UPGRADE_START, Sound.class);
        queueAsset(SoundEffect.UPGRADE_FINISH, Sound.class);
        
        queueAsset(SoundEffect.TRAIN_UNIT, Sound.class);
        queueAsset(SoundEffect.TRAIN_FINISH, Sound.class);
        queueAsset(SoundEffect.POPUP_OPEN, Sound.class);
        queueAsset(SoundEffect.POPUP_CLOSE, Sound.class);
        queueAsset(SoundEffect.QUEST_COMPLETE, Sound.class);
        queueAsset(SoundEffect.LEVEL_UP, Sound.class);
        queueAsset(SoundEffect.CHEST_OPEN, Sound.class);
        queueAsset(SoundEffect.PURCHASE, Sound.class);
        
        queueAsset(SoundEffect.COLLECT_IRON, Sound.class);
        
        queueAsset(SoundEffect.ERROR, Sound.class);
        queueAsset(SoundEffect.BUILDING_SELECT, Sound.class);
        queueAsset(SoundEffect.BUILDING_MOVE, Sound.class);
        
        queueAsset(SoundEffect.SPELL_CAST, Sound.class);
        
        queueAsset(SoundEffect.ALERT, Sound.class);
        queueAsset(SoundEffect.REWARD, Sound.class);
        queueAsset(SoundEffect.ACHIEVEMENT, Sound.class);
        
        queueAsset(SoundEffect.DEMOLISH, Sound.class);
        queueAsset(SoundEffect.REPAIR, Sound.class);
        
        queueAsset(SoundEffect.GUILD_JOIN, Sound.class);
        // The boolean passed with each texture differs between the grid textures and the range
        // overlays.
        queueTexture("textures/grid_1x1.cim", true);
        queueTexture("textures/grid_1x1_disabled.cim", true);
        queueTexture("models/ui/Range90.cim", false);
        queueTexture("models/ui/Range120.cim", false);
        queueTexture("models/ui/Range.cim", false);
        queueTexture("models/ui/RangeMin.cim", false);
        queueTexture("models/ui/Detection.cim", false);
        queueTexture("models/ui/SoulRange.cim", false);
        
        // Each handler receives this screen. Some handlers also receive game.
        registerListener(LifestealEvent.class, new LifestealEventHandler(this));
        registerListener(EntityPairEvent.class, new EntityPairEventHandler(this));
        registerListener(EntityLtIntsEvent.class, new EntityLtIntsEventHandler(this, game));
        registerListener(UnitEvent.class, new UnitEventHandler(this));
        registerListener(StateEvent.class, new StateEventHandler(this));
        registerListener(ResourceEvent.class, new ResourceEventHandler(this, game));
        registerListener(BuildEvent.class, new BuildEventHandler(this));
        registerListener(BattleEvent.class, new BattleEventHandler(this));
        registerListener(SelectObjectEvent.class, new SelectObjectEventHandler(this));
        registerListener(EntityPairEvent.class, new EntityPairGameHandler(this, game));
        registerListener(SpawnEvent.class, new SpawnEventHandler(this));
        registerListener(DamageEvent.class, new DamageEventHandler(this));
        registerListener(UpgradeEvent.class, new UpgradeEventHandler(this));
        registerListener(TrainEvent.class, new TrainEventHandler(this, game));
        registerListener(EntityListEvent.class, new EntityListEventHandler(this, game));
        registerListener(TaggedEntityEvent.class, new TaggedEntityEventHandler(this));
        registerListener(CollectEvent.class, new CollectEventHandler(this, game));
        registerListener(EventData.class, new EventDataHandler(this));
        registerListener(NotificationEvent.class, new NotificationEventHandler(this));

        
        // This runs after every registerListener call above, so all of those handlers are included
        // when the listeners are attached.
        attachListeners();
    }

    private final static String LOG_TAG = GameplayScreen.class.toString();

    @Override
    public Battle getWorld() {
        // The world this screen exposes is the battle from getBattle.
        return getBattle();
    }

    private boolean panelFading;
    private float collectCountdown;
    
    private void showTooltip(QuestProgressImpl building) {
        // Showing the tooltip again for the quest that is already selected would restart the intro
        // animation, so it returns early.
        if (selectedBuilding2 != null && selectedBuilding2.getQuestId() == building.getQuestId()) {
            return;
        }
        // The tooltip is not shown while a MiniQuestWindow is the active popup.
        if (activePopup != null && (activePopup instanceof MiniQuestWindow)) {
            return;
        }
        // If buttonTable already has a parent, the tooltip is on screen, and adding it again would
        // re-parent it mid-animation.
        if (buttonTable.hasParent()) {
            return;
        }
        
        selectedBuilding2 = building;
        questOverlayTable.clearChildren();
        questOverlayTable.add(buttonTable).expand().top();
        questOverlayTable.addActor(dirtCloudTable);
        questOverlayTable.addActor(smokeRingTable);
        questOverlayTable.addActor(blueQuestImage);
        
        if (questLabel != null) {
            questLabel.setText(UiUtils.getQuestText(building));
        }
        // The decorations start fully transparent, so only buttonTable's own animation makes
        // anything visible at first.
        dirtCloudTable.getColor().a = 0f;
        smokeRingTable.getColor().a = 0f;
        blueQuestImage.getColor().a = 0f;
        // Layout is validated before the origin is set, so width and height are the laid-out size
        // and scaling pivots around the real center.
        questOverlayTable.validate();
        buttonTable.validate();
        
        buttonTable.setOrigin(buttonTable.getWidth() / 2, buttonTable.getHeight() / 2);
        
        // The table hides at once and waits 0.25s. It is then squashed to half width and lifted 30
        // scaled units. Over about 0.25s it drops back, fades in over 0.35s and grows to full
        // scale, so it appears to pop into place.
        buttonTable.addAction(Actions.sequence(Actions.fadeOut(0f), Actions.delay(0.25f), Actions.scaleTo(0.5f, 1f), Actions.moveBy(0f, UiUtils.scale(30f)), Actions.parallel(Actions.moveBy(0, UiUtils.scale(-30f), 0.25f), Actions.fadeIn(0.35f), Actions.scaleTo(1f, 1f, 0.25f))));
        
        
    }
    
    @Override
    public void initCamera() {
        // Outside the tutorial, the camera starts at zoom 205 and eases to 225 at a 40 degree
        // angle over 0.05s. The tutorial keeps the base camera setup.
        if (!TutorialManager.isAvailable(game)) {
            // start kind of zoomed
            camera.setZoom(205);
            CameraCommand command = new CameraCommand();
            command.setDuration(0.05f);
            command.setZoom(225);
            command.setAngle(40);
            command.setOffsetX(0);
            command.setOffsetY(0);
            camera.apply(command);
        }
        else {
            super.initCamera();
        }
    }
    
    private float blinkTimer = 1.0f;

    
    final void updateBuildersInfo() {
        // This shows free builders over builder shops, for example "2/5". Free builders are
        // counted against server time, so a local clock offset does not change the count.
        this.buildersInfo.setValue(String.valueOf(BuildingTimes.countFreeBuilders(world, ServerClock.toServerTime(System.currentTimeMillis()))) + "/" + String.valueOf(BuildingTimes.countBuilderShops(world)));
    }
    
    @Override
    protected void handleEvent(final ValueEvent event) {
        final QueuedAction action = ActionQueue.takeCurrentAction();
        switch(event.getPayload().getType()) {
            case NO_FREE_BUILDERS:
                // If a dialog is already attached to a parent, the event is dropped without
                // reaching super.handleEvent. The dialog already on screen stays, and no second
                // popup is stacked over it.
                if (this.currentDialog != null && currentDialog.getParent() != null) {
                    break;
                }
                BuildingView finishedBuilding = UpsellActions.findNextFinishedItem(this.world);
                // An upsell needs both an action to resume and a building whose remaining time can
                // be bought out. Without either one, the default handling runs.
                if (action == null || finishedBuilding == null) {
                    super.handleEvent(event);
                    break;
                }
                // The diamond price depends on how much time the chosen building has left, so the
                // same building costs less the closer it is to finishing.
                int diamondCost = BuildingTimes.getFinishDiamondCost(this.game.getCityState(), finishedBuilding, UpsellActions.getTimeRemaining(finishedBuilding));
                this.currentDialog = new DiamondBuyPopup(this.game, Localizer.getGenericString("NEED_MORE_BUILDERS"), this.skin, "popup_info", Localizer.getGenericString("COMPLETE_BUILDER"), diamondCost, new ItemSelectListener(this, action, finishedBuilding));
                this.currentDialog.show(game.getStage());
                break;
            case NOT_ENOUGH_GOLD: {
                if (this.currentDialog != null && this.currentDialog.getParent() != null) {
                    break;
                }
                int goldAmount = event.getPayload().getAmount();
                // An amount of -1 or no action to resume means there is no concrete shortfall to
                // sell, so the default handling runs.
                if (goldAmount == -1 || action == null) {
                    super.handleEvent(event);
                    break;
                }
                // The missing gold amount is converted into a diamond price for the city state.
                // The same amount is shown in the message with grouping, so 12345 is displayed as
                // "12,345".
                int diamondAmount = TreasureActions.calculateFillCost(goldAmount, this.game.getCityState(), ResourceType.GOLD);
                String message = Localizer.getFormattedString("BUY_MISSING_GOLD", numberFormat3.format(goldAmount));
                // The discount line is only appended while the cheaper-fill timer is active, so
                // the text matches the price that calculateFillCost returns.
                if (BonusTimers.isActive(TimedEventType.CHEAPER_RESOURCE_FILL, this.game.getCityState())) {
                    message = message + "\n" + TextKeys.resourceDiscountUpsellInfo;
                }
                this.currentDialog = new DiamondBuyPopup(this.game, Localizer.getGenericString("NEED_MORE_GOLD"), this.skin, "popup_info", message, diamondAmount, new GoldPurchaseListener(this, action, goldAmount));
                this.currentDialog.setCloseCallback(this.popupCloseListener);
                // Actions are hidden before the popup is shown. The close callback set just above
                // is what the screen relies on once the popup goes away.
                hideActions();
                this.currentDialog.show(game.getStage());
                break;
            }
            
            case NOT_ENOUGH_IRON: {
                if (this.currentDialog != null && this.currentDialog.getParent() != null) {
                    break;
                }
                // This branch mirrors the gold branch: -1 or no action falls back to the default
                // handling.
                int goldAmount = event.getPayload().getAmount();
                if (goldAmount == -1 || action == null) {
                    super.handleEvent(event);
                    break;
                }
                // The shortfall is priced with ResourceType.IRON, so iron fill rates apply rather
                // than gold ones.
                int diamondAmount = TreasureActions.calculateFillCost(goldAmount, this.game.getCityState(), ResourceType.IRON);
                String message = Localizer.getFormattedString("BUY_MISSING_IRON", numberFormat3.format(goldAmount));
                if (BonusTimers.isActive(TimedEventType.CHEAPER_RESOURCE_FILL, this.game.getCityState())) {
                    message = message + "\n" + TextKeys.resourceDiscountUpsellInfo;
                }
                this.currentDialog = new DiamondBuyPopup(this.game, Localizer.getGenericString("NEED_MORE_IRON"), this.skin, "popup_info", message, diamondAmount, new IronPurchaseListener(this, action, goldAmount));
                this.currentDialog.setCloseCallback(this.popupCloseListener);
                hideActions();
                this.currentDialog.show(game.getStage());
                break;
            }
            
            // Mithril follows the same pattern as gold and iron.
            case NOT_ENOUGH_MITHRIL: {
                if (this.currentDialog != null && this.currentDialog.getParent() != null) {
                    break;
                }
                int goldAmount = event.getPayload().getAmount();
                if (goldAmount == -1 || action == null) {
                    super.handleEvent(event);
                    break;
                }
                int diamondAmount = TreasureActions.calculateFillCost(goldAmount, this.game.getCityState(), ResourceType.MITHRIL);
                String message = Localizer.getFormattedString("BUY_MISSING_MITHRIL", numberFormat3.format(goldAmount));
                // The discount check uses the mithril-specific timer, not CHEAPER_RESOURCE_FILL.
                if (BonusTimers.isActive(TimedEventType.CHEAPER_MITHRIL_FILL, this.game.getCityState())) {
                    message = message + "\n" + TextKeys.resourceDiscountUpsellInfo;
                }
                this.currentDialog = new DiamondBuyPopup(this.game, Localizer.getGenericString("NEED_MORE_MITHRIL"), this.skin, "popup_info", message, diamondAmount, new MithrilArtifactListener(this, action, goldAmount));
                this.currentDialog.setCloseCallback(this.popupCloseListener);
                hideActions();
                this.currentDialog.show(game.getStage());
                break;
            }
            
            // The shortfall is converted through ArtifactHelper rather than the resource fill
            // cost, and no discount line is ever added here.
            case NOT_ENOUGH_ARTIFACT_BITS: {
                if (this.currentDialog != null && this.currentDialog.getParent() != null) {
                    break;
                }
                int artifactAmount = event.getPayload().getAmount();
                if (artifactAmount == -1 || action == null) {
                    super.handleEvent(event);
                    break;
                }
                int diamondAmount = ArtifactHelper.convertBitsToDiamonds(artifactAmount, this.game.getCityState());
                String message = Localizer.getFormattedString("BUY_MISSING_ESSENCE", numberFormat3.format(artifactAmount));
                this.currentDialog = new DiamondBuyPopup(this.game, Localizer.getGenericString("NEED_MORE_ESSENCE"), this.skin, "popup_info", message, diamondAmount, new ArtifactActivateListener(this, artifactAmount, action));
                this.currentDialog.setCloseCallback(this.popupCloseListener);
                hideActions();
                this.currentDialog.show(game.getStage());
                break;
            }

            case NOT_ENOUGH_DIAMONDS: {
                // An open dialog is hidden and cleared first, so this popup always replaces
                // whatever was showing instead of being suppressed by it.
                if (this.currentDialog != null) {
                    this.currentDialog.hide();
                    this.currentDialog = null;
                }
                if (this.currentDialog != null && this.currentDialog.getParent() != null) {
                    break;
                }
                this.currentDialog = new DiamondUpsalePopup(this.game, Localizer.getGenericString("NEED_MORE_DIAMONDS"), this.skin, "popup_info", Localizer.getGenericString("BUY_DIAMONDS"), Localizer.getGenericString("ENTER_SHOP"), BuildingGroup.TREASURE);
                this.currentDialog.show(game.getStage());
                break;
            }
            case NOT_ENOUGH_KEYS: {
                // As with diamonds, an existing dialog is replaced rather than kept.
                if (this.currentDialog != null) {
                    this.currentDialog.hide();
                    this.currentDialog = null;
                }
                if (this.currentDialog != null && this.currentDialog.getParent() != null) {
                    break;
                }
                // The value passed in the price position here comes from getCheaperKeysPercent
                // rather than a diamond cost computed from a shortfall.
                this.currentDialog = new DiamondBuyPopup(this.game, Localizer.getGenericString("NEED_MORE_KEYS"), this.skin, "popup_info", Localizer.getGenericString("NEED_MORE_KEYS_INFO"), TreasureChestRewards.getCheaperKeysPercent(this.game.getCityState()), new RefreshSceneListener(this));
                this.currentDialog.show(game.getStage());
                break;
            }
            default:
                super.handleEvent(event);
                break;
        }
    }

    
}
