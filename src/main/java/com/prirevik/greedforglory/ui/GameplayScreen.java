/*
 * Drives the player's home village. The constructor queues the screen's sounds and textures and
 * registers its event handlers. buildLayout assembles the HUD, and render refreshes the badges
 * each frame, draws the world, then draws the selection footprint, range rings, labels and
 * tutorial hints over it. Touch input (touchDown, tap, pan, then touchUp or fling) is routed by
 * the SelectionState kept in mode: a drag only moves things locally and sets actionPending, and
 * the move is committed through ActionQueue when the finger lifts. After login a chain of popups
 * runs in a fixed order: either the attack reports, or the veteran sale, VIP or event offer; then
 * pending prompts, the VIP expiry warning, and finally a queued popup or the kingdom quest and
 * league popups.
 */
package com.prirevik.greedforglory.ui;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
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
// (no pooled BattleEvent in the tree: message.BattleEvent is the server notice MainGame handles) import com.prirevik.greedforglory.game.events.BattleEvent;
import com.prirevik.greedforglory.game.events.BuildEvent;
// (no such event/handler in the tree, nothing posts it) import com.prirevik.greedforglory.game.events.CollectEvent;
import com.prirevik.greedforglory.game.events.DamageEvent;
import com.prirevik.greedforglory.game.events.EntityListEvent;
// (no such event/handler in the tree, nothing posts it) import com.prirevik.greedforglory.game.events.EntityLtIntsEvent;
import com.prirevik.greedforglory.game.events.EntityPairEvent;
import com.prirevik.greedforglory.game.events.EventData;
// (no such event/handler in the tree, nothing posts it) import com.prirevik.greedforglory.game.events.LifestealEvent;
// (no such event/handler in the tree, nothing posts it) import com.prirevik.greedforglory.game.events.NotificationEvent;
import com.prirevik.greedforglory.game.events.ResourceEvent;
import com.prirevik.greedforglory.game.events.EquipmentEvent;
import com.prirevik.greedforglory.game.events.SpawnEvent;
import com.prirevik.greedforglory.game.events.TaggedEntityEvent;
// (no such event/handler in the tree, nothing posts it) import com.prirevik.greedforglory.game.events.TrainEvent;
import com.prirevik.greedforglory.game.events.UnitChangeEvent;
// (no such event/handler in the tree, nothing posts it) import com.prirevik.greedforglory.game.events.UpgradeEvent;
import com.prirevik.greedforglory.game.events.ValueEvent;
import com.prirevik.greedforglory.message.Action2;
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
import com.prirevik.greedforglory.ui2.CommonPopup;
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
import com.prirevik.greedforglory.ui2.UiText;
import com.prirevik.greedforglory.ui2.TitlePopup;
import com.prirevik.greedforglory.ui2.ToolsPanel;
import render.batch.CacheSlot;
import render.batch.ModelData;
import render.batch.ModelInstance;
import render.batch.material.Material;
import render.batch.material.TextureAttribute;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.ui2.BorderFrame;
import com.prirevik.greedforglory.terrain.BaseEditor;
import com.prirevik.greedforglory.terrain.ColorPalette;
import java.util.Locale;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.prirevik.greedforglory.game.items.ItemStats;
import java.util.Iterator;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.prirevik.greedforglory.PerfStats;
import com.prirevik.greedforglory.game.CampaignVisits;
import com.prirevik.greedforglory.game.PathNode;
import com.prirevik.greedforglory.game.TileGrid;
import com.prirevik.greedforglory.game.data.obstacle.ObstacleStats;
import com.prirevik.greedforglory.game.actions.BuildingTimings;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.CityQueueSlot;
import com.prirevik.greedforglory.game.entity.Obstacle;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.quest.MiniQuestManager;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.anim.BuildingOverlay;
import com.prirevik.greedforglory.anim.LoadType;
import com.prirevik.greedforglory.anim.ObstacleEffect;
import com.prirevik.greedforglory.anim.ParticleEffectGroup;
import com.prirevik.greedforglory.terrain.GeometryPools;
import com.prirevik.greedforglory.terrain.PlayerFlag;
import java.util.EnumMap;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.collision.Ray;
import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.game.ProtoConverters;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.data.constants.CombatConstants;
import com.prirevik.greedforglory.game.entity.ProductionBuilding;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.message.KingdomBuilder;
import com.prirevik.greedforglory.terrain.LevelGroup;
import com.prirevik.greedforglory.ui2.ErrorPopup;
import com.prirevik.greedforglory.ui2.TrainButtonBase;
import com.prirevik.greedforglory.ui2.TrainUnitButton;
import com.prirevik.greedforglory.behavior.BuildingBehavior;
import com.prirevik.greedforglory.game.BuildingActions;
import com.prirevik.greedforglory.game.data.building.BuildingStatusIcon;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.game.entity.Trap;
import com.prirevik.greedforglory.game.actions.ResourceProduction;
import com.prirevik.greedforglory.game.actions.VipHelper;
import com.prirevik.greedforglory.message.ObstacleType;
import com.prirevik.greedforglory.terrain.TrapGroup;
import com.prirevik.greedforglory.util.TimeUtil;
import com.prirevik.greedforglory.ui2.TrainItemButton;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.color;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import com.badlogic.gdx.graphics.Color;
import com.prirevik.greedforglory.game.ActionRecord;
import com.prirevik.greedforglory.game.ObstaclePlayerActions;
import com.prirevik.greedforglory.game.actions.TroopRequests;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.prirevik.greedforglory.GameLog;
import com.prirevik.greedforglory.game.KingdomQuests;
import com.prirevik.greedforglory.game.entity.CounterType;
import com.prirevik.greedforglory.game.entity.Direction;
import com.prirevik.greedforglory.message.BootData;
import com.prirevik.greedforglory.message.KingdomQuest;
import com.prirevik.greedforglory.message.LeagueTier;
import com.prirevik.greedforglory.message.ResyncData;
import com.prirevik.greedforglory.message.SocialHistory;
import com.prirevik.greedforglory.message.UnitDataMessage;
import com.prirevik.greedforglory.message.WorldData;
import com.prirevik.greedforglory.terrain.AssetResolver;
import com.prirevik.greedforglory.ui2.AttackedWindow;
import com.prirevik.greedforglory.ui2.GloryLeaguesPopup;
import com.prirevik.greedforglory.ui2.KingdomEventWindow;
import com.prirevik.greedforglory.ui2.PromotedPopup;
import com.prirevik.greedforglory.ui2.TwoButtonPopup;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import com.prirevik.greedforglory.game.ObstacleActions;
import com.prirevik.greedforglory.game.actions.BuildingBoosts;
import com.prirevik.greedforglory.game.actions.Overtime;
import com.prirevik.greedforglory.game.actions.TreasureChestHelper;
import com.prirevik.greedforglory.ui2.BuildingInfoWindow;
import com.prirevik.greedforglory.ui2.ChoicePopup;
import com.prirevik.greedforglory.ui2.ChoosePerksWindow;
import com.prirevik.greedforglory.ui2.HeroDefenseWindow;
import com.prirevik.greedforglory.ui2.LabelPopup;
import com.prirevik.greedforglory.ui2.ResearchWindow;
import com.prirevik.greedforglory.ui2.TrapResearchWindow;
import com.prirevik.greedforglory.ui2.TroopRequestPopup;
import com.prirevik.greedforglory.ui2.TrainUnitsWindow;
import com.prirevik.greedforglory.ui2.UpgradeBuildingWindow;
import com.prirevik.greedforglory.ui2.HeroUpgradeWindow;
import com.prirevik.greedforglory.terrain.AmbientParticles;
import com.prirevik.greedforglory.terrain.BorderMeshBuilder;
import java.util.HashSet;
import com.prirevik.greedforglory.GameConfig;
import com.prirevik.greedforglory.ui2.TextInputDialog;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.entity.GameWorld;
import com.prirevik.greedforglory.game.actions.BattleResults;
import com.prirevik.greedforglory.game.actions.KingdomBuilders;
import com.prirevik.greedforglory.game.actions.UnitTrainingQueue;
import com.prirevik.greedforglory.message.Chat;
import com.prirevik.greedforglory.message.ChatRoom;
import com.prirevik.greedforglory.message.InboxMessage;
import com.prirevik.greedforglory.message.NewBattle;
import com.prirevik.greedforglory.message.OnlineAttackSync;
import com.prirevik.greedforglory.message.RemoveChat;
import com.prirevik.greedforglory.message.UpdateChat;
import com.prirevik.greedforglory.ui2.CostButton;
import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.greedforglory.ui2.TextKeys;


/**
 * Gameplay HUD screen; buildLayout creates every widget and nests them into one full-screen root
 * table whose stack layers draw in the order they are added.
 * Main play screen; render() refreshes HUD badges every frame, heals rebuilt buildings, and draws
 * selection overlays, tutorial hints and world labels on top of the base render.
 */
public class GameplayScreen extends BaseGameplayScreen implements LoadCallback
{   
    /**
     * Thirty seconds expressed in milliseconds, 30,000; public so other classes can read it.
     */
    public final static long POPUP_DURATION_MILLIS = TimeUnit.SECONDS.toMillis(30);
    /**
     * Seven days in milliseconds, 604,800,000. checkVipStatus warns while the remaining VIP time
     * is positive but below this.
     */
    private final static long SEVEN_DAYS_MILLIS = TimeUnit.MILLISECONDS.convert(7, TimeUnit.DAYS);
    
    /**
     * Ring that drawBuildingOverlay draws, rotated to the building's facing, for buildings whose
     * BuildingStats.getMinRange value is 45. loadAssets fills it from Range90.cim.
     */
    private Texture range90Texture;
    private Texture range120Texture;
    private Texture rangeTexture;
    /**
     * Inner ring drawn at a building's minimum range, scaled by minRange times 5 around the
     * building's position.
     */
    private Texture rangeMinTexture;
    /**
     * Ring drawn at a detection range of 6 around archer towers of level 6 and above.
     */
    private Texture detectionTexture;
    /**
     * Building being placed. createBuilding and endPlacement clear it, and so does a successful
     * confirmPlacement. When placeNewBuilding or startBuildingConstruction throws,
     * confirmPlacement puts the building back here.
     */
    Building selectedBuilding;
    
    /**
     * Wall-clock time of the last drag sound. pan plays a move sound at most once every 150 ms, so
     * a drag across three cells within 100 ms sounds only once.
     */
    private long lastSoundTime;
    
    /**
     * Attack button in the bottom-left corner. updateForPhase decides whether it is visible, and
     * updateAttackButton sets its icon and its shield countdown text.
     */
    CostButton attackButton;
    private Stack mapStack;
    private CountBadgeButton mailButton;
    private LabeledImageStack goldStack;
    private LabeledImageStack ironStack;
    private ImageButton settingsButton;
    private LabeledImageStack mithrilStack;
    Label playerNameLabel;
    /**
     * Top-bar widget showing free builders over builder shops. updateBuildersInfo writes it as
     * text such as 2/3.
     */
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
    /**
     * Quest banner (notification image plus quest text) that drops in at the top of the screen.
     * showTooltip shows it only while it has no parent.
     */
    Table buttonTable;
    /**
     * Effect image laid over the quest banner layer. It starts fully transparent and is
     * untouchable, so taps fall through to the attack button beneath it.
     */
    Image blueQuestImage;
    Table dirtCloudTable;
    Table smokeRingTable;
    /**
     * Full-screen layer holding the quest banner and its three effect actors; showTooltip rebuilds
     * its contents each time it runs.
     */
    private Table questOverlayTable;
    /**
     * Text of the quest banner. It is cut with an ellipsis when it is longer than the banner.
     */
    private Label questLabel;
    /**
     * Dialog currently offered (a purchase, cancel or info popup). handleEvent drops a new
     * shortage popup while this one is still on the stage.
     */
    CommonPopup currentDialog;
    /**
     * Large window opened from the action bar, such as upgrade, train, research or info. hide
     * closes it, and showTooltip stays quiet while it is a MiniQuestWindow.
     */
    PopupWindow activePopup;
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
     * Preference file for notification state: the last logout time, the new-items key, the
     * per-event seen flags and the VIP history flag.
     */
    protected final Preferences notificationPrefs = Gdx.app.getPreferences("notification_prefs");
    /**
     * Preference file for player flags, such as VIEWED_MINI_QUESTS, the viewed artifact list, the
     * last event id seen and the troop request text.
     */
    protected final Preferences cbPrefs = Gdx.app.getPreferences("cbPrefs");
    private InputMode inputMode = InputMode.NORMAL;
    boolean paused = false;
    private Vector2 dragStart = null;
    private ModelInstance[] cornerEffects = new ModelInstance[4];
    private ModelInstance[] edgeEffects = new ModelInstance[4];
    private long lastRefreshTime = 0L;
    List<MapEntity> selectedEntities = new ArrayList<>();
    boolean multiSelectActive = false;
    private boolean draggingMap = false;
    // Gesture state of the edit mode (touchDown, pan) and of executePendingAction.
    private boolean toggleState;
    /**
     * The pan counterpart of toggleState. Once a drag with the stash tool has hit an entity,
     * further pans keep stashing buildings instead of moving the camera.
     */
    private boolean wallDragging;
    /**
     * Set after a drag has added a wall segment. An INSIDE_BOUNDS result from tryAddWallSegment is
     * then consumed instead of starting an object drag.
     */
    private boolean wallAdded;
    /**
     * Cleared, together with pinching, whenever a touch ends or a fling arrives.
     */
    private boolean dragging;
    private boolean pinching;
    // Scratch matrix for the projection of the range and selection meshes.
    private final Matrix4 transform = new Matrix4();
    // The game, its sound settings and the world under the names the selection and HUD code uses.
    final MainGame app = game;
    final MainGame universe = game;
    final com.prirevik.greedforglory.terrain.SoundManager soundManager = audioSettings;
    /**
     * Alias of world, set by createWorld. The selection and action-bar code read the village
     * through this field.
     */
    com.prirevik.greedforglory.game.entity.GameWorld gameState;
    private boolean worldFit;
    private boolean zooming = false;
    private boolean moveMode = false;
    private ResultCallback resultCallback = new ForwardingEventListener(this);
    boolean tooltipShown = false;
    /**
     * Quest whose banner showTooltip showed last. A second request for the same quest id is
     * ignored.
     */
    QuestProgressImpl selectedBuilding2 = null;
    /**
     * Close callback handed to the gold, iron, mithril and essence purchase dialogs that
     * handleEvent opens.
     */
    private PopupCloseCallback popupCloseListener = new SelectedUnitCallback(this);
    private boolean cameraLocked = false;
    /**
     * Pointer that grabbed the selected object, the building being placed or the wall row in
     * touchDown. A value of -1 means pan does not drag anything with that gesture.
     */
    private int selectedIndex = -1;
    private long lastPressTime = -1L;
    private Vector3 selectStart = new Vector3();
    /**
     * Rotation built by applySelectionTransform and applied to the row's footprint mesh.
     */
    private Matrix4 selectionTransform = new Matrix4();
    boolean resultsShown = false;
    List<Building> placedBuildings = new ArrayList<>();
    private Map<Actor, Vector2> actorPositions = new HashMap<>();
    private DisplayMode displayMode = DisplayMode.NORMAL;
    
    private boolean salePopupShown;
    /**
     * Last glory value written to chatBadge. render formats the number again only when it changes.
     */
    int lastCurrency;

    /**
     * Set by markDirty. onExit plays the alert sound once and then clears it.
     */
    private boolean dirty;
    /**
     * Army count and cap shown the last time. render rewrites the army widget only when either
     * value differs.
     */
    private int lastArmySize;
    private int lastArmyCap;
    
    /**
     * Set once the login popup chain has begun. setPromoData then reruns showVipPromo when the
     * promo data arrives late.
     */
    boolean loginPopupsPending;
    /**
     * Set once the event prompt step is done. setPendingPopup and advancePopups act only after
     * that.
     */
    private boolean eventPopupsReady;
    
    /**
     * Edit-mode item buttons. The checked button decides what touchDown, tap and pan place or
     * stash.
     */
    ButtonGroup buttonGroup;
    
    /**
     * Groups thousands with separators, so 1234567 becomes 1,234,567; the separator character
     * follows the default locale.
     */
    private DecimalFormat thousandsFormat = new DecimalFormat("#,###");
    
    /**
     * Time of the last tap on empty ground, used for the 300 ms double tap that hides the panels;
     * -1 when there was none.
     */
    private long lastTapTime = -1;
    
    /**
     * Whether a row selection was already made since the last clearSelection. SELECT_ROW passes
     * the previous value to showMultiSelectActions and then sets it.
     */
    boolean rowSelectPrompted = false;

    /** The buildings whose boost effect was started (ResourceEventListener, on BOOST_END_TIME). */
    final java.util.Set<Building> boostDisplay = new java.util.HashSet<Building>();
    
    /**
     * Every sound and texture the screen draws with is queued here, before loading starts, so
     * loadAssets can read each one back by the same name. Event handlers are registered by event
     * class, and attachListeners makes them live. refreshState attaches them again, and
     * detachWorld detaches them before the world is handed to an attack screen.
     */
    public GameplayScreen(MainGame game) {
        super(game, "gameplay");
        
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
        // The grid textures back the placement footprint. render binds the plain one while the
        // spot is valid and the disabled one otherwise.
        queueTexture("textures/grid_1x1.cim", true);
        queueTexture("textures/grid_1x1_disabled.cim", true);
        // Ring textures for the range overlays of drawBuildingOverlay. loadAssets fetches them by
        // these same paths, so a renamed path must be changed in both places.
        queueTexture("models/ui/Range90.cim", false);
        queueTexture("models/ui/Range120.cim", false);
        queueTexture("models/ui/Range.cim", false);
        queueTexture("models/ui/RangeMin.cim", false);
        queueTexture("models/ui/Detection.cim", false);
        queueTexture("models/ui/SoulRange.cim", false);
        // Arrow textures for the move and add markers. loadAssets sets them on the model instances
        // in frontSprites and addArrows.
        queueTexture("models/ui/Move_Arrow.etcx", false);
        queueTexture("models/ui/Add_Arrow.etcx", false);
        
        // Each handler receives this screen. Some handlers also receive game.
        // (no such event/handler in the tree, nothing posts it) registerListener(LifestealEvent.class, new LifestealEventHandler(this));
        registerListener(EntityPairEvent.class, new ResourceEventListener(this));
        // (no such event/handler in the tree, nothing posts it) registerListener(EntityLtIntsEvent.class, new EntityLtIntsEventHandler(this, game));
        registerListener(UnitChangeEvent.class, new UnitLevelEventHandler(this));
        // An obstacle's removal timer and the hero and perk timers (TimestampEvent) keep builders busy: the builder count follows them.
        registerListener(com.prirevik.greedforglory.game.events.ObstacleChangeEvent.class, new TimerTotalTimeHandler(this));
        // TimestampEvent refreshes the builder count, as the comment above says for the obstacle,
        // hero and perk timers.
        registerListener(com.prirevik.greedforglory.game.events.TimestampEvent.class, new KingdomRefreshListener(this));
        registerListener(ResourceEvent.class, new ResourceUpdateListener(this, game));
        registerListener(BuildEvent.class, new GoldIronMithrilListener(this));
        // (no pooled BattleEvent in the tree: message.BattleEvent is the server notice MainGame handles) registerListener(BattleEvent.class, new BattleEventHandler(this));
        registerListener(EquipmentEvent.class, new SelectionEventHandler(this));
        // EntityPairEvent is registered a second time here, with BuildingChangeHandler, after
        // ResourceEventListener above.
        registerListener(EntityPairEvent.class, new BuildingChangeHandler(this, game));
        // (only battle units post it, BattleScreen's GoblinManiacHandler and UnitPlacedListener handle it; no home-screen handler in the tree) registerListener(SpawnEvent.class, new SpawnEventHandler(this));
        // (only DespawnAction in battle posts it, BattleScreen's ParticleSpawnListener handles it; no home-screen handler in the tree) registerListener(DamageEvent.class, new DamageEventHandler(this));
        // (no such event/handler in the tree, nothing posts it) registerListener(UpgradeEvent.class, new UpgradeEventHandler(this));
        // (no such event/handler in the tree, nothing posts it) registerListener(TrainEvent.class, new TrainEventHandler(this, game));
        registerListener(EntityListEvent.class, new CreateUnitsEventHandler(this, game));
        registerListener(TaggedEntityEvent.class, new SpawnUnitEventHandler(this));
        // (no such event/handler in the tree, nothing posts it) registerListener(CollectEvent.class, new CollectEventHandler(this, game));
        registerListener(EventData.class, new ResearchEventHandler(this));
        // A trap posts TrapChangeEvent(LEVEL) on level-up; the handler reloads the trap view.
        registerListener(com.prirevik.greedforglory.game.events.TrapChangeEvent.class, new HeroLevelEventHandler(this));
        // An upsell that paid for a placement goes on with it (UpsellActions posts the building id).
        registerListener(com.prirevik.greedforglory.game.events.PlaceBuildingEvent.class, new BuildingTickHandler(this, game));
        // Posted by the rules, handled by these screen callbacks that nothing registered: a cleared
        // obstacle or dug treasure (its diamonds), an obstacle spawned into the village, and the
        // VIP diamonds collected at login.
        registerListener(com.prirevik.greedforglory.game.events.HeroLevelEvent.class, new DiamondCollectedCallback(this));
        registerListener(com.prirevik.greedforglory.game.events.ObstacleEvent.class, new ObstacleEventHandler(this, game));
        registerListener(com.prirevik.greedforglory.game.events.VipDiamondsCollectedEvent.class, new VipDiamondCollectionCallback(this));
        // (no such event/handler in the tree, nothing posts it) registerListener(NotificationEvent.class, new NotificationEventHandler(this));

        
        attachListeners();
    }

    /**
     * Class.toString gives "class " followed by the full class name; handleMessages logs under
     * this tag.
     */
    private final static String LOG_TAG = GameplayScreen.class.toString();

    @Override
    public Battle getWorld() {
        // getBattle returns the world field, so this and every alias further down return the same
        // village.
        return getBattle();
    }

    @Override
    protected void createWorld() {
        // The base class creates world first. gameState must alias it before selectObject or the
        // action bar read gameState.
        super.createWorld();
        gameState = world;
    }

    /**
     * Set when the whole map was fitted into view (key S on a gameplay screen); cleared by the
     * screen that applies the fit on show.
     */
    public void setWorldFit(boolean fit) {
        worldFit = fit;
    }

    public boolean isWorldFit() {
        return worldFit;
    }

    /**
     * The village of the player, as the hero windows read it (same as getWorld).
     */
    public Battle getPlayerState() {
        return getWorld();
    }

    /** The hero upgrade window's name for the same village. */
    public Battle getPlayerData() {
        return getWorld();
    }

    private boolean panelFading;
    private float collectCountdown;
    
    /**
     * Shows the quest banner for one quest. Nothing happens when that quest is already the last
     * one shown, when a mini quest window is open, or when the banner is still on screen.
     */
    private void showTooltip(QuestProgressImpl building) {
        if (selectedBuilding2 != null && selectedBuilding2.getQuestId() == building.getQuestId()) {
            return;
        }
        if (activePopup != null && (activePopup instanceof MiniQuestWindow)) {
            return;
        }
        if (buttonTable.hasParent()) {
            return;
        }
        
        selectedBuilding2 = building;
        // clearChildren drops both the cells and the loose actors, so the banner cell and the
        // three effect actors are added again in drawing order.
        questOverlayTable.clearChildren();
        questOverlayTable.add(buttonTable).expand().top();
        questOverlayTable.addActor(dirtCloudTable);
        questOverlayTable.addActor(smokeRingTable);
        questOverlayTable.addActor(blueQuestImage);
        
        if (questLabel != null) {
            questLabel.setText(UiUtils.getQuestText(building));
        }
        // The effect layers are reset to fully transparent. Nothing in this method fades them back
        // in.
        dirtCloudTable.getColor().a = 0f;
        smokeRingTable.getColor().a = 0f;
        blueQuestImage.getColor().a = 0f;
        // Layout is validated before the banner's size is read, so that the origin below is the
        // centre of its laid-out size.
        questOverlayTable.validate();
        buttonTable.validate();
        
        // The origin is placed at the centre so that scaleTo(0.5, 1) narrows the banner about its
        // middle and not its corner.
        buttonTable.setOrigin(buttonTable.getWidth() / 2, buttonTable.getHeight() / 2);
        
        // Timeline of the animation: the banner is hidden at once and waits 0.25 s. It is then set
        // to half width and raised by 30 scaled units instantly. Over the next 0.25 s it drops
        // back those 30 units and widens to full width, while fading in over 0.35 s.
        buttonTable.addAction(Actions.sequence(Actions.fadeOut(0f), Actions.delay(0.25f), Actions.scaleTo(0.5f, 1f), Actions.moveBy(0f, UiUtils.scale(30f)), Actions.parallel(Actions.moveBy(0, UiUtils.scale(-30f), 0.25f), Actions.fadeIn(0.35f), Actions.scaleTo(1f, 1f, 0.25f))));
        
        
    }
    
    @Override
    public void initCamera() {
        // When TutorialManager.isAvailable reports false, the camera starts at zoom 205 and is
        // sent over 0.05 s to zoom 225 at a 40-degree angle with no offset. Otherwise the base
        // camera setup is used.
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

    
    /** Refreshes the builder count, which moves with the build timers and server clock. */
    final void updateClock() {
        updateBuildersInfo();
    }

    final void updateBuildersInfo() {
        // The free builders are counted at server time. For example, three builder shops with one
        // building under construction might show 2/3.
        this.buildersInfo.setValue(String.valueOf(BuildingTimes.countFreeBuilders(world, ServerClock.toServerTime(System.currentTimeMillis()))) + "/" + String.valueOf(BuildingTimes.countBuilderShops(world)));
    }
    
    @Override
    protected void handleEvent(final ValueEvent event) {
        // The queued action that triggered the error is taken here and handed to the purchase
        // listeners, so they can run it again after buying. Without an action, every shortage case
        // below falls back to the base handler.
        final Action2 action = ActionQueue.takeCurrentAction();
        switch(event.getPayload().getType()) {
            case NO_FREE_BUILDERS:
                // A dialog that is still on the stage wins: a second shortage is dropped rather
                // than stacking popups on top of each other.
                if (this.currentDialog != null && currentDialog.getParent() != null) {
                    break;
                }
                // The item whose completion the diamonds would pay for. With no such item, or no
                // action to retry, the base handler shows its plain message.
                BuildingView finishedBuilding = UpsellActions.findNextFinishedItem(this.world);
                if (action == null || finishedBuilding == null) {
                    super.handleEvent(event);
                    break;
                }
                // The diamond price comes from the time that item still needs, as computed by
                // getFinishDiamondCost.
                int diamondCost = BuildingTimes.getFinishDiamondCost(this.game.getCityState(), finishedBuilding, UpsellActions.getTimeRemaining(finishedBuilding));
                this.currentDialog = new DiamondBuyPopup(this.game, Localizer.getGenericString("NEED_MORE_BUILDERS"), this.skin, "popup_info", Localizer.getGenericString("COMPLETE_BUILDER"), diamondCost, new ItemSelectListener(this, action, finishedBuilding));
                this.currentDialog.show(game.getStage());
                break;
            case NOT_ENOUGH_GOLD: {
                if (this.currentDialog != null && this.currentDialog.getParent() != null) {
                    break;
                }
                // An amount of -1 means there is no missing quantity to sell, so the base
                // handler's message is used instead.
                int goldAmount = event.getPayload().getAmount();
                if (goldAmount == -1 || action == null) {
                    super.handleEvent(event);
                    break;
                }
                // calculateFillCost turns the missing gold into diamonds; the message shows the
                // gold amount grouped, e.g. 12,500.
                int diamondAmount = TreasureActions.calculateFillCost(goldAmount, this.game.getCityState(), ResourceType.GOLD);
                String message = Localizer.getFormattedString("BUY_MISSING_GOLD", thousandsFormat.format(goldAmount));
                // While CHEAPER_RESOURCE_FILL is active, a second line names the discount.
                if (BonusTimers.isActive(TimedEventType.CHEAPER_RESOURCE_FILL, this.game.getCityState())) {
                    message = message + "\n" + TextKeys.resourceDiscountUpsellInfo;
                }
                this.currentDialog = new DiamondBuyPopup(this.game, Localizer.getGenericString("NEED_MORE_GOLD"), this.skin, "popup_info", message, diamondAmount, new GoldPurchaseListener(this, action, goldAmount));
                this.currentDialog.setCloseCallback(this.popupCloseListener);
                // The action bar slides away before the dialog covers the screen. The close
                // callback restores the selection's actions.
                hideActions();
                this.currentDialog.show(game.getStage());
                break;
            }
            
            case NOT_ENOUGH_IRON: {
                if (this.currentDialog != null && this.currentDialog.getParent() != null) {
                    break;
                }
                int goldAmount = event.getPayload().getAmount();
                if (goldAmount == -1 || action == null) {
                    super.handleEvent(event);
                    break;
                }
                // Same flow as gold, with iron priced by calculateFillCost.
                int diamondAmount = TreasureActions.calculateFillCost(goldAmount, this.game.getCityState(), ResourceType.IRON);
                String message = Localizer.getFormattedString("BUY_MISSING_IRON", thousandsFormat.format(goldAmount));
                if (BonusTimers.isActive(TimedEventType.CHEAPER_RESOURCE_FILL, this.game.getCityState())) {
                    message = message + "\n" + TextKeys.resourceDiscountUpsellInfo;
                }
                this.currentDialog = new DiamondBuyPopup(this.game, Localizer.getGenericString("NEED_MORE_IRON"), this.skin, "popup_info", message, diamondAmount, new IronPurchaseListener(this, action, goldAmount));
                this.currentDialog.setCloseCallback(this.popupCloseListener);
                hideActions();
                this.currentDialog.show(game.getStage());
                break;
            }
            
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
                String message = Localizer.getFormattedString("BUY_MISSING_MITHRIL", thousandsFormat.format(goldAmount));
                // Mithril checks CHEAPER_MITHRIL_FILL instead of the gold and iron discount.
                if (BonusTimers.isActive(TimedEventType.CHEAPER_MITHRIL_FILL, this.game.getCityState())) {
                    message = message + "\n" + TextKeys.resourceDiscountUpsellInfo;
                }
                this.currentDialog = new DiamondBuyPopup(this.game, Localizer.getGenericString("NEED_MORE_MITHRIL"), this.skin, "popup_info", message, diamondAmount, new MithrilArtifactListener(this, action, goldAmount));
                this.currentDialog.setCloseCallback(this.popupCloseListener);
                hideActions();
                this.currentDialog.show(game.getStage());
                break;
            }
            
            case NOT_ENOUGH_ARTIFACT_BITS: {
                if (this.currentDialog != null && this.currentDialog.getParent() != null) {
                    break;
                }
                int artifactAmount = event.getPayload().getAmount();
                if (artifactAmount == -1 || action == null) {
                    super.handleEvent(event);
                    break;
                }
                // The missing artifact bits are converted to a diamond price; the message calls
                // them essence.
                int diamondAmount = ArtifactHelper.convertBitsToDiamonds(artifactAmount, this.game.getCityState());
                String message = Localizer.getFormattedString("BUY_MISSING_ESSENCE", thousandsFormat.format(artifactAmount));
                this.currentDialog = new DiamondBuyPopup(this.game, Localizer.getGenericString("NEED_MORE_ESSENCE"), this.skin, "popup_info", message, diamondAmount, new ArtifactActivateListener(this, artifactAmount, action));
                this.currentDialog.setCloseCallback(this.popupCloseListener);
                hideActions();
                this.currentDialog.show(game.getStage());
                break;
            }

            case NOT_ENOUGH_DIAMONDS: {
                // Any open dialog is hidden and forgotten first, so the diamond upsell always
                // replaces it and the guard that follows does not stop it.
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
                if (this.currentDialog != null) {
                    this.currentDialog.hide();
                    this.currentDialog = null;
                }
                if (this.currentDialog != null && this.currentDialog.getParent() != null) {
                    break;
                }
                // The keys dialog passes TreasureChestRewards.getCheaperKeysPercent as the number
                // that DiamondBuyPopup shows, and refreshes the scene through
                // RefreshSceneListener.
                this.currentDialog = new DiamondBuyPopup(this.game, Localizer.getGenericString("NEED_MORE_KEYS"), this.skin, "popup_info", Localizer.getGenericString("NEED_MORE_KEYS_INFO"), TreasureChestRewards.getCheaperKeysPercent(this.game.getCityState()), new RefreshSceneListener(this));
                this.currentDialog.show(game.getStage());
                break;
            }
            default:
                super.handleEvent(event);
                break;
        }
    }
    /**
     * Achievement button with its count badge overlaid at the top-left corner.
     */
    private Stack achievementStack;
    private LabeledImageStack achievementBadge;
    private CountBadgeButton bannerPanel;
    private CountBadgeButton comboBadge;
    private ImageButton toggleButton;
    private CountBadgeButton buildBaseButton;
    Label titleLabel;
    private ResourceBarWidget chatBadge;
    /**
     * Bottom action bar. The show*Actions methods fill it with CostButtons, and hideActions slides
     * them out.
     */
    private Table actionTable;
    /**
     * Tutorial overlay showing steps and hints. tap offers each single tap to it first.
     */
    NameReferralPopup hudOverlay;
    /**
     * Listener for the tutorial overlay. The placement code advances, shows or completes tutorial
     * steps through it.
     */
    NamePopupListener placementHelper;
    /**
     * Chat panel owned by the game and shared between screens. show adds it to hudTable and hide
     * takes it off.
     */
    ChatWindow chatPanel;
    private Table hudTable;
    /**
     * Cell of hudTable holding the chat panel; onEnter puts the panel back into it.
     */
    Cell<ChatWindow> hudCell;
    /**
     * Tools panel holding the menu, friends, events, build base, top-down and achievement buttons.
     * It stays hidden until it is opened from bottomPanel.
     */
    ToolsPanel mapView;
    /**
     * Tools panel toggle at the right edge. Its badge adds the event count and the saved-base
     * count together.
     */
    CountBadgeButton bottomPanel;
    /**
     * Player avatar widget at the top left. Its badge shows while the stored new-items key differs
     * from the current one.
     */
    ItemNameStack battleHud;
    /**
     * Kingdom and player info widget. It is rebuilt when the world loads and when the attack
     * button's state changes.
     */
    KingdomPlayButton infoWidget;
    /**
     * First top-bar row. layoutTopBar moves widgets out of it when it would run under the resource
     * bars.
     */
    private Table topBarTable;
    /**
     * Second top-bar row under topBarTable, which receives the widgets that layoutTopBar moves.
     */
    private Table subRowTable;
    /**
     * Gold, iron, mithril and diamond bars at the top right, with their storage maxima and the
     * sale badge.
     */
    ResourceBarsWidget goldIronMithrilBar;
    /**
     * Number of running events not yet seen, counted by updateEventNotifications and shown on the
     * events and tools badges.
     */
    int eventBadgeCount;
    /**
     * Build button at the bottom right, labelled CREATE. updateForPhase decides whether it is
     * visible, and show sets its alert.
     */
    CostButton attackText;
    private Label attackLabel;
    /**
     * Image button inside the attack CostButton; updateAttackButton swaps its style.
     */
    private ImageButton attackImageButton;
    /**
     * Badge on the attack button, shown while BuildingTimings.isBlocked reports true.
     */
    private Image attackIcon;
    /**
     * Badge at the attack button's bottom-right corner counting pending campaign visits.
     */
    private LabeledImageStack bottomBadge;
    /**
     * The 3x badge on the attack button, shown while the raid bonus is active.
     */
    private LabeledImageStack attackHint;
    /**
     * Quest count badge on anchorButton, recounted once a second by render.
     */
    LabeledImageStack questBadge;
    /**
     * Menu button inside the tools panel; it becomes visible only when the tutorial has ended.
     */
    private ImageButton leftImageButton;
    private ImageButton battleLogButton;
    /**
     * Count badge on the battle log button, set through setBadgeCount.
     */
    private NotificationBadge pointsBar;
    private ImageButton achievementButton;
    /**
     * Mini quest button at the right. The tutorial arrow is placed above it.
     */
    Button anchorButton;
    /**
     * Army widget showing count over cap, with an empty, partial or full icon.
     */
    private ResourceBarWidget armySizeInfo;
    /**
     * Event countdown banner; it always sits first in subRowTable.
     */
    EventCountdownBanner primaryWidget;
    // Action buttons keyed by action name (or image name for boosts)
    private Map<String, CostButton> actionButtons;
    Table rootTable;
    /**
     * Tutorial pointer, reused both for the building hint and for the placement confirm hint.
     */
    Image hintImage;
    /**
     * Click listener shared by every action bar button.
     */
    private ResultCallback buttonListener = new ForwardingEventListener(this);
	/**
	 * Ring drawn at a building's buff radius, for the lightning coil and the reaper spire.
	 */
	private Texture backgroundTexture;

	// Record shown in an attack window the next time this screen is entered
	private com.prirevik.greedforglory.message.BattleRecord pendingAchievement;

	/**
	 * Remaining attack shield time in milliseconds. render subtracts each frame's wall-clock time,
	 * and updateAttackButton shows the shield state while it is above 0.
	 */
	long cooldownMillis;
	/**
	 * Units spent in the last attack, waiting for the retrain prompt. showRetrainPrompt clears it
	 * after one use.
	 */
	private List<com.prirevik.greedforglory.message.UnitSummaryMessage> eventList;
	/**
	 * Barracks queues captured by refreshPlayerStates before a battle and handed to the retrain
	 * dialog.
	 */
	Map<Long, Iterable<com.prirevik.greedforglory.message.UnitSummaryMessage>> playerStates;
	
	/**
	 * Tutorial step last handled by updateForPhase. render calls it again whenever the step
	 * differs, and hide resets this to null so the next frame applies the step again.
	 */
	private com.prirevik.greedforglory.message.TutorialStep lastPhase;

	/**
	 * Retrain dialog on screen; render ticks it each frame.
	 */
	private com.prirevik.greedforglory.ui2.RetrainDialog retrainPrompt;

	List<com.prirevik.greedforglory.game.entity.BattleUnit> trackedUnits = new ArrayList<>();

	boolean artifactListViewed = false;

	/**
	 * Bitmap font for world labels (names, counts, question marks), sized with
	 * getScaledFontSize(24).
	 */
	private BitmapFont font;
	/**
	 * Ground quad from -1 to 1 in x and z that every range ring is drawn with after scaling.
	 */
	private Mesh arrowMesh;
	private Texture largeRingTexture;
	private Texture baseRingTexture;
	
	/**
	 * Four move-arrow models placed around the selected building or obstacle.
	 */
	private ModelInstance[] frontSprites = new ModelInstance[4];
	/**
	 * Four add-arrow models placed around a selected wall in build mode.
	 */
	private ModelInstance[] addArrows = new ModelInstance[4];
    /**
     * Wall-clock time of the last frame; 0 marks the first frame.
     */
    private long lastRenderTime = 0;
    /**
     * Confirm button of a placement. render keeps it above the building, and clearConfirmButtons
     * or endPlacement removes it.
     */
    private ImageButton confirmButton;
    /**
     * Bobbing arrow over the quest button, created on the first frame.
     */
    Image tutorialArrow;
    
    /**
     * True while some building is still below full health; render heals the buildings until none
     * are left damaged.
     */
    private boolean refreshPending;
    
    /**
     * Starter bundle button, pulsing; render shows it only under its purchase conditions.
     */
    Button starterBundleButton;
    /**
     * Set by any drag that moved something. touchUp or fling commits the move and clears the flag.
     */
    boolean actionPending = false;
    QuestProgressImpl trackedQuest = null;
    /**
     * Buildings of the selected wall row, in selection order. The first one is the anchor for the
     * row's actions and for rotation.
     */
    List<Building> selectedUnits = new ArrayList<>();

    /**
     * Whether setPanelHidden slid the panels away. The next tap outside build mode, or a touch
     * while the camera moves, brings them back.
     */
    private boolean panelHidden = false;

    /**
     * Whether the current drag has passed its first 0.1 s; every touchDown resets it.
     */
    private boolean hasMoved = false;
    /**
     * Edit-mode stash tool. While it is checked, touched or dragged-over buildings go back to the
     * editor inventory.
     */
    TextButton editButton;
    /**
     * Input event time, in nanoseconds, of the touch that grabbed a selection; pan uses it for its
     * 0.1 s grace period.
     */
    private long lastSelectTime = -1;
    /**
     * Scratch point where the latest pick ray met the ground plane y = 0.
     */
    private Vector3 dragPosition = new Vector3();
    /**
     * Grid cell of the row drag's last step. pan moves the row by the difference to the new cell.
     */
    private int gridX;
    private int gridY;

    private Texture texture;
    /**
     * Entities whose actions fill the action bar; hideActions empties the list.
     */
    List<MapEntity> selectedObjects = new ArrayList<MapEntity>();
	/**
	 * Event data for the promo prompt. While it is set, showVipPromo offers no VIP promo and
	 * showEventPopup shows this instead.
	 */
	Event promoData;
	/**
	 * Popup queued by setPendingPopup, shown by showPopupIfReady.
	 */
	private InfoPopup pendingPopup;
	EventPromptPopup eventPopup;
	
	TextButton actionButton;
	/**
	 * vipStatusReady and vipChecked are both set once the VIP step is reached, and
	 * showPopupIfReady needs both.
	 */
	private boolean vipStatusReady = false;
	
	private boolean vipChecked = false;

	/**
	 * Set by showTutorialIntro before a world exists; loadScreen then starts the intro.
	 */
	private boolean tutorialPending;

    /**
     * Current touch mode. setMode also hides the world's walls while a row is selected.
     */
    private SelectionState mode = SelectionState.NORMAL;

    /**
     * Set when a NewBattle notice reports no success.
     */
    boolean battleEnded = false;
    Events eventData;

    /**
     * Attack button look applied last, so updateAttackButton swaps styles only when the look
     * changes.
     */
    private KingdomMode attackState = KingdomMode.NORMAL;

    /**
     * Original positions of the panel actors, recorded on the first setPanelHidden call and used
     * to slide them back.
     */
    private Map<Actor, Vector2> actorOffsets = new HashMap<>();
    private CountBadgeButton comboBadge2;

    @Override
    protected void buildLayout() {
        // The base layout comes first; the editor and the HUD below are added on top of it.
        super.buildLayout();
        
        editor = new BaseEditor(skin, uiGroup, this);
        
        rootTable = new Table();
        rootTable.setFillParent(true);
        
                
        // This root stack takes up the whole screen
        Stack gameRootStack = new Stack();
        
        // This table contains all of our gameplay widgets
        Table gameplayTable = new Table();
       
        //add the screen division
        if (!Gdx.app.getPreferences("notification_prefs").getBoolean("lowGraphicsSettingKey", false)) {
            universe.getBackgroundTable().clearChildren();
            BorderFrame bf = new BorderFrame(skin);
            universe.getBackgroundTable().add(bf);
        }

        // The debug replay layer, when present, goes into the stack first, so the gameplay widgets
        // draw over it.
        addReplayButton(gameRootStack);     
        
        rootTable.add(gameRootStack).fill().expandX().expandY();
        
        // rootTable fills rootGroup, so every HUD layer covers the full screen.
        rootGroup.addActor(rootTable);
        
        // This image shows a hint / pointer arrow pointing at stuff
        Drawable arrow = skin.getDrawable("tutorial/tutorial_arrow");
        hintImage = new Image(arrow);
        // The hint image is sized to its drawable's natural size instead of being stretched by a
        // layout.
        hintImage.setSize(arrow.getMinWidth(), arrow.getMinHeight());
        
        titleLabel = new Label("", skin, "hud-name");
        
        hudOverlay = new NameReferralPopup(skin, universe);
        placementHelper = new NameEntryListener(this);
        
        // The 000 / 000 text only reserves space until render's first change in army count or cap
        // sets the real value.
        armySizeInfo        = new com.prirevik.greedforglory.ui2.ResourceBarWidget(skin, "", skin.getDrawable("play/icon_armysize_empty"), false);
        armySizeInfo.setTextColor(skin.getColor("white"));        
        armySizeInfo.setText("000 / 000");
        
        buildersInfo        = new com.prirevik.greedforglory.ui2.ResourceBarWidget(skin, "", skin.getDrawable("play/icon_builders"), true);
        // The builder widget's buy button opens the builder purchase through BuilderBarListener.
        buildersInfo.getBuyButton().addListener(new BuilderBarListener(this));
        
        questBadge = new LabeledImageStack(skin, new Label(" ", new LabelStyle(skin.getFont("myriad-24"), skin.getColor("white"))), skin.getDrawable("play/notification_chat"));
        
        //// Quest Button
        anchorButton = new LayoutButton(this, skin.getDrawable("play/button_grey_small"), skin.getDrawable("play/button_grey_small_down"));
        // prefSize(0) with expand and fill makes the icon follow the button's size instead of its
        // own.
        anchorButton.add(new Image(skin.getDrawable("play/icon_mini_quest"))).prefSize(0).expand().fill().pad(UiUtils.scale(2));
        anchorButton.addActor(questBadge);
        anchorButton.addListener(new PanelOpenListener(this));
        
        // Starter dialog button
        starterBundleButton = new Button(skin.getDrawable("play/button_grey_small"), skin.getDrawable("play/button_grey_small_down"));
        starterBundleButton.add(new Image(skin.getDrawable("play/icon_starter_bundle"))).prefSize(0).expand().fill().pad(UiUtils.scale(2));
        // The starter bundle offer opens from here. render shows the button only while the offer
        // applies.
        starterBundleButton.addListener(new DialogOpenListener(this));
        
        //// Achievement Button
        achievementButton =  new ImageButton(skin, "achievement_button");
        achievementButton.addListener(new ShowInfoListener(this));
        achievementBadge = new LabeledImageStack(skin, new Label("", new LabelStyle(skin.getFont("myriad-24"), skin.getColor("white"))), 
                skin.getDrawable("play/notification_chat"));
        achievementBadge.setVisible(true);

        battleHud = new com.prirevik.greedforglory.ui2.ItemNameStack(universe, skin);
        battleHud.setItem(universe.getWorld().getDisplay());
        // (ItemNameStack shows only the avatar; it has no second item) battleHud.setSecondaryItem(universe.getWorld().getSecondaryItem());
        
        
        ////// Achievement widget
        achievementStack =  new Stack();
        achievementStack.add(achievementButton);
        Table stackTable = new Table();
        // Negative pads make the badge overhang the button: half its width to the left and a
        // quarter of its height above the top.
        stackTable.add(achievementBadge).expand().top().left().padLeft(-achievementBadge.getPrefWidth() * 0.5f).padTop(-achievementBadge.getPrefHeight() * 0.25f);
        // The badge does not take touches, so taps on it still reach the achievement button.
        achievementBadge.setTouchable(Touchable.disabled);
        achievementStack.add(stackTable);
        
        // Points block
        chatBadge = new com.prirevik.greedforglory.ui2.ResourceBarWidget(skin, "", skin.getDrawable("play/icon_honor"), false);
        chatBadge.setTextColor(skin.getColor("tan"));
        
        battleLogButton =  new ImageButton(skin, "battlelog");
        battleLogButton.addListener(new ShowPanelListener(this));
        
        // Count badge on the battle log button; setBadgeCount writes to it.
        pointsBar  = new com.prirevik.greedforglory.ui2.NotificationBadge(skin);
        
        //// Friends Button
        bannerPanel = new com.prirevik.greedforglory.ui2.CountBadgeButton(skin, skin.getDrawable("play/button_grey_small"), 
                skin.getDrawable("play/button_grey_small_down"), skin.getDrawable("play/button_icon_friends"), skin.getDrawable("play/notification"));
        
        // The friends badge is checked once, at layout time: it reads GENERIC_BONUS while
        // REFERRAL_BOOST is active at that moment.
        if (BonusTimers.isActiveAt(TimedEventType.REFERRAL_BOOST, ServerClock.toServerTime(System.currentTimeMillis()), universe.getWorld())) {
            bannerPanel.setBadge(true, Localizer.getGenericString("GENERIC_BONUS"));
        } else {
            bannerPanel.setBadge(false, null);        
        }
        bannerPanel.getButton().addListener(new ChooseScreenListener(this));
        
        //// Events Button
        comboBadge = new com.prirevik.greedforglory.ui2.CountBadgeButton(skin, skin.getDrawable("play/button_grey_small"), 
                skin.getDrawable("play/button_grey_small_down"), skin.getDrawable("play/button_icon_events"), skin.getDrawable("play/notification"));
        // The events badge starts from eventBadgeCount; render overwrites it every frame.
        comboBadge.setBadge(true, String.valueOf(eventBadgeCount));
        comboBadge.getButton().addListener(new ShowMenuListener(this));
        
        //// Build base Button
        buildBaseButton = new com.prirevik.greedforglory.ui2.CountBadgeButton(skin, skin.getDrawable("play/button_grey_small"), 
                skin.getDrawable("play/button_grey_small_down"), skin.getDrawable("play/button_icon_buildbase"), skin.getDrawable("play/notification"));
        // (the base editor has no enter/exit/save path in the tree yet) buildBaseButton.addListener(new EditorOpenListener(this));
        
        //// TopDown Button
        toggleButton = new ImageButton(skin, "topdown_button");
        toggleButton.addListener(new ToggleListener(this, toggleButton));
        
        //// Menu Button
        leftImageButton = new ImageButton(skin, "options");
        leftImageButton.addListener(new ShowPopupClickListener(this));
        
        //// Chat Panel
        chatPanel = universe.getChatPanel();

        //// Action Table
        actionTable = new Table();
        
        // Attack Button
        attackLabel = new Label(Localizer.getGenericString("ATTACK"), new LabelStyle(skin.getFont("pb-shadow-30"), skin.getColor("white")));
        Label costLabel = new Label("", new LabelStyle(skin.getFont("pb-shadow-20"), skin.getColor("white")));
        
        // The attack button starts with the normal look; updateAttackButton swaps between normal,
        // shield and war looks.
        this.attackImageButton = new ImageButton(skin.getDrawable("play/button_attack"), skin.getDrawable("play/button_attack_down"));
        attackButton = new CostButton(skin, attackImageButton, attackLabel, costLabel);
        
        attackImageButton.getStyle().up = skin.getDrawable("play/button_attack");
        attackImageButton.getStyle().imageUp = skin.getDrawable("play/button_attack_icon");
        attackImageButton.getStyle().down = skin.getDrawable("play/button_attack_down");
        attackImageButton.getStyle().imageDown = skin.getDrawable("play/button_attack_icon");
        
        attackButton.setClickListener(new AttackButtonListener(this));
        
        //icons
        this.attackIcon = new Image(skin.getDrawable("play/notification_firstwin"));
        // The 3x text is fixed. render shows this badge only while the raid bonus is active.
        this.attackHint = new LabeledImageStack(skin, new Label("3x ", new LabelStyle(skin.getFont("myriad-24"), skin.getColor("white"))), skin.getDrawable("play/notification_chat"));
        this.bottomBadge = new LabeledImageStack(skin, new Label("", new LabelStyle(skin.getFont("myriad-24"), skin.getColor("white"))), skin.getDrawable("play/notification_chat"));
        // initBadge prepares the campaign badge; render fills its count.
        UiUtils.initBadge(bottomBadge);
        
        // Action buttons
        actionButtons = new HashMap<String, CostButton>();
        // One CostButton is made for each action that can appear on the bar. Actions handled only
        // through popups or rules are skipped, every finish action shares the finish image, and
        // all turn-into actions share a single button.
        for(PlayerAction action : PlayerAction.getCachedValues()) {
            String key = action.name();
            String imageName = null;
            switch(action) {
                // Skip these
                case MITHRIL_ARTIFACT:
                case DEFAULT:
                case COMPLETE_BUILD:
                case COMPLETE_UPGRADE:
                case PLACE_BUILDING:
                case TRAIN_UNIT:
                case UNTRAIN_UNIT:
                case COMPLETE_UNITS:
                case FINISH_UNITS:
                case COMPLETE_RESEARCH:
                case FINISH_RESEARCH:
                case PLACE_UNIT:
                case FILL_GOLD:
                case FILL_IRON:
                case HALF_GOLD:
                case HALF_IRON:
                case TEN_GOLD:
                case TEN_IRON:
                case FILL_MITHRIL:
                case HALF_MITHRIL:
                case TEN_MITHRIL:
                case COMPLETE_OBSTACLE:
                case BUY_ONE_DAY_SHIELD:
                case BUY_ONE_WEEK_SHIELD:
                case BUY_TWO_DAY_SHIELD:
                case RESOURCE_UPSELL:
                case VIEW_TREASURE:
                case COMPLETE_TRAP_RESEARCH:
                case FINISH_TRAP_RESEARCH:
                case COLLECT_VIP_DIAMONDS:
                case RETRAIN_UNIT:
                case RETRAIN_FINISH:
                case QUEUE_LOST_UNITS:
                case COMPLETE_OVERTIME:
                case BUY_KEY:
                case MOVE_OBSTACLE:
                case COLLECT_MONOLITH_KEYS:
                case TRIGGER_HERO_ABILITY:
                case UNLOCK_HERO:
                case UPGRADE_HERO:
                case FINISH_HERO_UPGRADE:
                case COMPLETE_HERO_UPGRADE:
                case REVIVE_HERO:
                case MITHRIL_LARGE_BITS:
                case MITHRIL_MEDIUM_BITS:
                case MITHRIL_SMALL_BITS:
                case ARTIFACT_BIT_UPSELL:
                case LUCKY_STONE_UPSELL:
                case UPDATE_MINI_QUESTS:
                case COMPLETE_MINI_QUEST:
                    // A null action means no button is made for this entry.
                    action = null;
                    break;
                
                // These share the finish image
                case FINISH_BUILD:
                case FINISH_UPGRADE:
                case FINISH_OBSTACLE:
                case FINISH_OVERTIME:
                case FINISH_DIG_FOR_TREASURE:
                case COMPLETE_DIG_FOR_TREASURE:
                    // These keep their own keys (e.g. FINISH_UPGRADE) but use the shared finish
                    // image style.
                    imageName = "finish";
                    break;
                case TURN_INTO_ABYSSAL_TOWER:
                case TURN_INTO_AMAZON:
                case TURN_INTO_ARCHER:
                case TURN_INTO_BALLISTA:
                case TURN_INTO_LIGHTNING_TREBUCHET:
                case TURN_INTO_LUNAR_TOWER:
                case TURN_INTO_REAPER_SPIRE:
                case TURN_INTO_SNIPER_BALLISTA:
                case TURN_INTO_TREBUCHET:
                case TURN_INTO_WIZARD_SPIRE:
                case TURN_INTO_ICE_CATAPULT:
                case TURN_INTO_NET_CATAPULT:
                case TURN_INTO_POISON_DART_TOWER:
                case TURN_INTO_SPIKE_VINE_TOWER:
                case SWITCH_MODE:
                   imageName = "turn_into";
                   //all of those turn_intos share one button
                   if (actionButtons.containsKey("TURN_INTO")) {
                       action = null;
                   } else {
                       key = "TURN_INTO";
                   }
                   break;
                default:
                    // Do nothing, action is our default
            }
            
            if(action != null) {
                if(imageName == null) {
                    imageName = action.name().toLowerCase(Locale.ENGLISH);
                }
                LabelStyle style = new LabelStyle(skin.getFont("pb-shadow-20"), skin.getColor("white"));
                // Labels longer than 7 characters use the 16-point font: a 7-letter name keeps the
                // 20-point font, while an 8-letter one drops to 16.
                if (Localizer.getActionName(action).length() > 7) {
                    style = new LabelStyle(skin.getFont("pb-shadow-16"), skin.getColor("white"));
                }                
                Label label = new Label(Localizer.getActionName(action), style);
                label.setAlignment(Align.center, Align.center);
                CostButton button = new CostButton(skin, new ImageButton(skin, imageName), label);
                button.setClickListener(buttonListener);
                // Buttons start fully transparent; showBuildingActions fades them in when they
                // join the bar.
                button.setColor(1,1,1,0);

                actionButtons.put(key, button);
            }
            
        }
        
        //boost buttons
        Map<String, PlayerAction>  boostActions = new HashMap<String, PlayerAction>();
        boostActions.put("boost_2x", PlayerAction.BOOST);
        boostActions.put("boost_4x", PlayerAction.BOOST);
        for (Map.Entry<String, PlayerAction> action : boostActions.entrySet()) {
            {
                Label label = new Label(Localizer.getActionName(action.getValue()), skin, "action-small");
                label.setAlignment(Align.center, Align.center);
                CostButton button = new CostButton(skin, new ImageButton(skin, action.getKey()), label);
                button.setClickListener(buttonListener);
                button.setColor(1,1,1,0);
                actionButtons.put(action.getKey(), button);
            }
        }

        
        // Build button
        ImageButton button = new ImageButton(skin, "build");
        // Despite the field name, this is the build button at the bottom right, labelled CREATE.
        attackText = new CostButton(skin, button, new Label(Localizer.getGenericString("CREATE"), 
                new LabelStyle(skin.getFont("pb-shadow-30"), skin.getColor("white"))));
        button.getStyle().down = skin.getDrawable("play/button_build_down");
        button.getStyle().up = skin.getDrawable("play/button_build");
        button.getStyle().imageUp = skin.getDrawable("play/button_build_icon");
        button.getStyle().imageDown = skin.getDrawable("play/button_build_icon");
        
        // The build button moves on to the next screen through NextScreenClickListener.
        attackText.setClickListener(new NextScreenClickListener(this));
        // The tutorial overlay reports its events to the placement helper.
        hudOverlay.setListener(placementHelper);
        
        
        final InfoWidgetListener infoWidgetListener = new InfoWidgetListener(this);
  
        //this table contains the info bar widget 
        infoWidget = new com.prirevik.greedforglory.ui2.KingdomPlayButton(universe.getWorld(), world, universe, skin, infoWidgetListener);  
               
        // Top row: avatar, info widget, glory, builders and army. layoutTopBar may move the last
        // few into subRowTable on narrow screens.
        topBarTable = new Table();
        topBarTable.add(battleHud).padLeft(UiUtils.scale(5)).padTop(10);
        topBarTable.add(infoWidget).padLeft(UiUtils.scale(10)).padTop(10);
        // Each resource widget is padded by half its icon width plus a scaled gap; layoutTopBar
        // uses the same pads when it moves the widgets to the second row.
        topBarTable.add(chatBadge).padLeft(chatBadge.getIconWidth() * 0.5f + UiUtils.scale(10)).padTop(5);
        topBarTable.add(buildersInfo).padLeft(buildersInfo.getIconWidth() * 0.5f + UiUtils.scale(10)).padTop(5);
        topBarTable.add(armySizeInfo).padLeft(armySizeInfo.getIconWidth() * 0.5f + UiUtils.scale(35)).padTop(5);
        
        primaryWidget = new com.prirevik.greedforglory.ui2.EventCountdownBanner(skin, universe.getWorld());
        
        subRowTable = new Table();
        subRowTable.add(primaryWidget);
        
        Table topTable = new Table();
        topTable.add(topBarTable).expandX().left();
        topTable.row();
        // The second row sits under the first and starts at the left edge.
        topTable.add(subRowTable).left().padLeft(UiUtils.scale(0)).padTop(UiUtils.scale(4));
        topTable.top();
        
        blueQuestImage = new Image(skin.getDrawable("quests/blue_quest"));

        dirtCloudTable = new Table();
        Image dirtCloudImage = new Image(skin.getDrawable("quests/pDirtCloud"), Scaling.fill);
        dirtCloudTable.add(dirtCloudImage).expand().fill();
        dirtCloudTable.setTransform(true);
        
        smokeRingTable = new Table();
        Image smokeImage = new Image(skin.getDrawable("quests/SmokeRing01"), Scaling.fill);
        smokeRingTable.add(smokeImage).expand().fill();
        smokeRingTable.setTransform(true);
        
        // Packing gives the two effect tables their size, so that the origins set next are real
        // centres.
        dirtCloudTable.pack();
        smokeRingTable.pack();
        
        dirtCloudTable.setOrigin(dirtCloudTable.getWidth() / 2, dirtCloudTable.getHeight() / 2);
        smokeRingTable.setOrigin(smokeRingTable.getWidth() / 2, smokeRingTable.getHeight() / 2);
        
        buttonTable = new Table();
        // The quest effect image is 40 by 40 scaled units and starts invisible.
        blueQuestImage.setBounds(0, 0, UiUtils.scale(40), UiUtils.scale(40));
        blueQuestImage.getColor().a = 0;
        smokeRingTable.getColor().a = 0;
        dirtCloudTable.getColor().a = 0;
        // They lie over the bottom-left corner (the attack button) and must not take its taps.
        blueQuestImage.setTouchable(Touchable.disabled);
        smokeRingTable.setTouchable(Touchable.disabled);
        dirtCloudTable.setTouchable(Touchable.disabled);
        
        Drawable questNotification = skin.getDrawable("quests/quest_notification");
        
        buttonTable.setTransform(true);
        Stack questStack = new Stack();
        // The banner can grow to at most twice the notification drawable's scaled width; longer
        // quest text is ellipsised.
        buttonTable.add(questStack).maxWidth(UiUtils.scaledWidth(questNotification) * 2f);
        
        questLabel = new Label("", new LabelStyle(skin.getFont("pb-shadow-24"), ColorPalette.getColor("white")));
        questLabel.setEllipse(true);
        questLabel.setAlignment(Align.center);
        
        Table notTable = new Table();
        
        // Side pads equal to the drawable's left and right border widths keep the text inside the
        // frame.
        notTable.add(questLabel).expandX().fillX().padLeft(questNotification.getLeftWidth()).padRight(questNotification.getRightWidth());
        questStack.add(new Image(questNotification));
        questStack.add(notTable);
        
        buttonTable.setTouchable(Touchable.enabled);
        // Tapping the banner goes to ShowHideVisibilityListener.
        buttonTable.addListener(new ShowHideVisibilityListener(this));
        
        questOverlayTable = new Table();
        questOverlayTable.setFillParent(true);
        // The banner sits at the top centre of a full-screen layer.
        questOverlayTable.add(buttonTable).expand().top();
        
        questOverlayTable.addActor(dirtCloudTable);
        questOverlayTable.addActor(smokeRingTable);
        questOverlayTable.addActor(blueQuestImage);
        
        // Add the three layers to the root stack of the screen
        gameRootStack.add(gameplayTable);
        gameRootStack.add(topTable);
        gameRootStack.add(questOverlayTable);
        
        //Main Layer
        
        Stack attackStackHolder = new Stack();
        
        attackStackHolder.add(attackButton);
        
        final Table notificationBadgeTable = new Table();
        // Negative pads push each badge past the attack button's edges: the first-win icon by half
        // its height above and a third of its width to the right.
        notificationBadgeTable.add(attackIcon).expandX().top().right().padTop(-attackIcon.getPrefHeight() * 0.5f).padRight(-attackIcon.getPrefWidth() / 3f);
        notificationBadgeTable.row();
        notificationBadgeTable.add(attackHint).expandX().top().right().padTop(-attackHint.getPrefHeight() * 0.25f).padRight(-attackHint.getPrefWidth() / 3f);
        notificationBadgeTable.row();
        notificationBadgeTable.add(bottomBadge).bottom().right().padBottom(-bottomBadge.getPrefHeight() / 3f).padRight(-bottomBadge.getPrefWidth() / 3f).expandY();
        // The badge table passes touches through to the attack button.
        notificationBadgeTable.setTouchable(Touchable.disabled);
        attackStackHolder.add(notificationBadgeTable);
        
        Stack battleLogHolder = new Stack();
        
        final Table battleLogBadgeTable = new Table();
        // The count badge overhangs the battle log button's top-right corner by half its own size.
        battleLogBadgeTable.add(pointsBar).expand().top().right().padRight(pointsBar.getPrefWidth() * -0.5f).padTop(pointsBar.getPrefHeight() * -0.5f);
        
        battleLogHolder.add(battleLogButton);
        battleLogHolder.add(battleLogBadgeTable);

        //// Resource Widget
        goldIronMithrilBar = new com.prirevik.greedforglory.ui2.ResourceBarsWidget(universe, skin, true, true, false, false);
        
        // Row 1: resource bars at the top right, spanning all three columns. expandY pushes the
        // rows below to the bottom of the screen.
        gameplayTable.add(goldIronMithrilBar).padTop(UiUtils.scale(5)).padRight(UiUtils.scale(5)).top().right().colspan(3).expandY();   
        gameplayTable.row();
        
        Table rightTable = new Table();
        rightTable.setTransform(true);
        // The origin is the center of starterBundleButton's preferred size, so the pulse scales around the
        // button rather than the table's corner.
        rightTable.setOrigin(starterBundleButton.getPrefWidth() * 0.5f, starterBundleButton.getPrefHeight() * 0.5f);
        rightTable.addAction(Actions.forever(Actions.sequence(
                Actions.scaleBy(0.1f, 0.1f, 0.25f, Interpolation.swingIn),
                Actions.scaleBy(-0.1f, -0.1f, 0.25f, Interpolation.swingOut),
                Actions.delay(0.25f),
                Actions.scaleBy(0.1f, 0.1f, 0.25f, Interpolation.swingIn),
                Actions.scaleBy(-0.1f, -0.1f, 0.25f, Interpolation.swingOut),
                Actions.delay(0.25f),
                Actions.scaleBy(0.1f, 0.1f, 0.25f, Interpolation.swingIn),
                Actions.scaleBy(-0.1f, -0.1f, 0.25f, Interpolation.swingOut),
                Actions.delay(30f)
                )));
        rightTable.add(starterBundleButton);
        
        
           
        Table tr = new Table();

        tr.add(rightTable).expandX().right().padRight(UiUtils.scale(4));
        tr.add(anchorButton);
        
        // Row 2: battle log at the left, and the starter bundle and quest buttons spanning the two
        // right columns.
        gameplayTable.add(battleLogHolder).left().padLeft(UiUtils.scale(5)).padBottom(UiUtils.scale(5)).expandX();
        gameplayTable.add(tr).padRight(UiUtils.scale(5)).colspan(2).expandX().right();       
        gameplayTable.row();
        // Row 3: attack bottom-left, action bar in the middle, build button bottom-right. The
        // 20-unit inner pads are not scaled.
        gameplayTable.add(attackStackHolder).bottom().left().expandX().pad(0, UiUtils.scale(5), UiUtils.scale(5), 20);
        
        gameplayTable.add(actionTable).bottom().expandX();
        gameplayTable.add(attackText).bottom().right().pad(0, 20, UiUtils.scale(5), UiUtils.scale(5)).expandX();
       
        // This table contains the toggleable chat panel
        hudTable = new Table();
        // The chat panel fills the height of its cell and is hidden until it is opened.
        hudCell = hudTable.add(chatPanel).left().fillY().expandX().expandY();
        chatPanel.setVisible(false);
        
        ToolsPanelListener toolsListener = new ToolsPanelListener(this);
            
        // The tools panel takes ownership of the menu, friends, events, build base, top-down and
        // achievement widgets.
        mapView = new ToolsPanel(skin, toolsListener, 
                toggleButton, leftImageButton, bannerPanel, comboBadge, buildBaseButton, achievementStack);
        mapView.setVisible(false);
        
        gameRootStack.add(mapView);
        
        bottomPanel = new com.prirevik.greedforglory.ui2.CountBadgeButton(skin, 
                skin.getDrawable("play/button_tools_close"), skin.getDrawable("play/button_tools_close_down"), skin.getDrawable("play/notification"));
        bottomPanel.getButton().addListener(new HideShowVisibilityListener(this));
        Table modifTable = new Table();
        modifTable.add().expandX();
        // The negative right pad pushes the tools toggle past the screen edge.
        modifTable.add(bottomPanel).padRight(UiUtils.scale(-10));
        
        gameRootStack.add(modifTable);
        
        gameRootStack.add(hudTable);
        // The stack is validated so that layoutTopBar reads laid-out preferred widths.
        gameRootStack.validate();
        
        layoutTopBar();
        
        // The chat panel starts closed.
        chatPanel.hide(false);
    }
	
	final void layoutTopBar() {
		// Does nothing before buildLayout has created the rows.
		if (topBarTable == null || goldIronMithrilBar == null || subRowTable == null) { return; }
		float requiredWidth = topBarTable.getPrefWidth();
		// Width kept free for the resource bars, their preferred width plus 40 scaled units. For
		// example, on an 800-pixel screen with 300-wide bars, the top row may use 460.
		float availableWidth = goldIronMithrilBar.getPrefWidth() + com.prirevik.greedforglory.terrain.UiUtils.scale(40.0f);
		// Step 1: when the top row is too wide, infoWidget is moved into subRowTable. Adding it
		// there takes it out of topBarTable, since an actor has a single parent.
		if (requiredWidth > Gdx.graphics.getWidth() - availableWidth) {
			topBarTable.invalidate();
			topBarTable.validate();
			subRowTable.clear();
			subRowTable.add(primaryWidget);
			subRowTable.add(infoWidget).padLeft(com.prirevik.greedforglory.terrain.UiUtils.scale(4.0f));
			subRowTable.invalidate();
			subRowTable.validate();			
		}
		// Step 2: the top row is measured again. If it is still too wide, the builders widget
		// moves to the second row as well and the army widget's pad shrinks to 25.
		if (topBarTable.getPrefWidth() > Gdx.graphics.getWidth() - availableWidth) {
			if (topBarTable.getCell(buildersInfo) != null) {
				topBarTable.getCell(buildersInfo).ignore();
				topBarTable.removeActor(buildersInfo);
			}
			if (topBarTable.getCell(armySizeInfo) != null) {
				topBarTable.getCell(armySizeInfo).padLeft(com.prirevik.greedforglory.terrain.UiUtils.scale(25.0f));
			}
			topBarTable.invalidate();
			topBarTable.validate();
			subRowTable.clear();
			subRowTable.add(primaryWidget);
			subRowTable.add(infoWidget).padLeft(com.prirevik.greedforglory.terrain.UiUtils.scale(4.0f));
			subRowTable.add(buildersInfo).padLeft((buildersInfo.getIconWidth() / 2.0f) + com.prirevik.greedforglory.terrain.UiUtils.scale(10.0f));
			subRowTable.invalidate();
			subRowTable.validate();
		}
		// Step 3: if it is still too wide, the army widget moves too, so the second row ends up
		// holding banner, info, builders and army.
		if (topBarTable.getPrefWidth() > Gdx.graphics.getWidth() - availableWidth) {
			if (topBarTable.getCell(armySizeInfo) != null) {
				topBarTable.getCell(armySizeInfo).ignore();
				topBarTable.removeActor(armySizeInfo);
			}
			topBarTable.invalidate();
			topBarTable.validate();
			subRowTable.clear();
			subRowTable.add(primaryWidget);
			subRowTable.add(infoWidget).padLeft(com.prirevik.greedforglory.terrain.UiUtils.scale(4.0f));
			subRowTable.add(buildersInfo).padLeft((buildersInfo.getIconWidth() / 2.0f) + com.prirevik.greedforglory.terrain.UiUtils.scale(10.0f));
			subRowTable.add(armySizeInfo).padLeft((armySizeInfo.getIconWidth() / 2.0f) + com.prirevik.greedforglory.terrain.UiUtils.scale(25.0f));
			subRowTable.invalidate();
			subRowTable.validate();
		}
	}
	
	/**
	 * Applies a tutorial step to the HUD. render calls it whenever the step changes, and hide
	 * forces it to run again. Most widgets show only when the step is END, and some steps send the
	 * camera to a building or start the first battle.
	 */
	protected void updateForPhase(com.prirevik.greedforglory.message.TutorialStep type) {
		if (type == com.prirevik.greedforglory.message.TutorialStep.REPAIR_ORC_ATTACK) {
			focusOnBuildingType(com.prirevik.greedforglory.message.BuildingType.BALLISTA);
		}

		// The user has completed the tutorial
		boolean visible = type == com.prirevik.greedforglory.message.TutorialStep.END;

		// Both checks rely on TutorialStep's declaration order: steps up to FINISH_TRAINING, and
		// base steps that are not attack steps, hide the attack button. Reordering the enum
		// changes which steps do so.
		if (!visible && (type.ordinal() <= com.prirevik.greedforglory.message.TutorialStep.FINISH_TRAINING.ordinal() ||
				(com.prirevik.greedforglory.tutorial.TutorialManager.isBaseTutorialStep(game.getGameSession().tutorialStep) && !com.prirevik.greedforglory.tutorial.TutorialManager.isAttackTutorialStep(game.getGameSession().tutorialStep)))) {
			attackButton.setVisible(false);
		} else {
			attackButton.setVisible(true);
		}
		
		// The build button hides during attack steps and for steps up to ORC.
		if (!visible && (com.prirevik.greedforglory.tutorial.TutorialManager.isAttackTutorialStep(game.getGameSession().tutorialStep) || type.ordinal() <= com.prirevik.greedforglory.message.TutorialStep.ORC.ordinal())) {
			attackText.setVisible(false);
		} else {
			attackText.setVisible(true);
		}
		titleLabel.setVisible(visible);
		leftImageButton.setVisible(visible);	
		battleLogButton.setVisible(visible);
		infoWidget.setVisible(visible);
		bannerPanel.setVisible(visible);
		comboBadge.setVisible(visible);
		toggleButton.setVisible(visible);
		
		chatBadge.setVisible(visible);
		buildersInfo.setVisible(visible);
		chatPanel.setVisible(visible);
		armySizeInfo.setVisible(visible);
		attackHint.setVisible(visible);
		questBadge.setVisible(visible);
		if (visible) {
			// Show the sale badge while a sale is running
			if (game.getGameSession().saleEndTime > com.prirevik.greedforglory.terrain.ServerClock.toServerTime(System.currentTimeMillis())) {
				// During a sale, the badge shows only while that sale entry holds a non-zero
				// value.
				Integer integer = game.getGameSession().activeSales.get("sale43014");
				if (integer == null || integer == 0) {
					goldIronMithrilBar.setSaleBadgeVisible(false);
				} else {
					goldIronMithrilBar.setSaleBadgeVisible(true);
				}
			} else {
				goldIronMithrilBar.setSaleBadgeVisible(false);
			}
			if (Gdx.app.getType() == Application.ApplicationType.iOS) {
				game.getPlatform().refresh();
			}
		}
		
		attackIcon.setVisible(visible);
		anchorButton.setVisible(visible);
		achievementButton.setVisible(visible);
		if (visible) {
			// Once the tutorial is over, the achievement badge is set from the game's counter
			// value.
			setCounterValue(game.getCounterValue(false));
		}
		
		// Leave the bottom panel alone while the tools panel is shown
		if (!mapView.isVisible()) {
			bottomPanel.setVisible(visible);
		}		
		battleHud.setVisible(visible);
		
		// The build button is highlighted where TutorialManager asks; the attack button only at
		// ATTACK_INTRO.
		attackText.setHighlighted(com.prirevik.greedforglory.tutorial.TutorialManager.highlightsAttack(type));
		attackButton.setHighlighted(type == com.prirevik.greedforglory.message.TutorialStep.ATTACK_INTRO);
		
		hudOverlay.setStep(type, game.getStage());
		
		// Starts the first battle: the level named by the first entry of the first level list is
		// requested from the client. The home screen then ends any placement, and a camera
		// transition to the single-player attack screen is pushed.
		if (type == com.prirevik.greedforglory.tutorial.TutorialManager.getFirstBattleStep()) {
			hudOverlay.reset();
			// start combat
			com.prirevik.greedforglory.message.BuildingInstance buildingInstance = game.getSaveData().getLevels(0).get(0);
			com.prirevik.greedforglory.message.GetLevelMessage request = new com.prirevik.greedforglory.message.GetLevelMessage();
			request.nameKey = buildingInstance.nameKey;
			((com.prirevik.greedforglory.MainGame)Gdx.app.getApplicationListener()).getClient().send(request);
			// prepareForBattle ends placement or selection so the attack screen never reads a
			// half-done move.
			game.getHomeScreen().prepareForBattle();
			
			SinglePlayerAttackScreen attackScreen = new SinglePlayerAttackScreen(game, game.getHomeScreen().world, skin, buildingInstance);
			game.pushScreen(new CameraTransitionScreen(game, (BaseScreen)game.getScreen(), attackScreen, true), true);
		}
		
		// The loop focuses each town centre in turn, so with several the camera ends on the last
		// one.
		if (type == com.prirevik.greedforglory.message.TutorialStep.UPGRADE_INTRO) {
			Iterable<com.prirevik.greedforglory.game.entity.Building> buildings = world.getBuildings();
			for (com.prirevik.greedforglory.game.entity.Building building : buildings) {
				if (building.getType() == com.prirevik.greedforglory.message.BuildingType.TOWN_CENTER) {
					focusOnBuilding(building);
				}
			}
		}
			
		// center on town center for tutorial
		if (type == com.prirevik.greedforglory.message.TutorialStep.START) {
			Iterable<com.prirevik.greedforglory.game.entity.Building> buildings = world.getBuildings();
			for (com.prirevik.greedforglory.game.entity.Building building : buildings) {
				if (building.getType() == com.prirevik.greedforglory.message.BuildingType.TOWN_CENTER) {
					focusOnBuilding(building);
				}
			}
		}
		
		// center on barracks for tutorial
		if (type == com.prirevik.greedforglory.message.TutorialStep.TRAIN_TROOPS_INTRO) {
			Iterable<com.prirevik.greedforglory.game.entity.Building> buildings = world.getBuildings();
			for (com.prirevik.greedforglory.game.entity.Building building : buildings) {
				if (building.getType() == com.prirevik.greedforglory.message.BuildingType.BARRACKS) {
					focusOnBuilding(building);
				}
			}
		}
		
		// center on war camp for tutorial
		if (type == com.prirevik.greedforglory.message.TutorialStep.TRAIN_COMPLETE) {
			Iterable<com.prirevik.greedforglory.game.entity.Building> buildings = world.getBuildings();
			for (com.prirevik.greedforglory.game.entity.Building building : buildings) {
				if (building.getType() == com.prirevik.greedforglory.message.BuildingType.WAR_CAMP) {
					focusOnBuilding(building);
				}
			}
		}
		
		// The orc attack step also shows the damaged ballista's actions, after the camera was sent
		// there at the top of this method.
		if (type == com.prirevik.greedforglory.message.TutorialStep.REPAIR_ORC_ATTACK) {
			showRepairHint();
		}
	}
	
	@Override
	public void show() {

		com.prirevik.greedforglory.ai.EntityBehaviors.enemyMode = false;
		
		// hide takes the chat panel off hudTable, so it is added back before the base show runs.
		if (chatPanel.getParent() == null) {			
			hudTable.addActor(chatPanel);
		}
		super.show();
		
		if (attackText != null) {
			// The build button shows an alert while the game holds any notifications.
			attackText.setAlertVisible(game.getNotifications().size() > 0);
		}
		
		
		// Until the tutorial ends, the overlay is reset and attached to the stage on every show.
		if (hudOverlay != null && game.getGameSession().tutorialStep != com.prirevik.greedforglory.message.TutorialStep.END) {
			hudOverlay.reset();
			hudOverlay.attach(game.getStage());
			// At the START step, this popup shows on every show while BONUS_DIAMONDS_500 is
			// active.
			if (com.prirevik.greedforglory.game.BonusTimers.isActive(com.prirevik.greedforglory.message.TimedEventType.BONUS_DIAMONDS_500, null)) {
				if (game.getGameSession().tutorialStep == com.prirevik.greedforglory.message.TutorialStep.START) {				
					new com.prirevik.greedforglory.ui2.TwoButtonPopup(game, com.prirevik.greedforglory.terrain.Localizer.get("VALENTINES_SALE_TITLE"), com.prirevik.greedforglory.terrain.Localizer.get("VALENTINES_SALE_BODY"), com.prirevik.greedforglory.terrain.Localizer.get("OK"), skin, "popup_info").show(game.getStage());
				}
			}
		}
		
		// Find the first quest that isn't finished
		Iterator<com.prirevik.greedforglory.game.quest.QuestProgressImpl> quests = game.getSaveData().getQuestProgress().iterator();
		// temp keeps the first quest whose requirements are not all met; the loop keeps reading
		// but ignores the later ones.
		com.prirevik.greedforglory.game.quest.QuestProgressImpl temp = null;
		while (quests.hasNext()) {
			com.prirevik.greedforglory.game.quest.QuestProgressImpl progress = quests.next();
			if (temp != null) {
				continue;
			}
			if (!com.prirevik.greedforglory.game.quest.MiniQuestManager.checkAllRequirements(game.getSaveData(), world, progress)) {
				temp = progress;
			}
		}
		
		// The banner is taken off the stage so that showTooltip's parent check lets it appear
		// again. showTooltip still skips a quest whose id matches the last one it showed.
		buttonTable.remove();		
		if (com.prirevik.greedforglory.tutorial.TutorialManager.shouldShowQuestHints(game) && temp != null) {
			showTooltip(temp);
		}
	}
	
	@Override
	public void onExit() {

		// Resume the default music
		audioSettings.playMusic(com.prirevik.greedforglory.terrain.SoundManager.getMusicTrackName(), 1.0f);

		// The alert sound flagged by markDirty plays once, on the next exit back to this screen.
		if (dirty) {
			audioSettings.playSound(com.prirevik.greedforglory.terrain.SoundEffect.ALERT);
			dirty = false;
		}
		
		artifactListViewed = true;

		// Show the pending record, if any
		if (pendingAchievement != null) {
			// A battle report that arrived while another screen was up is shown in an attack
			// window now, and cleared so it shows only once.
			List<com.prirevik.greedforglory.message.BattleRecord> list = new ArrayList<com.prirevik.greedforglory.message.BattleRecord>(1);
			list.add(pendingAchievement);
			pendingAchievement = null;
			com.prirevik.greedforglory.ui2.AttackedWindow window = new com.prirevik.greedforglory.ui2.AttackedWindow(game, list, skin, Gdx.graphics.getWidth() * 0.8f, Gdx.graphics.getHeight(), skin2, true);
			window.setCloseCallback(new ScreenRefreshCallback(this));
			window.show(game.getStage(), game);
		} else {
			// Otherwise offer to retrain
			showRetrainPrompt();
		}
		
		// The platform is refreshed on iOS after returning to the village.
		if (Gdx.app.getType() == Application.ApplicationType.iOS) {
			game.getPlatform().refresh();
		}		
	}
	
	final void showRetrainPrompt() {
		if (eventList != null) {
			// Units that can no longer be trained are dropped first; an empty list offers no
			// prompt.
			com.prirevik.greedforglory.game.actions.UnitTrainingQueue.removeUnavailableUnits(eventList, world);
			
			if (!eventList.isEmpty()) {
				// The retrain prompt appears only after the tutorial has ended.
				if (game.getGameSession().tutorialStep == com.prirevik.greedforglory.message.TutorialStep.END) {					
					retrainPrompt = new com.prirevik.greedforglory.ui2.RetrainDialog(game, com.prirevik.greedforglory.terrain.Localizer.get("RETRAIN_PROMPT_TITLE"), skin, "popup_info", eventList, playerStates);
					retrainPrompt.show(game.getStage());					
				}
			}
			
			// The list is cleared in every case, so each battle's losses are offered at most once.
			eventList = null;
		}
	}
	
	public void refreshState() {
		if (world == null) { loadViewedArtifacts(); }
		
		com.prirevik.greedforglory.ai.EntityBehaviors.enemyMode = false;
		
		// The shield time is taken from the save data. For example, an end of 1,000,000 at a
		// server time of 940,000 leaves 60,000 ms. render counts it down from there.
		if (this.game.getSaveData().getCooldownEnd() > 0) {
			cooldownMillis = this.game.getSaveData().getCooldownEnd() - com.prirevik.greedforglory.terrain.ServerClock.toServerTime(System.currentTimeMillis());
		} else {
			cooldownMillis = 0L;
		}
		
		if (goldIronMithrilBar != null) {
			// The storage maxima come from the world's storage buildings; the amounts come from
			// the save data.
			goldIronMithrilBar.setGoldMax(com.prirevik.greedforglory.game.actions.ResourceProduction.getStorageCapacity(com.prirevik.greedforglory.message.ResourceType.GOLD, world));
			goldIronMithrilBar.setIronMax(com.prirevik.greedforglory.game.actions.ResourceProduction.getStorageCapacity(com.prirevik.greedforglory.message.ResourceType.IRON, world));
			goldIronMithrilBar.setMithrilMax(com.prirevik.greedforglory.game.actions.ResourceProduction.getStorageCapacity(com.prirevik.greedforglory.message.ResourceType.MITHRIL, world));
			
			goldIronMithrilBar.setGold(this.game.getSaveData().getGold());
			goldIronMithrilBar.setIron(this.game.getSaveData().getIron());
			goldIronMithrilBar.setMithril(this.game.getSaveData().getMithril());
			goldIronMithrilBar.setDiamondAmount(this.game.getSaveData().getDiamonds());
		}
		
		updateAttackButton();
		
		// The screen is set inactive and its listeners attached again. loadScreen sets it active
		// after the next world load.
		this.setActive(false);
		
		attachListeners();
	}
	
	@Override
	public void hide() {
		// An open popup is closed before the screen goes, so it does not outlive its screen.
		if (activePopup != null) { activePopup.close(); }
		if (hudOverlay != null) {
			hudOverlay.reset();
		}
		
		// The current mode is ended the way its own exit does, so no placement or row move is left
		// half done.
		switch (this.getMode()) {
		case PLACING_BUILDING:
			endPlacement();
			break;
		case ROW_SELECTED:
			clearSelection();
			break;
		case OBJECT_SELECTED:
			selectObject(null, false, false);
			break;
		}
		
		setMode(SelectionState.NORMAL);
		hudTable.removeActor(chatPanel);
		// Resetting lastPhase makes the next frame apply the current tutorial step again.
		lastPhase = null;
		artifactListViewed = false;
		
		// Viewed artifact ids are saved as a comma list with a trailing comma; ids 12 and 40 give
		// 12,40, and loadViewedArtifacts splits it again.
		String temp = "";
		Iterator<Long> cursor = world.getViewedArtifactIds().iterator();
		while (cursor.hasNext()) {
			temp += cursor.next() + ",";
		}
		
		Preferences prefs = Gdx.app.getPreferences("cbPrefs");
		prefs.putString(com.prirevik.greedforglory.terrain.PlayerFlag.VIEWED_ARTIFACT_LIST.name(), temp);
		prefs.flush();
		
		buttonTable.remove();
		super.hide();
	}
	
	@Override
	public void onEnter() {
		Preferences prefs = Gdx.app.getPreferences("notification_prefs");
		// The avatar badge hides once the stored new-items key equals the current one.
		if (prefs.getString("lastNewItemsViewedKey", "").equals(ItemStats.getNewItemsKey())) {
			battleHud.setBadgeVisible(false);
		} else {
			battleHud.setBadgeVisible(true);
		}
		
		// The sale popup is skipped when the saleEndTime preference exists, when the sale has
		// already ended, or when it was shown during this session.
		if (prefs.contains("saleEndTime") || game.getGameSession().saleEndTime <= com.prirevik.greedforglory.terrain.ServerClock.toServerTime(System.currentTimeMillis()) || salePopupShown) {
			// Do nothing
		} else {
			salePopupShown = true;
			
			com.prirevik.greedforglory.ui2.SalePopup popup = null;
			// Each sale entry maps its stored value to one offer; values without a case leave the
			// popup null.
			if (game.getGameSession().activeSales.containsKey("sale9310")) {
				int offer = game.getGameSession().activeSales.get("sale9310");
				switch (offer) {
					case 1:
						popup = new com.prirevik.greedforglory.ui2.SalePopup(game, com.prirevik.greedforglory.terrain.Localizer.get("SALE_DIAMOND_TITLE"), com.prirevik.greedforglory.ui2.SaleOffer.DIAMOND_24, skin);
						break;
					case 2:
						popup = new com.prirevik.greedforglory.ui2.SalePopup(game, com.prirevik.greedforglory.terrain.Localizer.get("SALE_DIAMOND_TITLE"), com.prirevik.greedforglory.ui2.SaleOffer.DIAMOND_48, skin);						
						break;
					case 3:
						popup = new com.prirevik.greedforglory.ui2.SalePopup(game, com.prirevik.greedforglory.terrain.Localizer.get("SALE_BUILDER_TITLE"), com.prirevik.greedforglory.ui2.SaleOffer.BONUS_BUILDER_48, skin);						
						break;
					default:
						popup = null;
						break;
				}
				
				// Notify when the sale ends
				com.prirevik.greedforglory.terrain.NotificationManager.saveSaleEndNotification(game.getGameSession().saleEndTime);
			}
			
			// Later entries overwrite the popup chosen by earlier ones, so the last entry present
			// decides which offer is shown.
			if (game.getGameSession().activeSales.containsKey("sale9564")) {
				int offer = game.getGameSession().activeSales.get("sale9564");
				switch (offer) {
					case 0:
						popup = new com.prirevik.greedforglory.ui2.SalePopup(game, com.prirevik.greedforglory.terrain.Localizer.get("SALE_BUILDER_TITLE"), com.prirevik.greedforglory.ui2.SaleOffer.BONUS_BUILDER_48, skin);
						break;
					case 1:
						popup = new com.prirevik.greedforglory.ui2.SalePopup(game, com.prirevik.greedforglory.terrain.Localizer.get("SALE_BUILDER_TITLE"), com.prirevik.greedforglory.ui2.SaleOffer.BONUS_BUILDER_24, skin);
						break;
					case 2:
						popup = new com.prirevik.greedforglory.ui2.SalePopup(game, com.prirevik.greedforglory.terrain.Localizer.get("SALE_BUILDER_TITLE"), com.prirevik.greedforglory.ui2.SaleOffer.BONUS_BUILDER_48, skin);						
						break;
					default:
						popup = null;
						break;
				}
				
				// Notify when the sale ends
				com.prirevik.greedforglory.terrain.NotificationManager.saveSaleEndNotification(game.getGameSession().saleEndTime);
			}	

			if (game.getGameSession().activeSales.containsKey("sale43014")) {
				int type = game.getGameSession().activeSales.get("sale43014");
				switch (type) {
					case 0:
						popup = new com.prirevik.greedforglory.ui2.SalePopup(game, com.prirevik.greedforglory.terrain.Localizer.get("SALE_BUILDER_TITLE"), com.prirevik.greedforglory.ui2.SaleOffer.BONUS_BUILDER_24, skin);
						break;
					case 1:
						popup = new com.prirevik.greedforglory.ui2.SalePopup(game, com.prirevik.greedforglory.terrain.Localizer.get("SALE_BUILDER_TITLE"), com.prirevik.greedforglory.ui2.SaleOffer.BONUS_BUILDER_24, skin);						
						break;
					case 2:
						popup = new com.prirevik.greedforglory.ui2.SalePopup(game, com.prirevik.greedforglory.terrain.Localizer.get("SALE_DIAMOND_TITLE"), com.prirevik.greedforglory.ui2.SaleOffer.DIAMOND_5_30, skin);						
						break;
					case 3:
						popup = new com.prirevik.greedforglory.ui2.SalePopup(game, com.prirevik.greedforglory.terrain.Localizer.get("SALE_DIAMOND_TITLE"), com.prirevik.greedforglory.ui2.SaleOffer.DIAMOND_5_50, skin);						
						break;
					default:
						popup = null;
						break;
				}
				
				// Notify when the sale ends
				com.prirevik.greedforglory.terrain.NotificationManager.saveSaleEndNotification(game.getGameSession().saleEndTime);
			}			
			
			if (popup != null) {
				// SalePromptCallback handles the popup's result.
				popup.setCallback(new SalePromptCallback(this));
				popup.show(this.game.getStage());
			}
		}
		
		// The chat panel is set back into its cell each time the screen is entered.
		this.hudCell.setWidget(this.chatPanel);
	}
	
	
	@Override
	protected void loadAssets() {
		super.loadAssets();
		if (hudOverlay != null) {
			hudOverlay.setWorldState(world);
		}
		
		// The font file name carries the scaled pixel size from getScaledFontSize(24).
		font = assets.get("ui/Builder_Shadow_" + game.getScaledFontSize(24) + "px.fnt");
		range90Texture = assets.get("models/ui/Range90.cim");
		largeRingTexture = assets.get("models/ui/Range120.cim");
		baseRingTexture = assets.get("models/ui/Range.cim");
		rangeMinTexture = assets.get("models/ui/RangeMin.cim");
		detectionTexture = assets.get("models/ui/Detection.cim");
		// The soul range ring is drawn for buff radii by drawBuildingOverlay.
		backgroundTexture  = assets.get("models/ui/SoulRange.cim");
		gridTexture = assets.get("textures/grid_1x1.cim");
		gridDisabledTexture = assets.get("textures/grid_1x1_disabled.cim");
		// The ring quad is created only once and kept across asset reloads.
		if (arrowMesh == null) {
			arrowMesh = new Mesh(true, 4, 4, new VertexAttribute[] {
				new VertexAttribute(VertexAttributes.Usage.Position, 3, "a_position"),
				new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord0")
			});
			// Each vertex is x, y, z, u, v. The square spans -1 to 1 in x and z at y 0.1, just
			// above the y = 0 ground plane, with UVs from 0 to 1. Drawn as a triangle strip with
			// indices 0 to 3, it forms two triangles.
			arrowMesh.setVertices(new float[] {
				-1, 0.1f, -1, 0, 0,
				-1, 0.1f, 1,  0, 1,
				 1, 0.1f, -1, 1, 0,
				 1, 0.1f, 1,  1, 1
			});
			arrowMesh.setIndices(new short[] {0, 1, 2, 3});
		}
		
		ModelData model = com.prirevik.greedforglory.assets.StillModelLoader.loadStillModel(com.badlogic.gdx.Gdx.files.internal("models/ui/move_arrow.sm"));
		Texture arrow1 = assets.get("models/ui/Move_Arrow.etcx");
		Texture arrow2 = assets.get("models/ui/Add_Arrow.etcx");
		// Each call builds four move arrows and four add arrows from the same model, one per side,
		// and gives each its arrow texture.
		for (int i = 0; i < frontSprites.length; ++i) {
			frontSprites[i] = new ModelInstance(model);
			Material mat = frontSprites[i].materials.get(0);
			mat.set(TextureAttribute.of(arrow1));
			
			addArrows[i] = new ModelInstance(model);
			addArrows[i].materials.get(0).set(TextureAttribute.of(arrow2));
		}
	}
	
	@Override
	protected void loadViewedArtifacts() {
		super.loadViewedArtifacts();
		
		Preferences prefs = Gdx.app.getPreferences("cbPrefs");
		String names = prefs.getString(com.prirevik.greedforglory.terrain.PlayerFlag.VIEWED_ARTIFACT_LIST.name(), "");
		// Empty entries, such as the one after a trailing comma, are skipped, and each other entry
		// is read as a long id.
		String[] entries = names.split(",");
		
		for (String name : entries) {
			if (name.length() > 0) {
				Long id = Long.parseLong(name);
				world.addViewedArtifact(id);
			}
		}
		
		// The world is marked as having its viewed artifacts loaded.
		world.setArtifactsLoaded(true);
	}
    
    @Override
    public void render(float delta) {
        // First frame: the timing baseline is set, performance counters are reset, and
        // showRenewPrompt may open the VIP store.
        if (lastRenderTime == 0) {
            lastRenderTime = System.currentTimeMillis();
            PerfStats.reset();
            showRenewPrompt();
        }
        
        PerfStats.start("GameplayScreen.render");
        long currentTime = System.currentTimeMillis();
        // Wall-clock milliseconds since the previous frame, 0 on the first frame, used to count
        // cooldownMillis down.
        long timeDelta = currentTime - lastRenderTime;
        
        // The starter bundle shows while the tutorial check passes, the starterBundle counter is
        // 1, and the product named by the currency plus the bundle id has not been bought.
        starterBundleButton.setVisible(TutorialManager.isAvailable(game)
                && game.getCityState().getCounter("starterBundle") == 1
                && !game.getCityState().hasPurchased(game.getAppConfig().getCurrency()
                + TreasureActions.starterBundle));
        
        // The glory number is formatted again only when it changes.
        int goldIronMithril = ((MainGame)Gdx.app.getApplicationListener()).getCityState().getGlory();
        if (goldIronMithril != this.lastCurrency) {
           chatBadge.setValue(DECIMAL_FORMAT.format(goldIronMithril));
           this.lastCurrency = goldIronMithril; 
        }
        
        // The tutorial arrow is built on the first frame. It bobs 10 units up and down every
        // second, forever. rootTable is validated first so that the quest button has a stage
        // position to place it by.
        if (tutorialArrow == null) {
            tutorialArrow = new Image(skin.getDrawable("tutorial/tutorial_arrow"));
            tutorialArrow.addAction(Actions.repeat(-1, Actions.sequence(Actions.moveBy(0, 10f, 0.5f), Actions.moveBy(0, -10f, 0.5f))));
            tutorialArrow.setSize(UiUtils.scaleDp(30f), UiUtils.scaleDp(30f));
            rootTable.validate();
            Vector2 arrowAnchor = anchorButton.localToStageCoordinates(new Vector2());
            if (tutorialArrow.getParent() == null) {
                tutorialArrow.setPosition(arrowAnchor.x + (anchorButton.getWidth() - tutorialArrow.getWidth()) / 2, arrowAnchor.y + anchorButton.getHeight());
                rootGroup.addActor(tutorialArrow);
            }
        }
        
        // The arrow hides once the mini quests have been viewed.
        tutorialArrow.setVisible(TutorialManager.isAvailable(game) && !cbPrefs.getBoolean(PlayerFlag.VIEWED_MINI_QUESTS.name(), false));
        
        // Cap and count are compared with the cached values, so the army widget is rewritten only
        // on a change.
        int armyMax = world.getArmyCap(game.getCityState());
        int armyCount = world.getArmyCount();
        boolean armyChanged = false;
        if (armyMax != this.lastArmyCap) { 
            this.lastArmyCap = armyMax;
            armyChanged = true;
        }
        if (armyCount != this.lastArmySize) { 
            this.lastArmySize = armyCount;
            armyChanged = true;
        }
        
        if (retrainPrompt != null) {
            retrainPrompt.tick(delta);
        }
        
        // After the panels slide back in, building overlays are made visible again once 0.5 s have
        // passed.
        if (panelFading) {
            collectCountdown -= delta;
            if (collectCountdown <= 0) {
                for (Building building : world.getBuildings()) {
                    if (!(building.getRenderable() instanceof BuildingOverlay)) continue;
                    BuildingOverlay renderable = (BuildingOverlay) building.getRenderable();
                    if (renderable == null) continue;
                    renderable.setVisible(true);
                } 
                panelFading = false;
            }
        }
        
        // Badges: with events waiting, a saved editor base adds 1. For example, 2 events plus a
        // saved base show 3 on the tools toggle and the events button, and 1 on build base.
        if (eventBadgeCount > 0) {
            int buildBaseCount = editor.hasSavedState() ? 1 : 0;
            boolean showBuildBase = buildBaseCount > 0;
            buildBaseButton.setBadge(showBuildBase, String.valueOf(buildBaseCount));
            bottomPanel.setBadge(true, String.valueOf(eventBadgeCount + buildBaseCount));
            comboBadge.setBadge(true, String.valueOf(buildBaseCount + eventBadgeCount));
        } else if (editor.hasSavedState()) {
            bottomPanel.setBadge(true, "1");
            comboBadge.setBadge(false, null);
            buildBaseButton.setBadge(true, "1");
        } else {
            // With nothing else to show, the tools toggle shows GENERIC_BONUS while REFERRAL_BOOST
            // is active.
            if (BonusTimers.isActiveAt(TimedEventType.REFERRAL_BOOST, ServerClock.toServerTime(System.currentTimeMillis()), game.getCityState())) {
                bottomPanel.setBadge(true, Localizer.getGenericString("GENERIC_BONUS"));
            } else {
                bottomPanel.setBadge(false, null);
            }
            comboBadge.setBadge(false, null);
            buildBaseButton.setBadge(false, null);
        }
        
        if (armyChanged) {
            if (armySizeInfo != null) {
                armySizeInfo.setValue(armyCount + " / " + armyMax);
            }
            // Icon choice: empty at 0 units, full when the count equals the cap (e.g. 20 / 20),
            // and the units icon otherwise.
            if (armyCount <= 0) {
                armySizeInfo.getIconImage().setDrawable(skin.getDrawable("play/icon_armysize_empty"));
            } else if (armyCount == armyMax) {
                armySizeInfo.getIconImage().setDrawable(skin.getDrawable("play/icon_armysize_full"));
            } else {
                armySizeInfo.getIconImage().setDrawable(skin.getDrawable("play/icon_armysize_units"));
            }
        }
        
        long now = ServerClock.toServerTime(System.currentTimeMillis());
        // The sale badge always shows between sale start and end. During the grace period it shows
        // only while the sale entry holds a non-zero value.
        if (game.getGameSession().saleStart < now && now < game.getGameSession().saleEndTime) {
            goldIronMithrilBar.setSaleBadgeVisible(true);
        } else if (now < game.getGameSession().saleGraceEnd) {
            boolean promoVisible = false;
            Integer promoFlag = game.getGameSession().activeSales.get("sale43014");
            if (promoFlag != null && promoFlag != 0) {
                promoVisible = true;
            }
            goldIronMithrilBar.setSaleBadgeVisible(promoVisible);
        } else {
            goldIronMithrilBar.setSaleBadgeVisible(false);
        }
        
        // The achievement badge is updated from the game's badge count every frame.
        showUnreadMessages(game.getBadgeCount(false));
        TutorialStep tutorialStep = game.getGameSession().tutorialStep;
        // On a tutorial step change the HUD is reapplied. Reaching END for the first time also
        // hands out the mini quests, schedules their refresh and shows the first active quest's
        // banner.
        if (lastPhase != tutorialStep) {
            updateForPhase(tutorialStep);
            if (tutorialStep == TutorialStep.END && lastPhase != TutorialStep.END) {
                // Mini quests are handed out once the tutorial is over, and again at each noon.
                MiniQuestManager.refreshQuests(game.getCityState(), world);
                MiniQuestManager.scheduleRefresh(game.getCityState(), world);
                for (QuestProgressImpl progress : game.getCityState().getActiveQuests()) {
                    showTooltip(progress);
                    break;
                }
            }
            lastPhase = tutorialStep;
        }
        
        // Damaged buildings heal each frame: town centres by 200 health per second and others by
        // 100. At 100 per second and 60 frames per second that is about 1.7 per frame, so a
        // 500-health building at 0 is whole in 5 s.
        if (refreshPending) {
            boolean pending = false;
            for (PlayerState2 building : world.getBuildings()) {
                int maxHp = building.getMaxHealth();
                float hp = building.getHealth();
                if (hp < maxHp) {
                    if (building.getState() == BuildingType.TOWN_CENTER) {
                        hp += 200 * delta;
                    } else {
                        hp += 100 * delta;
                    }
                    if (hp >= maxHp) {
                        // At full health, the rubble view made by restoreBuildingStates or
                        // refreshBuildingsOfType is replaced by the full view.
                        animationManager.createBuildingView((Building)building, getGameMode(), skin, skin2, uiGroup, this, LoadType.FULL);
                        hp = maxHp;
                        // The random angle given to the rubble is replaced with the value getScale
                        // returns.
                        building.setAngle(building.getScale());
                    }
                    building.setHealth(hp);
                    pending = true;
                }
            }
            // Healing stops once a frame finds no damaged building.
            refreshPending = pending;
        }
        
        int campaignCount = CampaignVisits.getPendingCampaigns(notificationPrefs, game.getCityState()).size();
        if (campaignCount > 0) {
            // The campaign badge shows only while visits are pending and the tutorial check
            // passes.
            bottomBadge.getLabel().setText(String.valueOf(campaignCount));
        }
        bottomBadge.setVisible(campaignCount > 0 && TutorialManager.isAvailable(game));
        attackIcon.setVisible(BuildingTimings.isBlocked(game.getCityState(), ServerClock.toServerTime(System.currentTimeMillis())) 
                && TutorialManager.isAvailable(game));
        boolean raidBonus = BonusTimers.isRaidBonusActive(game.getCityState());
        attackHint.setVisible(raidBonus);
        
        blinkTimer += delta;
        // Once a second, the quests whose requirements are all met are counted; the badge hides
        // when there are none.
        if (blinkTimer > 1) {
            blinkTimer -= 1;
            int quests = 0;
            for (QuestProgressImpl progress : game.getCityState().getActiveQuests()) {
                if (MiniQuestManager.checkAllRequirements(game.getCityState(), game.getCurrentCity(), progress)) {
                    quests++;
                }
            }
            questBadge.setText(UiUtils.formatCount(quests));
            questBadge.setVisible(quests > 0);
        }
        // The quest banner is removed when the quest tracked by trackedQuest no longer exists.
        if (this.trackedQuest != null 
                && game.getCityState().getQuest(this.trackedQuest.getQuestId()) == null) {
            buttonTable.remove();
        }
        
        // The world is drawn by the base render; everything after this draws on top of it.
        super.render(delta);
        Gdx.gl.glCullFace(GL20.GL_BACK);
        // The shield countdown uses wall-clock frame time, and updateAttackButton reads the
        // result.
        if (cooldownMillis > 0) {
            cooldownMillis -= timeDelta;
        }
        updateAttackButton();
        
        // The entity whose footprint is shown: a selected building or treasure obstacle, else the
        // building being placed, else the first building of a selected row.
        MapEntity entity = world.getSelectedEntity();
        MapEntity selectedEntity = null;
        if (entity instanceof Building) {
            selectedEntity = (Building) entity;
        } 
        if (entity instanceof Obstacle && ObstacleStats.isTreasure(((Obstacle)entity).getResourceType())) {
            selectedEntity = (Obstacle) entity;
        } 
        if (selectedEntity == null) {
            selectedEntity = getSelectedBuilding();
        }
        if (selectedEntity == null && !this.selectedUnits.isEmpty()) {
            selectedEntity = this.selectedUnits.get(0);
        }
        if (selectedEntity != null) {
            Vector3 offset = GeometryPools.obtainVector().set(selectedEntity.getPosition());
            boolean selectionOK;
            // A single entity asks the grid whether it can stand there; a row uses
            // allUnitsPlaceable.
            if (this.selectedUnits.isEmpty()) {
                selectionOK = world.getTileGrid().canPlaceBuilding(selectedEntity);
            } else {
                selectionOK = this.allUnitsPlaceable();
            }
            // The footprint is drawn only while something is being moved: a pending drag, an
            // invalid spot, a placement or a selected row.
            if (this.actionPending || !selectionOK || this.getMode() == SelectionState.PLACING_BUILDING || !this.selectedUnits.isEmpty()) {
                
                Gdx.gl20.glEnable(GL20.GL_DEPTH_TEST);
                Gdx.gl20.glDepthMask(true);

                shader.begin();
                Gdx.gl20.glEnable(GL20.GL_BLEND);
                Gdx.gl20.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
                
                // A valid spot gets the plain grid texture and an invalid one the disabled
                // texture.
                if (selectionOK) {
                    this.gridTexture.bind(0);
                }
                else {
                    this.gridDisabledTexture.bind(0);
                }
                shader.setUniformi("u_diffuse", 0);
                // The quad is moved to the entity's position before the combined camera matrix
                // projects it.
                transform.set(camera.combined);
                transform.translate(offset);
                shader.setUniformMatrix("u_projView", transform);
                // selectionMesh stays null until buildSelectionMesh or buildRangeMesh has run.
                if (selectionMesh != null) {
                    this.selectionMesh.render(shader, GL20.GL_TRIANGLE_STRIP, 0, 4);
                }
                
                shader.end();
                Gdx.gl.glCullFace(GL20.GL_BACK);
            } 
            
            if (this.getSelectedBuilding() != null) {
                // The placed building's effects advance by the frame time in milliseconds; for
                // example, delta 0.016 gives 16.
                this.getSelectedBuilding().updateEffects((long)(1000 * delta), true);
                this.getSelectedBuilding().updateRenderable(delta);
            }

            unitRenderer.setCamera(camera);
            if (selectedEntity instanceof Building) {
                // The move arrows ring every selected building except a castle of index 0.
                if (!isEmptyCastle((Building) selectedEntity)) {
                    BuildingOverlay overlay = (BuildingOverlay)selectedEntity.getRenderable();
                    if (overlay != null) {
                        overlay.arrangeRing(unitRenderer, frontSprites);
                    } 
                }
                // In build mode a selected wall also gets the add arrows around it.
                if (buildMode && ((Building) selectedEntity).getState() == BuildingType.WALL) {
                    BuildingOverlay overlay = (BuildingOverlay)selectedEntity.getRenderable();
                    if (overlay != null) {
                        overlay.arrangeWideRing(unitRenderer, addArrows);
                    }
                }
            } else if (selectedEntity instanceof Obstacle) {
                ObstacleEffect overlay = (ObstacleEffect) selectedEntity.getRenderable();
                if (overlay != null) {
                    overlay.renderSides(unitRenderer, frontSprites);
                }
            }
            if (selectedEntity == this.getSelectedBuilding()) {
                ParticleEffectGroup effect = selectedEntity.getRenderable();
                if (effect != null) {
                    effect.applyPose(unitRenderer);
                }
            }
            unitRenderer.flush();
            GeometryPools.release(offset);
        }
        
        // When an obstacle is selected and nothing is being placed, the depth buffer is cleared,
        // so the overlays drawn next are not hidden behind the scene.
        if (this.getSelectedBuilding() == null && entity instanceof Obstacle) {
            Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT);
        }
        
        // Tutorial hint above the building the current step asks for
        BuildingType highlightType = TutorialManager.getHighlightedBuilding(game.getGameSession().tutorialStep);
        if (highlightType != null) {
            MapEntity current = world.getSelectedEntity();
            if (!(current instanceof Building) || ((Building) current).getState() != highlightType) {
                hintImage.setVisible(true);
                // With builder shops the hint points at the second one
                int remaining = highlightType == BuildingType.BUILDER_SHOP ? 2 : 1;
                Building target = null;
                for (Building building : world.getBuildings()) {
                    if (building.getState() == highlightType && --remaining <= 0) {
                        target = building;
                        break;
                    }
                }
                if (target != null) {
                    BoundingBox targetBounds = GeometryPools.obtainBox();
                    Vector3 targetPos = GeometryPools.obtainVector().set(target.getPosition());
                    target.getBounds(targetBounds);
                    // The anchor is raised to the top of the building's bounds and projected to
                    // the screen. The pointer is then lifted by its height times the step's hint
                    // offset.
                    targetPos.y += targetBounds.getDimensions().y;
                    this.camera.project(targetPos);
                    hintImage.setPosition(targetPos.x - hintImage.getWidth() / 2,
                            targetPos.y + hintImage.getHeight() * TutorialManager.getHintOffset(game.getGameSession().tutorialStep));
                    uiGroup.addActor(hintImage);
                }
            } else if (hintImage.hasParent()) {
                hintImage.addAction(Actions.removeActor());
            }
        }
        
        // During placement, confirm and cancel follow the building's projected top, 25 scaled
        // units above it, with confirm right of the centre and cancel to its left.
        if (this.getMode() == SelectionState.PLACING_BUILDING) {
            BoundingBox buildingBounds = GeometryPools.obtainBox();
            Building building = getSelectedBuilding();
            if (building != null) {
                Vector3 offset = GeometryPools.obtainVector().set(building.getPosition());
                building.getBounds(buildingBounds);
                offset.y += buildingBounds.getDimensions().y;
                this.camera.project(offset);
                this.confirmButton.setPosition(offset.x, offset.y + this.drawSelectionOverlayHeight(25));
                this.cancelButton.setPosition(offset.x - this.cancelButton.getWidth(), offset.y + this.drawSelectionOverlayHeight(25));
                // Repeatable tutorial steps put the pointer over the confirm button.
                if (TutorialManager.isRepeatable(game.getGameSession().tutorialStep)) {
                    if (!hintImage.hasParent()) {
                        uiGroup.addActor(hintImage);
                    }
                    hintImage.setVisible(true);
                    hintImage.setPosition(confirmButton.getX() + (confirmButton.getWidth() - hintImage.getWidth()) / 2, confirmButton.getY() + confirmButton.getHeight());
                }
                GeometryPools.release(buildingBounds);
                GeometryPools.release(offset);
            }
        }
        Gdx.gl.glCullFace(GL20.GL_FRONT);
        this.drawSelectionOverlay();
        if (this.audioSettings.isEnabled()) {
            this.drawResourceCounts();
        }
        this.drawQuestMarkers();
        Gdx.gl.glCullFace(GL20.GL_FRONT);
        this.lastRenderTime = currentTime;
        PerfStats.stop("GameplayScreen.render");
    }
    
    /**
     * True when each selected building stands on an existing tile that is empty or held by another
     * building of the same selection. A row moved onto its own old cells passes; one moved onto a
     * tree does not.
     */
    private boolean allUnitsPlaceable() {
        TileGrid grid = world.getTileGrid();
        for (Building b : this.selectedUnits) {
            Vector3 v = b.getPosition();
            // The tile is read from the building's x and z world coordinates.
            PathNode node = grid.getTile(grid.worldToColumn(v.x), grid.worldToRow(v.z));
            if (node == null) {
                return false;
            }
            if (!this.selectedUnits.contains(node.entityA) && node.entityA != null) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Draws a question mark a quarter of the way up each visible unit.
     */
    private void drawQuestMarkers() {
        BoundingBox bounds = GeometryPools.obtainBox();
        Vector3 pos = GeometryPools.obtainVector();
        for (BattleUnit unit : world.getUnits()) {
            ParticleEffectGroup renderable = unit.getRenderable();
            if (renderable != null) {
                if (renderable.isVisible()) {
                    pos.set(unit.getPosition());
                    unit.getBounds(bounds);
                    pos.y += bounds.getDimensions().y / 4;
                    this.camera.project(pos);
                    drawLabelAt(this.font, "?", pos);
                }
            }
        }
        GeometryPools.release(bounds);
        GeometryPools.release(pos);
    }
    
    /**
     * For each unit type whose queue slot has a target building, the slot's count is drawn above
     * that building.
     */
    private void drawResourceCounts() {
        EnumMap<UnitType, CityQueueSlot> queues = world.getUnitSlots();
        Vector3 pos = GeometryPools.obtainVector();
        BoundingBox bounds = GeometryPools.obtainBox();
        UnitType[] types = UnitType.getCachedValues();
        
        for (UnitType type : types) {
            CityQueueSlot slot = queues.get(type);
            if (slot.target != null) {
                pos.set(slot.target.getPosition());
                slot.target.getBounds(bounds);
                pos.y += bounds.getDimensions().y;
                this.camera.project(pos);
                drawLabelAt(this.font, Integer.toString(slot.count), pos);
            }
        }
        GeometryPools.release(pos);
        GeometryPools.release(bounds);
    }
    
    /**
     * Buildings get their name, level and range overlays, and obstacles their own info.
     */
    protected void drawSelectionOverlay() {
        if (world.getSelectedEntity() instanceof Building) {
            drawBuildingInfo(font);
        } else if (world.getSelectedEntity() instanceof Obstacle) {
            drawObstacleInfo(font);
        }
    }
    
    /**
     * Turns buildings damaged in the last attack into rubble. Walls, war camps and castles of
     * index 0 are left alone. With NO_LOAD only the rubble view is set; otherwise each gets a
     * random angle and health of max times (1 minus the damage fraction), so 0.75 damage on 400
     * health leaves 100.
     */
    private void restoreBuildingStates(Map<Long, Float> items, LoadType type) {
        for (PlayerState2 state : world.getBuildings()) {
            if (state.getState() != BuildingType.WALL && state.getState() != BuildingType.WAR_CAMP 
                    && (state.getState() != BuildingType.KINGDOM_CASTLE || state.getIndex() != 0)) {
                Float resPercent = items.get(state.getId());
                if (resPercent == null) {
                    continue;
                }
                ((Building)state).setRenderable(animationManager.createRubbleView(state, skin,
                        skin2, uiGroup, type));
                if (type == LoadType.NO_LOAD) {
                    continue;
                }
                state.setAngle(world.getRandom().nextInt(360));
                state.setHealth(Math.max(0, state.getMaxHealth() * (1 - resPercent)));
            }
        }
    }
    
    /**
     * render then heals damaged buildings back to full each frame.
     */
    final void markBuildingsDirty() {
        refreshPending = true;
    }
    
    /**
     * Every building of the type becomes rubble at 0 health, and render heals them back.
     */
    private void refreshBuildingsOfType(BuildingType type) {
        for (PlayerState2 state : world.getBuildings()) {
            if (state.getState() == type) {
                ((Building)state).setRenderable(animationManager.createRubbleView(state, skin, skin2, uiGroup, LoadType.FULL));
                state.setAngle(world.getRandom().nextInt(360));
                state.setHealth(0);
            }
        }
        refreshPending = true;
    }
    
    // Ground quad over the given cell range; UVs span the unscaled range
    private void buildRangeMesh(float left, float right, float bottom, float top) {
        // Usage codes 1 and 16 are VertexAttributes.Usage.Position and TextureCoordinates, the
        // same layout as arrowMesh.
        this.selectionMesh = new Mesh(true, 4, 4, new VertexAttribute[]{new VertexAttribute(1, 3, "a_position"), new VertexAttribute(16, 2, "a_texCoord0")});
        float cellSize = world.getTileGrid().getCellSize();
        float widthUV = right - left;
        float heightUV = top - bottom;
        left *= cellSize;
        right *= cellSize;
        bottom *= cellSize;
        top *= cellSize;
        // UVs run over the range in cells before scaling, so a range from -2.5 to 3.5 gives u from
        // 0 to 6, one texture repeat per cell. With cell size 5 the quad spans -12.5 to 17.5 in
        // world units.
        float[] borderVertices = new float[]{left, 0.1f, bottom, 0.0f, 0.0f, left, 0.1f, top, 0.0f, heightUV, right, 0.1f, bottom, widthUV, 0.0f, right, 0.1f, top, widthUV, heightUV};
        this.selectionMesh.setVertices(borderVertices);
        this.selectionMesh.setIndices(new short[]{0, 1, 2, 3});
    }
    
    private void buildSelectionMesh(float size) {
        this.selectionMesh = new Mesh(true, 4, 4, new VertexAttribute[]{new VertexAttribute(1, 3, "a_position"), new VertexAttribute(16, 2, "a_texCoord0")});
        // Half-width is size times 2.5 with UVs 0 to size. A size-3 footprint gives a 15-unit
        // square and three texture repeats, one per 5 units.
        float borderWidth = size * 5.0f / 2.0f;
        float[] vertices = new float[]{-borderWidth, 0.1f, -borderWidth, 0.0f, 0.0f, -borderWidth, 0.1f, borderWidth, 0.0f, size, borderWidth, 0.1f, -borderWidth, size, 0.0f, borderWidth, 0.1f, borderWidth, size, size};
        this.selectionMesh.setVertices(vertices);
        this.selectionMesh.setIndices(new short[]{0, 1, 2, 3});
    }

    @Override
    protected void drawBuildingOverlay(BitmapFont font) {
        if (world.getSelectedEntity() instanceof Building) {
            Building building = (Building) world.getSelectedEntity();

            // Label.
            Vector3 projectedPos = GeometryPools.obtainVector3();
            projectedPos.set(building.getPosition());
            BoundingBox bb = GeometryPools.obtainBoundingBox();
            building.computeBounds(bb);
            projectedPos.y += bb.getDimensions().y + 3;
            camera.project(projectedPos);
            // A ClientErrorException from the time lookup leaves the label at its base height.
            try {
                long remainingTime = BuildingTimes.getRemainingBuildTime(building, world, ((MainGame) Gdx.app.getApplicationListener()).getCityState(),
                        false, true);
                if (remainingTime > 0) {
                    projectedPos.y += Math.max(25f, UiUtils.scale(25f));
                }
            } catch (ClientErrorException e) {
                // Ignore
            }
            // Index 0 buildings get only their name. Builder shops get no level line, and
            // production buildings show the trap plural name with their queue count as the level.
            if (building.getIndex() > 0) {
                ProductionBuilding pb = world.getProductionBuilding(building.getId());
                String name;
                String levelString;
                if (pb == null) {
                    name = Localizer.getBuildingName(building.getState());
                    if (building.getState() == BuildingType.BUILDER_SHOP) {
                        levelString = null;
                    } else {
                        levelString = Localizer.getFormattedString("LEVEL_X", building.getIndex());
                    }
                } else {
                    name = Localizer.getTrapPluralName(pb.getProduct());
                    levelString = Localizer.getFormattedString("LEVEL_X", pb.getQueueCount());
                }
                drawLabels(font, name, levelString, projectedPos);
            } else {
                drawLabel(font, Localizer.getBuildingName(building.getState()), projectedPos);
            }
            KingdomBuilder kb = world.getKingdomBuilder(building.getId());
            if (kb != null) {
                projectedPos.y -= Math.max(12f, UiUtils.scale(12f));
                drawOwnerName(font, kb.builderOwnerName, projectedPos);
            }

            float attackRange = building.getAttackRange();
            float minRange = building.getMinRange();
            float detectionRange = 0;
            float buffRadius = 0;
            // A castle of index 0 shows no attack ring.
            if (building.getState() == BuildingType.KINGDOM_CASTLE && building.getIndex() == 0) {
                attackRange = 0;
                minRange = 0;
            }

            // Archer towers of level 6 and up get a detection ring of 6; the lightning coil and
            // reaper spire get buff rings.
            if (BuildingStats.isArcherTower(building.getState()) && building.getLevel() >= 6) {
                detectionRange = 6;
            }
            if (building.getState() == BuildingType.LIGHTNING_COIL) {
                buffRadius = CombatConstants.lightningCoilBuffRadius;
            }
            if (building.getState() == BuildingType.REAPER_SPIRE) {
                buffRadius = 12;
            }

            // Detection and buff rings are drawn inside this block, so they show only for
            // buildings that also have an attack or minimum range.
            if (attackRange > 0 || minRange > 0) {
                Gdx.gl.glDepthMask(true);
                Gdx.gl.glEnable(GL20.GL_BLEND);
                Gdx.gl.glCullFace(GL20.GL_BACK);
                shader.setUniformi("u_diffuse", 0);
                shader.begin();
                if (attackRange > 0) {
                    // The BuildingStats.getMinRange value picks the ring: 45 gives the Range90
                    // texture, 60 the Range120 texture, and both of those turn with the building.
                    // Any other value gives the plain, unrotated ring.
                    if (BuildingStats.getMinRange(building.getState()) == 45f) {
                        range90Texture.bind(0);
                        transform.set(camera.combined);
                        transform.translate(building.getPosition());
                        // The quad spans -1 to 1, so scaling by range times 5 gives a ring radius
                        // of range times 5 world units; range 8 gives 40.
                        transform.scale(attackRange * 5f, 1, attackRange * 5f);
                        // The ring is turned by the negated value of getScale less 90 degrees
                        // about the y axis.
                        transform.rotate(Vector3.Y, -building.getScale() - 90f);
                        shader.setUniformMatrix("u_projView", transform);
                        arrowMesh.render(shader, GL20.GL_TRIANGLE_STRIP, 0, 4);
                    } else if (BuildingStats.getMinRange(building.getState()) == 60f) {
                        largeRingTexture.bind(0);
                        transform.set(camera.combined);
                        transform.translate(building.getPosition());
                        transform.scale(attackRange * 5f, 1, attackRange * 5f);
                        transform.rotate(Vector3.Y, -building.getScale() - 90f);
                        shader.setUniformMatrix("u_projView", transform);
                        arrowMesh.render(shader, GL20.GL_TRIANGLE_STRIP, 0, 4);
                    } else {
                        baseRingTexture.bind(0);
                        transform.set(camera.combined);
                        transform.translate(building.getPosition());
                        transform.scale(attackRange * 5f, 1, attackRange * 5f);
                        shader.setUniformMatrix("u_projView", transform);
                        arrowMesh.render(shader, GL20.GL_TRIANGLE_STRIP, 0, 4);
                    }
                }

                if (minRange > 0) {
                    rangeMinTexture.bind(0);
                    transform.set(camera.combined);
                    transform.translate(building.getPosition());
                    transform.scale(minRange * 5f, 1, minRange * 5f);
                    shader.setUniformMatrix("u_projView", transform);
                    arrowMesh.render(shader, GL20.GL_TRIANGLE_STRIP, 0, 4);
                }

                if (detectionRange > 0) {
                    detectionTexture.bind(0);
                    transform.set(camera.combined);
                    transform.translate(building.getPosition());
                    transform.scale(detectionRange * 5f, 1, detectionRange * 5f);
                    shader.setUniformMatrix("u_projView", transform);
                    arrowMesh.render(shader, GL20.GL_TRIANGLE_STRIP, 0, 4);
                }

                if (buffRadius > 0) {
                    backgroundTexture.bind(0);
                    transform.set(camera.combined);
                    transform.translate(building.getPosition());
                    transform.scale(buffRadius * 5f, 1, buffRadius * 5f);
                    shader.setUniformMatrix("u_projView", transform);
                    arrowMesh.render(shader, GL20.GL_TRIANGLE_STRIP, 0, 4);
                }
                shader.end();
            }
            GeometryPools.freeBoundingBox(bb);
            GeometryPools.freeVector3(projectedPos);
        }
    }


    private Building createBuilding(BuildingType type) {
        // Builds a new building at full health, stamped with the current server time. It is placed
        // near the camera's focus point and loaded with its full view.
        selectedBuilding = null;
        Building building = new Building(world);
        building.setType(type);
        building.setHealth((float) building.getMaxHealth());
        building.setTime(ServerClock.toServerTime(System.currentTimeMillis()));

        Vector3 src = camera.getFocusPoint((Vector3) null);
        Vector3 pos = GeometryPools.obtainVector3();
        pos.set(src.x, building.getPosition().y, src.z);

        // The result is not checked: with no free spot within 20 rings, the building keeps the
        // focus point.
        findFreeSpot(building.getSize(), pos);
        GeometryPools.freeVector3(pos);

        building.setPosition(pos);

        // clampEntity keeps the building inside the grid's bounds.
        world.getGrid().clampEntity(building);
        animationManager.loadEntity(building, getGameMode(), skin, skin2, uiGroup, this, LoadType.FULL);
        return building;
    }

    // Searches rings of growing size (up to 20 tiles) around the position for a spot where an
    // entity of the given size fits; on success the position is moved onto that spot.
    private boolean findFreeSpot(int size, Vector3 position) {
        TileGrid grid = world.getGrid();
        int column = grid.worldToColumn(position.x);
        int row = grid.worldToRow(position.z);
        Vector2 candidate = GeometryPools.obtainVector2();
        boolean found = false;
        for (int ring = 0; ring < 20 && !found; ring++) {
            // offsets along the ring run 0, 1, -1, 2, -2, ...
            int offset = 0;
            // For each ring, offsets run 0, 1, -1, 2, -2 up to the ring's size. Each offset tests
            // four cells: the right and left columns and the top and bottom rows of the ring. Ring
            // 0 tests the starting cell.
            while (offset <= ring) {
                candidate.set(grid.columnToWorld(column + ring), grid.rowToWorld(row + offset));
                if (grid.isSpotFree(candidate, size)) {
                    found = true;
                    break;
                }
                candidate.set(grid.columnToWorld(column - ring), grid.rowToWorld(row + offset));
                if (grid.isSpotFree(candidate, size)) {
                    found = true;
                    break;
                }
                candidate.set(grid.columnToWorld(column + offset), grid.rowToWorld(row + ring));
                if (grid.isSpotFree(candidate, size)) {
                    found = true;
                    break;
                }
                candidate.set(grid.columnToWorld(column + offset), grid.rowToWorld(row - ring));
                if (grid.isSpotFree(candidate, size)) {
                    found = true;
                    break;
                }
                // Alternates the sign while growing the offset: 0 to 1, 1 to -1, -1 to 2, 2 to -2.
                offset = offset > 0 ? -offset : -offset + 1;
            }
        }
        if (found) {
            position.x = candidate.x;
            // candidate holds x and z, so its y component is copied into z.
            position.z = candidate.y;
        }
        GeometryPools.freeVector2(candidate);
        return found;
    }

    final boolean confirmPlacement() {
        // Commits the building being placed: the new id is reserved, the action queued, the cost
        // applied, the building added and its construction started, all before the action is
        // committed. Returns true on success. On a ClientErrorException the action is aborted, the
        // error shown, and placement ends with nothing built.
        Building toPlace = getSelectedBuilding();
        if (toPlace != null) {
            try {
                deselectBuilding(null);
                // The next entity id is taken once, for the queued action and the placed building
                // alike, or the two disagree.
                long newBuildingId = world.getNextEntityId();
                ActionQueue.beginAction(PlayerAction.PLACE_BUILDING, newBuildingId, ProtoConverters.toGridPosition(toPlace.getPosition()),
                        toPlace.getState().name());
                com.prirevik.greedforglory.game.actions.BuildingActions.placeNewBuilding(toPlace.getState(), world, game.getCityState(), ActionQueue.getCurrentActionTime());
                // The building gets the same id that the queued action carries.
                toPlace.setId(newBuildingId);
                world.addBuilding(toPlace);
                // Live from here, as a loaded building is: its construction and its end post their
                // events (builder count, tutorial, actions) and queue their undo.
                toPlace.setInitialized(true);
                com.prirevik.greedforglory.game.actions.BuildingActions.startBuildingConstruction(toPlace, world, game.getCityState(), ServerClock.toServerTime(System.currentTimeMillis()));
                // The placed spot is remembered as the position that a later uncommitted move
                // snaps back to.
                toPlace.rememberPosition(toPlace.getPosition());
                ActionQueue.commitAction();
                selectedBuilding = null;
                setMode(SelectionState.NORMAL);
                return true;
            } catch (ClientErrorException error) {
                ActionQueue.abortAction();
                // dispatchNow hands the error straight to the event handlers, so handleEvent can
                // show the matching message or purchase popup.
                EventBus.dispatchNow(new ValueEvent(error));
                selectedBuilding = toPlace;
                deselectBuilding(null);
                setMode(SelectionState.NORMAL);
                return false;
            }
        }
        return false;
    }

    @Override
    public void dispose() {
        super.dispose();
    }


    // Extra pick margin around an entity; small entities get a larger margin.
    private float getSelectionMargin(MapEntity mapEntity) {
        // Pick margin by footprint: size 1 gets 5, size 2 gets 0, and larger sizes get (3 - size)
        // times 5 / 3. Size 3 gives 0, size 4 about -1.67, and size 6 gives -5.
        float hitboxSize = mapEntity.getSize();
        float selectionMargin;
        if (hitboxSize <= 1) {
            selectionMargin = 5f;
        } else if (hitboxSize <= 2) {
            selectionMargin = 0;
        } else {
            selectionMargin = (3 - hitboxSize) * 5f / 3f;
        }

        return selectionMargin;

    }

    @Override
    public boolean touchDown(float screenX, float screenY, int pointer, int button) {
        // A touch while the camera moves brings hidden panels back.
        if (panelHidden && camera.isMoving()) {
            setPanelHidden(false);
        }
        // Every touch starts with no grabbed object and no movement; the cases below set
        // selectedIndex when something is grabbed.
        selectedIndex = -1;
        hasMoved = false;
        switch (getMode()) {
        case NORMAL:
        case OBJECT_SELECTED:

            if (buildMode) {
                // Stash tool: a building under the touch goes back to the editor inventory, after
                // being deselected if it was selected, and the item buttons refresh their counts.
                if (buttonGroup.getChecked() == editButton) {
                    Ray ray = camera.getPickRay(screenX, screenY);
                    MapEntity entity = world.pickEntity(ray);
                    if ((entity != null || toggleState)) {
                        toggleState = (entity != null || toggleState);
                        if ((entity != null && entity instanceof Building)) {
                            Building building = (Building) entity;
                            if (building == world.getSelectedEntity()) {
                                selectObject(null, false, false);
                            }
                            editor.storeBuilding(building, world);

                            refreshSelectionPanel();
                            for (Button buttons : buttonGroup.getButtons()) {
                                if (buttons.getParent() instanceof TrainButtonBase) {
                                    ((TrainButtonBase) buttons.getParent()).refresh();
                                }
                            }
                        }
                        break;
                    }
                } else if (world.getSelectedEntity() == null && buttonGroup.getChecked() != null) {
                    final Ray ray = camera.getPickRay(screenX, screenY);

                    world.pickEntity(ray);
                    Button object = buttonGroup.getChecked();
                    if (object.getParent() instanceof TrainUnitButton) {
                        TrainUnitButton unitButton = (TrainUnitButton) object.getParent();
                        LevelGroup unit = unitButton.getUnit();

                        Building building = unit.pollBuilding();

                        Plane plane = new Plane(Vector3.Y, 0f);
                        if (building != null) {
                            // possibly set the initial position of the requested building
                            if (Intersector.intersectRayPlane(camera.getPickRay(screenX, screenY), plane, dragPosition)) {
                                building.moveTo(dragPosition.x, building.getPosition().y, dragPosition.z);
                                world.getGrid().clampEntity(building);
                                // If that spot is taken, the nearest free spot within 20 rings is
                                // used. When none exists, the building goes back to its group and
                                // a persistent error is shown.
                                if ((!world.getGrid().isAreaFree(building.getPosition().x, building.getPosition().z, building.getSize()))) {
                                    if (!findFreeSpot(building.getSize(), building.getPosition())) {
                                        unit.updateBuilding(building);
                                        unitButton.refresh();
                                        ErrorPopup.clear();
                                        ErrorPopup.showPersistent(Localizer.getGenericString("BASE_EDITOR_NO_VALID_PLACES"), false);
                                        break;
                                    }
                                    world.getGrid().clampEntity(building);
                                    building.rememberPosition(building.getPosition());
                                }
                            }
                            // The editor places it, it becomes the selection and is grabbed by
                            // this pointer, and the item button is unchecked.
                            editor.placeBuilding(building, world, building.getPosition(), true);
                            refreshSelectionPanel();
                            selectObject(building, false, false);
                            setMode(SelectionState.OBJECT_SELECTED);
                            selectedIndex = pointer;
                            buttonGroup.uncheckAll();
                        }
                        unitButton.refresh();
                    }
                    break;
                }


            }

            if (world.getSelectedEntity() != null) {
                // Only a selected building or treasure obstacle can be grabbed for dragging.
                boolean objectSelected = world.getSelectedEntity() instanceof Building;
                objectSelected = objectSelected || world.getSelectedEntity() instanceof Obstacle
                        && ObstacleStats.isTreasure(((Obstacle) world.getSelectedEntity()).getResourceType());
                if (objectSelected) {
                    Ray ray = camera.getPickRay(screenX, screenY);
                    BoundingBox bb = new BoundingBox();
                    MapEntity entity = world.getSelectedEntity();
                    entity.getPickBounds(bb);

                    float selectionMargin = getSelectionMargin(entity);

                    // The pick box grows by the margin in x and z only; a negative margin shrinks
                    // it.
                    bb.getMin().x -= selectionMargin;
                    bb.getMin().z -= selectionMargin;
                    bb.getMax().x += selectionMargin;
                    bb.getMax().z += selectionMargin;

                    boolean hit = Intersector.intersectRayBoundsFast(ray, bb);
                    if (hit) {
                        // A hit grabs the object: pan then drags it, after a 0.1 s grace period
                        // measured from this time.
                        selectedIndex = pointer;
                        lastSelectTime = Gdx.input.getCurrentEventTime();
                    }
                }
            }
            break;
        case PLACING_BUILDING:
            Ray ray = camera.getPickRay(screenX, screenY);
            BoundingBox bb = new BoundingBox();
            MapEntity entity = getSelectedBuilding();
            entity.getPickBounds(bb);

            float selectionMargin = getSelectionMargin(entity);
            // BoundingBox.ext only grows the box, so a negative margin leaves it unchanged here,
            // unlike the OBJECT_SELECTED case.
            bb.ext(bb.getMin().x - selectionMargin, bb.getCenter().y, bb.getMin().z - selectionMargin);
            bb.ext(bb.getMax().x + selectionMargin, bb.getCenter().y, bb.getMax().z + selectionMargin);

            boolean hit = Intersector.intersectRayBoundsFast(ray, bb);
            if (hit) {
                selectedIndex = pointer;
                lastSelectTime = Gdx.input.getCurrentEventTime();
            }
            break;
        case ROW_SELECTED:
           ray = camera.getPickRay(screenX, screenY);
           bb = new BoundingBox();
            // Touching any building of the row grabs the whole row. The touched building's cell is
            // remembered so that pan moves by whole cells from it.
            for (Building entityMap : selectedUnits) {
                entityMap.getPickBounds(bb);
                selectionMargin = getSelectionMargin(entityMap);
                bb.ext(bb.getMin().x - selectionMargin, bb.getCenter().y, bb.getMin().z - selectionMargin);
                bb.ext(bb.getMax().x + selectionMargin, bb.getCenter().y, bb.getMax().z + selectionMargin);
                hit = Intersector.intersectRayBoundsFast(ray, bb);
                if (hit) {
                    selectedIndex = pointer;
                    lastSelectTime = Gdx.input.getCurrentEventTime();
                    gridX = world.getGrid().worldToColumn(entityMap.getPosition().x);
                    gridY = world.getGrid().worldToRow(entityMap.getPosition().z);
                    return super.touchDown(screenX, screenY, pointer, button);
                }
            }
            break;
        default:
            break;

        }

        // The base handler still gets the touch, for camera gestures.
        return super.touchDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        // Outside build mode, a tap while the panels are hidden only brings them back.
        if (panelHidden && !buildMode) {
            setPanelHidden(false);
            lastTapTime = -1;
            return true;
        }
        // A busy chat panel consumes the tap.
        if (chatPanel.isBusy()) {
            return true;
        }
        if (count == 1) {
            // The tutorial overlay gets the first chance at a single tap.
            if (hudOverlay.handleTap(x, y)) {
                return true;
            }
            Ray tapRay;
            switch (getMode()) {
                case ROW_SELECTED:
                    tapRay = camera.getPickRay(x, y);
                    MapEntity pickedEntity = world.pickEntity(tapRay);
                    if (pickedEntity instanceof Building) {
                        Building building = (Building) pickedEntity;
                        // In a row selection, a tapped production building with an indicator is
                        // collected. A town centre with collectable VIP diamonds collects them,
                        // and both cases consume the tap.
                        if (ResourceProduction.getIndicator(building, game.getPlayerState()) != BuildingStatusIcon.NONE) {
                            if (building.getState() == BuildingType.GOLD_MINE) {
                                BuildingActions.performAction(building, PlayerAction.COLLECT_GOLD, world, game.getPlayerState());
                            } else if (building.getState() == BuildingType.IRON_QUARRY) {
                                BuildingActions.performAction(building, PlayerAction.COLLECT_IRON, world, game.getPlayerState());
                            } else if (building.getState() == BuildingType.MITHRIL_MINE) {
                                BuildingActions.performAction(building, PlayerAction.COLLECT_MITHRIL, world, game.getPlayerState());
                            }
                            return true;
                        } else if (building.getState() == BuildingType.TOWN_CENTER && VipHelper.hasCollectableVip(game.getPlayerState(), TimeUtil.toServerTime(System.currentTimeMillis()))) {
                            BuildingActions.performAction(building, PlayerAction.COLLECT_VIP_DIAMONDS, world, game.getPlayerState());
                            return true;
                        }
                    }
                    // Tapping a building outside the row selects it alone, which ends the row
                    // selection; tapping one in the row keeps it.
                    if (!selectedUnits.contains(pickedEntity)) {
                        selectObject(pickedEntity, true, false);
                        break;
                    } else {
                        break;
                    }
                case NORMAL:
                case OBJECT_SELECTED:
                    tapRay = this.camera.getPickRay(x, y);
                    MapEntity mEntity = world.pickEntity(tapRay);
                    if (buildMode) {
                        if (world.getSelectedObject() == null && buttonGroup.getChecked() != null) {
                            // Place the checked trap on the tapped wall, or return it to its group
                            if (buttonGroup.getChecked().getParent() instanceof TrainItemButton) {
                                TrainItemButton btn = (TrainItemButton) buttonGroup.getChecked().getParent();
                                TrapGroup group = btn.getUnit();
                                boolean added = false;
                                Trap trap = (Trap) group.pollFirst();
                                
                                if (trap != null) {
                                    if (mEntity instanceof Building && ((Building) mEntity).getState() == BuildingType.WALL) {
                                        Building wall = (Building) mEntity;
                                        if (!editor.hasEntityAt(wall.getId(), world)) {
                                            editor.placeTrap(trap, wall, world, true);
                                            added = true;
                                        }
                                    }

                                    if (!added)
                                        group.addEntity(trap);
                                    
                                    btn.refresh();
                                }
                            }
                            
                            break;
                        } else {
                            // A tap beside the selected wall adds a segment there; a success
                            // refreshes the item counts and consumes the tap.
                            if (tryAddWallSegment(x, y, true) == WallPlacementResult.ADDED_WALL) {
                                for (Button groupButton : buttonGroup.getButtons()) {
                                    if (groupButton.getParent() instanceof TrainUnitButton) {
                                        ((TrainUnitButton)groupButton.getParent()).refresh();
                                    }
                                }
                                return true;
                            }
                        }
                    } else if (mEntity instanceof Building) {
                        Building pickedBuilding = (Building) mEntity;
                        // A production building is collected when it shows an indicator and
                        // tryCollectFromBuilding succeeds or reports full storage.
                        if (ResourceProduction.getIndicator(pickedBuilding, game.getPlayerState()) != BuildingStatusIcon.NONE && tryCollectFromBuilding(world, pickedBuilding, game.getPlayerState())) {
                            return true;
                        }
                        if(pickedBuilding.getState() == BuildingType.TOWN_CENTER){
                            if(VipHelper.hasCollectableVip(game.getPlayerState(), TimeUtil.toServerTime(System.currentTimeMillis()))){
                                BuildingActions.performAction(pickedBuilding, PlayerAction.COLLECT_VIP_DIAMONDS, world, game.getPlayerState());
                                return true;
                            }
                        }
                    } else if (mEntity instanceof Obstacle) {
                        Obstacle obstacle = (Obstacle) mEntity;
                        // A treasure chest opens its own screen.
                        if (obstacle.getResourceType() == ObstacleType.TREASURE_CHEST) {
                            this.game.pushScreen(new OpenTreasureScreen(this.game, obstacle, null), true);
                            return true;
                        }
                    }
                    
                    MapEntity selectedObject = this.world.getSelectedObject();
                    // Tapping the selected object again deselects it, except in build mode.
                    // Anything else becomes the new selection.
                    if (selectedObject == mEntity) {
                        if (!buildMode)
                            selectObject(null, true, false);
                    } else {
                        selectObject(mEntity, true, false);
                    }
                default:
            }
        }
        // A second tap on empty ground within 300 ms hides the panel
        if (!panelHidden && this.world.getSelectedObject() == null) {
            if (System.currentTimeMillis() - lastTapTime < 300) {
                if (TutorialManager.isAvailable(game)) {
                    setPanelHidden(true);
                }
                lastTapTime = System.currentTimeMillis();
                return true;
            }
            lastTapTime = System.currentTimeMillis();
        }
        return super.tap(x, y, count, button);
    }


    /**
     * Collects a mine, quarry or mithril mine while its storage has room. When storage is full,
     * the first tap hides a visible notification and shows a storage-full message. Returns false
     * when nothing happened, so the tap can go on to selection; gold 5000 with capacity 5000 is
     * not collected.
     */
    public static boolean tryCollectFromBuilding(Battle battle, Building pickedBuilding, PlayerState playerState) {

        if (pickedBuilding.getState() == BuildingType.GOLD_MINE) {
            if (playerState.getGold() < ResourceProduction.getStorageCapacity(ResourceType.GOLD, battle)) {
                BuildingActions.performAction(pickedBuilding, PlayerAction.COLLECT_GOLD, battle, playerState);
                return true;
            } else {
                BuildingOverlay overlay = (BuildingOverlay) pickedBuilding.getOverlay();
                if (overlay != null && overlay.isNotificationVisible()) {
                    overlay.setNotificationVisible(false);
                    ErrorPopup.showPersistent(Localizer.getGenericString("STORAGE_FULL_CANT_COLLECT"), false);
                    return true;
                }
            }
        }
        
        if (pickedBuilding.getState() == BuildingType.IRON_QUARRY) {
            if (playerState.getIron() < ResourceProduction.getStorageCapacity(ResourceType.IRON, battle)) {
                BuildingActions.performAction(pickedBuilding, PlayerAction.COLLECT_IRON, battle, playerState);
                return true;
            } else {
                BuildingOverlay overlay = (BuildingOverlay) pickedBuilding.getOverlay();
                if (overlay != null && overlay.isNotificationVisible()) {
                    overlay.setNotificationVisible(false);
                    ErrorPopup.showPersistent(Localizer.getGenericString("STORAGE_FULL_CANT_COLLECT"), false);
                    return true;
                }
            }
        }
        
        if (pickedBuilding.getState() == BuildingType.MITHRIL_MINE) {
            if (playerState.getMithril() < ResourceProduction.getStorageCapacity(ResourceType.MITHRIL, battle)) {
                BuildingActions.performAction(pickedBuilding, PlayerAction.COLLECT_MITHRIL, battle, playerState);
                return true;
            } else {
                BuildingOverlay overlay = (BuildingOverlay) pickedBuilding.getOverlay();
                if (overlay != null && overlay.isNotificationVisible()) {
                    overlay.setNotificationVisible(false);
                    ErrorPopup.showPersistent(Localizer.getGenericString("STORAGE_FULL_CANT_COLLECT"), false);
                    return true;
                }
            }
        }
        
        return false;
    }
    
    private WallPlacementResult tryAddWallSegment(float tapX, float tapY, boolean fromTap) {
        // Adds a wall segment beside the selected wall, taken from the editor group that matches
        // it. The result says why it failed or that the wall was added.
        if (world.getSelectedObject() == null || !(world.getSelectedObject() instanceof Building) || ((Building)world.getSelectedObject()).getState() != BuildingType.WALL)
            return WallPlacementResult.INVALID_BUILDING;
        
        LevelGroup target = null;
        
        for (LevelGroup group : editor.getLevelGroups()) {
            if (group.matches((Building)world.getSelectedObject())) {
                target = group;
                break;
            }
        }
        
        if (target == null || target.getBuildingCount() <= 0)
            return WallPlacementResult.NO_WALLS_LEFT;
        
        Ray ray = camera.getPickRay(tapX, tapY);
        BoundingBox boundsForBuilding = new BoundingBox();
        BoundingBox boundsForWall = new BoundingBox();
        ((Building)world.getSelectedObject()).computeBounds(boundsForBuilding);
        ((Building)world.getSelectedObject()).computeBounds(boundsForWall);
        // Two boxes around the selected wall: the inner one grows by the margin, the outer by
        // twice the margin plus 5. A 1-size wall has margin 5, giving ±5 and ±15. Only touches
        // between the two count.
        float selectionMargin = getSelectionMargin(world.getSelectedObject());
        boundsForWall.getMin().x -= selectionMargin;
        boundsForWall.getMin().z -= selectionMargin;
        boundsForWall.getMax().x += selectionMargin;
        boundsForWall.getMax().z += selectionMargin;
        
        boundsForBuilding.getMin().x -= selectionMargin * 2 + 5;
        boundsForBuilding.getMin().z -= selectionMargin * 2 + 5;
        boundsForBuilding.getMax().x += selectionMargin * 2 + 5;
        boundsForBuilding.getMax().z += selectionMargin * 2 + 5;
        
        // Check Inside Outer but Not Inside Inner
        if (!Intersector.intersectRayBoundsFast(ray, boundsForBuilding))
            return WallPlacementResult.OUTSIDE_BOUNDS;
        // A touch inside the inner box, or a ray that never meets the ground, reports
        // INSIDE_BOUNDS.
        if (Intersector.intersectRayBoundsFast(ray, boundsForWall)
                || !Intersector.intersectRayPlane(ray , new com.badlogic.gdx.math.Plane(Vector3.Y, 0), dragPosition))
            return WallPlacementResult.INSIDE_BOUNDS;
        
        float xdiff = Math.abs(((Building)world.getSelectedObject()).getPosition().x - dragPosition.x);
        float zdiff = Math.abs(((Building)world.getSelectedObject()).getPosition().z - dragPosition.z);
        
        // The segment is taken from the group now; every failure below hands it back with
        // updateBuilding.
        Building newWall  = target.pollBuilding();
        
        // The dominant axis of the offset picks the direction. A wall at (10, 10) tapped at (17,
        // 11) has x offset 7 and z offset 1, so the new wall goes to (15, 10). For taps, an offset
        // of more than 5 on the other axis fails.
        if (xdiff > zdiff) {
            if (fromTap && zdiff > 5f) {
                target.updateBuilding(newWall);
                return WallPlacementResult.INVALID_SPOT;
            }
            float dist = (dragPosition.x > ((Building)world.getSelectedObject()).getPosition().x) ? 5f : -5f;
            newWall.moveTo(((Building)world.getSelectedObject()).getPosition().x + dist, newWall.getPosition().y, ((Building)world.getSelectedObject()).getPosition().z);
        } else {
            if (fromTap && xdiff > 5f) {
                target.updateBuilding(newWall);
                return WallPlacementResult.INVALID_SPOT;
            }
            float dist = (dragPosition.z > ((Building)world.getSelectedObject()).getPosition().z) ? 5f : -5f;
            newWall.moveTo(((Building)world.getSelectedObject()).getPosition().x, newWall.getPosition().y, ((Building)world.getSelectedObject()).getPosition().z + dist);
        }
        
        world.getGrid().updateEntity(newWall);
        
        // The segment is kept only when the grid has room for it. It is then placed, the cached
        // layers are rebuilt, and it becomes the selection without hiding the action bar.
        if (world.getGrid().hasRoom(newWall.getPosition().x, newWall.getPosition().z, newWall.getRadius())) {
            editor.placeBuilding(newWall, world, newWall.getPosition(), true);
            refreshLayout();
            selectObject(newWall, false, true);
            return WallPlacementResult.ADDED_WALL;
        }
        
        target.updateBuilding(newWall);
        return WallPlacementResult.INVALID_SPOT;
    }

    @Override
    public boolean pan(float ax, float ay, float dx, float dy) {
        Ray ray;
        switch (getMode()) {
            case PLACING_BUILDING:
                // Placement drag: the building follows the ground point and the confirm button is
                // disabled while the spot is not placeable. Crossing into a new cell plays a move
                // sound, throttled to one every 150 ms.
                if (this.selectedIndex != -1) {
                    ray = this.camera.getPickRay(ax, ay);
                    if (Intersector.intersectRayPlane(ray, new Plane(Vector3.Y, 0), this.dragPosition)) {
                        int oldX = this.world.getGrid().toGridX(getSelectedBuilding().getPosition().x);
                        int oldY = this.world.getGrid().toGridY(getSelectedBuilding().getPosition().z);

                        getSelectedBuilding().moveTo(this.dragPosition.x, getSelectedBuilding().getPosition().y, this.dragPosition.z);
                        this.world.getGrid().updateEntity(getSelectedBuilding());
                        this.confirmButton.setDisabled(!this.world.getGrid().isPlaceable(getSelectedBuilding()));
                        if (!(this.world.getGrid().toGridX(this.dragPosition.x) == oldX && this.world.getGrid().toGridY(this.dragPosition.z) == oldY)) {
                            if (System.currentTimeMillis() > this.lastSoundTime + 150) {
                                if (getSelectedBuilding().getState() == BuildingType.WALL) {
                                    this.audioSettings.playSound(SoundEffect.LIGHT_MOVE);
                                } else {
                                    this.audioSettings.playSound(SoundEffect.BUILDING_MOVE);
                                }
                                this.lastSoundTime = System.currentTimeMillis();
                            }

                            Building wall = getSelectedBuilding();
                            
                            // A dragged wall is taken off the world, its production entry moved to
                            // the new position, and the buildings refreshed.
                            if (wall.getState() == BuildingType.WALL) {
                                world.removeEntity(wall);
                                ProductionBuilding newWall = world.findProductionBuilding(wall.getId());
                                
                                if (newWall != null) {
                                    newWall.setPosition(wall.getPosition());
                                }
                                
                                world.refreshBuildings();
                            }

                            refreshLayout();
                        }
                    }
                    // touchUp or fling then commits the drag.
                    this.actionPending = true;
                    return true;
                }
                break;
            case ROW_SELECTED:
                if (this.selectedIndex != -1) {
                    ray = this.camera.getPickRay(ax, ay);
                    if (Intersector.intersectRayPlane(ray, new Plane(Vector3.Y, 0), this.dragPosition)) {
                        // Row drag: the row moves by whole cells from the last cell. Grabbed at
                        // column 4 and dragged to column 6, it moves two columns, and gridX then
                        // becomes 6.
                        int newX = this.world.getGrid().toGridX(this.dragPosition.x);
                        int newY = this.world.getGrid().toGridY(this.dragPosition.z);
                        if (newX != this.gridX || newY != this.gridY) {
                            moveSelectedUnits(newX - this.gridX, newY - this.gridY);

                            if (System.currentTimeMillis() > this.lastSoundTime + 150) {
                                this.audioSettings.playSound(SoundEffect.LIGHT_MOVE);
                                this.lastSoundTime = System.currentTimeMillis();
                            }
                            this.gridX = newX;
                            this.gridY = newY;

                            refreshLayout();
                        }
                    } else {
                        // A ray that misses the ground plane only logs; the row stays where it is.
                        System.out.println("Not looking at ground");
                    }
                    this.actionPending = true;
                    return true;
                }
                break;
            case NORMAL:
            case OBJECT_SELECTED:
                if (buildMode) {
                    // Stash-tool drag: each building the finger passes over goes back to the
                    // editor inventory, and the pan is consumed.
                    if (buttonGroup.getChecked() == editButton) {
                        ray = camera.getPickRay(ax, ay);
                        MapEntity mEntity = world.pickEntity(ray);
                        if (mEntity != null || wallDragging) {
                            wallDragging = mEntity != null || wallDragging;

                            if (mEntity != null && mEntity instanceof Building) {
                                if (mEntity == world.getSelectedObject()) {
                                    selectObject(null, false, false);
                                }
                                editor.storeBuilding((Building)mEntity, world);
                                refreshLayout();

                                for (Button button : buttonGroup.getButtons()) {
                                    if (button.getParent() instanceof TrainButtonBase) {
                                        ((TrainButtonBase)button.getParent()).refresh();
                                    }
                                }
                            }

                            return true;
                        }
                    }

                    // In build mode a drag can also lay wall segments; fromTap is false, so there
                    // is no limit on the offset across the axis.
                    switch (tryAddWallSegment(ax, ay, false)) {
                        case ADDED_WALL:
                            for (Button button : buttonGroup.getButtons()) {
                                if (button.getParent() instanceof TrainUnitButton) {
                                    ((TrainUnitButton)button.getParent()).refresh();
                                }
                            }
                            // After a segment is added, the drag lets go of the selection, so it
                            // keeps laying walls instead of moving one.
                            selectedIndex = -1;
                            hasMoved = false;
                            wallAdded = true;
                            return true;
                        case INSIDE_BOUNDS:
                            if (wallAdded)
                                return true;         
                            hasMoved = true;
                            break;
                        default:
                            break;
                    }
                }

                if (this.selectedIndex != -1) {
                    ray = this.camera.getPickRay(ax, ay);
                    if (!this.hasMoved) {
                        // Within 0.1 s of selecting, only keep the drag if it started on the selected object
                        if (((float) (Gdx.input.getCurrentEventTime() - this.lastSelectTime)) / 1.0E9f < 0.1f) {
                            Ray pickRay = this.camera.getPickRay(ax, ay);
                            
                            BoundingBox worldBounds = GeometryPools.obtainBox();
                            
                            this.world.getSelectedObject().computeBounds(worldBounds);
                            
                            if (!Intersector.intersectRayBoundsFast(pickRay, worldBounds)) {
                                selectedIndex = -1;
                            }

                            GeometryPools.freeBox(worldBounds);
                            
                            return false;
                        }
                        this.hasMoved = true;
                    }
                    if (Intersector.intersectRayPlane(ray, new Plane(Vector3.Y, 0), this.dragPosition)) {
                        MapEntity mEntity = this.world.getSelectedObject();
                        // The selection can vanish mid-drag; the drag then ends in NORMAL mode.
                        if (mEntity == null) {
                            this.selectedIndex = -1;
                            this.hasMoved = false;
                            setMode(SelectionState.NORMAL);
                            return false;
                        } 
                        if (mEntity instanceof Building) {
                            // Status effects are cleared and the building's behaviour is told it
                            // is being dragged; a castle of index 0 does not move.
                            mEntity.clearStatusEffects();
                            Building building = (Building)mEntity;
                            BuildingBehavior.of(building).onDrag(building);

                            if (isEmptyCastle(building))
                                return false;
                        }

                        Vector3 oldPosition = mEntity.getPosition();
                        int oldX = this.world.getGrid().toGridX(oldPosition.x);
                        int oldY = this.world.getGrid().toGridY(oldPosition.z);

                        mEntity.moveTo(this.dragPosition.x, this.world.getSelectedObject().getPosition().y, this.dragPosition.z);
                        this.world.getGrid().updateEntity(mEntity);

                        int newX = this.world.getGrid().toGridX(this.dragPosition.x);
                        int newY = this.world.getGrid().toGridY(this.dragPosition.z);
                        
                        // On a cell change, walls and obstacles play the light move sound and
                        // other buildings the heavier one, at most once every 150 ms.
                        if (!(newX == oldX && newY == oldY)) {
                            if (System.currentTimeMillis() > this.lastSoundTime + 150) {
                                if (mEntity instanceof Building) {
                                    if (((Building)mEntity).getState() == BuildingType.WALL) {
                                        this.audioSettings.playSound(SoundEffect.LIGHT_MOVE);
                                    } else {
                                        this.audioSettings.playSound(SoundEffect.BUILDING_MOVE);
                                    }
                                    this.lastSoundTime = System.currentTimeMillis();
                                }
                                if (mEntity instanceof Obstacle) {
                                    this.audioSettings.playSound(SoundEffect.LIGHT_MOVE);
                                    this.lastSoundTime = System.currentTimeMillis();
                                }
                            }
                            if (this.world.getSelectedObject() instanceof Building) {
                                Building selectedBuilding = (Building) this.world.getSelectedObject();
                                // A moved wall is taken off the world, the wall cache redrawn, and
                                // its production entry moved along. A hero altar updates the
                                // world's altar position.
                                switch (selectedBuilding.getState()) {
                                    case WALL:
                                        world.removeEntity(selectedBuilding);
                                        this.unitRenderer.refreshCache(CacheSlot.WALLS);
                                        ProductionBuilding newWall = world.findProductionBuilding(selectedBuilding.getId());
                                        if (newWall != null) {
                                            newWall.setPosition(selectedBuilding.getPosition());
                                        }
                                        world.refreshBuildings();
                                        break;
                                    case HERO_ALTAR:
                                        this.world.setAltarPosition(selectedBuilding.getPosition());
                                        break;
                                    default:
                                        break;
                                }
                            }
                            refreshLayout();
                        }
                    } else {
                        System.out.println("Not looking at ground");
                    }
                    this.actionPending = true;
                    return true;
                }
                break;
            default:
        }
        // Pans not consumed above move the camera.
        return super.pan(ax, ay, dx, dy);
    }

    private boolean isEmptyCastle(Building selectedBuilding) {
        // A castle of index 0 cannot be dragged and shows no range or arrows.
        return selectedBuilding.getState() == BuildingType.KINGDOM_CASTLE && selectedBuilding.getIndex() == 0;
    }

    /**
     * Changes the single selection. The previous object first snaps back to its last committed
     * position, and in build mode it is stashed if that spot is no longer free. Any placement or
     * row selection then ends, the mode follows the new object, and the object's action bar, range
     * and click sound appear.
     */
    private void selectObject(final MapEntity object, boolean fromClick, boolean hide) {
        MapEntity lastSelected = gameState.getSelected();
        boolean hadMultiUnits = selectedUnits.size() > 0;

        // If the last selected thing had a previous position, put it back
        if (lastSelected != null) {

            // Selecting the same object again changes nothing.
            if (lastSelected == object)
                return;
            if (!gameState.getBattle().isGone(lastSelected)) {
                Vector3 prevPos = lastSelected.getPreviousPosition();
                if (prevPos != null) {
                    lastSelected.setPosition(prevPos);

                    // Add a building back to the inventory
                    if (this.buildMode && lastSelected instanceof Building) {
                        // In build mode, a building whose old spot is taken goes back to the
                        // editor inventory.
                        if (!gameState.getBattle().isAreaFree(prevPos.x, prevPos.z, lastSelected.getRadius())) {
                            editor.storeBuilding((Building) lastSelected, gameState);
                            for (Button btn : buttonGroup.getButtons()){
                                if (btn.getParent() instanceof TrainButtonBase){
                                    ((TrainButtonBase)btn.getParent()).refresh();
                                }
                            }
                        }
                    }

                    refreshSelection();

                    if (lastSelected instanceof Building) {
                        Building selectedBuilding = ((Building) lastSelected);
                        // A snapped-back wall is removed from gameState and the wall cache
                        // redrawn.
                        if (selectedBuilding.getState() == BuildingType.WALL) {
                            gameState.removeBuilding(selectedBuilding);
                            unitRenderer.refreshCache(CacheSlot.WALLS);
                        }
                    }
                }
            }
        }

        // End placement if we have a selected building
        if (getSelectedBuilding() != null) {
            endPlacement();
        }

        // End multi-selection if we have one
        if (selectedUnits.size() > 0)
            this.clearSelection();

        // Do we have something to actually select?
        if (object == null) {
            setMode(SelectionState.NORMAL);
        } else {
            setMode(SelectionState.OBJECT_SELECTED);
        }

        selectedIndex = -1;
        hasMoved = false;
        gameState.setSelected(object);

        if (object != null) {
            // A short bounce: two tweens of 0.075 s each, first to 1 and then back to 0.
            Timeline.createSequence()
                    .push(Tween.to(object, 2, 0.075f).target(1f))
                    .push(Tween.to(object, 2, 0.075f).target(0f))
                    .start(frameTimer);

            // Build selection mesh
            buildSelectionMesh(gameState.getSelected().getRadius());

            // Show the buttons for this type of entity
            if (object instanceof Building) {
                Building selBuilding = (Building) object;
                showBuildingActions(selBuilding);

                // Artillery shows its range, sized from getScale.
                if (BuildingStats.isArtillery(selBuilding.getState())) {
                    selBuilding.setShowRange(true);
                    selBuilding.setRangeSize(selBuilding.getScale());
                }

                if (fromClick) {
                    switch (selBuilding.getState()) {
                        case WALL:
                            audioSettings.play(SoundEffect.WALL);
                            break;
                        case GOLD_MINE:
                        case GOLD_HOARD:
                            audioSettings.play(SoundEffect.GOLD);
                            break;
                        case IRON_QUARRY:
                        case IRON_PIT:
                            audioSettings.play(SoundEffect.IRON);
                            break;
                        case MITHRIL_MINE:
                        case MITHRIL_STORAGE:
                            audioSettings.play(SoundEffect.MITHRIL);
                            break;
                        default:
                            audioSettings.play(SoundEffect.DEFAULT);
                            break;
                    }
                }
            } else if (object instanceof Obstacle) {
                Obstacle obs = (Obstacle) object;
                showUnitActions(obs);

                if (fromClick) {
                    audioSettings.play(SoundEffect.OBSTACLE);
                }
            }

        } else if ((lastSelected != null || hadMultiUnits) && !hide) {
            hideActions();
        }
    }

    private boolean hasBuildPermission() {
        return isBuildAllowed(null);
    }

    /**
     * False while TutorialManager.isAvailable reports true, and true while the tutorial step
     * cannot be skipped. Otherwise building is allowed only when the world's build count is
     * exactly 1, and not for a town centre.
     */
    private boolean isBuildAllowed(Building selectedBuilding) {
        if (TutorialManager.isAvailable(app))
            return false;
        if (!TutorialManager.isSkippable(app.getTutorial().tutorialStep))
            return true;
        if (selectedBuilding != null)
            return selectedBuilding.getState() != BuildingType.TOWN_CENTER && gameState.getBuildCount() == 1;
        return gameState.getBuildCount() == 1;
    }

    /**
     * Fills the action bar for a building. Each action's button gets its cost, a timer or an
     * inactive state, plus a tutorial highlight. The buttons then slide up one after another.
     */
    public void showBuildingActions(Building selectedBuilding) {
        selectedObjects.clear();
        selectedObjects.add(selectedBuilding);

        actionTable.clearChildren();
        int idx = 0;
        List<ActionRecord> actions = BuildingActions.getBuildingActions(selectedBuilding, gameState, app.getPlayer(), isBuildAllowed(selectedBuilding));
        boolean enableUpgrade = false;
        boolean enableTrain = false;
        boolean enableFinishBuild = false;
        boolean enableFinishUpgrade = false;
        // Each tutorial step highlights only the one action it teaches, and only on the building
        // type it names.
        switch (app.getTutorial().tutorialStep) {
            case UPGRADE_INTRO:
                if (selectedBuilding.getState() == BuildingType.TOWN_CENTER) {
                    enableUpgrade = true;
                }
                break;

            case UPGRADE_FINISH:
                if (selectedBuilding.getState() == BuildingType.TOWN_CENTER) {
                    enableFinishUpgrade = true;
                }
                break;
            case TRAIN_TROOPS_INTRO:
            case FINISH_TRAINING:
                if (selectedBuilding.getState() == BuildingType.BARRACKS) {
                    enableTrain = true;
                }
                break;
            case FINISH_QUARRY:
                if (selectedBuilding.getState() == BuildingType.IRON_QUARRY) {
                    enableFinishBuild = true;
                }
                break;
            case FINISH_HOARD:
                if (selectedBuilding.getState() == BuildingType.GOLD_HOARD) {
                    enableFinishBuild = true;
                }
                break;
            case FINISH_BARRACKS:
                if (selectedBuilding.getState() == BuildingType.BARRACKS) {
                    enableFinishBuild = true;
                }
                break;
            case FINISH_BALLISTA:
                if (selectedBuilding.getState() == BuildingType.BALLISTA) {
                    enableFinishBuild = true;
                }
                break;
            case FINISH_STOCKPILE:
                if (selectedBuilding.getState() == BuildingType.IRON_PIT) {
                    enableFinishBuild = true;
                }
                break;
            default:
                break;

        }

        for (ActionRecord ar : actions) {
            // Button key: a boost uses boost_4x for barracks, boost_2x for gold mines and
            // quarries, and BOOST for others. Every turn-into action and SWITCH_MODE use the
            // shared TURN_INTO button, and anything else its own name.
            final String action = ar.getType() == PlayerAction.BOOST
                    ? (selectedBuilding.getState() == BuildingType.BARRACKS
                    ? "boost_4x" :
                    selectedBuilding.getState() == BuildingType.GOLD_MINE || selectedBuilding.getState() == BuildingType.IRON_QUARRY
                            ? "boost_2x" :
                            ar.getType().name()) :
                    (ar.getType() == PlayerAction.TURN_INTO_ARCHER ||
                            ar.getType() == PlayerAction.TURN_INTO_BALLISTA ||
                            ar.getType() == PlayerAction.TURN_INTO_TREBUCHET ||
                            ar.getType() == PlayerAction.TURN_INTO_ABYSSAL_TOWER ||
                            ar.getType() == PlayerAction.TURN_INTO_AMAZON ||
                            ar.getType() == PlayerAction.TURN_INTO_SNIPER_BALLISTA ||
                            ar.getType() == PlayerAction.TURN_INTO_LIGHTNING_TREBUCHET ||
                            ar.getType() == PlayerAction.TURN_INTO_REAPER_SPIRE ||
                            ar.getType() == PlayerAction.TURN_INTO_WIZARD_SPIRE ||
                            ar.getType() == PlayerAction.TURN_INTO_NET_CATAPULT ||
                            ar.getType() == PlayerAction.TURN_INTO_POISON_DART_TOWER ||
                            ar.getType() == PlayerAction.TURN_INTO_SPIKE_VINE_TOWER ||
                            ar.getType() == PlayerAction.TURN_INTO_ICE_CATAPULT ||
                            ar.getType() == PlayerAction.TURN_INTO_LUNAR_TOWER ||
                            ar.getType() == PlayerAction.SWITCH_MODE)
                            ? "TURN_INTO" : ar.getType().name();
            CostButton btn = actionButtons.get(action);
            // Actions without a button are skipped, so they never appear on the bar.
            if (btn != null) {
                btn.clearActions();

                final long now = ServerClock.toServerTime(System.currentTimeMillis());

                boolean disable = false;
                // A running boost shows its remaining time instead of a cost; the button is
                // inactive and showCost is skipped.
                if (ar.getType() == PlayerAction.BOOST && selectedBuilding.getEnd() > now) {
                    disable = true;
                    // This is a boost in progress, show the timer instead of the cost
                    btn.setInactive(true);
                    btn.setTimeLeft(selectedBuilding.getEnd() - now);
                } else if (ar.getType() == PlayerAction.COLLECT_GOLD || ar.getType() == PlayerAction.COLLECT_IRON) {
                    // A collect button that is neither collectable nor ready becomes inactive.
                    boolean isCollectable = ResourceProduction.isCollectable(selectedBuilding, gameState, app.getPlayer(), now);
                    if (isCollectable) {
                        btn.setInactive(false);
                    } else if (!selectedBuilding.isReady()) {
                        btn.setInactive(true);
                    }
                }else if (ar.getType() == PlayerAction.REQUEST_TROOPS && !TroopRequests.isRequestReady(gameState, now)){
                    btn.setInactive(true);
                }
                else if (ar.getType() == PlayerAction.REFILL_ALL_TRAPS && ar.getCount() == 0){
                    btn.setInactive(true);
                }else {
                    btn.setInactive(false);
                }
                switch (ar.getType()){
                    case FINISH_BUILD:
                        btn.setHighlighted(enableFinishBuild);
                        break;
                    case UPGRADE:
                        btn.setHighlighted(enableUpgrade);
                        break;
                    case FINISH_UPGRADE:
                        btn.setHighlighted(enableFinishUpgrade);
                        break;
                    case TRAIN:
                        btn.setHighlighted(enableTrain);
                        break;
                }
                // The artifact button shows a notice while the world has one.
                if (ar.getType() == PlayerAction.SHOW_ARTIFACT_MGMT)
                    btn.setNoticeVisible(gameState.hasArtifactNotice());
                actionTable.add(btn).expandX().padBottom(UiUtils.scale(5f)).padLeft(UiUtils.scale(2f)).padRight(UiUtils.scale(2f));

                if (!disable)
                    btn.showCost(ar, ar.getTarget(), ar.getCount(), app.getPlayer());
                btn.bind(ar, selectedBuilding, gameState, app.getPlayer());

                // Stagger: the delay is the larger of 0.2 times idx / count and 0.1. With 5
                // actions that gives 0.1, 0.1, 0.1, 0.12 and 0.16 s.
                float pct = (float) idx / actions.size();

                // Each button hides at once, waits, drops by its height plus 5 scaled units, then
                // rises back over 0.2 s as it reappears.
                btn.addAction(sequence(
                        fadeOut(0f),
                        delay(Math.max(0.2f * pct, 0.1f)),
                        moveBy(0f, -btn.getMinHeight() - UiUtils.scale(5f)),
                        parallel(
                                moveBy(0f, btn.getMinHeight() + UiUtils.scale(5f), 0.2f),
                                fadeIn(0f))
                ));
                idx++;
            }
        }

    }

    private void showUnitActions(final Obstacle selectedObstacle) {
        selectedObjects.clear();
        selectedObjects.add(selectedObstacle);

        actionTable.clearChildren();

        int idx = 0;
        // Same flow as showBuildingActions for an obstacle, with no timers, highlights or inactive
        // states. Buttons start transparent and turn white as they rise.
        List<ActionRecord> actions = ObstaclePlayerActions.getObstacleActions(selectedObstacle, gameState, app.getPlayer(), hasBuildPermission());
        for (ActionRecord ar : actions) {
            CostButton btn = actionButtons.get(ar.getType().name());
            if (btn != null) {
                btn.clearActions();

                actionTable.add(btn).expandX().padBottom(UiUtils.scale(5f)).padLeft(UiUtils.scale(2f)).padRight(UiUtils.scale(2f));
                btn.showCost(ar, ar.getTarget(), ar.getCount(), app.getPlayer());
                btn.bind(ar, selectedObstacle, gameState, app.getPlayer());

                // The button is first pushed below the bar by its own y plus height.
                btn.addAction(moveBy(0, -(btn.getY() + btn.getHeight())));

                float pct = (float) idx / actions.size();
                btn.setColor(1, 1, 1, 0);
                btn.addAction(sequence(
                        delay(Math.max(0.2f * pct, 0.1f)),
                        moveBy(0, -btn.getMinHeight() - UiUtils.scale(5f)),
                        parallel(
                                moveBy(0, btn.getMinHeight() + UiUtils.scale(5f), 0.2f),
                                color(Color.WHITE))
                ));
                idx++;
            }
        }
    }

    /**
     * A battle was won (BattleResultsDialog builds its victory banner): a win can complete
     * achievements, so the achievement badge is counted again.
     */
    public void onVictory() {
        setCounterValue(game.getBadgeCount(true));
    }

    /** The village world handed to a visit screen (GmCommands). */
    public GameWorld getViewState() {
        return getBase();
    }

    /** An obstacle's actions (the popups' close callbacks show them again). */
    final void showObstacleActions(Obstacle obstacle) {
        showUnitActions(obstacle);
    }

    /** A pending move was committed (MoveBuildingTask): the cached layers are drawn again. */
    final void onBuildingMoved() {
        refreshLayout();
    }

    /** Shows the selected row's actions again once its upgrade went through (KingdomRefreshRunnable). */
    final void promptRowSelection(boolean prompted) {
        showMultiSelectActions(prompted);
    }

    /**
     * Fills the bar with the row's actions, each bound to the row's first building.
     */
    private void showMultiSelectActions(boolean isTrain) {
        if (selectedUnits.size() > 0) {
            selectedObjects.clear();
            for (Building building : selectedUnits) selectedObjects.add(building);
        }
        actionTable.clearChildren();

        int idx = 0;
        List<ActionRecord> actions = BuildingActions.getRowActions(selectedUnits, gameState, app.getPlayer(), isTrain);
        for (ActionRecord ar : actions) {
            CostButton btn = actionButtons.get(ar.getType().name());
            if (btn != null) {
                btn.clearActions();

                actionTable.add(btn).expandX().padBottom(UiUtils.scale(5f)).padLeft(UiUtils.scale(2f)).padRight(UiUtils.scale(2f));
                btn.showCost(ar, ar.getTarget(), ar.getCount(), app.getPlayer());
                btn.bind(ar, selectedUnits.get(0), gameState, app.getPlayer());

                btn.addAction(moveBy(0, -(btn.getY() + btn.getHeight())));

                float pct = (float) idx / actions.size();
                btn.setColor(1, 1, 1, 0);
                btn.addAction(sequence(
                        delay(Math.max(0.2f * pct, 0.1f)),
                        moveBy(0, -btn.getMinHeight() - UiUtils.scale(5f)),
                        parallel(
                                moveBy(0, btn.getMinHeight() + UiUtils.scale(5f), 0.2f),
                                color(Color.WHITE))
                ));
                idx++;
            }
        }
    }

    /**
     * Slides every bar button down by its height plus 50 scaled units over 0.3 s, the last one
     * first. With 3 buttons the delays are 0.2, 0.1 and 0 s. An empty bar does nothing.
     */
    final void hideActions() {
        selectedObjects.clear();
        int size = actionTable.getChildren().size;
        int index = 0;
        for (Actor actor : actionTable.getChildren()) {
            // The cast requires every child of the bar to be a CostButton.
            CostButton button = (CostButton) actor;

            actor.clearActions();
            button.setHighlighted(false);

            actor.addAction(sequence(
                    delay(0.3f - (1f / size * 0.3f) - ((float) index / size * 0.3f)),
                    moveBy(0, -button.getMinHeight() - UiUtils.scale(50f), 0.3f)));
            index++;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back ends a placement. Otherwise it closes the troop popup, or, when neither that nor
        // the keyboard is up, asks to quit. It always reports the key as handled.
        switch (getMode()) {
            // If we're placing a building, end the placement
            case PLACING_BUILDING:
                endPlacement();
                break;

            // Try hiding the troop popup. If that didn't work, bring up the quit
            // dialog
            default:
                // If the select dialog is open, leave it
                if (!chatPanel.hideTroopPopup()) {
                    // If the keyboard is up, leave that first
                    if (rootGroup.getStage().getKeyboardFocus() == null) {
                        this.showQuitPopup();
                    }
                }
                break;
        }
        return true;
    }

    final void clearConfirmButtons() {
        // confirm and cancel are created together in startPlacement, so a set confirmButton
        // implies a cancel button.
        if (confirmButton != null) {
            confirmButton.addAction(Actions.removeActor());
            cancelButton.addAction(Actions.removeActor());
            hintImage.addAction(Actions.removeActor());
            confirmButton = null;
            cancelButton = null;
        }
    }

    /**
     * Selects a building type.
     * <p/>
     * Advances the tutorial where it applies and starts placement.
     */
    public void selectBuildingType(BuildingType buildingType) {
        // Before the tutorial ends, choosing a taught building type either advances its step or,
        // when at most one of that type exists, shows that step again.
        TutorialStep step = app.getTutorial().tutorialStep;
        if (step != TutorialStep.END) {
            switch (buildingType) {
                case BALLISTA:
                    if (step == TutorialStep.BUILD_BALLISTA) {
                        placementHelper.nextStep();
                    } else {
                        int numBuilt = this.countBuildings(buildingType, false);
                        if (numBuilt <= 1) {
                            placementHelper.showStep(TutorialStep.BUILD_BALLISTA);
                        }
                    }
                    break;

                case GOLD_HOARD:
                    if (step == TutorialStep.BUILD_HOARD) {
                        placementHelper.nextStep();
                    } else {
                        int numBuilt = this.countBuildings(buildingType, false);
                        if (numBuilt <= 1) {
                            placementHelper.showStep(TutorialStep.BUILD_HOARD);
                        }
                    }
                    break;

                case IRON_QUARRY:
                    if (step == TutorialStep.BUILD_QUARRY) {
                        placementHelper.nextStep();
                    } else {
                        int numBuilt = this.countBuildings(buildingType, false);
                        if (numBuilt <= 1) {
                            placementHelper.showStep(TutorialStep.BUILD_QUARRY);
                        }
                    }
                    break;

                case IRON_PIT:
                    if (step == TutorialStep.BUILD_STOCKPILE) {
                        placementHelper.nextStep();
                    } else {
                        int numBuilt = this.countBuildings(buildingType, false);
                        if (numBuilt <= 1) {
                            placementHelper.showStep(TutorialStep.BUILD_STOCKPILE);
                        }
                    }
                    break;

                case BUILDER_SHOP:
                    if (step == TutorialStep.NEW_BUILDER) {
                        placementHelper.nextStep();
                    } else {
                        int numBuilt = this.countBuildings(buildingType, false);
                        if (numBuilt <= 1) {
                            placementHelper.showStep(TutorialStep.NEW_BUILDER);
                        }
                    }
                    break;

                case BARRACKS:
                    if (step == TutorialStep.BUILD_BARRACKS) {
                        placementHelper.nextStep();
                    } else {
                        int numBuilt = this.countBuildings(buildingType, false);
                        if (numBuilt <= 1) {
                            placementHelper.showStep(TutorialStep.BUILD_BARRACKS);
                        }
                    }
                    break;
            }
        }

        startPlacement(buildingType, null);
    }

    public void startPlacement(BuildingType building, Vector2 position) {
        // Ends any selection, creates the building near the camera, and can move it to a given
        // spot, whose x and y become world x and z. The footprint mesh and the confirm and cancel
        // buttons are then set up.
        selectObject(null, false, false);

        setMode(SelectionState.PLACING_BUILDING);

        Building building1 = createBuilding(building);
        if (position != null) {
            building1.moveTo(position.x, building1.getPosition().y, position.y);
            gameState.getBattle().updateEntity(building1);
        }
        // Make selection mesh
        buildSelectionMesh(BuildingStats.getFootprint(building));

        deselectBuilding(building1);

        // Buttons of an earlier placement are removed first, so only one pair is on the stage.
        this.clearConfirmButtons();

        confirmButton = new ImageButton(skin, "confirm");
        confirmButton.addListener(new ToggleAndRebuildListener(this));
        // Confirm starts disabled according to isGone for the new building.
        confirmButton.setDisabled(!gameState.getBattle().isGone(building1));
        cancelButton = new ImageButton(skin, "cancel");
        cancelButton.addListener(new RefreshListener(this));

        uiGroup.addActor(confirmButton);
        uiGroup.addActor(cancelButton);
        if (TutorialManager.isRepeatable(app.getTutorial().tutorialStep)) {
            uiGroup.addActor(hintImage);
        }
    }

    final void endPlacement() {
        // During the tutorial, ending the placement of the taught building type marks its step
        // done.
        TutorialStep __step = app.getTutorial().tutorialStep;
        if (__step != TutorialStep.END) {
            switch (__step) {
                case PLACE_BALLISTA:
                    if (getSelectedBuilding().getState() == BuildingType.BALLISTA) {
                        placementHelper.setStepDone(true);
                    }
                    break;
                case PLACE_QUARRY:
                    if (getSelectedBuilding().getState() == BuildingType.IRON_QUARRY) {
                        placementHelper.setStepDone(true);
                    }
                    break;
                case PLACE_STOCKPILE:
                    if (getSelectedBuilding().getState() == BuildingType.IRON_PIT) {
                        placementHelper.setStepDone(true);
                    }
                    break;
                case PLACE_HOARD:
                    if (getSelectedBuilding().getState() == BuildingType.GOLD_HOARD) {
                        placementHelper.setStepDone(true);
                    }
                    break;
                case PLACE_BARRACKS:
                    if (getSelectedBuilding().getState() == BuildingType.BARRACKS) {
                        placementHelper.setStepDone(true);
                    }
                    break;
                case FINISH_BUILDER:
                    if (getSelectedBuilding().getState() == BuildingType.BUILDER_SHOP) {
                        placementHelper.setStepDone(true);
                    }
                    break;
                default:
                    break;
            }
        }
        // Removing the buttons and clearing dragStart ends any wall chain.
        confirmButton.addAction(Actions.removeActor());
        cancelButton.addAction(Actions.removeActor());
        hintImage.addAction(Actions.removeActor());
        dragStart= null;
        // Deselect the building
        this.deselectBuilding(null);
        selectedBuilding = null;
        setMode(SelectionState.NORMAL);
    }
    
	/**
	 * Counts buildings of the type; with startedOnly, only those whose start time has passed.
	 */
	private int countBuildings(BuildingType type, boolean startedOnly) {
		long now = ServerClock.toServerTime(System.currentTimeMillis());
		int count = 0;
		for (Building b : world.getBuildings()) {
			if (b.getState() == type) {
				if (!startedOnly || b.getStart() <= now) {
					count++;
				}
			}
		}
		return count;
	}
    
    /**
     * After a building is placed, its view is shown and the tutorial advanced. It is selected and
     * the builder count refreshed. A wall immediately starts the next wall's placement beside it,
     * so walls can be laid one after another.
     */
    protected void onBuildingPlaced(Building b) {
    	animationManager.show(b, getGameMode(), skin, skin2, uiGroup, this, LoadType.FULL);
        // Walls are placed silently; other buildings play the placement sound.
        if (b.getState() != BuildingType.WALL) {
        	soundManager.play(SoundEffect.BUILDING_PLACED);
        }
        
        TutorialStep step = game.getUserData().tutorialStep;
        if (step != TutorialStep.END) {
	        switch (b.getState()) {
	        case GOLD_HOARD:
	            if (step == TutorialStep.PLACE_HOARD) {
	        		placementHelper.completeStep();
	            } else if (countBuildings(b.getState(), false) <= 1) {
	            	placementHelper.showStep(TutorialStep.PLACE_HOARD);
	            }
	        	break;
	        case IRON_QUARRY:        
	            if (step == TutorialStep.PLACE_QUARRY) {
	        		placementHelper.completeStep();
	            } else if (countBuildings(b.getState(), false) <= 1) {
	            	placementHelper.showStep(TutorialStep.PLACE_QUARRY);
	            }
	        	break;
	        case IRON_PIT:        
	            if (step == TutorialStep.PLACE_STOCKPILE) {
	        		placementHelper.completeStep();
	            } else if (countBuildings(b.getState(), false) <= 1) {
	            	placementHelper.showStep(TutorialStep.PLACE_STOCKPILE);
	            }
	        	break;
	        case BALLISTA:        
	            if (step == TutorialStep.PLACE_BALLISTA) {
	        		placementHelper.completeStep();
	            } else if (countBuildings(b.getState(), false) <= 1) {
	            	placementHelper.showStep(TutorialStep.PLACE_BALLISTA);
	            }
	        	break;
	        // Builder shops re-show their step while at most two exist, one more than the other
	        // types.
	        case BUILDER_SHOP:        
	            if (step == TutorialStep.FINISH_BUILDER) {
	        		placementHelper.completeStep();
	            } else if (countBuildings(b.getState(), false) <= 2) {
	            	placementHelper.showStep(TutorialStep.FINISH_BUILDER);
	            }
	        	break;
	        case BARRACKS:        
	            if (step == TutorialStep.PLACE_BARRACKS) {
	        		placementHelper.completeStep();
	            } else if (countBuildings(b.getState(), false) <= 1) {
	            	placementHelper.showStep(TutorialStep.PLACE_BARRACKS);
	            }
	        	break;
	        default:
	        	break;
	        }
        }
    	
    	selectObject(b, false, false);
    	updateHud();
        
        if (b.getState() == BuildingType.WALL) {
        	Vector2 startLoc = new Vector2(b.getPosition().x, b.getPosition().z);
        	// Chain direction: the new wall's offset from the previous one is repeated. Walls at
        	// (10, 10) then (15, 10) give (5, 0), so the next starts at (20, 10). An offset longer
        	// than 5 breaks the chain and a free neighbour is searched instead.
        	if (dragStart != null) {
    			Vector2 translate = new Vector2();
    			translate.set(startLoc).sub(dragStart);
    			if (translate.len() > 5) {
    				dragStart = null;
    			} else {
    				startLoc.add(translate);
    			}
        	}
        	if (dragStart == null) {
    			findFreeSpot(startLoc);
        	}
    		// The current wall becomes the reference for the next link.
    		dragStart = new Vector2(b.getPosition().x, b.getPosition().z);
	    	startPlacement(BuildingType.WALL, startLoc);
        }
    }
    
    private void findFreeSpot(Vector2 start) {
    	Vector2 testLoc = new Vector2();
		TileGrid grid = world.getTileGrid();
		// Prefer the spot opposite an adjacent wall
		for (Direction d : Direction.values()) {
			d.fillVector(testLoc);
			testLoc.scl(5);
			testLoc.add(start);
			if (grid.isWall(testLoc)) {
				d.fillVector(testLoc);
				testLoc.scl(-5);
				testLoc.add(start);
				if (grid.isAreaFree(testLoc, 1)) {
					start.set(testLoc);
					return;
				}
			}
		}
		// Otherwise, the first free spot 5 units away in Direction order is used. When none is
		// free, start is left unchanged.
		for (Direction d : Direction.values()) {
			d.fillVector(testLoc);
			testLoc.scl(5);
			testLoc.add(start);
			if (grid.isAreaFree(testLoc, 1)) {
				start.set(testLoc);
				return;
			}
		}
		for (Direction d : Direction.values()) {
			d.fillVector(testLoc);
			testLoc.scl(5);
			testLoc.add(start);
			if (grid.isAreaFree(testLoc, 1)) {
				start.set(testLoc);
				return;
			}
		}
    }
    
    /**
     * Loads the boot data: the world first, then, unless NO_LOAD, the player's name, shield, info
     * widget and tutorial step. Damage and rewards since the last attack follow, then appearances,
     * bonus timers and kingdom quests.
     */
    public void loadWorld(BootData data, LoadType type) {
        // Load the world
        PerfStats.begin("Gameplay.worldData");
        loadScreen(data.worldData, type);
        PerfStats.end("Gameplay.worldData");
        
        PerfStats.begin("Gameplay.bootData");
        if (type != LoadType.NO_LOAD) {
            // The shield countdown starts when the boot data carries a cooldown end above 0.
            if (data.userData.cooldownEnd.getTime() > 0) {
            	cooldownMillis = game.getPlayer().getCooldownEnd() - ServerClock.toServerTime(System.currentTimeMillis());
            	updateAttackButton();
            }
	        titleLabel.setText(data.userData.name);
	        battleHud.setDisplayName(data.userData.name);
	        battleHud.setItem(data.userData.display);
	        infoWidget.setKingdom(game.getPlayer());
	        infoWidget.rebuild();
	        
	        TutorialStep currentStep = game.getUserData().tutorialStep;
	        // resolveStep can move the saved step on. At FINISH_TRAINING, 20 or more knights in
	        // the world complete the step and move it to TRAIN_COMPLETE.
	        currentStep = TutorialManager.resolveStep(currentStep, game, world, game.getPlayer(), placementHelper);
	        if (currentStep == TutorialStep.FINISH_TRAINING) {
		        int knights = 0;
		        for (UnitDataMessage unit : data.worldData.units) {
		        	if (unit.type == UnitType.KNIGHT) {
		        		knights++;
		        	}
		        }
		        if (knights >= 20) {
		        	placementHelper.completeStep();
			        currentStep = TutorialStep.TRAIN_COMPLETE;
		        }
	        }
	        game.getUserData().tutorialStep = currentStep;
	        // Welcome messages are added to the chat when the world loads.
	        chatPanel.addWelcomeMessages();
        }
        
        
        showRewardsSince(data.lastAttack.getTime(), data.damagedBuildings, type);
		AvatarScreen.initAppearances(game);
		
		BonusTimers.loadBonuses(data.timedEvents);
      
		KingdomQuests.loadQuests(data.kingdomQuests);
        PerfStats.end("Gameplay.bootData");
    }
	
	private void showRewardsSince(long lastLoggedOut, Map<Long, Float> currentLevels, LoadType type) {
		Preferences prefs = Gdx.app.getPreferences("notification_prefs");
		// Damage is restored only when the last attack is newer than the stored logout time. With
		// no stored time, the current time is used, so nothing is restored.
		if (lastLoggedOut > ServerClock.toServerTime(prefs.getLong("lastLogoutTimeKey", System.currentTimeMillis()))) {
			restoreBuildingStates(currentLevels, type);
		}
	}
	
	/**
	 * Shows attack reports that are newer than the last logout, not yet viewed and not hidden.
	 * With none to show, the login popup chain starts at showVipPromo instead. LOAD_ONLY neither
	 * shows anything nor moves the stored logout time.
	 */
	public void showUnreadMessages(List<BattleRecord> list, LoadType type) {
        Preferences prefs = Gdx.app.getPreferences("notification_prefs");
        long lastLoggedOut = ServerClock.toServerTime(prefs.getLong("lastLogoutTimeKey", System.currentTimeMillis()));
		List<BattleRecord> unQueued = new ArrayList<BattleRecord>();
        for (BattleRecord msg : list) {
        	if (msg.battleTime.getTime() > lastLoggedOut &&
        			msg.viewed == false && msg.hidden == false) {
        		unQueued.add(msg);
        	}
        }

        if (unQueued.size() > 0) {
        	if (type != LoadType.LOAD_ONLY) {
	        	AttackedWindow window = new AttackedWindow(game, unQueued, skin, Gdx.graphics.getWidth() * 0.8f, Gdx.graphics.getHeight(), skin2, false);
	        	window.show(game.getStage(), game);
	        	window.setCloseCallback(new FirstRefreshCallback(this));
        	}
        } else if (type != LoadType.LOAD_ONLY) {
        	showVipPromo();
        	loginPopupsPending = true;
        }
  

        if (type != LoadType.LOAD_ONLY) {
        	setBadgeCount(unQueued.size());
	        // The logout time is moved to now, so the same reports are not shown again on the next
	        // load.
	        prefs.putLong("lastLogoutTimeKey", System.currentTimeMillis());
	        prefs.flush();
        }
	}

    /**
     * Restarts the login popup chain at the VIP promo step.
     */
    public void resumeLoginPopups() {
    	loginPopupsPending = true;
    	showVipPromo();
    }
    
    public void setPromoData(Event promoData) {
    	this.promoData = promoData;
    	// Promo data that arrives after the chain has begun reruns the VIP promo step, which then
    	// hands over to the event prompt.
    	if (loginPopupsPending) showVipPromo();
    }
	
	public void setPendingPopup(InfoPopup popup) {
		pendingPopup = popup;
    	// The popup is shown at once only when the event step has already finished; otherwise it
    	// waits for showPopupIfReady.
    	if (eventPopupsReady) showPopupIfReady();
	}

	/** MainGame's name for setPendingPopup. */
	public void queuePopup(InfoPopup popup) {
		setPendingPopup(popup);
	}
	
	final void showPopupIfReady() {
		// Runs only after the VIP step has been checked and the tutorial has ended. A queued popup
		// wins, and otherwise the kingdom and league popups are tried.
		if (vipStatusReady && vipChecked && game.getUserData().tutorialStep == TutorialStep.END) {
	    	if (pendingPopup != null) {
	    		pendingPopup.show(game.getStage());
	    		pendingPopup.setCloseCallback(new RefreshCallback(this));
	    	} else {
	    		showSpecialPopups();
	    	}
		}
	}

	final void showSpecialPopups() {
		PlayerState ps = game.getPlayer();
    	KingdomQuest currQuest = KingdomQuests.getActiveQuest();
    	// A finished or new kingdom quest opens the kingdom event window. An active quest inside
    	// its dates opens it at most once per calendar day. Otherwise the league popup is tried.
    	if (KingdomQuests.hasFinishedQuest(ps) || KingdomQuests.hasNewQuest(ps)) {
			PopupWindow kew = new KingdomEventWindow(game, skin);
			kew.show(game);
			kew.setCloseCallback(new ReloadCallback(this));	
			
        // If we have an active quest, show it once a day
    	} else if (currQuest != null && currQuest.endDate.getTime() > ServerClock.now() && currQuest.startDate.getTime() < ServerClock.now()) {
			Calendar nowCal = Calendar.getInstance();
			Calendar lastStartCal = Calendar.getInstance();
			lastStartCal.setTimeInMillis(KingdomEventWindow.getLastOpenTime());
			// The day check compares the day of the year of now and of the last open time.
			if (nowCal.get(Calendar.DAY_OF_YEAR) != lastStartCal.get(Calendar.DAY_OF_YEAR)) {					
				PopupWindow kew = new KingdomEventWindow(game, skin);
				kew.show(game);
				kew.setCloseCallback(new ReloadCallbackAlt(this));	
			}
			
		// Show leagues popup
        } else {
        	showLeagueChange();
        }
	}

	final void showLeagueChange() {
		LeagueTier currentLeague = game.getCurrentLeague();
		
		// A positive division change shows the promotion popup. Otherwise, a current league whose
		// ordinal exceeds the player's tier ordinal shows the leagues popup.
		int leagueDelta = game.getPlayer().getCounter(CounterType.GLORY_LEAGUE_DIVISION_CHANGE);
		
		PromptDialog nextPopup = null;

		if (leagueDelta > 0) {
			nextPopup = new PromotedPopup(game, skin, game.getPlayer().getCurrencyType());
		} else if (currentLeague != null && currentLeague.ordinal() > game.getPlayer().getCurrencyType().ordinal()) {
			nextPopup = new GloryLeaguesPopup(game, skin, currentLeague);
		}

		if (nextPopup != null) {
			nextPopup.show(game.getStage());
			nextPopup.setCloseCallback(new EmptyCallback(this));
		}
	}
    
	/**
	 * First step of the login chain. A veteran sale window that is running and newer than the
	 * stored sale time shows its popup and stops here. Otherwise a VIP promo is offered when due,
	 * or the chain moves on to the event popup.
	 */
	final void showVipPromo() {
		Preferences prefs = Gdx.app.getPreferences("cbPrefs");
		long msSinceLogin = ServerClock.toServerTime(System.currentTimeMillis());
		long veteranSaleTime = prefs.getLong(PlayerFlag.VETERAN_SALE_TIME.name(), 0);
		
		int monthsSinceLogin = 0;
		boolean showVIPOffer = false;
		
		// Account age in ms. The 180, 90 and 30-day offers each show once, tracked by their flags.
		// A 100-day-old account without the 90-day flag gets the 90-day offer.
		long createdTime = msSinceLogin - game.getPlayer().getCreatedDate().getTime();
		if (createdTime > TimeUnit.DAYS.toMillis(180) && 
			       !prefs.getBoolean(PlayerFlag.VIP_PROMO_180_DAYS.name())) {
			monthsSinceLogin = 180;
			showVIPOffer = true;
		} else if (createdTime > TimeUnit.DAYS.toMillis(90) && 
			       !prefs.getBoolean(PlayerFlag.VIP_PROMO_90_DAYS.name())) {
			monthsSinceLogin = 90;
			showVIPOffer = true;
		} else if (createdTime > TimeUnit.DAYS.toMillis(30) &&
			       !prefs.getBoolean(PlayerFlag.VIP_PROMO_30_DAYS.name())) {
			monthsSinceLogin = 30;
			showVIPOffer = true;
		}
		
		// No VIP promo while event promo data is present, or while the player is VIP.
		if (promoData != null) {
			showVIPOffer = false;
		}
		
		if (game.getPlayer().isVip()) {
			showVIPOffer = false;
		}
		
		if ((msSinceLogin > game.getUserData().veteranSaleStart) && (msSinceLogin < game.getUserData().veteranSaleEnd) && 
				game.getUserData().veteranSaleStart > veteranSaleTime) {
        	Event e = new Event();      
        	// The sale length in whole hours labels the popup; a 48-hour window reads 48 hours.
        	int hours = (int)TimeUnit.HOURS.convert(game.getUserData().veteranSaleEnd - game.getUserData().veteranSaleStart, TimeUnit.MILLISECONDS);
        	String hoursString;
        	switch (hours) {
        	case 1:
        		hoursString = "1 hour";
        		break;
        	default:
        		hoursString = hours + " hours";
        		break;
        	}
			e.body = Localizer.get("VETERAN_SALE_BODY", hoursString);
			e.link = "gfg://buy_diamonds";
			e.buttonText = Localizer.get("VETERAN_SALE_BUTTON");
			e.imagePath = "events_external/special_player_sale";
			e.title = Localizer.get("VETERAN_SALE_TITLE_1");
			e.subtitle = Localizer.get("VETERAN_SALE_TITLE_2");
        	// The listener needs the popup, which exists only after construction, so the holder is
        	// filled afterwards. timerOn is shared with the close callback.
        	final AtomicReference<EventPromptPopup> popupHolder = new AtomicReference<EventPromptPopup>();
        	final AtomicBoolean timerOn = new AtomicBoolean(true);
	    	popupHolder.set(new EventPromptPopup(game, e.title, skin, "popup_info", e, new ItemPurchaseListener(this, e, timerOn, popupHolder)));
	    	popupHolder.get().setCloseCallback(new SaleTimeCallback(this, timerOn));	
	    	popupHolder.get().show(game.getStage(), game);	    
			return;
		}
			
		if (!showVIPOffer) {
			showEventPopup();
		} else {
        	Event e = new Event();
        	// The amounts in the text scale with months (days divided by 30). For 90 days that is
        	// 3 months, giving 2,700, 39,300,000 and 37,800,000.
        	int months = monthsSinceLogin / 30;
        	long taurine = 900L * months;
        	long additionalCoins = 13100000L * months;
        	long xp = 12600000L * months;
        	e.body = Localizer.get("VIP_PROMO_PROMPT_BODY", thousandsFormat.format(monthsSinceLogin),
        					   thousandsFormat.format(taurine), thousandsFormat.format(additionalCoins), thousandsFormat.format(xp));
        	e.link = "gfg://buy_vip";
			e.buttonText = Localizer.get("VETERAN_SALE_BUTTON");
			e.imagePath = "VIP/dialog";
			e.title = Localizer.get("VIP_PROMO_PROMPT_TITLE");
			e.subtitle = Localizer.get("VIP_PROMO_PROMPT_HEADING");
        	final AtomicReference<EventPromptPopup> popupHolder = new AtomicReference<EventPromptPopup>();
	    	popupHolder.set(new EventPromptPopup(game, e.title, skin, "popup_info", e, new ItemPurchaseCallbackListener(this, e, popupHolder)));
	    	popupHolder.get().setCloseCallback(new VipPromoCallback(this, monthsSinceLogin));	    	
	    	popupHolder.get().show(game.getStage(), game);
		}	
	}

	/**
	 * Shows the promo event once, for an event id newer than the stored one or targeted at this
	 * player, on platforms it does not exclude. markEventPopupsReady is not called on that path. A
	 * missing image, or an event that does not apply, moves straight on.
	 */
	final void showEventPopup() {
		if (game.getUserData().tutorialStep != TutorialStep.END) return;
		if (promoData != null) {
			try {
				// Loading the image throws if it is missing
				new Image(skin, promoData.imagePath);
				long eventIdSeen = Gdx.app.getPreferences("cbPrefs").getLong(PlayerFlag.EVENT_ID.name(), 0);
				if (promoData.id > eventIdSeen || promoData.targetPlayerId.longValue() == game.getPlayer().getId()) {
					if (!promoData.excludedPlatforms.contains(game.getConnection().getPlatform())) {
						eventPopup = new EventPromptPopup(game, promoData.title, skin, "popup_info",
												promoData, new AfterSpecialListener(this));
						eventPopup.setCloseCallback(new EventIdSaveCallback(this));	
						eventPopup.show(game.getStage(), game);
						return;
					}
				} 
			} catch (GdxRuntimeException exc) {
				// Image not found.  Just catch
			}
		}
		markEventPopupsReady();
	}
	public void markEventPopupsReady() {
		eventPopupsReady = true;
		// Pending prompts go first; without any, the chain moves on to the VIP check.
		advancePopups();
	}
	
	public void advancePopups() {
		if (eventPopupsReady) {
			if (game.hasPendingPrompt()) { 
				game.showPendingPrompt();
			} else {
				markVipReady();
			}
		}
	}
	public void markVipReady() {
		vipStatusReady = true;
		checkVipStatus();
	}
	
	/**
	 * The VIP check. VIP ending within seven days warns with the whole days left, and a one-day
	 * message when under a day; 36 hours left reads as 1 day and 5 hours as the one-day message.
	 * An expiry after an earlier warning shows the expired popup. Otherwise the chain goes on to
	 * showPopupIfReady.
	 */
	public void checkVipStatus() {
		if (vipStatusReady) {
			vipChecked = true;
			long vipEndTime = game.getPlayer().getVipEndTime();
			long diff = vipEndTime - ServerClock.toServerTime(System.currentTimeMillis());
			// TimeUnit.convert truncates, so 47 hours become 1 day.
			long diffInDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);	
			if (vipEndTime > 0 && diff < SEVEN_DAYS_MILLIS && diff > 0) { // still active, but expiring soon
				// The flag records that a warning was given, so the expiry is announced once the
				// subscription has lapsed.
				notificationPrefs.putBoolean(PlayerFlag.HAD_VIP_SUBSCRIPTION.name(), true);
				notificationPrefs.flush();
				String msg = Localizer.get("VIP_GENERIC_WARNING", diffInDays);
				if (diffInDays == 0 && diff > 0) {
					msg = Localizer.get("VIP_ONE_DAY_WARNING");
				}
				showVipPopup(msg);
			} else if (notificationPrefs.getBoolean(PlayerFlag.HAD_VIP_SUBSCRIPTION.name(), false)) {
				notificationPrefs.putBoolean(PlayerFlag.HAD_VIP_SUBSCRIPTION.name(), false);
				notificationPrefs.flush();
				showVipPopup(Localizer.get("VIP_EXPIRED"));
			} else {
				showPopupIfReady();
			}		
		}
	}		
	
	private void showVipPopup(String msg) {
		TwoButtonPopup popup = new TwoButtonPopup(game, Localizer.get("VIP_WARNING_TITLE"), msg, Localizer.get("VIP_RENEW"), skin, "popup_info");
		popup.setListener(new RenewPromptCallback(this));
		popup.show(game.getStage());            	  
	}
	
	private void showRenewPrompt() {
    	// On the first frame, missing assets open the VIP store view.
    	if (AssetResolver.hasMissingAssets()) {
    		game.showVipStore(true, false);
    	}
	}
    
	public void forwardNotice(SocialHistory attack) {
		if (chatPanel != null) {
			chatPanel.loadNotifications(attack);
		}
	}
	
	@Override
	public boolean handleMessages(List<GruntMessage> messages, LoadType type) {
		boolean isLoaded = false;
		for (GruntMessage msg : messages) {
			if (msg instanceof WorldData) {
				WorldData worldData = (WorldData)msg;
		        loadScreen(worldData, type);
		        isLoaded = true;
		    } else if (msg instanceof ResyncData) {
		    	ResyncData resync = (ResyncData) msg;
		        loadScreen(resync.worldData, type);
		        isLoaded = true;
		    } else {
		    	GameLog.warn(LOG_TAG, "Found unexpected message type: " + msg);
		    }
		}
		return isLoaded;
	}

    public void loadScreen(WorldData worldData, LoadType loadType) {
        // The base applies the world, and unless NO_LOAD the resource bars, builder count and info
        // widget follow it. A tutorial intro requested before the world existed starts here.
        // Ambient particles are rebuilt, and winter starts their effect.
        super.applyWorld(worldData, getGameMode(), VisibilityScope.ALL, loadType);
        if (loadType != LoadType.NO_LOAD) {
            if (goldIronMithrilBar != null) {
                goldIronMithrilBar.setGoldMax(ResourceProduction.getStorageCapacity(ResourceType.GOLD, world));
                goldIronMithrilBar.setIronMax(ResourceProduction.getStorageCapacity(ResourceType.IRON, world));
                goldIronMithrilBar.setMithrilMax(ResourceProduction.getStorageCapacity(ResourceType.MITHRIL, world));

                goldIronMithrilBar.setGold(game.getPlayerData().getGold());
                goldIronMithrilBar.setIron(game.getPlayerData().getIron());
                goldIronMithrilBar.setMithril(game.getPlayerData().getMithril());
                goldIronMithrilBar.setDiamondAmount(game.getPlayerData().getDiamonds());
            }
            updateClock();
            infoWidget.setPlayer(world);
            infoWidget.rebuild();

            if (tutorialPending) {
                tutorialPending = false;
                placementHelper.onAttackRequested();
            }


            screenUpdater = new AmbientParticles(camera, animationManager, world);
            switch (world.getSeason()) {
                case WINTER:
                    screenUpdater.startEffect();
                    break;
            }

        }

        // The border meshes are reset on every load, whatever the load type.
        BorderMeshBuilder.reset();
        if (loadType != LoadType.LOAD_ONLY) {
            // LOAD_ONLY leaves the screen inactive.
            setActive(true);
        }
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        // A fling first commits any pending drag and passes to the camera only when nothing was
        // pending.
        return executePendingAction() || super.fling(velocityX, velocityY, button);
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        // Lifting the finger commits a pending drag; the base touchUp is not called.
        return executePendingAction();
    }

    private boolean executePendingAction() {
        // Commits what the last drag moved. A row moves building by building through MOVE_BUILDING
        // actions. A single building moves on the client in build mode, or through MOVE_BUILDING
        // otherwise; an obstacle goes through MOVE_OBSTACLE. Errors abort the action and post a
        // ValueEvent. Returns true when a drag was pending.
        dragging = false;
        pinching = false;
        if (actionPending) {
            switch (getMode()) {
                case ROW_SELECTED: {
                    if (allUnitsPlaceable()) {
                        HashSet<Building> clone = new HashSet<Building>(selectedUnits);
                        nextMove:
                        while (!clone.isEmpty()) {
                            // Each pass moves the first building the grid accepts, then asks
                            // again. A building whose target was held by another building of the
                            // row can therefore succeed on a later pass. The labelled continue
                            // leaves the for-each before the set is iterated again, so removing
                            // from it is allowed. The loop ends when no remaining building fits.
                            for (Building b : clone) {
                                if (world.getPlacementGrid().canPlace(b)) {
                                    ///SEND MESSAGE FOR MOVING BUILDING
                                    try {
                                        // The action carries the target position; setResult
                                        // records where the building ended up and end completes
                                        // the action.
                                        ActionQueue.begin(PlayerAction.MOVE_BUILDING, b.getId(), ProtoConverters.toProto(b.getPosition()), null);
                                        //apply action locally
                                        world.moveBuilding(b);
                                        ///send action
                                        ActionQueue.setResult(ProtoConverters.toProto(b.getPosition()));
                                        ActionQueue.end();
                                    } catch (ClientErrorException cee) {
                                        ActionQueue.abort();
                                        EventBus.post(new ValueEvent(cee));
                                    }
                                    clone.remove(b);
                                    continue nextMove;
                                }
                            }
                            // none of the remaining buildings can be placed
                            break;
                        }

                        // After the individual moves, the whole row is moved in the world and the
                        // light placement sound plays.
                        world.moveBuildings(selectedUnits);
                        audioSettings.play(SoundEffect.PLACE_LIGHT);

                    }
                    break;
                }
                case OBJECT_SELECTED: {
                    if (actionPending) {
                        try {
                            MapEntity e = world.getSelectedEntity();

                            if (e instanceof Building) {
                                Building b = (Building) world.getSelectedEntity();

                                if (buildMode) {
                                    //client side
                                    world.moveBuilding(b);
                                    // In build mode the move stays on the client and the editor's
                                    // saved layout is updated.
                                    editor.toggleBuildingSave(b);
                                } else {
                                    ///SEND MESSAGE FOR MOVING BUILDING
                                    ActionQueue.begin(PlayerAction.MOVE_BUILDING, b.getId(), ProtoConverters.toProto(b.getPosition()), null);

                                    // A rejected move marks the action as failed, so it is still
                                    // ended and not left open.
                                    if (world.moveBuilding(b)) {
                                        ActionQueue.setResult(ProtoConverters.toProto(b.getPosition()));
                                        refreshWorld();
                                    } else {
                                        ///must be cancelled action
                                        ActionQueue.markFailed();
                                    }
                                    ActionQueue.end();
                                    switch (b.getType()) {
                                        case WALL:
                                            audioSettings.play(SoundEffect.PLACE_LIGHT);
                                            break;
                                        default:
                                            if (BuildingStats.usesSpecialPlaceSound(b.getType())) {
                                                audioSettings.play(SoundEffect.PLACE_SPECIAL);
                                            } else {
                                                audioSettings.play(SoundEffect.PLACE_BUILDING);
                                            }
                                            break;
                                    }
                                }
                            }

                            if (e instanceof Obstacle) {
                                Obstacle obstacle = (Obstacle) world.getSelectedEntity();

                                ActionQueue.begin(PlayerAction.MOVE_OBSTACLE, obstacle.getId(), ProtoConverters.toProto(obstacle.getPosition()), null);
                                if (world.moveObstacle(obstacle)) {
                                    ActionQueue.setResult(ProtoConverters.toProto(obstacle.getPosition()));
                                } else {
                                    ActionQueue.markFailed();
                                }
                                ActionQueue.end();
                                audioSettings.play(SoundEffect.PLACE_LIGHT);
                            }
                        } catch (ClientErrorException cee) {
                            ActionQueue.abort();
                            EventBus.post(new ValueEvent(cee));
                        }
                    }
                    break;
                }
            }
            // The pending flag is cleared in every mode, including PLACING_BUILDING, where confirm
            // does the commit.
            actionPending = false;
            return true;
        }
        return false;
    }

    @Override
    public void onAction(MapEntity e, ActionRecord ar) {
        Building b = null;
        if (e instanceof Building) {
            b = (Building) e;
        }
        Obstacle obstacle = null;
        if (e instanceof Obstacle) {
            obstacle = (Obstacle)e;
        }
        final SelectedBuildingCallback noSelect = new SelectedBuildingCallback(this);
        final PlayerAction action = ar.getType();
        switch (action) {
            case ADD_TRAP:
                hideActions();
                // Adding a trap opens the trap building popup for this wall.
                game.showScreen(new BuildingPopup(game, BuildingGroup.TRAPS.name(), false, skin, "wall-action", b), true);
                break;
            // Each cancel action asks first; its callback performs the cancel.
            case CANCEL_BUILD: {
                ChoicePopup cd = new ChoicePopup(game, Localizer.get("CANCEL_PROMPT_TITLE"), skin, "popup_info", Localizer.get("CANCEL_PROMPT_BODY"));
                cd.setListener(new BuildingPlaceCallback(this, cd, b, action, obstacle));
                cd.show(game.getStage());
                break;
            }
            case CANCEL_OBSTACLE: {
                ChoicePopup ccd = new ChoicePopup(game, Localizer.get("CANCEL_PROMPT_TITLE"), skin, "popup_info", Localizer.get("CANCEL_OBSTACLE_PROMPT_BODY"));
                ccd.setListener(new WarPlaceCallback(this, b, action, obstacle, ccd));
                ccd.show(game.getStage());
                break;
            }
            case CANCEL_OVERTIME: {
                ChoicePopup overtimeDialog = new ChoicePopup(game, Localizer.get("CANCEL_OVERTIME_PROMPT_TITLE"), skin, "popup_info", Localizer.get("CANCEL_OVERTIME_PROMPT_BODY"));
                overtimeDialog.setListener(new MilitaryPlaceCallback(this, b, action, obstacle, overtimeDialog));
                overtimeDialog.show(game.getStage());
                break;
            }
            case CANCEL_UPGRADE: {
                ChoicePopup upPop = new ChoicePopup(game, Localizer.get("CANCEL_PROMPT_TITLE"), skin, "popup_info", Localizer.get("CANCEL_PROMPT_BODY"));
                upPop.setListener(new SpecialPlaceCallback(this, b, action, obstacle, upPop));
                upPop.show(game.getStage());
                break;
            }

            case BOOST:
            case FINISH_BUILD:
            case FINISH_OVERTIME:
            case FINISH_RESEARCH:
            case FINISH_UPGRADE: {
                hideActions();

                // After the tutorial, paid actions ask through a diamond dialog that costs the
                // action record's count. A boost's text names its duration: barracks in minutes,
                // others in whole hours, so 3,600,000 ms reads as 1 hour.
                if (game.getTutorial().tutorialStep == TutorialStep.END) {
                    if (currentDialog != null && currentDialog.hasParent()) {
            // An open dialog is dismissed before the new one appears.
            currentDialog.dismiss();
                    }
                    String title = Localizer.getActionName(action);
                    String content = null;
                    if (action == PlayerAction.BOOST) {
                        ///show time to save
                        if (b.getType() == BuildingType.BARRACKS) {
                            String minutesTime = Localizer.get("MINUTES");
                            int time = (int) TimeUnit.MINUTES.convert(BuildingBoosts.getBoostDuration(b, game.getPlayerData()), TimeUnit.MILLISECONDS);
                            content = Localizer.get("PROMPT_" + action.name() + "_" + b.getType().name(), time, minutesTime);
                        } else {
                            int time = (int) TimeUnit.HOURS.convert(BuildingBoosts.getBoostDuration(b, game.getPlayerData()), TimeUnit.MILLISECONDS);
                            String hoursTime = Localizer.get("HOURS");
                            content = Localizer.get("PROMPT_" + action.name() + "_" + b.getType().name(), time, hoursTime);
                        }
                    } else {
                        content = Localizer.get("PROMPT_" + action.name());
                    }
                    int diamondCost = ar.getCount();
                    currentDialog = new DiamondBuyPopup(game, title, skin, "popup_info", content, diamondCost,
                            new BoostButtonListener(this, action, b, diamondCost));
                    currentDialog.setCloseCallback(noSelect);
                    currentDialog.show(game.getStage());
                } else {
                    // during the tutorial the action is applied without a prompt
                    selectObject(null, true, false);
                    BuildingActions.performAction(b, action, world, game.getPlayerData());
                }
                break;
            }
            case REQUEST_TROOPS:
            case REFRESH_AND_REQUEST_TROOPS: {
                int diamondCost;
                // Refreshing costs diamonds for the cooldown still left; a plain request costs 0.
                // The text field is prefilled from the last saved request message.
                if (action == PlayerAction.REFRESH_AND_REQUEST_TROOPS) {
                    diamondCost = TroopRequests.getRequestDiamondCost(world.getTroopRequestCooldownEnd() - ServerClock.now());
                } else {
                    diamondCost = 0;
                }
                String message = Gdx.app.getPreferences("cbPrefs").getString(PlayerFlag.TROOP_REQUEST_MSG.name(), "");
                TroopRequestPopup requestPopup = new TroopRequestPopup(game, UiText.requestTroops, skin, "popup_info", message, diamondCost);
                requestPopup.setListener(new TroopRequestCallback(this, requestPopup, action, diamondCost, b));
                requestPopup.show(game.getStage());
                break;
            }

            case INFO: {
                // Buildings open their info window; obstacles get a label popup with their name
                // and info text.
                if (b != null) {
                    hideActions();
                    activePopup = new BuildingInfoWindow(world, game.getPlayerData(), b, "", skin, "popup_info", game.getStage().getHeight(), game.getStage().getWidth() * 0.9f, true);
                    activePopup.setCloseCallback(noSelect);
                    activePopup.show(game.getStage(), game);
                } else {
                    if (obstacle != null) {
                        currentDialog = new LabelPopup(game, skin, "popup_info",
                                Localizer.getObstacleName(obstacle.getObstacleType()), Localizer.get(TreasureChestHelper.getInfoKey(obstacle),  new Object[0]));
                        currentDialog.setCloseCallback(noSelect);
                        currentDialog.show(game.getStage());
                    }
                }
                break;
            }
            case UPGRADE_ROW: {
                final ChoicePopup cd = new ChoicePopup(game, Localizer.get("UPGRADE_ROW_PROMPT_TITLE"), skin, "popup_info", Localizer.get("UPGRADE_ROW_PROMPT_BODY"));
                cd.setListener(new CityConfirmCallback(this,cd));
                cd.show(game.getStage());
                break;
            }

            case OVERTIME: {
                int numResources = Overtime.getOvertimeProduction(b, game.getPlayerData());
                String goldName = Localizer.get("UNIT_GOLD");
                // Quarries produce iron; every other overtime building produces gold.
                String resourceName = b.getType() == BuildingType.IRON_QUARRY ? Localizer.get("UNIT_IRON") : goldName;
                String body = Localizer.get("OVERTIME_PROMPT_BODY", thousandsFormat.format(numResources), resourceName);
                ChoicePopup p = new ChoicePopup(game, Localizer.get("OVERTIME_PROMPT_TITLE"), skin, "popup_info", body);
                p.setListener(new ShieldPlaceCallback(this, b, action, obstacle, p));
                p.show(game.getStage());
                break;
            }

            case REPAIR: {
                hideActions();
                activePopup = new UpgradeBuildingWindow(game, b, ar.getTarget(), skin, game.getStage().getHeight(), game.getStage().getWidth() * .9f);
                activePopup.setCloseCallback(noSelect);
                activePopup.show(game.getStage(), game);
                // The tutorial overlay is hidden while the upgrade window is open.
                if (hudOverlay != null) {
                    hudOverlay.setVisible(false);
                }
                break;
            }

            case UPGRADE: {
                hideActions();
                activePopup = new UpgradeBuildingWindow(game, b, ar.getTarget(), skin, game.getStage().getHeight(), game.getStage().getWidth() * .9f);
                activePopup.setCloseCallback(noSelect);
                activePopup.show(game.getStage(), game);
                if (hudOverlay != null) {
                    hudOverlay.setVisible(false);
                }
                break;
            }
            case TRAIN: {
                hideActions();
                // At the training intro step, opening the train window advances the tutorial.
                if (game.getTutorial().tutorialStep == TutorialStep.TRAIN_TROOPS_INTRO) {
                    placementHelper.onAttackRequested();
                }
                activePopup = new TrainUnitsWindow(game, b, skin, game.getStage().getHeight(), game.getStage().getWidth());
                activePopup.setCloseCallback(noSelect);
                activePopup.show(game.getStage(), game);
                break;
            }
            case RESEARCH: {
                hideActions();
                activePopup = new ResearchWindow(game, b, skin, game.getStage().getHeight(), game.getStage().getWidth() * .9f);
                activePopup.setCloseCallback(noSelect);
                activePopup.show(game.getStage(), game);
                break;
            }
            case RESEARCH_TRAP: {
                hideActions();
                activePopup = new TrapResearchWindow(game, b, skin, game.getStage().getHeight(), game.getStage().getWidth() * .9f);
                activePopup.setCloseCallback(noSelect);
                activePopup.show(game.getStage(), game);
                break;
            }
            case CHOOSE_PERKS: {
                hideActions();
                activePopup = new ChoosePerksWindow(game, b, skin, game.getStage().getHeight(), game.getStage().getWidth() * .9f);
                activePopup.setCloseCallback(noSelect);
                activePopup.show(game.getStage(), game);
                break;
            }

            case REMOVE_TRAP: {
                final ChoicePopup cd = new ChoicePopup(game, Localizer.get("REMOVE_TRAP_PROMPT_TITLE"), skin, "popup_info", Localizer.get("REMOVE_TRAP_PROMPT_BODY"));
                cd.setListener(new WallPlaceCallback(this,b,action,cd));
                cd.show(game.getStage());
                break;
            }

            case ROTATE_ROW: {
                // Turns the selected row by 90 degrees around its first building.
                applySelectionTransform();
                break;
            }
            case SELECT_ROW_MORE:
            case SELECT_ROW: {
                // A second press while a row is selected retries the walk across junctions. The
                // previous prompted flag goes to the action bar, and the flag is then set.
                boolean retry = selectedUnits.size() > 0;
                boolean prompted = rowSelectPrompted;
                selectWallSegment(retry);
                showMultiSelectActions(prompted);
                rowSelectPrompted = true;
                break;
            }

            case SHOW_ARTIFACT_MGMT: {
                game.showScreen(new GreatHallScreen(game), true);
                break;
            }

            case SHOW_HERO_MANAGEMENT: {
                hideActions();
                activePopup = new HeroUpgradeWindow(b, skin, UnitType.HERO_CAPTAIN, game.getStage().getWidth() * .95f, game.getStage().getHeight());
                activePopup.setCloseCallback(noSelect);
                activePopup.show(game.getStage(), game);
                break;
            }

            case SHOW_DEFEND_HERO_MANAGEMENT: {
                 hideActions();
                 activePopup = new HeroDefenseWindow(b, skin, game.getStage().getWidth() * .9f, game.getStage().getHeight() * 0.95f);
                 activePopup.setCloseCallback(noSelect);
                 activePopup.show(game.getStage(), game);
                break;
            }
            case REMOVE_OBSTACLE:
            case START_DIG_FOR_TREASURE:
                // Removing an obstacle or starting a dig ends the selection first, then falls
                // through to the rule call below.
                hideActions();
                selectObject(null, false, false);
                // falls through to the default handling
            default:
                if (b != null) {
                    // Turn-into and refill actions change what the building offers, so its action
                    // bar is rebuilt.
                    BuildingActions.performAction(b, action, world, game.getPlayerData());
                    switch (action) {
                        case TURN_INTO_ABYSSAL_TOWER:
                        case TURN_INTO_AMAZON:
                        case TURN_INTO_ARCHER:
                        case TURN_INTO_BALLISTA:
                        case TURN_INTO_LIGHTNING_TREBUCHET:
                        case TURN_INTO_LUNAR_TOWER:
                        case TURN_INTO_REAPER_SPIRE:
                        case TURN_INTO_SNIPER_BALLISTA:
                        case TURN_INTO_TREBUCHET:
                        case TURN_INTO_WIZARD_SPIRE:
                        case TURN_INTO_ICE_CATAPULT:
                        case TURN_INTO_NET_CATAPULT:
                        case TURN_INTO_POISON_DART_TOWER:
                        case TURN_INTO_SPIKE_VINE_TOWER:
                        case SWITCH_MODE:
                        case REFILL_ALL_TRAPS:
                        case REFILL_BUILDING:
                        case REFILL_TRAP:
                        case REFILL_ALL_BUILDINGS:
                            showBuildingActions(b);
                            break;
                        default:
                            break;
                    }
                } else {
                    if (obstacle != null) {
                        ObstaclePlayerActions.performObstacleAction(obstacle, action, world, game.getPlayerData());
                    }
                }
                break;

            case KINGDOM: {
                hideActions();
                long kingdomId = game.getPlayerData().getKingdomId();
                // A kingdom id of 0 means no kingdom, so the join screen opens; otherwise the
                // kingdom's view opens.
                if (kingdomId == 0) {
                    game.showScreen(new JoinKingdomScreen(game), true);
                } else {
                    final KingdomViewPopup kingdom = new KingdomViewPopup(game, kingdomId);
                    game.showScreen(kingdom, true);
                }

                break;

            }
        }
    }


    private void showResourceGain(Vector3 pos, Color color, int resource) {
        // The number fades out after 1 s over 0.25 s and is removed. The follow action lasts the
        // same 1.25 s.
        Label doubled = new Label(Integer.toString(resource), skin2, "resource-gain");
        uiGroup.addActor(doubled);
        doubled.setColor(color);
        doubled.addAction(Actions.parallel(Actions.sequence(Actions.delay(1f), Actions.fadeOut(0.25f), Actions.removeActor()),
                new LabelFollowAction(this, 1.25f, pos, doubled)));
    }


    final Building getSelectedBuilding() {
        return world.getSelectedBuilding();
    }


    private void deselectBuilding(Building building) {
        world.deselect(building);
        refreshWorld();
    }


    public long getKingdomId() {
        return game.getPlayerData().getKingdomId();
    }


    /**
     * Starts the tutorial intro now, or flags it for loadScreen when no world is loaded yet.
     */
    public void showTutorialIntro() {
        if (world == null) {
            tutorialPending = true;
        } else {
            placementHelper.onAttackRequested();
        }
    }

    /**
     * Rotates the current selection around its first building.
     */
    private void applySelectionTransform() {
        if (selectedUnits.isEmpty()) {
            return;
        }

        // Find the center point to rotate around
        Vector3 rotationCenter = selectedUnits.get(0).getPosition();

        // Apply logical transform
        for (Building u : selectedUnits) {
            // Each building turns a quarter turn about the anchor: (x, z) becomes (cx + (z - cz),
            // cz - (x - cx)). With the anchor at (0, 0), a wall at (5, 0) goes to (0, -5) and one
            // at (0, 5) to (5, 0).
            Vector3 position = u.getPosition();
            float x = (position.z - rotationCenter.z) + rotationCenter.x;
            float y = position.y;
            float z = -(position.x - rotationCenter.x) + rotationCenter.z;

            world.relocateBuilding(u, x, y, z);
        }
        world.activateWallLinksBetween(selectedUnits);
        // The new positions are committed only when every building fits.
        if (allUnitsPlaceable()) {
            for (Building u : selectedUnits) {
                world.moveBuilding(u);
            }
        }

        // Transform UI to match.
        selectionTransform.idt();
        // Matrix4.rotate(v1, v2) turns the direction of v1 onto v2. v2 is the anchor put through
        // the same (x, z) to (z, -x) mapping as the buildings.
        Vector3 rotationAxis = GeometryPools.obtainVector();
        rotationAxis.set(rotationCenter.z, rotationCenter.y, -rotationCenter.x);
        selectionTransform.rotate(rotationCenter, rotationAxis);
        GeometryPools.freeVector(rotationAxis);

        selectionMesh.transform(selectionTransform);
    }

    /**
     * Selects the row of walls that the current object belongs to.
     */
    private void selectWallSegment(boolean epic) {
        // Selects the straight run of walls through the selected one. It walks the grid both ways
        // along each axis and picks the longer axis, with ties going vertical. The walk normally
        // stops before a wall with a neighbour across the axis, a junction. With epic set it walks
        // through junctions.
        TileGrid grid = world.getGrid();

        // keep track of the selected unit so we can reselect it...
        MapEntity selectedTarget = world.getSelectedTarget();
        if (selectedTarget == null && selectedUnits.size() > 0) {
            selectedTarget = selectedUnits.get(0);
        }

        // The single selection ends, keeping the action bar, so the row's actions can replace it.
        selectObject(null, false, true);
        if (null != selectedTarget) {

            selectedTarget.setSelected(false);
            selectedTarget.setSelected(true);

            Vector3 pos = selectedTarget.getPosition();
            int startColumn = grid.worldToColumn(pos.x);
            int startRow = grid.worldToRow(pos.z);

            // Right
            int column = startColumn;
            PathNode n = null;
            do {
                column++;
                n = grid.getTile(column, startRow);
            }
            while (n != null && isWall(n.entityA) &&
                    (epic || !isWallAt(grid, column, startRow + 1)) &&
                    (epic || !isWallAt(grid, column, startRow - 1)));
            // Lengths include the stopping cell. Walls at columns 5, 6 and 7, starting at 5, stop
            // at column 8, so rightLength is 3 and columns 6 and 7 are added.
            int rightLength = column - startColumn;

            // Left
            column = startColumn;
            do {
                column--;
                n = grid.getTile(column, startRow);
            }
            while (n != null && isWall(n.entityA) &&
                    (epic || !isWallAt(grid, column, startRow + 1)) &&
                    (epic || !isWallAt(grid, column, startRow - 1)));
            int leftLength = startColumn - column;

            // Up
            int row = startRow;
            do {
                row++;
                n = grid.getTile(startColumn, row);
            }
            while (n != null && isWall(n.entityA) &&
                    (epic || !isWallAt(grid, startColumn + 1, row)) &&
                    (epic || !isWallAt(grid, startColumn - 1, row)));
            int upLength = row - startRow;

            // Down
            row = startRow;
            do {
                row--;
                n = grid.getTile(startColumn, row);
            }
            while (n != null && isWall(n.entityA) &&
                    (epic || !isWallAt(grid, startColumn + 1, row)) &&
                    (epic || !isWallAt(grid, startColumn - 1, row)));
            int downLength = startRow - row;

            clearSelection();
            selectedUnits.add((Building) selectedTarget);

            Building last = (Building) selectedTarget;

            if (rightLength + leftLength > upLength + downLength) {
                // Select to the right, then to the left
                for (int i = 1; i < rightLength; i++) {
                    // Each wall is linked to the previous one as it joins the selection.
                    last = appendWallToSelection(last, (Building) grid.getTile(startColumn + i, startRow).entityA);
                }
                last = (Building) selectedTarget;
                for (int i = 1; i < leftLength; i++) {
                    last = appendWallToSelection(last, (Building) grid.getTile(startColumn - i, startRow).entityA);
                }

                // The footprint covers from -leftLength + 0.5 to rightLength - 0.5 cells. Left 1
                // and right 3 give -0.5 to 2.5, three cells.
                buildRangeMesh(-leftLength + 0.5f, rightLength - 0.5f, -.5f, .5f);
            } else {
                // Select upwards, then downwards
                for (int i = 1; i < upLength; i++) {
                    last = appendWallToSelection(last, (Building) grid.getTile(startColumn, startRow + i).entityA);
                }
                last = (Building) selectedTarget;
                for (int i = 1; i < downLength; i++) {
                    last = appendWallToSelection(last, (Building) grid.getTile(startColumn, startRow - i).entityA);
                }

                buildRangeMesh(-.5f, .5f, -downLength + 0.5f, upLength - 0.5f);
            }
            setMode(SelectionState.ROW_SELECTED);
        }
    }

    /**
     * Moves the row by a delta in cells, not to a cell. A delta of (2, -1) with cell size 5 shifts
     * x by +10 and z by -5. Traps stored under each building's key follow it.
     */
    private void moveSelectedUnits(int newColumn, int newRow) {
        float cellSize = world.getGrid().getCellSize();
        for(Building u : selectedUnits) {
            Vector3 pos = u.getPosition();
            world.relocateBuilding(u, pos.x + newColumn * cellSize, pos.y, pos.z + newRow * cellSize);
            ProductionBuilding t = world.findTrapByKey(u.getKey());
            if (t != null) {
                t.setPosition(u.getPosition());
            }
        }
        world.activateWallLinksBetween(selectedUnits);
        world.refreshTrapTargets();
    }

    /**
     * Links next to target, selects it and returns it, so the walk can chain.
     */
    private Building appendWallToSelection(Building target, Building next) {
        world.activateWallLink(target, next);
        next.setSelected(true);
        selectedUnits.add(next);
        return next;
    }

    /**
     * Clears the current selection.
     */
    private void clearSelection() {
        // Each building of the row is deselected and snapped back to its previous position, and
        // all wall links are dropped.
        for (Building u : selectedUnits) {
            u.setSelected(false);

            Vector3 prevPosition = u.getPreviousPosition();
            if (prevPosition != null) {
                world.relocateBuilding(u, prevPosition.x, prevPosition.y, prevPosition.z);
            }
        }
        world.deactivateAllWallLinks();
        selectedUnits.clear();
        rowSelectPrompted = false;
    }

    private boolean isWallAt(TileGrid grid, int c, int r) {
        PathNode n = grid.getTile(c, r);
        // Cells outside the grid count as no wall.
        return n == null ? false : isWall(n.entityA);
    }

    private boolean isWall(BuildingView building) {
        return building != null && building instanceof Building && ((Building)building).getState() == BuildingType.WALL;
    }

    /**
     * Flags the screen as dirty.
     */
    public void markDirty() {
        dirty = true;
    }

    /**
     * Slides the UI panels off the screen edges, or back to their original places.
     *
     * @param hidden true if the panels should be hidden, false if they should be shown.
     */
    public void setPanelHidden(boolean hidden) {
        // Panels never hide in build mode or while the HUD is detached.
        if (buildMode || rootTable.getParent() == null) {
            return;
        }

        chatPanel.hide(false);
        mapView.setVisible(false);
        bottomPanel.setVisible(true);

        // Remember the original positions so the panels can slide back.
        if (actorOffsets.isEmpty()) {
            actorOffsets.put(chatBadge, new Vector2(chatBadge.getX(), chatBadge.getY()));
            actorOffsets.put(armySizeInfo, new Vector2(armySizeInfo.getX(), armySizeInfo.getY()));
            actorOffsets.put(buildersInfo, new Vector2(buildersInfo.getX(), buildersInfo.getY()));
            actorOffsets.put(attackButton, new Vector2(attackButton.getX(), attackButton.getY()));
            actorOffsets.put(attackText, new Vector2(attackText.getX(), attackText.getY()));
            actorOffsets.put(leftImageButton, new Vector2(leftImageButton.getX(), leftImageButton.getY()));
            actorOffsets.put(titleLabel, new Vector2(titleLabel.getX(), titleLabel.getY()));
            actorOffsets.put(bannerPanel, new Vector2(bannerPanel.getX(), bannerPanel.getY()));
            actorOffsets.put(comboBadge, new Vector2(comboBadge.getX(), comboBadge.getY()));
            actorOffsets.put(toggleButton, new Vector2(toggleButton.getX(), toggleButton.getY()));
            actorOffsets.put(achievementStack, new Vector2(achievementStack.getX(), achievementStack.getY()));
            actorOffsets.put(chatPanel, new Vector2(chatPanel.getX(), chatPanel.getY()));
            actorOffsets.put(bottomBadge, new Vector2(bottomBadge.getX(), bottomBadge.getY()));
            actorOffsets.put(attackIcon, new Vector2(attackIcon.getX(), attackIcon.getY()));
            actorOffsets.put(attackHint, new Vector2(attackHint.getX(), attackHint.getY()));
            actorOffsets.put(infoWidget, new Vector2(infoWidget.getX(), infoWidget.getY()));
            actorOffsets.put(primaryWidget, new Vector2(primaryWidget.getX(), primaryWidget.getY()));
            actorOffsets.put(bottomPanel, new Vector2(bottomPanel.getX(), bottomPanel.getY()));
            actorOffsets.put(battleLogButton, new Vector2(battleLogButton.getX(), battleLogButton.getY()));
            actorOffsets.put(pointsBar, new Vector2(pointsBar.getX(), pointsBar.getY()));
            actorOffsets.put(goldIronMithrilBar, new Vector2(goldIronMithrilBar.getX(), goldIronMithrilBar.getY()));
            actorOffsets.put(battleHud, new Vector2(battleHud.getX(), battleHud.getY()));
            actorOffsets.put(anchorButton, new Vector2(anchorButton.getX(), anchorButton.getY()));
            actorOffsets.put(starterBundleButton, new Vector2(starterBundleButton.getX(), starterBundleButton.getY()));
            actorOffsets.put(buttonTable, new Vector2(buttonTable.getX(), buttonTable.getY()));
        }

        if (panelHidden != hidden) {

            float screenHeight = Gdx.graphics.getHeight();

            panelHidden = hidden;
            // Running slides are stopped so a new hide or show starts from where each actor is.
            for (Actor actor : actorOffsets.keySet()) {
                actor.clearActions();
            }

            if (hidden) {
                for (Actor actor : actorOffsets.keySet()) {
                    float duration = .5f;
                    if (actor == chatPanel) {
                        duration = .1f;
                    }

                    Vector2 position = actor.localToStageCoordinates(new Vector2());
                    // Use the stage coordinates to handle vp offsets
                    if (position.y > screenHeight / 2) {
                        actor.addAction(Actions.sequence(
                                Actions.moveTo(actor.getX(), position.y + screenHeight, duration), Actions.alpha(0)));
                    } else {
                        actor.addAction(Actions.sequence(
                                Actions.moveTo(actor.getX(), actor.getY() - screenHeight, duration), Actions.alpha(0)));
                    }
                }

                // hide building overlay visibilities
                for(Building b : world.getBuildings()) {
                    if (b.getOverlay() instanceof BuildingOverlay) {
                        BuildingOverlay o = (BuildingOverlay)b.getOverlay();
                        if (o != null) {
                            o.setNotificationVisible(false);
                        }
                    }
                }

                hideActions();
            } else {
                for (Actor actor : actorOffsets.keySet()) {
                    float delay = 0;
                    float duration = .5f;
                    if (actor == chatPanel) {
                        // On return the chat panel waits 0.4 s and slides for 0.1 s, so it lands
                        // with the others at 0.5 s.
                        delay = .5f - .1f;
                        duration = .1f;
                    }
                    Vector2 position = actorOffsets.get(actor);
                    actor.addAction(Actions.sequence(Actions.delay(delay), Actions.alpha(1),
                            Actions.moveTo(position.x, position.y, duration)));
                }
                // render shows the building overlays again 0.5 s after the slide back.
                panelFading = true;
                collectCountdown = 0.5f;
            }
        }
    }

    public void onChatMessage(Chat chat) {
        if (chatPanel != null) {
            chatPanel.addMessage(chat);
            // Private rooms sound a notification; the global and VIP rooms do not.
            if (chat.room != ChatRoom.GLOBAL && chat.room != ChatRoom.VIP) {
                audioSettings.play(SoundEffect.NOTIFICATION);
            }
        }
    }

    public void onAllianceUpdate(UpdateChat message) {
        if (chatPanel != null) {
            chatPanel.updateMessage(message);
            audioSettings.play(SoundEffect.NOTIFICATION);
        }
    }

    public void onNotification(RemoveChat message) {
        if (chatPanel != null) {
            chatPanel.removeMessage(message);
        }
    }

    public void onMailUpdate(InboxMessage message) {
        if (chatPanel != null) {
            chatPanel.replaceNotification(message);
            audioSettings.play(SoundEffect.NOTIFICATION);
        }
    }

    public void setBadgeCount(int count) {
        // A BattleLogs push can arrive while the loading screen is up, before the HUD and its
        // badge are built; MainGame keeps the logs for the battle log window all the same.
        if (pointsBar != null) {
            pointsBar.showCount(count);
        }
    }


    public void onRewardResult(NewBattle battleResult) {
        // A won defence raises the battle log badge and sounds a notification. An unviewed report
        // opens now if this screen is showing; otherwise it waits for onExit.
        if (battleResult.success) {
            setBadgeCount(1);
            audioSettings.play(SoundEffect.NOTIFICATION);
            if (!battleResult.battle.viewed) {
                if (game.getScreen() == this) {
                    List<BattleRecord> battles = new ArrayList<>(1);
                    battles.add(battleResult.battle);
                    pendingAchievement = null;
                    AttackedWindow dialog = new AttackedWindow(
                            game,
                            battles,
                            skin,
                            Gdx.graphics.getWidth() * .8f,
                            Gdx.graphics.getHeight(),
                            skin2,
                            true);
                    dialog.show(game.getStage(), game);
                } else {
                    pendingAchievement = battleResult.battle;
                }
            }
        } else {
            battleEnded = true;
        }
    }

    public void onBattleTimeUpdate(long kValue) {
        if (chatPanel != null) {
            chatPanel.refresh();
        }

        // An update for another player's id speeds up the kingdom builder timers of this world.
        if (world != null && kValue > 0L && game.getPlayerState().getPlayerId() != kValue) {
            KingdomBuilders.speedUpTimers(world, ServerClock.toServerTime(System.currentTimeMillis()));
        }
    }

    public void pulseAttackButton() {
        // Zoom goes straight to 40, with no animation, and the top-down toggle is unchecked while
        // disabled.
        camera.setTargetZoom(40);
        camera.setZoom(40);
        toggleButton.setDisabled(true);
        toggleButton.setChecked(false);
        toggleButton.setDisabled(false);
    }

    public SelectionState getMode() {
        return mode;
    }

    public void setMode(SelectionState newMode) {
        mode = newMode;
        // Walls in the world are hidden only while a row is selected.
        if (mode == SelectionState.ROW_SELECTED) {
            world.setWallsHidden(true);
        } else {
            world.setWallsHidden(false);
        }
    }

    final void showBattleIdPrompt() {
        TextInputDialog dialog = new TextInputDialog(skin, new TargetListLoader(this), 150);
        // Any character may be typed; an open ChoicePopup is hidden first.
        dialog.getInput().setTextFieldFilter(null);
        dialog.getInput().setMessageText("Enter battle ID");
        if (currentDialog instanceof ChoicePopup) {
            currentDialog.hide();
        }
        dialog.showOnScreen(game.getStage(), game);
    }

    private void addReplayButton(Stack stack) {
        // The replay button exists only with debug enabled.
        if (GameConfig.debugEnabled) {
            Table table = new Table();
            if (GameConfig.debugEnabled) {
                TextButton retryButton = new TextButton("Replay", skin, "play_again");
                table.add(retryButton).expand().left();
                retryButton.addListener(
                        new ActionButtonListener(this));
            }
            stack.add(table);
        }
    }

    /** Other names of setCounterValue: the achievement badge shows this count. */
    void showUnreadMessages(int counter) { setCounterValue(counter); }
    void updateAchievementBadge(int counter) { setCounterValue(counter); }

    public void setCounterValue(int counter) {
        achievementBadge.setText(Integer.toString(counter));
        // The badge hides at 0 and while TutorialManager.isAvailable reports false.
        achievementBadge.setVisible(counter != 0 &&
                TutorialManager.isAvailable(game));
    }

    final void updateAttackButton() {
        // Four looks from two inputs: a shield (cooldownMillis above 0) and a running kingdom war
        // timer. A shield during a war gives WAR_SHIELD, the war button with the shield icon. The
        // shield text is set on every call, the styles only on change.
        KingdomMode newState = KingdomMode.NORMAL;
        if (cooldownMillis > 0) {
            newState = KingdomMode.SHIELD;
            if (attackButton != null) {
                attackButton.setSecondaryText(Localizer.getFormattedString("ATTACK_BUTTON_SHIELD",
                        new Object[]{Localizer.formatDuration(cooldownMillis, 1)}));
            }
        } else if (attackButton != null) {
            attackButton.setSecondaryText(" ");
        }
        if (game.getPlayerState().getKingdomWarTimer() != 0) {
            if (newState == KingdomMode.NORMAL) {
                newState = KingdomMode.WAR_NORMAL;
            }
            if (newState == KingdomMode.SHIELD) {
                newState = KingdomMode.WAR_SHIELD;
            }
        }

        if (attackState != newState) {
            switch(newState) {
                case NORMAL:
                    if (attackImageButton != null) {
                        attackImageButton.getStyle().up = skin.getDrawable("play/button_attack");
                        attackImageButton.getStyle().imageUp = skin.getDrawable("play/button_attack_icon");
                        attackImageButton.getStyle().down = skin.getDrawable("play/button_attack_down");
                        attackImageButton.getStyle().imageDown = skin.getDrawable("play/button_attack_icon");
                    }
                    break;
                case SHIELD:
                    if (attackImageButton != null) {
                        attackImageButton.getStyle().up = skin.getDrawable("play/button_attack");
                        attackImageButton.getStyle().imageUp = skin.getDrawable("play/button_attack_icon_shield");
                        attackImageButton.getStyle().down = skin.getDrawable("play/button_attack_down");
                        attackImageButton.getStyle().imageDown = skin.getDrawable("play/button_attack_icon_shield");
                    }
                    break;
                case WAR_NORMAL:
                    if (attackImageButton != null) {
                        attackImageButton.getStyle().up = skin.getDrawable("play/button_attack_war");
                        attackImageButton.getStyle().imageUp = skin.getDrawable("play/button_attack_icon");
                        attackImageButton.getStyle().down = skin.getDrawable("play/button_attack_war_down");
                        attackImageButton.getStyle().imageDown = skin.getDrawable("play/button_attack_icon");
                    }
                    break;
                case WAR_SHIELD:
                    if (attackImageButton != null) {
                        attackImageButton.getStyle().up = skin.getDrawable("play/button_attack_war");
                        attackImageButton.getStyle().imageUp = skin.getDrawable("play/button_attack_icon_shield");
                        attackImageButton.getStyle().down = skin.getDrawable("play/button_attack_war_down");
                        attackImageButton.getStyle().imageDown = skin.getDrawable("play/button_attack_icon_shield");
                    }
                    break;
                default:
                    break;
            }

            attackState = newState;
            // The info widget is rebuilt whenever the look changes.
            infoWidget.rebuild();
        }
    }

    public void setEventList(List<UnitSummaryMessage> events) {
        eventList = events;
    }

    /**
     * The units an attack spent (SinglePlayerAttackScreen at battle end): kept for the retrain
     * prompt shown when the village is entered again.
     */
    public void updateDeployCounts(List<UnitSummaryMessage> deployCounts) {
        setEventList(deployCounts);
    }

    public void refreshPlayerStates() {
        // Snapshot of the barracks queues, handed to the retrain dialog.
        playerStates = UnitTrainingQueue.getQueues(world);
    }

    protected boolean hasSpecialUnits(GameWorld pb) {
        // True when any unit in the world is a special unit type.
        for (BattleUnit u : pb.getUnits()) {
            if(UnitStats.isSpecial(u.getUnitType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * This and each alias below return the same world field.
     */
    public GameWorld getBattle() {
        return world;
    }

    /** The names other screens and popups call getWorld and getBattle by. */
    public Battle getCity() {
        return getWorld();
    }

    public GameWorld getGameWorld() {
        return getBattle();
    }

    public GameWorld getGrid() {
        return getBattle();
    }

    /** The village world under the names the train, research and shop windows read it by. */
    public GameWorld getArmy() {
        return getBattle();
    }

    public GameWorld getBase() {
        return getBattle();
    }

    public GameWorld getPlayer() {
        return getBattle();
    }

    public GameWorld getResearchState() {
        return getBattle();
    }

    public GameWorld getCityData() {
        return getBattle();
    }

    /** The name the placement callbacks call selectObject by. */
    final void selectArtifact(MapEntity object, boolean fromClick, boolean hide) {
        selectObject(object, fromClick, hide);
    }

    public void onBattleAction(OnlineAttackSync actions) {
        ActionQueue.flushPendingActions();
        BattleResults.applyRemoteBattleResult(game.getPlayerState(), world, actions);
        // (no battle controller in the tree; the world is updated above) game.getBattleController().onAttackSync(actions);
    }

    /**
     * Counts events that are running now (started and not ended) and have no EVENT_LIST_ flag for
     * their id. Before the tutorial ends, the reward end must not have passed either. Each such
     * event adds one to eventBadgeCount.
     */
    public void updateEventNotifications(Events events) {
        eventData = events;
        Preferences prefs = Gdx.app.getPreferences("notification_prefs");
        if (null != events) {
            PlayerState state = game.getPlayerState();
            boolean checkStartTime = state != null && state.getTutorialStep() != TutorialStep.END;
            for (Event evt : events.events) {
                if (evt.endTime.getTime() >= ServerClock.toServerTime(System.currentTimeMillis()) &&
                        (!checkStartTime || evt.rewardEndTime.getTime() >= ServerClock.toServerTime(System.currentTimeMillis())) &&
                        evt.startTime.getTime() <= ServerClock.toServerTime(System.currentTimeMillis())) {
                    if (!prefs.getBoolean("EVENT_LIST_" + evt.id,
                            false)) {
                        ++eventBadgeCount;
                    }
                }
            }
        }
    }

    @Override
    protected PlayerState createBuilder() {
        // The player's state serves as this screen's builder.
        return game.getPlayerState();
    }

    

    // The names MainGame and LoadingScreen call loadWorld by.
    public void loadBootData(BootData data, LoadType type) {
        loadWorld(data, type);
    }

    public void applyBootData(BootData data, LoadType type) {
        loadWorld(data, type);
    }

    /**
     * Last loading step (GameAssetsLoadedRunnable): the boot data was read with LOAD_ONLY and its
     * world applied with NO_LOAD; the top bar's builder count and attack button are brought up to
     * date before the screen is shown.
     */
    public void finishSetup() {
        updateClock();
        updateAttackButton();
    }

    /**
     * The notices waiting at the end of loading: the attack reports among them are shown now (the
     * LOAD_ONLY pass kept them back), which also starts the login popups.
     */
    public void showNotices(List<GruntMessage> notices, LoadType type) {
        List<BattleRecord> reports = new ArrayList<BattleRecord>();
        for (GruntMessage notice : notices) {
            if (notice instanceof BattleRecord) {
                reports.add((BattleRecord) notice);
            }
        }
        showUnreadMessages(reports, type);
    }

    /** Only new notices are flagged: the chat panel is opened on them. */
    public void openNotices() {
        chatPanel.show(true);
    }

    // The names the root-package message handlers call these members by.
    public void addChat(Chat chat) {
        onChatMessage(chat);
    }

    public void updateChat(UpdateChat message) {
        onAllianceUpdate(message);
    }

    public void removeChat(RemoveChat message) {
        onNotification(message);
    }

    public void handleInboxMessage(InboxMessage message) {
        onMailUpdate(message);
    }

    public void syncOnlineAttack(OnlineAttackSync actions) {
        onBattleAction(actions);
    }

    /** The loaded world; null while no gameplay scene is active (ServerUpdateUiTask). */
    public Battle getActiveScene() {
        return getWorld();
    }

    public void refresh() {
        refreshState();
    }

    /**
     * The edit mode's moves, placements and removals change where models stand, so the cached
     * static layers (walls, connectors, obstacles) are rebuilt.
     */
    void refreshLayout() {
        unitRenderer.refreshAll();
    }

    /** After the editor stashed or placed a building: the cached layers are drawn again. */
    private void refreshSelectionPanel() {
        refreshLayout();
    }

    /** After an uncommitted move was snapped back: the cached layers are drawn again. */
    private void refreshSelection() {
        refreshLayout();
    }

    /** After a building was moved or deselected: the cached layers are drawn again. */
    private void refreshWorld() {
        refreshLayout();
    }

    /** After a placement: the free-builder count in the top bar changes. */
    private void updateHud() {
        updateBuildersInfo();
    }

    /**
     * REPAIR_ORC_ATTACK: the ballista the orcs damaged is repaired from its actions, so they are
     * shown (the camera was already sent to it).
     */
    private void showRepairHint() {
        for (Building building : world.getBuildings()) {
            if (building.getState() == BuildingType.BALLISTA) {
                showBuildingActions(building);
                return;
            }
        }
    }

    /**
     * Ends a placement or selection before the world is handed to a battle screen, so the attack
     * screen never reads a half-done move.
     */
    public void prepareForBattle() {
        // The barracks queues as the battle starts: the retrain prompt after it queues the lost units back in them.
        refreshPlayerStates();
        switch (this.getMode()) {
        case PLACING_BUILDING:
            endPlacement();
            break;
        case ROW_SELECTED:
            clearSelection();
            break;
        case OBJECT_SELECTED:
            selectObject(null, false, false);
            break;
        default:
            break;
        }
        setMode(SelectionState.NORMAL);
    }

    /**
     * Releases the world to an attack screen that reuses it (WarEndRunnable): the same steps as
     * AttackEventRunnable takes, the battle preparation and then the listeners detached.
     */
    public void detachWorld() {
        prepareForBattle();
        detachListeners();
    }

    /**
     * Focuses the camera on each building of this type in turn (the camera ends on the last), as
     * the other tutorial steps of updateForPhase do.
     */
    private void focusOnBuildingType(BuildingType type) {
        for (Building building : world.getBuildings()) {
            if (building.getType() == type) {
                focusOnBuilding(building);
            }
        }
    }

    /** The gap in pixels, scaled like the other HUD pads, between a placed building and its buttons. */
    private float drawSelectionOverlayHeight(int gap) {
        // Scales the gap like the other HUD pads; 25 gives the scaled 25 used above a placed
        // building.
        return UiUtils.scale(gap);
    }

    /** The touch handling modes; only NORMAL is used. */
    enum InputMode {
        NORMAL
    }

    /** The display modes; only NORMAL is used. */
    enum DisplayMode {
        NORMAL
    }
}
