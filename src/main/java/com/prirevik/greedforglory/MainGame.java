package com.prirevik.greedforglory;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics.DisplayMode;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.accessors.ActorAccessor;
import com.prirevik.greedforglory.accessors.ParticlePosition;
import com.prirevik.greedforglory.accessors.ParticlePositionAccessor;
import com.prirevik.greedforglory.accessors.PositionAccessor;
import com.prirevik.greedforglory.accessors.ScalarAccessor;
import com.prirevik.greedforglory.accessors.ScreenAccessor;
import com.prirevik.greedforglory.accessors.SpriteVectorAccessor;
import com.prirevik.greedforglory.accessors.Vector2Accessor;
import com.prirevik.greedforglory.accessors.Vector3Accessor;
import com.prirevik.greedforglory.store.ShopConfig;
import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.game.CampaignVisits;
import com.prirevik.greedforglory.game.TierUtils;
import com.prirevik.greedforglory.game.data.building.BuildingGroup;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.entity.GameWorld;
import com.prirevik.greedforglory.game.entity.MapEntity;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.actions.BuildingHandler;
import com.prirevik.greedforglory.game.actions.DataRecord;
import com.prirevik.greedforglory.game.actions.ResourceProduction;
import com.prirevik.greedforglory.game.actions.TierRateTables;
import com.prirevik.greedforglory.game.actions.UnitTrainingQueue;
import com.prirevik.greedforglory.game.actions.WorldRegistry;
import com.prirevik.greedforglory.anim.AnimationSet;
import com.prirevik.greedforglory.anim.GroupedModelEffect;
import com.prirevik.greedforglory.anim.LoadType;
import com.prirevik.greedforglory.anim.ModelGroup;
import com.prirevik.greedforglory.anim.PositionTweenAccessor;
import com.prirevik.greedforglory.anim.VisualFactory;
import com.prirevik.greedforglory.assets.KeyframeAnimationLoader;
import com.prirevik.greedforglory.assets.StillModelLoader;
import com.prirevik.greedforglory.network.ConnectionManager;
import com.prirevik.greedforglory.message.Achievement;
import com.prirevik.greedforglory.message.AchievementReward;
import com.prirevik.greedforglory.message.AchievementType;
import com.prirevik.greedforglory.message.ActionNotice;
import com.prirevik.greedforglory.message.AttackInProgress;
import com.prirevik.greedforglory.message.BattleResult;
import com.prirevik.greedforglory.message.BootData;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.ChangeServerMessage;
import com.prirevik.greedforglory.message.ChooseAccount;
import com.prirevik.greedforglory.message.ClientInfo;
import com.prirevik.greedforglory.message.BattleEvent;
import com.prirevik.greedforglory.message.Chat;
import com.prirevik.greedforglory.message.Achievements;
import com.prirevik.greedforglory.message.BattleInfoResponse;
import com.prirevik.greedforglory.message.GetLevelResponse;
import com.prirevik.greedforglory.message.KingdomBuilderApplied;
import com.prirevik.greedforglory.message.KingdomBuilderRemoved;
import com.prirevik.greedforglory.message.FreeKeysUpdate;
import com.prirevik.greedforglory.message.KingdomRoleUpdate;
import com.prirevik.greedforglory.message.FindMatchesResponse;
import com.prirevik.greedforglory.message.ActionResults;
import com.prirevik.greedforglory.message.AttackEvent;
import com.prirevik.greedforglory.message.IAPVerificationResponse;
import com.prirevik.greedforglory.message.ArtifactObtained;
import com.prirevik.greedforglory.message.BattleRecord;
import com.prirevik.greedforglory.message.BattleLogs;
import com.prirevik.greedforglory.message.Event;
import com.prirevik.greedforglory.message.Events;
import com.prirevik.greedforglory.message.ExistingUserInfos;
import com.prirevik.greedforglory.message.GetAccountsResponse;
import com.prirevik.greedforglory.message.GetWorldMessage;
import com.prirevik.greedforglory.message.GoogleAchievementUpdated;
import com.prirevik.greedforglory.message.InboxMessage;
import com.prirevik.greedforglory.message.KingdomMedalUpdate;
import com.prirevik.greedforglory.message.KingdomRow;
import com.prirevik.greedforglory.message.LeagueTier;
import com.prirevik.greedforglory.message.ListDivisionKingdomsResponse;
import com.prirevik.greedforglory.message.ListFacebookFriendsResponse;
import com.prirevik.greedforglory.message.ListKingdomMembersResponse;
import com.prirevik.greedforglory.message.ListRecKingdomsResponse;
import com.prirevik.greedforglory.message.ListTopKingdomsResponse;
import com.prirevik.greedforglory.message.LoadTime;
import com.prirevik.greedforglory.message.Logout;
import com.prirevik.greedforglory.message.NewBattle;
import com.prirevik.greedforglory.message.Notification;
import com.prirevik.greedforglory.message.OnlineAttackSync;
import com.prirevik.greedforglory.message.OpenGLExtensions;
import com.prirevik.greedforglory.message.PerfReport;
import com.prirevik.greedforglory.message.Ping;
import com.prirevik.greedforglory.message.ReconnectionComplete;
import com.prirevik.greedforglory.message.ReferralTracking;
import com.prirevik.greedforglory.message.RemoveChat;
import com.prirevik.greedforglory.message.ResourceUpdate;
import com.prirevik.greedforglory.message.ResyncData;
import com.prirevik.greedforglory.message.RewardData;
import com.prirevik.greedforglory.message.SearchKingdomsResponse;
import com.prirevik.greedforglory.message.SocialHistory;
import com.prirevik.greedforglory.message.StartSkirmishResponse;
import com.prirevik.greedforglory.message.StoreType;
import com.prirevik.greedforglory.message.Tier;
import com.prirevik.greedforglory.message.TimedEventsData;
import com.prirevik.greedforglory.message.TroopsDonated;
import com.prirevik.greedforglory.message.UpdateBattles;
import com.prirevik.greedforglory.message.UpdateChat;
import com.prirevik.greedforglory.message.UpdateClient;
import com.prirevik.greedforglory.message.UpdateGoogleAchievement;
import com.prirevik.greedforglory.message.UpdateQuestUserData;
import com.prirevik.greedforglory.message.UserExtra;
import com.prirevik.greedforglory.message.UserInfoResponse;
import com.prirevik.greedforglory.message.UserKingdomUpdate;
import com.prirevik.greedforglory.message.FacebookRow;
import com.prirevik.greedforglory.message.VisitVillageResponse;
import com.prirevik.greedforglory.message.WarAttackData;
import com.prirevik.greedforglory.message.WarSkin;
import com.prirevik.greedforglory.message.WarSummary;
import com.prirevik.greedforglory.message.WarUpdate;
import com.prirevik.greedforglory.message.WorldData;
import com.prirevik.greedforglory.terrain.AssetResolver;
import com.prirevik.greedforglory.terrain.SoundEffect;
import com.prirevik.greedforglory.terrain.NotificationManager;
import com.prirevik.greedforglory.terrain.PlayerFlag;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.SizeTables;
import com.prirevik.greedforglory.terrain.SoundManager;
import com.prirevik.greedforglory.terrain.UpdateMessage;
import com.prirevik.greedforglory.terrain.UpdateType;
import com.prirevik.greedforglory.errors.Language;
import com.prirevik.greedforglory.ui.AvatarFeaturesPanel;
import com.prirevik.greedforglory.ui.AvatarFeaturesScreen;
import com.prirevik.greedforglory.ui.BaseGameplayScreen;
import com.prirevik.greedforglory.ui.BaseScreen;
import com.prirevik.greedforglory.ui.BuildingPopup;
import com.prirevik.greedforglory.ui.CameraTransitionScreen;
import com.prirevik.greedforglory.ui.GameplayScreen;
import com.prirevik.greedforglory.ui.InviteFriendsScreen;
import com.prirevik.greedforglory.ui.LoadingScreen;
import com.prirevik.greedforglory.ui.TransitionDirection;
import com.prirevik.greedforglory.ui2.AccountChooserWindow;
import com.prirevik.greedforglory.ui2.AchievementsDialog;
import com.prirevik.greedforglory.ui2.AttackCountdownPopup;
import com.prirevik.greedforglory.ui2.BattleLogPopup;
import com.prirevik.greedforglory.ui2.ChatWindow;
import com.prirevik.greedforglory.ui2.ConfirmPopup;
import com.prirevik.greedforglory.ui2.ChoicePopup;
import com.prirevik.greedforglory.ui2.ErrorPopup;
import com.prirevik.greedforglory.ui2.ForwardingInputMultiplexer;
import com.prirevik.greedforglory.ui2.ConfirmMessagePopup;
import com.prirevik.greedforglory.ui2.OptionsWindow;
import com.prirevik.greedforglory.ui2.ReloadPopup;
import com.prirevik.greedforglory.ui2.ResyncDialog;
import com.prirevik.greedforglory.ui2.ShopInfoPopup;
import com.prirevik.greedforglory.ui2.TextKeys;
import com.prirevik.greedforglory.ui2.TwoButtonPopup;
import com.prirevik.greedforglory.ui2.UpdateGamePopup;
import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.shared.protocol.ProtocolException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import render.batch.CachedModelBatch;
import render.batch.ModelData;
import render.batch.ModelInstance;
import render.batch.material.TextureAttribute;

/**
 * The game is itself an InputProcessor so that setScreen and swapScreen can add it last to every
 * multiplexer, where its keyUp handles the back key. The BuildingHandler overrides
 * (getBuildingFor, setLevel, upgrade) read and advance achievement tiers in the achievements list.
 */
public class MainGame extends Game implements InputProcessor, BuildingHandler {

    /**
     * The shared asset manager, used through initialize, setLoader, load, get, update and
     * finishLoading. It is static so the static unloadAsset and unloadTexture can reach it, and it
     * stays null until create runs.
     */
    public static SoundEffect assets;

    static final String TAG = MainGame.class.getName();

    /**
     * Long durations of time, in MS.
     */
    private static final long oneMinuteMillis = TimeUnit.MILLISECONDS.convert(1, TimeUnit.MINUTES);
    private static final long fiveMinutesMillis = TimeUnit.MILLISECONDS.convert(5, TimeUnit.MINUTES);
    private static final long oneHourMillis = TimeUnit.MILLISECONDS.convert(1, TimeUnit.HOURS);
    private static final long oneDayMillis = TimeUnit.MILLISECONDS.convert(24, TimeUnit.HOURS);
    private static final long fourDaysMillis = TimeUnit.MILLISECONDS.convert(4, TimeUnit.DAYS);

    /**
     * The base of a static game clock, set when the class loads. It is read by getStartTime, reset
     * to now by resetStartTime and shifted by advanceStartTime, and all instances share it.
     */
    private static long gameClockBase = System.currentTimeMillis();

    /**
     * Shader sources cached by the static getters below. Each file is read through Gdx.files on
     * the first call only, so those getters need a running libGDX application.
     */
    private static String etc1GuiVertexSource = null;
    private static String etc1GuiFragmentSource = null;
    private static String unshadedVertexSource = null;
    private static String unshadedFragmentSource = null;
    /**
     * The fixed order for the second pass of buildAchievementList. The static block fills it once
     * at class load: nine fixed types first, then each world's secondary and primary achievement,
     * in WorldRegistry.getWorlds order.
     */
    private static List<AchievementType> achievementTypes = new ArrayList<AchievementType>();
    static {
        achievementTypes.add(AchievementType.CONNECT_GAMECENTER);
        achievementTypes.add(AchievementType.LIKE_FB);
        achievementTypes.add(AchievementType.GOOGLE_PLUS_RECOMMEND);
        achievementTypes.add(AchievementType.CONNECT_ACHIEVEMENTS);
        achievementTypes.add(AchievementType.CONNECT_FB);
        achievementTypes.add(AchievementType.JOIN_KINGDOM);
        achievementTypes.add(AchievementType.REFER_FRIEND);
        achievementTypes.add(AchievementType.MAKE_PURCHASE);
        achievementTypes.add(AchievementType.RATE_APP);
        for (DataRecord world : WorldRegistry.getWorlds()) {
            achievementTypes.add(world.secondaryAchievement);
            achievementTypes.add(world.primaryAchievement);
        }
    }

    /**
     * Written by message handlers and read by flushPendingEvents on the render side. They are
     * volatile so a value stored by one thread is seen by the other, and each one is cleared after
     * it is applied once.
     */
    volatile BootData pendingLoginResponse;
    volatile Event pendingEvent;
    volatile Events pendingEvents;
    volatile String pendingDeepLink;
    List<Achievement> achievements;
    UserKingdomUpdate loginData;

    /**
     * A recorded error message. While it is set, isBusy returns true and create skips starting the
     * action flush timer; both restart methods clear it.
     */
    volatile String pendingError;

    /**
     * Counts toward isBusy; both restart methods clear it back to false.
     */
    volatile boolean reconnecting;

    /**
     * At most one deferred popup (RELOAD, ATTACK_IN_PROGRESS or UPDATE) with its parameters.
     * showReloadDialog fills it only while it is empty, so the first request wins, and
     * showNotificationPopup shows it once the popup atlases are in the skin.
     */
    UpdateMessage popupRequest;

    /**
     * When set, setScreen shows the attack countdown popup on the stage again after every screen
     * change, so it stays on screen while screens change.
     */
    volatile AttackCountdownPopup attackPopup;

    /**
     * Created by registerUiRegions once the UI atlases and backgrounds are in the skin.
     */
    ResyncDialog uiLoader;

    List<KingdomRow> recommendedKingdoms;

    List<FacebookRow> facebookFriends;

    /**
     * Exposed through isLoggedIn and set outside this file.
     */
    boolean loggedIn;

    private AssetUpdater assetUpdater;

    FallbackSkin uiSkin;
    private ChatWindow uiHelper;
    private AssetResolver assetResolver;
    /**
     * The lowest and highest per-frame renderable counts of the model batch since the last
     * performance report; resetPerfCounters sets them to the extreme int values so the first frame
     * replaces both.
     */
    private int minRenderables;
    private int maxRenderables;
    private VisualFactory contentManager;
    Stage stage;
    private ShaderProgram mainShader;
    private ShaderProgram diffuseShader;
    private SpriteBatch uiBatch;
    private SpriteBatch secondaryBatch;
    private SpriteBatch plainBatch;
    CachedModelBatch modelBatch;
    private DecalBatch decalBatch;
    /**
     * Null until createMainScreen runs and again after a restart until the next one. setScreen and
     * swapScreen compare against it to keep this screen's root group, actions and listeners alive
     * across screen changes.
     */
    volatile GameplayScreen mainScreen;
    SoundManager audioSettings;
    /**
     * The session start in milliseconds; getSessionStart sets it lazily to now when it is still
     * zero or less, and resetSessionStart, resume and pauseTimers move it to now.
     */
    long lastActivityTime;
    ConnectionManager network;
    /**
     * Gates reconnectIfReady: until it is true that method sends nothing.
     */
    volatile boolean clientReady;
    SocialHistory socialHistory;
    UserExtra gameSession;
    String overridePlayerName;

    /**
     * Notice lists and id sets that are all emptied on restart together with the newNotices flag.
     */
    List<GruntMessage> notices = new ArrayList<GruntMessage>();
    Set<Long> seenIds = new HashSet<Long>();
    boolean newNotices = false;
    List<GruntMessage> noticeQueue = new ArrayList<GruntMessage>();
    Set<Long> dismissedIds = new HashSet<Long>();

    /**
     * Static even though handleLogin writes it through this; it holds boot.tournamentResetTime,
     * which hasRecentLogin measures against the server clock.
     */
    private static long serverTime;
    /**
     * These four hold boot fields copied in handleLogin: retryCount and levelStage feed
     * getActiveEvent, while deadlineMillis and loginTimeMillis come back through getDeadline and
     * getLoginTime.
     */
    private int retryCount;
    private int levelStage;
    private long deadlineMillis;
    private long loginTimeMillis = 0L;
    volatile boolean waitingForServer;
    /**
     * Set by disconnectAndReload and cleared at the end of sendClientInfo; while set, a second
     * disconnectAndReload returns false at once, so Logout is sent only once per connection.
     */
    volatile boolean suspended;
    /**
     * The cached achievement badge count, recomputed by updateAchievementBadge and returned by
     * getBadgeCount.
     */
    private int badgeCount;
    /**
     * Account choices waiting to be shown. A non-null value makes isBusy true, and
     * showNotificationPopup consumes it when it opens a new chooser window.
     */
    volatile ExistingUserInfos pendingUserInfos;
    /**
     * Becomes true once showNotificationPopup has loaded the popup atlases. From then on
     * showReloadDialog shows its popup at once, and restartWithLogin no longer defers a server
     * change.
     */
    boolean popupQueued;

    /**
     * A stack at the bottom of the root scene2d group; gameplay screen
     * groups are added right after it.
     */
    private Stack overlayStack;
    /**
     * Limits setHudVisible's asset update prompt: once it has been shown, later calls with show
     * set to true return early; the restart methods clear the flag.
     */
    private boolean reloadShown = false;

    List<Long> pendingNoticeIds;
    AccountChooserWindow accountChooser;
    AccountChooserWindow pendingDialog = null;
    /**
     * Loadable messages queued by queueLoadable and handed to a gameplay screen by
     * loadQueuedAssets, which clears them unless the load is LOAD_ONLY.
     */
    List<GruntMessage> pendingActions;
    /**
     * Copied into every Logout message this class sends.
     */
    private volatile boolean wasLoggedOut;
    /**
     * Set by showReloadDialog. While it is set, pushScreen and setScreen ignore calls on every
     * platform except iOS, so the reload popup stays over the current screen; both restart methods
     * clear it.
     */
    private volatile boolean screenChangesBlocked;
    /**
     * Ping counters that updatePerfStats copies into a report and resets while holding the
     * object's own lock.
     */
    final PingStats pingStats;
    /**
     * Counters for the periodic PerfReport: seconds since the last memory sample (it starts at 1
     * so the first frame samples), the JVM max heap in KB, a running memory average with its
     * sample count, the summed frame time and frame count, the time of the last report, and the
     * number of reports sent.
     */
    private float memorySampleTimer;
    private long maxHeapKb;
    private int memorySamples;
    private double avgMemoryKb;
    private float frameTimeSum;
    private int frameCount;
    private long lastPerfReportTime;
    private int perfReportCount;
    /**
     * Building types exposed through getPendingRewards and getNewBuildingTypes; this class only
     * creates the set.
     */
    private Set<BuildingType> pendingRewards;
    boolean googleBuild;
    /**
     * A TouchActivityListener placed first in every multiplexer built by setScreen and swapScreen.
     */
    private InputProcessor gameInput;
    String platformId;
    /**
     * The skin name that chooseUiSkinName computes on its first call and caches, so the choice
     * does not change while the app runs.
     */
    private String uiSkinName;
    /**
     * The screen stack, with the top at the head: addFirst pushes, peek reads the top and poll
     * pops. Screens pushed with returnToMain false are shown without being recorded here.
     */
    private LinkedList<Screen> screenStack;
    /**
     * A server change that restartWithLogin deferred because popups were not ready yet;
     * showNotificationPopup replays it.
     */
    private boolean restartPending;
    private ChangeServerMessage pendingLogin;

    int pendingCount;
    /**
     * When the current load started. handleLogin reports the span from it to now in a LoadTime
     * message, and the restart methods reset it.
     */
    private long startTimeMillis;
    /** The player's battle log as the server last sent it (BattleLogs), for the battle log window. */
    List<BattleRecord> attackLog = new ArrayList<BattleRecord>();
    List<BattleRecord> defenseLog = new ArrayList<BattleRecord>();
    /** The waiting popup shown until the artifact asked for arrives (ArtifactObtained). */
    ShopInfoPopup messageSink;

    /**
     * Replaced with a new PlayerState by both restart methods, so code that kept the old reference
     * keeps reading the discarded state.
     */
    PlayerState cityState;
    ShopConfig appConfig;

    private LogSink socialBridge;

    /**
     * Version string reported to the server as the app version.
     */
    private String version;

    /**
     * The platform bridge. It may be null, and every call through it in this class checks for null
     * first.
     */
    SocialBridge hud;

    private AnalyticsSink adsBridge;
    private BoolCallback soundFX;
    StatusListener timerBridge;
    DownloadManager urlBridge;
    GameBridge socialAccounts;
    volatile DeviceInfo deviceInfo;
    /**
     * Advanced in render with the clamped delta; the restart methods kill every tween it holds.
     */
    private TweenManager scheduler;

    /**
     * Static package-level entry points through which other classes in the package reach these
     * instance methods, two of which are private.
     */
    static void deliverLogin(MainGame game, BootData boot) {
        game.handleLogin(boot);
    }

    static void deliverAccounts(MainGame game, GetAccountsResponse event) {
        game.showUpdateDialog(event);
    }

    static void deliverPlayerData(MainGame game, UserKingdomUpdate playerData, boolean login) {
        game.applyPlayerData(playerData, login);
    }

    static void deliverClientInfo(MainGame game, boolean reconnect) throws ProtocolException {
        game.sendClientInfo(reconnect);
    }

    /**
     * Returns the text "null" for a null value, so string fields of the outgoing messages are
     * never assigned null.
     */
    public static String toStringOrNull(Object value) {
        return value == null ? "null" : value.toString();
    }

    /**
     * Stores the platform bridges and sets up engine-wide state. No GL resources are created here;
     * that waits for create, when the GL context exists.
     */
    public MainGame(ShopConfig appConfig, LogSink socialBridge, String version, SocialBridge bridge, DownloadManager urlBridge, AnalyticsSink adsBridge, BoolCallback soundFX, StatusListener timerBridge, boolean googleBuild, GameBridge socialAccounts, DeviceInfo deviceInfo) {
        waitingForServer = false;
        suspended = false;
        badgeCount = 0;
        pendingUserInfos = null;
        popupQueued = false;
        overlayStack = new Stack();
        pendingNoticeIds = new ArrayList<Long>();
        accountChooser = null;
        pendingActions = new ArrayList<GruntMessage>();
        wasLoggedOut = false;
        screenChangesBlocked = false;
        pingStats = new PingStats();
        memorySampleTimer = 1.0f;
        // The JVM heap limit in KB. It is reported in each PerfReport and checked against 24576 KB
        // by shouldSuggestLowGraphics.
        maxHeapKb = Runtime.getRuntime().maxMemory() / 1024L;
        memorySamples = 0;
        avgMemoryKb = 0.0;
        frameTimeSum = 0.0f;
        frameCount = 0;
        // Counting starts at construction, so the first performance report goes out about one
        // minute after the game is built.
        lastPerfReportTime = System.currentTimeMillis();
        perfReportCount = 0;
        pendingRewards = new HashSet<>();
        this.googleBuild = true;
        gameInput = new TouchActivityListener(this);
        platformId = GameConfig.server.getPlatformId();
        uiSkinName = null;
        screenStack = new LinkedList<Screen>();
        restartPending = false;
        pendingLogin = null;
        pendingCount = 0;
        startTimeMillis = System.currentTimeMillis();
        // The static EventBus and ErrorPopup state is reset here and again in each restart, so a
        // new game instance begins without what an earlier one left there.
        EventBus.clear();
        ErrorPopup.reset();
        cityState = new PlayerState();
        this.appConfig = appConfig;
        this.socialBridge = socialBridge;
        this.version = version;
        hud = bridge;
        this.adsBridge = adsBridge;
        this.soundFX = soundFX;
        this.timerBridge = timerBridge;
        this.urlBridge = urlBridge;
        this.googleBuild = googleBuild;
        this.socialAccounts = socialAccounts;
        this.deviceInfo = deviceInfo;
        // The tween engine looks up an accessor by the target's class, so every class tweened
        // elsewhere must be registered here before its first tween is created.
        Tween.registerAccessor(Vector2.class, new Vector2Accessor());
        Tween.registerAccessor(Vector3.class, new Vector3Accessor());
        Tween.registerAccessor(CameraController2.class, new ScreenAccessor());
        Tween.registerAccessor(MapEntity.class, new PositionAccessor());
        Tween.registerAccessor(ModelGroup.class, new SpriteVectorAccessor());
        Tween.registerAccessor(GroupedModelEffect.class, new PositionTweenAccessor());
        Tween.registerAccessor(ParticlePosition.class, new ParticlePositionAccessor());
        Tween.registerAccessor(BaseGameplayScreen.class, new ScalarAccessor());
        Tween.registerAccessor(Actor.class, new ActorAccessor());
        // Limits each tween to at most one waypoint.
        Tween.setWaypointsLimit(1);
        // The TweenManager that render advances each frame and getScheduler hands out.
        scheduler = new TweenManager();
        // Starts the FullLoad timing together with PerfStats itself.
        PerfStats.init();
        PerfStats.begin("FullLoad");
    }

    /**
     * The ETC1 GUI vertex shader source, read on the first call and cached in the static field
     * after that.
     */
    public static final String getEtc1GuiVertexSource() {
        if (etc1GuiVertexSource == null) {
            etc1GuiVertexSource = Gdx.files.internal("shaders/ETC1Gui.vert").readString();
        }
        return etc1GuiVertexSource;
    }

    public static final String getEtc1GuiFragmentSource() {
        if (etc1GuiFragmentSource == null) {
            etc1GuiFragmentSource = Gdx.files.internal("shaders/ETC1Gui.frag").readString();
        }
        return etc1GuiFragmentSource;
    }

    public static final String getUnshadedVertexSource() {
        if (unshadedVertexSource == null) {
            unshadedVertexSource = Gdx.files.internal("shaders/Unshaded.vert").readString();
        }
        return unshadedVertexSource;
    }

    public static final String getUnshadedFragmentSource() {
        if (unshadedFragmentSource == null) {
            unshadedFragmentSource = Gdx.files.internal("shaders/Unshaded.frag").readString();
        }
        return unshadedFragmentSource;
    }

    /**
     * Builds a new ConnectionManager on each call and replaces the previous reference. The
     * endpoint comes from the server-change message when one is given, and from GameConfig
     * otherwise. firstLogin stays true when there is no platform bridge, and it is passed to the
     * failure task.
     */
    public void connectNetwork(ChangeServerMessage server) {
        boolean firstLogin = true;
        if (hud != null) {
            firstLogin = hud.isFirstLaunch();
        }
        network = new ConnectionManager(new ConnectionLostHandler(this), new ReconnectHandler(this));

        if (server != null) {
            network.setEndpoint(server.host, server.port.intValue());
        } else {
            network.setEndpoint(GameConfig.server.getHost(), GameConfig.server.getPort());
        }

        network.connect(new ConnectionListener(this), new ConnectionFailureTask(this, firstLogin));
    }

    /**
     * Chooses the skin by display density, then by pixels per inch, then by the short side in
     * density-independent pixels. For example, density 1.0 at 1280x800 gives 800 / 1.0 = 800,
     * which is at least 580, so the result is xhdpi; density 1.5 at 480x800 gives 320 and falls
     * through to hdpi. Any density below 1.0 that matches no earlier test also gets hdpi.
     */
    public String chooseUiSkinName() {
        if (uiSkinName == null) {
            float density = Gdx.graphics.getDensity();
            float ppiX = Gdx.graphics.getPpiX();
            float width = Gdx.graphics.getWidth();
            float height = Gdx.graphics.getHeight();
            if (density >= 2.5D || ppiX >= 375) {
                uiSkinName = "uiskin-xxhdpi";
            } else if (density >= 2.0f || ppiX >= 300) {
                uiSkinName = "uiskin-xhdpi";
            } else if (Math.min(width, height) / density >= 580.0f) {
                uiSkinName = "uiskin-xhdpi";
            } else if (density >= 1.5f) {
                uiSkinName = "uiskin-hdpi";
            } else if (density >= 1.0f) {
                uiSkinName = "uiskin-mdpi";
            } else {
                uiSkinName = "uiskin-hdpi";
            }
        }
        return uiSkinName;
    }

    /**
     * Runs once when the GL context exists. It sets up input, assets, audio settings, the
     * language, shaders and batches, then the stage and skin, and it ends by pushing the
     * LoadingScreen and connecting. Later steps depend on earlier ones: the batches need the
     * compiled shader, and the stage needs uiBatch.
     */
    @Override
    public void create() {
        PerfStats.begin("CityBuilder.create");
        // UiUtils.isWideLayout reads the desktop's graphics through GraphicsDelegate.
        if (Gdx.app.getType() == ApplicationType.Desktop) {
            Gdx.graphics = new com.prirevik.greedforglory.terrain.GraphicsDelegate() {{ delegate = Gdx.graphics; }};
        }

        BaseScreen.initStatics();
        // The shared rules make heroes, load their models and report through the HUD only in the running game.
        com.prirevik.greedforglory.game.actions.BuildingFlags.activate();
        // Makes the back key reach keyUp.
        Gdx.input.setCatchBackKey(true);

        // The game is the only input processor until the first setScreen installs a multiplexer.
        Gdx.input.setInputProcessor(this);

        NotificationManager.init(Gdx.app.getType() == ApplicationType.Android);

        // Two AssetResolvers are made: one is kept for atlas lookups and keyframe animations, and
        // still models get a separate one.
        assetResolver = new AssetResolver();
        assets = new SoundEffect();
        assets.initialize();
        // Registers loaders for the custom file suffixes "kan" (AnimationSet) and "sm" (ModelData)
        // so that load calls for them resolve.
        assets.setLoader(AnimationSet.class, "kan", new KeyframeAnimationLoader(assetResolver));
        assets.setLoader(ModelData.class, "sm", new StillModelLoader(new AssetResolver()));

        audioSettings = new SoundManager(this);
        audioSettings.setDeviceInfo(deviceInfo);

        contentManager = new VisualFactory(assets, this);

        Preferences preferences = Gdx.app.getPreferences("notification_prefs");

        // The button click sound that setSoundEnabled hands to every button.
        assets.load(SoundEffect.CLICK, Sound.class);
        // The click sound must be fully loaded before setSoundEnabled, which hands it to the
        // buttons.
        assets.finishLoading();
        audioSettings.setMusicEnabled(preferences.getBoolean("musicSettingKey", true));
        audioSettings.setSoundEnabled(preferences.getBoolean("soundSettingKey", true));

        CampaignVisits.initCampaignVisits(preferences);

        // On first run a language is picked and saved: English when the playerInactive key exists,
        // otherwise the device locale's language, with right-to-left languages replaced by
        // English. Later runs read languageKey with "en" as the fallback.
        if (!preferences.contains("languageKey")) {
            Language language;
            if (preferences.contains("playerInactive")) {
                language = Language.ENGLISH;
            } else {
                language = Language.fromCode(Locale.getDefault().getLanguage());
                if (language.isRightToLeft()) {
                    language = Language.ENGLISH;
                }
            }

            audioSettings.setLanguage(language, false);
            preferences.putString("languageKey", language.getCode());
            preferences.flush();
        } else {
            Language language = Language.fromCode(preferences.getString("languageKey", "en"));
            audioSettings.setLanguage(language, false);
        }

        // Passing Integer.MAX_VALUE as the frame rate leaves the heap size as the only one of its
        // fps and heap tests that can apply.
        boolean lowDefault = shouldSuggestLowGraphics(Integer.MAX_VALUE, maxHeapKb);
        // The low-graphics preference drives the audio settings' paused flag. updatePerfStats
        // reads the same flag as the graphics mode ("low_perf").
        audioSettings.setPaused(preferences.getBoolean("lowGraphicsSettingKey", lowDefault));

        // iOS uses the PVRTC GUI shaders and every other platform uses the cached ETC1 sources.
        if (Gdx.app.getType() == ApplicationType.iOS) {
            mainShader = new ShaderProgram(Gdx.files.internal("shaders/PVRTCGui.vert").readString(),
                    Gdx.files.internal("shaders/PVRTCGui.frag").readString());
        } else {
            mainShader = new ShaderProgram(MainGame.getEtc1GuiVertexSource(),
                    MainGame.getEtc1GuiFragmentSource());
        }

        // A main shader that does not compile stops startup, because both GUI sprite batches are
        // built on it.
        if (!mainShader.isCompiled()) {
            throw new GdxRuntimeException(mainShader.getLog());
        }

        diffuseShader = new ShaderProgram(MainGame.getUnshadedVertexSource(),
                MainGame.getUnshadedFragmentSource());
        // A missing u_diffuse uniform is only logged through the bridge; startup stops only when
        // the shader failed to compile.
        if (diffuseShader.getUniformLocation("u_diffuse") == -1) {
            logShaderError(diffuseShader);
        }

        if (!diffuseShader.isCompiled()) {
            throw new GdxRuntimeException(diffuseShader.getLog());
        }
        // The two GUI batches share the main shader and hold up to 1000 sprites each, while
        // plainBatch uses libGDX's default shader.
        uiBatch = new SpriteBatch(1000, mainShader);
        secondaryBatch = new SpriteBatch(1000, mainShader);
        plainBatch = new SpriteBatch();
        modelBatch = new CachedModelBatch();
        decalBatch = new DecalBatch();

        // The stage draws with uiBatch and does not keep the aspect ratio at creation; resize
        // later sets the viewport with aspect ratio kept.
        stage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false, uiBatch);
        // overlayStack goes at index 0 of the root and stays there; setScreen and swapScreen place
        // gameplay screen groups right after it, so they sit beneath every other screen's UI.
        stage.getRoot().addActorAt(0, overlayStack);

        // The skin starts with colors only; atlases, fonts and styles are added to it later during
        // loading.
        uiSkin = new FallbackSkin(Gdx.files.internal("ui/colors.json"));
        // Pushed with returnToMain false, so the loading screen is shown but not recorded on the
        // stack.
        pushScreen(new LoadingScreen(this, false), false);

        assetUpdater = new AssetUpdater(this);
        // The first connection starts with the load screen, as restartGame does.
        connectNetwork(null);

        // The flush timer starts, and the create timing ends, only when no error was recorded
        // during startup.
        if (pendingError == null) {
            ActionQueue.startFlushTimer();
            PerfStats.end("CityBuilder.create");
        }
    }

    public AssetUpdater getAssetUpdater() {
        return assetUpdater;
    }

    /**
     * Adds the density-chosen skin atlas and its JSON styles to the skin.
     */
    public void loadUiSkinAtlas() {
        loadAtlas(chooseUiSkinName());
    }

    public void loadAtlases(String... atlases) {
        for (String name : atlases) {
            loadAtlas(name);
        }
    }

    /**
     * Adds an atlas's regions to the skin only when its file resolves and the asset manager has
     * already loaded it. If not, the failure is logged, and it is fatal unless the path is one of
     * the resolver's known atlases. The JSON styles are looked up under the full name, density
     * suffix included.
     */
    private void loadAtlas(String name) {
        FileHandle atlasFile = resolveAtlasFile(name);
        String atlasPath = getAtlasPath(name);
        if (atlasFile.exists() && assets.isLoaded(atlasPath)) {
            TextureAtlas atlas = (TextureAtlas) assets.get(atlasPath);
            uiSkin.addRegions(atlas);
        } else {
            Gdx.app.log(TAG, "No atlas found for " + atlasPath);
            if (!isKnownAtlas(atlasPath)) {
                throw new GdxRuntimeException("Atlas not found: " + atlasPath);
            }
        }

        if (Gdx.files.internal("ui/" + name + ".json").exists()) {
            uiSkin.load(Gdx.files.internal("ui/" + name + ".json"));
        }
    }

    /**
     * Removes any density suffix, so the variants share one atlas file: "uiskin-xhdpi" and
     * "uiskin-xxhdpi" both become "ui/uiskin.atlas". "-xhdpi" does not match "-hdpi" because the
     * letter after the dash differs, and "-xxhdpi" matches neither earlier pattern.
     */
    public String getAtlasPath(String name) {
        return "ui/" + name.replace("-mdpi", "").replace("-hdpi", "").replace("-xhdpi", "").replace("-xxhdpi", "") + ".atlas";
    }

    /**
     * Checks only whether the resolved file exists, not whether it has been loaded.
     */
    public boolean isAtlasMissing(String name) {
        FileHandle atlasFile = resolveAtlasFile(name);
        return !atlasFile.exists();
    }

    public FileHandle resolveAtlasFile(String name) {
        String atlasPath = getAtlasPath(name);
        return assetResolver.resolve(atlasPath);
    }

    /**
     * A linear scan of the resolver's known atlas paths, compared as whole strings.
     */
    private boolean isKnownAtlas(String name) {
        boolean found = false;
        Iterator<String> knownAtlases = AssetResolver.getKnownAtlases();
        while (knownAtlases.hasNext()) {
            String known = knownAtlases.next();
            if (known.equals(name)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /** The atlases registerUiRegions adds to the skin; createMainScreen loads them. */
    private static final String[] UI_ATLASES = {"play", "build", "options", "tutorial", "buildings", "battle", "battle_menu", "buy", "chat", "kingdom", "flags", "friends", "crossroads", "leagues", "achievements", "avatar", "events", "war", "buttons", "treasure", "VIP", "perks", "quests", "artifacts", "units", "traps",
        "avatar_items", "events_external", "buildings_ext", "units_ext", "traps_ext"};
    /** The backgrounds registerUiRegions adds to the skin; createMainScreen loads them. */
    private static final String[] UI_BACKGROUNDS = {"build_woodbar", "chat_bg", "friends_facebook", "friends_facebook_down", "kingdom_bg", "map_repeat_bg", "results_bg", "results_victory_sunburst", "stats_bg", "upgrade_bg", "victory_pile", "tools_bg",
        "singleplayer_bg", "singleplayer_map_bg", "war_summary_top", "battlemenu_map_dragon_repeat", "battlemenu_map_yeti_repeat", "battlemenu_map_dark_repeat"};

    /**
     * Requires the atlases and backgrounds queued by createMainScreen to be loaded, because
     * assets.get fails for anything not loaded. Most backgrounds are registered under their file
     * name, and the last six under battle_menu/ or war/ prefixed keys.
     */
    private void registerUiRegions() {
        loadAtlases(UI_ATLASES);
        uiSkin.add("build_woodbar", assets.get("ui/build_woodbar.cim"));
        uiSkin.add("chat_bg", assets.get("ui/chat_bg.cim"));
        uiSkin.add("friends_facebook", assets.get("ui/friends_facebook.cim"));
        uiSkin.add("friends_facebook_down", assets.get("ui/friends_facebook_down.cim"));
        uiSkin.add("kingdom_bg", assets.get("ui/kingdom_bg.cim"));
        uiSkin.add("map_repeat_bg", assets.get("ui/map_repeat_bg.cim"));
        uiSkin.add("results_bg", assets.get("ui/results_bg.cim"));
        uiSkin.add("results_victory_sunburst", assets.get("ui/results_victory_sunburst.cim"));
        uiSkin.add("stats_bg", assets.get("ui/stats_bg.cim"));
        uiSkin.add("upgrade_bg", assets.get("ui/upgrade_bg.cim"));
        uiSkin.add("victory_pile", assets.get("ui/victory_pile.cim"));
        uiSkin.add("tools_bg", assets.get("ui/tools_bg.cim"));
        uiSkin.add("battle_menu/singleplayer_bg", assets.get("ui/singleplayer_bg.cim"));
        uiSkin.add("battle_menu/singleplayer_map_bg", assets.get("ui/singleplayer_map_bg.cim"));
        uiSkin.add("war/war_summary_top", assets.get("ui/war_summary_top.cim"));

        uiSkin.add("battle_menu/battlemenu_map_dragon_repeat", assets.get("ui/battlemenu_map_dragon_repeat.cim"));
        uiSkin.add("battle_menu/battlemenu_map_yeti_repeat", assets.get("ui/battlemenu_map_yeti_repeat.cim"));
        uiSkin.add("battle_menu/battlemenu_map_dark_repeat", assets.get("ui/battlemenu_map_dark_repeat.cim"));
        uiLoader = new ResyncDialog(this, uiSkin);
    }

    /**
     * Resolves the font file from the scaled size but registers it under the unscaled size, so
     * callers ask for design sizes. For example, prefix "Builder_", size 20 and scale 1.5 give
     * "ui/Builder_30px.fnt" under key "pb-20". NO_LOAD skips queueing, LOAD_ONLY queues without
     * adding to the skin, and any other mode does both.
     */
    private void loadFont(Skin skin, int size, String keyPrefix, String filePrefix, String fileSuffix, float scale, LoadType loadType) {
        String fontPath = "ui/" + filePrefix + nearestFontSize(size, scale) + fileSuffix;

        if (loadType != LoadType.NO_LOAD) {
            assets.load(fontPath, BitmapFont.class);
        }

        if (loadType != LoadType.LOAD_ONLY) {
            // finishLoading blocks until every queued asset is loaded, so the font can be read
            // from the asset manager on the next line.
            assets.finishLoading();
            skin.add(keyPrefix + size, assets.get(fontPath), BitmapFont.class);
            GameLog.log(TAG, keyPrefix + size + ": { file: " + fontPath + " },");
        }
    }

    /**
     * Returns half the density, multiplied by 1.5 when the short side is at least 580
     * density-independent pixels. For example, density 2 at 1080 px gives 540, so the scale is
     * 1.0; density 1.5 at 1200 px gives 800, so the scale is 0.75 × 1.5 = 1.125.
     */
    public float getFontScale() {
        float density = Gdx.graphics.getDensity();
        float width = Gdx.graphics.getWidth();
        float height = Gdx.graphics.getHeight();

        // On Android the size comes from the display mode, the only entry of the display-mode
        // list, instead of the current graphics size.
        if (Gdx.app.getType() == ApplicationType.Android) {
            // Only the first entry of the display-mode list is read.
            DisplayMode dm = Gdx.graphics.getDisplayModes()[0];
            width = dm.width;
            height = dm.height;
        }

        float scale = density / 2.0f;
        float shortSide = Math.min(width, height);
        return shortSide / density >= 580.0f ? 1.5f * scale : scale;
    }

    public int scaleFontSize(int size) {
        return nearestFontSize(size, getFontScale());
    }

    /**
     * Picks the listed size nearest to baseSize × scale; ties go to the larger size. For example,
     * 13 stops at 14 with index 3, and since |14 − 13| is not greater than |12 − 13| it stays at
     * 14. Scaled values below 9 return 9, and anything above 52 returns 52.
     */
    public int nearestFontSize(int baseSize, float scale) {
        int[] sizes = new int[] { 9, 10, 12, 14, 16, 18, 20, 24, 30, 34, 40, 44, 48, 52 };
        float scaledSize = (float) baseSize * scale;
        int index;
        boolean exact = false;
        for (index = 0; index < sizes.length; ++index) {
            if (sizes[index] == scaledSize) {
                exact = true;
                break;
            }
            if (sizes[index] > scaledSize) {
                break;
            }
        }
        // With no exact match, index is the first larger size. It steps back when the smaller
        // neighbour is strictly closer; when the loop ran off the end, it is set to the last size.
        if (!exact && index != 0) {
            if (index == sizes.length) {
                index = sizes.length - 1;
            } else if (Math.abs((float) sizes[index] - scaledSize) > Math.abs((float) sizes[index - 1] - scaledSize)) {
                --index;
            }
        }
        return sizes[Math.min(sizes.length - 1, index)];
    }

    /**
     * Loads or registers the shadow, regular and bold font families for every size in SizeTables,
     * all with the same font scale.
     */
    public void loadFonts(Skin skin, LoadType loadType) {
        float fontScale = getFontScale();
        GameLog.log(TAG, "densityX:" + Gdx.graphics.getPpiX() + ", densityY:" + Gdx.graphics.getPpiY() + ", fontScale:" + fontScale + ", density=" + Gdx.graphics.getDensity());
        for (int shadowSize : SizeTables.shadowSizes) {
            this.loadFont(skin, shadowSize, "pb-shadow-", "Builder_Shadow_", "px.fnt", fontScale, loadType);
        }
        for (int regularSize : SizeTables.regularSizes) {
            this.loadFont(skin, regularSize, "pb-", "Builder_", "px.fnt", fontScale, loadType);
        }
        for (int boldSize : SizeTables.boldSizes) {
            this.loadFont(skin, boldSize, "myriad-", "Myriad_Pro_", "px_Bold.fnt", fontScale, loadType);
        }
    }

    /**
     * Adds the UI regions each time it is called, but the ChatWindow helper is made only once and
     * kept across restarts.
     */
    public void initUi() {
        registerUiRegions();
        if (uiHelper == null) {
            uiHelper = new ChatWindow(uiSkin, this);
        }
    }

    /**
     * Creates the main screen and queues, without waiting, every UI atlas and background.
     * registerUiRegions reads them later, after loading has finished.
     */
    public void createMainScreen() {
        mainScreen = new GameplayScreen(this);
        mainScreen.loadDeferredAssets();
        // Loaded while the loading screen is at UI; initUi adds them to the skin at GAME.
        for (String name : UI_ATLASES) {
            assets.load(getAtlasPath(name), TextureAtlas.class);
        }
        for (String name : UI_BACKGROUNDS) {
            assets.load("ui/" + name + ".cim", Texture.class);
        }
    }

    /**
     * Needs mainScreen to exist. It applies, in a fixed order, the login response, the single
     * promo event and the event notifications that arrived before the screen could take them,
     * clearing each so it is applied once.
     */
    public void flushPendingEvents() {
        if (pendingLoginResponse != null) {
            handleLogin(pendingLoginResponse);
            pendingLoginResponse = null;
        }
        if (pendingEvent != null) {
            mainScreen.setPromoData(pendingEvent);
            pendingEvent = null;
        }
        if (pendingEvents != null) {
            mainScreen.updateEventNotifications(pendingEvents);
            pendingEvents = null;
        }
    }

    /**
     * Applies a login response. In the booster region it records that an account exists and either
     * queues the world's popup or tries to open the main app. It then sets up analytics, loads the
     * boot data into the main screen, stores the league and war timing fields, reports the load
     * time, and sends the GL extension list once per install.
     */
    private void handleLogin(BootData boot) {
        if (Region.BOOSTER == GameConfig.region) {
            Preferences preferences = Gdx.app.getPreferences("cbPrefs");
            preferences.putBoolean(PlayerFlag.HAS_ACCOUNT.name(), true);
            preferences.flush();

            // The popup path needs a boot flagged justUnlockedBooster whose last login is more
            // than five minutes before the current server time. For example, a last login at 10:00
            // and a server time of 10:06 take it; at 10:04 the else branch calls tryOpenApp.
            if (boot.justUnlockedBooster && boot.userData.lastLoginTime.getTime() + TimeUnit.MINUTES.toMillis(5L) < ServerClock.toServerTime(System.currentTimeMillis())) {
                DataRecord world = WorldRegistry.getWorldForPackage(deviceInfo.getPackageName());
                if (world.popup != null && boot.boosters.containsKey(world.id)) {
                    mainScreen.queuePopup(world.popup.create(this, uiSkin, true));
                }
            } else {
                tryOpenApp(-1);
            }
        }

        if (adsBridge != null) {
            adsBridge.setUserId(boot.userId.longValue());
            if (!boot.loginEvent.isEmpty()) {
                adsBridge.logEvent(boot.loginEvent);
            }
        }

        // On the loading screen the boot data is only queued for loading (LOAD_ONLY), and the
        // loading screen is told about the boot as well; on any other screen it is loaded fully.
        Screen screen = getScreen();
        boolean atLoadingScreen = screen instanceof LoadingScreen;
        LoadType mode = atLoadingScreen ? LoadType.LOAD_ONLY : LoadType.FULL;
        mainScreen.loadBootData(boot, mode);
        if (atLoadingScreen) {
            ((LoadingScreen) screen).onBootData(boot);
        }
        // These boot fields are kept under the names used here: serverTime, deadlineMillis,
        // loginTimeMillis, levelStage and retryCount.
        this.serverTime = boot.tournamentResetTime;
        this.deadlineMillis = boot.nextKingdomWarMatchTime;
        this.loginTimeMillis = boot.topDiamondKingdomDivision;
        this.levelStage = boot.gloryLeagueNumPlayers;
        this.retryCount = boot.gloryLeaguePosition;

        // Reports the span from startTimeMillis to now, with both ends converted to server time
        // for the start and end fields.
        LoadTime loadTime = new LoadTime();
        loadTime.key = deviceInfo.getDeviceId();
        loadTime.costType = deviceInfo.getCostType();
        loadTime.startTime.setTime(ServerClock.toServerTime(startTimeMillis));
        loadTime.endTime.setTime(ServerClock.toServerTime(System.currentTimeMillis()));
        loadTime.event = "start";
        loadTime.elapsedMillis = System.currentTimeMillis() - startTimeMillis;
        network.send(loadTime);

        if (socialAccounts != null && socialAccounts.isFacebookConnected()) {
            socialAccounts.registerPushHandler(new ListPushHandler(this));
        }

        if (socialAccounts != null) {
            String accountName = deviceInfo.getAccountName();
            // An empty account name is sent to the bridge as null.
            if (accountName != null && accountName.length() == 0) {
                accountName = null;
            }
            socialAccounts.showNotification(String.valueOf(getCityState().getGlory()), getCityState().getUserName(), accountName);
        }

        // GL_EXTENSIONS_SENT in the cbPrefs preferences makes the extension list go out only once
        // per installation; the flag is set and flushed after sending.
        Preferences cbPrefs = Gdx.app.getPreferences("cbPrefs");
        if (!cbPrefs.getBoolean(PlayerFlag.GL_EXTENSIONS_SENT.name(), false)) {
            OpenGLExtensions glExtensions = new OpenGLExtensions();
            String extensionList = Gdx.gl.glGetString(GL10.GL_EXTENSIONS);
            if (extensionList != null) {
                // The GL extension string is space-separated; each part becomes one list entry.
                for (String extension : extensionList.split(" ")) {
                    glExtensions.extensions.add(extension);
                }
            }
            glExtensions.renderer = toStringOrNull(deviceInfo.getDeviceModel());
            network.send(glExtensions);
            cbPrefs.putBoolean(PlayerFlag.GL_EXTENSIONS_SENT.name(), true);
            cbPrefs.flush();
        }
    }

    /**
     * True while an error, a server wait, a reconnect or an account choice is pending.
     */
    public boolean isBusy() {
        return pendingError != null || waitingForServer || reconnecting || pendingUserInfos != null;
    }

    /**
     * Pops while the top screen is of the given type. It relies on the stack not running empty
     * first, because peek then returns null.
     */
    public void popScreensOfType(Class<? extends BaseScreen> screenType) {
        for (Screen screen = screenStack.peek(); screenType.isAssignableFrom(screen.getClass()); screen = screenStack.peek()) {
            popScreen();
        }
    }

    /**
     * Pops until the top screen is of the given type, so such a screen must be on the stack.
     */
    public void popScreensUntil(Class<? extends BaseScreen> screenType) {
        for (Screen screen = screenStack.peek(); !screenType.isAssignableFrom(screen.getClass()); screen = screenStack.peek()) {
            popScreen();
        }
    }

    public void popToHub() {
        popScreensUntil(BaseGameplayScreen.class);
    }

    /**
     * Walks the stack from the top and returns the war skin of the first gameplay screen whose
     * world is set, or null when there is none.
     */
    public WarSkin getActiveCityData() {
        for (int index = 0; index < screenStack.size(); ++index) {
            Screen screen = screenStack.get(index);
            if (screen instanceof BaseGameplayScreen) {
                Battle city = ((BaseGameplayScreen) screen).getWorld();
                if (city != null) {
                    return city.getWarSkin();
                }
            }
        }
        return null;
    }

    /**
     * With a second gameplay screen on the stack, it returns to the main screen through a camera
     * transition. The transition first requests the home world unless the last non-main gameplay
     * screen met (walking from the top) is active. With only one, it pops until the main screen is
     * on top.
     */
    public void popOrShowHub() {
        int activeCount = 0;
        BaseGameplayScreen active = null;
        Iterator<Screen> screens = screenStack.iterator();
        while (screens.hasNext()) {
            Screen screen = screens.next();
            if (screen instanceof BaseGameplayScreen) {
                ++activeCount;
                if (screen != mainScreen) {
                    active = (BaseGameplayScreen) screen;
                }
            }
        }
        if (activeCount > 1) {
            if (active != null && active.isActive()) {
                showLoadScreen(false);
            } else {
                showLoadScreen(true);
            }
        } else {
            while (screenStack.peek() != mainScreen) {
                popScreen();
            }
        }
    }

    /**
     * Disposes the current screen and the popped top. The two differ when a screen shown without
     * being recorded is current. For example, with stack [Shop, Main] and an unrecorded popup
     * showing, both the popup and Shop are disposed and Main is shown. An emptied stack falls back
     * to mainScreen.
     */
    public void popScreen() {
        Screen current = getScreen();
        Screen topScreen = screenStack.poll();
        if (current instanceof BaseScreen) {
            BaseScreen currentBase = (BaseScreen) current;
            stage.getRoot().removeActor(currentBase.getRootGroup());
            currentBase.getRootGroup().clear();
        }
        current.dispose();
        if (topScreen != current) {
            if (topScreen instanceof BaseScreen) {
                BaseScreen topBase = (BaseScreen) topScreen;
                stage.getRoot().removeActor(topBase.getRootGroup());
                topBase.getRootGroup().clear();
            }
            topScreen.dispose();
        }
        Screen defaultScreen = screenStack.peek();
        if (defaultScreen != null) {
            setScreen(defaultScreen);
        } else {
            setScreen(mainScreen);
        }
    }

    /**
     * When the stack is not empty, an unrecorded current screen is removed and disposed. The top
     * screen's root leaves the stage, and the top is disposed unless it is a gameplay screen. A
     * CameraTransitionScreen first unwinds everything above the main screen. The new screen is
     * recorded only when returnToMain is true.
     */
    public void pushScreen(Screen screen, boolean returnToMain) {
        if (screenChangesBlocked && Gdx.app.getType() != ApplicationType.iOS) {
            return;
        }
        if (screenStack.size() > 0) {
            Screen topScreen = screenStack.peek();
            Screen current = getScreen();
            if (current != topScreen) {
                if (current instanceof BaseScreen) {
                    BaseScreen currentBase = (BaseScreen) current;
                    stage.getRoot().removeActor(currentBase.getRootGroup());
                    currentBase.getRootGroup().clear();
                }
                current.dispose();
            }
            if (topScreen instanceof BaseScreen) {
                BaseScreen topBase = (BaseScreen) topScreen;
                stage.getRoot().removeActor(topBase.getRootGroup());
            }
            if (!(topScreen instanceof BaseGameplayScreen)) {
                topScreen.dispose();
            }

        } else {
            // With an empty stack, the current screen is disposed unless it is the main screen.
            if (getScreen() != mainScreen) {
                Screen current = getScreen();
                if (current instanceof BaseScreen) {
                    BaseScreen currentBase = (BaseScreen) current;
                    stage.getRoot().removeActor(currentBase.getRootGroup());
                    currentBase.getRootGroup().clear();
                }
                current.dispose();
            }
        }
        // Pops and clears every screen above the main screen; only non-gameplay screens are
        // disposed. The main screen must be on the stack, or the loop would not reach it.
        if (screen instanceof CameraTransitionScreen) {
            Screen stacked = screenStack.peek();
            while (stacked != getMainScreen()) {
                if (stacked instanceof BaseGameplayScreen) {
                    ((BaseScreen) stacked).getRootGroup().clear();
                } else if (stacked instanceof BaseScreen) {
                    BaseScreen stackedBase = (BaseScreen) stacked;
                    stackedBase.getRootGroup().clear();
                    stackedBase.dispose();
                }
                screenStack.poll();
                stacked = screenStack.peek();
            }
            BaseScreen toScreen = ((CameraTransitionScreen) screen).getToScreen();
            // The transition's target is recorded in place of the transition itself, and the main
            // screen is marked inactive, unless the target is the main screen.
            if (returnToMain && toScreen != mainScreen) {
                screenStack.addFirst(((CameraTransitionScreen) screen).getToScreen());
                mainScreen.setActive(false);
            }
        } else if (returnToMain) {
            // Recorded only when asked, so screens pushed with false vanish from navigation once
            // another screen replaces them.
            screenStack.addFirst(screen);
        }
        // Shows the pushed screen; when setScreen ignores the call (blocked on a non-iOS
        // platform), nothing is shown, although the work above has already been done.
        setScreen(screen);
    }

    public Stack getOverlayStack() {
        return overlayStack;
    }

    /**
     * Attaches the screen's root group, installs a new multiplexer, and initializes the screen on
     * its first entry. It calls onEnter before that initialization and onExit after it.
     */
    @Override
    public void setScreen(Screen screen) {
        if (screenChangesBlocked && Gdx.app.getType() != ApplicationType.iOS) {
            return;
        }
        super.setScreen(screen);
        if (screen instanceof BaseScreen) {
            BaseScreen baseScreen = (BaseScreen) screen;
            if (adsBridge != null) {
                adsBridge.trackScreen(baseScreen.getScreenName());
            }
            // Gameplay screens go right after overlayStack, under all other UI; any other screen
            // is appended on top.
            if (screen instanceof BaseGameplayScreen) {
                stage.getRoot().addActorAfter(overlayStack, baseScreen.getRootGroup());
            } else {
                stage.getRoot().addActor(baseScreen.getRootGroup());
            }
            baseScreen.onEnter();
            // The multiplexer holds gameInput and the stage, then the screen's own processors, and
            // this game last, so keyUp sees only the events no earlier processor consumed.
            InputMultiplexer multiplexer = new ForwardingInputMultiplexer(gameInput, stage);
            InputProcessor[] processors = baseScreen.getInputProcessors();
            int length = processors.length;
            int index = 0;
            while (index < length) {
                InputProcessor processor = processors[index];
                multiplexer.addProcessor(processor);
                ++index;
            }
            multiplexer.addProcessor(this);
            Gdx.input.setInputProcessor(multiplexer);
            // Screens other than the main screen load their planned and deferred assets, and are initialized,
            // only once, on first entry. The main screen is handled by createMainScreen instead.
            if (baseScreen != mainScreen && !baseScreen.isFinished()) {
                baseScreen.loadQueuedAssets();
                baseScreen.loadDeferredAssets();
                // Blocks until the queued loads finish, so initialize can read every asset it
                // needs.
                assets.finishLoading();
                baseScreen.initialize();
                baseScreen.markFinished();
            }
            baseScreen.onExit();
        }
        // Puts the attack countdown back on the stage after the new screen's group was added.
        if (attackPopup != null) {
            attackPopup.show(getStage());
        }
    }

    /**
     * Takes a screen's group off the stage. Only non-main screens lose their actions and
     * listeners, since the main screen is reused.
     */
    public void detachScreen(CameraTransitionScreen transitionScreen, BaseScreen screen) {
        stage.getRoot().removeActor(screen.getRootGroup());
        if (screen != mainScreen) {
            screen.getRootGroup().clearActions();
            screen.getRootGroup().clearListeners();
        }
    }

    /**
     * Hides the old screen, then enters, shows and sizes the new one to the current graphics size,
     * in that order.
     */
    public void onTransitionSwap(CameraTransitionScreen transitionScreen, BaseScreen fromScreen, BaseScreen toScreen) {
        fromScreen.hide();
        toScreen.onEnter();
        toScreen.show();
        toScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    /**
     * Replaces the current screen without touching the stack or checking screenChangesBlocked.
     * Unlike setScreen it calls no onEnter and no first-entry initialization. The old screen is
     * disposed afterwards unless it is the main screen.
     */
    public void swapScreen(Screen screen) {
        Screen current = getScreen();
        if (current != screen) {
            if (current instanceof BaseScreen) {
                BaseScreen currentBase = (BaseScreen) current;
                stage.getRoot().removeActor(currentBase.getRootGroup());
                if (current != mainScreen) {
                    currentBase.getRootGroup().clearActions();
                    currentBase.getRootGroup().clearListeners();
                }
            }
            super.setScreen(screen);
            if (screen instanceof BaseScreen) {
                BaseScreen baseScreen = (BaseScreen) screen;
                if (screen instanceof BaseGameplayScreen) {
                    stage.getRoot().addActorAfter(overlayStack, baseScreen.getRootGroup());
                } else {
                    stage.getRoot().addActor(baseScreen.getRootGroup());
                }
                InputMultiplexer multiplexer = new ForwardingInputMultiplexer(gameInput, stage);
                InputProcessor[] processors = baseScreen.getInputProcessors();
                int length = processors.length;
                int index = 0;
                while (index < length) {
                    InputProcessor processor = processors[index];
                    multiplexer.addProcessor(processor);
                    ++index;
                }
                multiplexer.addProcessor(this);
                Gdx.input.setInputProcessor(multiplexer);
                baseScreen.onExit();
            }
            if (current != null && current != mainScreen) {
                current.dispose();
            }
        }
    }

    public void handleBackNavigation() {
        popOrShowHub();
    }

    /**
     * Returns to the main screen with an animated transition.
     */
    public void showLoadScreen(boolean reconnect) {
        showLoadScreenWith(true, reconnect);
    }

    /**
     * When reconnect is true, it first requests the main screen's kingdom world. The transition
     * starts from the current screen, which must be a BaseScreen, and is pushed with returnToMain
     * true.
     */
    public void showLoadScreenWith(boolean animate, boolean reconnect) {
        if (reconnect) {
            GetWorldMessage goHome = new GetWorldMessage();
            goHome.worldID = mainScreen.getKingdomId();
            network.send(goHome);
        }

        pushScreen(new CameraTransitionScreen(this, (BaseScreen) getScreen(), mainScreen, false, animate), true);
    }

    /**
     * Like showLoadScreenWith; the clientOnly flag and, when withDirection is true, the direction
     * are passed to the CameraTransitionScreen.
     */
    public void showLoadScreenOptions(boolean clientOnly, boolean shouldFlush, boolean withDirection, TransitionDirection transitionDirection) {
        if (shouldFlush) {
            GetWorldMessage goHome = new GetWorldMessage();
            goHome.worldID = mainScreen.getKingdomId();
            network.send(goHome);
        }

        if (withDirection) {
            pushScreen(new CameraTransitionScreen(this, (BaseScreen) getScreen(), mainScreen, false, clientOnly, transitionDirection), true);
        } else {
            pushScreen(new CameraTransitionScreen(this, (BaseScreen) getScreen(), mainScreen, false, clientOnly), true);
        }
    }

    /**
     * Blocks screen changes first. Once the popup atlases are loaded it shows the reload popup at
     * once; before that it stores a RELOAD request for showNotificationPopup, unless a request is
     * already waiting.
     */
    public void showReloadDialog(CharSequence title, CharSequence error, CharSequence confirm) {
        screenChangesBlocked = true;
        if (popupQueued) {
            new ReloadPopup(this, title, uiSkin, "popup_info", error, confirm).show(stage);
        } else if (popupRequest == null) {
            popupRequest = new UpdateMessage();
            popupRequest.type = UpdateType.RELOAD;
            popupRequest.params.put("title", title);
            popupRequest.params.put("message", error);
            popupRequest.params.put("reason", confirm);
        }

    }

    /**
     * Schedules return reminders one day and four days ahead, stores the logout time under two
     * keys, and, when a connection exists, sends Logout with the audio settings' rank and shuts
     * the connection down.
     */
    public void saveLogoutTime() {
        NotificationManager.scheduleReturnReminders(System.currentTimeMillis() + oneDayMillis, System.currentTimeMillis() + fourDaysMillis);
        Preferences preferences = Gdx.app.getPreferences("notification_prefs");
        long currentTime = System.currentTimeMillis();
        preferences.putLong("lastLogoutTimeKey", currentTime);
        preferences.putLong("lastSocialHistoryKey", currentTime);
        preferences.flush();
        if (network == null) {
            return;
        }
        Logout logout = new Logout();
        logout.wasLoggedOut = wasLoggedOut;
        if (getAudioSettings() != null) {
            logout.detail = getAudioSettings().getRank();
        }
        network.send(logout);
        network.shutdown();
    }

    /**
     * Saves the logout time before disposing the stage, batches and shaders; the main screen is
     * disposed last.
     */
    @Override
    public void dispose() {
        super.dispose();
        saveLogoutTime();
        stage.dispose();
        uiBatch.dispose();
        secondaryBatch.dispose();
        plainBatch.dispose();
        mainShader.dispose();
        diffuseShader.dispose();
        if (mainScreen != null) {
            mainScreen.dispose();
        }
    }

    /**
     * The screen gets a delta capped at 0.2 s, then queued assets advance one step. The stage and
     * tweens get the raw delta capped at 0.07 s; the negated test also turns a NaN delta into
     * 0.07. The PerfStats spans split frame time into render, UI draw and non-render.
     */
    @Override
    public void render() {
        final float timescaleAdjust = 0.07f;
        PerfStats.end("CityBuilder non-render");
        PerfStats.begin("CityBuilder.render");
        float delta = Math.min(Gdx.graphics.getDeltaTime(), 0.2f);
        if (getScreen() != null) {
            getScreen().render(delta);
        }
        assets.update();
        delta = Gdx.graphics.getDeltaTime();
        if (!(delta <= timescaleAdjust)) {
            delta = timescaleAdjust;
        }
        stage.act(delta);
        scheduler.update(delta);
        PerfStats.begin("CityBuilder.UIDraw");
        stage.draw();
        PerfStats.end("CityBuilder.UIDraw");
        updatePerfStats();
        PerfStats.end("CityBuilder.render");
        PerfStats.begin("CityBuilder non-render");
    }

    /**
     * Called every frame. It samples memory about once a second, records the renderable count
     * range, and sends a PerfReport when the interval has passed. After the report, it may offer
     * low graphics, but never after the first one.
     */
    private void updatePerfStats() {
        frameTimeSum += Gdx.graphics.getDeltaTime();
        ++frameCount;
        memorySampleTimer += Gdx.graphics.getDeltaTime();
        if (memorySampleTimer > 1.0f) {
            Runtime runtime = Runtime.getRuntime();
            long usedMem = (runtime.totalMemory() - runtime.freeMemory()) / 1024L;
            ++memorySamples;
            if (memorySamples == 1) {
                avgMemoryKb = usedMem;
            } else {
                // A running mean. Samples of 1000, 2000 and 3000 KB give 1000, then 2000/2 +
                // 1000·1/2 = 1500, then 3000/3 + 1500·2/3 = 2000.
                avgMemoryKb = usedMem * (1.0 / memorySamples) + avgMemoryKb * (memorySamples - 1.0) / memorySamples;
            }
            memorySampleTimer = 0.0f;
        }
        minRenderables = Math.min(modelBatch.getRenderableCount(), minRenderables);
        maxRenderables = Math.max(modelBatch.getRenderableCount(), maxRenderables);
        // Resets the batch's count each frame, so min and max compare single-frame values.
        modelBatch.resetRenderableCount();

        // The first report goes out after a minute, later ones every five minutes.
        long timeSinceLastReport = perfReportCount == 0 ? oneMinuteMillis : fiveMinutesMillis;

        long currentTime = System.currentTimeMillis();
        // Sends once the interval since the last report has passed; lastPerfReportTime is moved to
        // now by resetPerfCounters below.
        if (timeSinceLastReport + lastPerfReportTime < currentTime) {
            PerfReport report = new PerfReport();
            report.avgMemoryKb = (int) avgMemoryKb;
            // Frames divided by summed seconds; for example, 1800 frames over 60 s report 30.
            report.avgFps = Math.round((float) frameCount / frameTimeSum);
            report.maxHeapKb = (int) maxHeapKb;
            report.reportCount = perfReportCount;
            Screen screen = getScreen();
            if (screen instanceof BaseScreen) {
                report.screenName = ((BaseScreen) screen).getScreenName();
            }

            // Copies and resets the ping counters under their lock, so none are lost between the
            // copy and the reset.
            synchronized (pingStats) {
                report.pingCount = pingStats.count;
                report.pingTotal = pingStats.total;
                report.pingSum = pingStats.sum;
                report.pingMax = pingStats.max;
                report.pingLast = pingStats.last;
                report.pingMin = pingStats.min;
                report.pingLost = pingStats.lost;
                pingStats.reset();
            }
            report.minRenderables = minRenderables;
            report.maxRenderables = maxRenderables;
            report.graphicsMode = audioSettings.isPaused() ? "low_perf" : "none";
            GameLog.log("PERF", "minRenderables:" + minRenderables + ", maxRenderables:" + maxRenderables + ", avgFPS:" + report.avgFps);
            network.send(report);
            resetPerfCounters(currentTime);
            // The report count is still the pre-increment value here, so the check runs from the
            // second report on.
            if (perfReportCount > 0 && shouldSuggestLowGraphics(report.avgFps.intValue(), maxHeapKb)) {
                showErrorPopup();
            }
            ++perfReportCount;
        }
    }

    /**
     * Starts a new report window. The memory timer is set to 1 so the next frame samples at once,
     * and the renderable range is set to extremes so the next frame replaces both.
     */
    private void resetPerfCounters(long reportTime) {
        lastPerfReportTime = reportTime;
        avgMemoryKb = 0;
        frameCount = 0;
        frameTimeSum = 0;
        memorySampleTimer = 1.0f;
        minRenderables = Integer.MAX_VALUE;
        maxRenderables = Integer.MIN_VALUE;
    }

    /**
     * Suggests low graphics only when the player never chose a graphics setting, low graphics is
     * off, the main gameplay screen is showing, and either the frame rate is below 8 or the heap
     * is below 24576 KB (24 MB).
     */
    private boolean shouldSuggestLowGraphics(int fps, long heapKb) {
        Preferences preferences = Gdx.app.getPreferences("notification_prefs");
        return !preferences.contains("lowGraphicsSettingKey") && !audioSettings.isPaused() && getScreen() instanceof GameplayScreen && (fps < 8 || heapKb < 24576);
    }

    /**
     * Asks whether to switch to low graphics; LowGraphicsCallback receives the answer.
     */
    public void showErrorPopup() {
        ChoicePopup popup = new ChoicePopup(this, TextKeys.LOW_GRAPHICS_TITLE, uiSkin, "popup_info", TextKeys.LOW_GRAPHICS_MESSAGE);
        popup.setListener(new LowGraphicsCallback(this, popup));
        popup.show(getStage());
    }

    /**
     * The stage viewport follows the window size and keeps the aspect ratio.
     */
    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        stage.setViewport(width, height, true);
    }

    /**
     * The resources-full notice uses the longest time until full among gold, iron and mithril
     * buildings, and is cancelled when none is positive. The shield and war shield notices fire
     * one hour before expiry; between zero and one hour left, both are left as they are.
     */
    public void rescheduleNotifications() {
        long howLong;
        if (mainScreen != null) {
            Battle battle = mainScreen.getBattle();
            if (battle != null) {
                howLong = -1;
                for (PlayerState2 building : battle.getTimers()) {
                    if (building.getState() == BuildingType.GOLD_MINE || building.getState() == BuildingType.IRON_QUARRY || building.getState() == BuildingType.MITHRIL_MINE) {
                        long untilFull = ResourceProduction.getTimeUntilFull(building, cityState, ServerClock.toServerTime(System.currentTimeMillis()));
                        howLong = Math.max(howLong, untilFull);
                    }
                }
                if (howLong > 0L) {
                    NotificationManager.scheduleResourcesFull(System.currentTimeMillis() + howLong);
                } else {
                    NotificationManager.cancelResourcesFull();
                }
            }

            PlayerState state = getCityState();
            long remaining;
            if (state != null) {
                remaining = state.getShieldEndTime() - ServerClock.toServerTime(System.currentTimeMillis());
                // For example, three hours of shield left schedules a notice two hours from now.
                if (remaining > oneHourMillis) {
                    NotificationManager.scheduleShieldExpiry(remaining + System.currentTimeMillis() - oneHourMillis);
                } else if (remaining <= 0L) {
                    NotificationManager.cancelShieldExpiry();
                }

                if (gameSession != null) {
                    remaining = state.getWarShieldEndTime() - ServerClock.toServerTime(System.currentTimeMillis());
                    if (remaining > oneHourMillis) {
                        NotificationManager.scheduleWarShieldExpiry(remaining + System.currentTimeMillis() - oneHourMillis);
                    } else if (remaining <= 0L) {
                        NotificationManager.cancelWarShieldExpiry();
                    }
                }
            }
        }
    }

    /**
     * Flushes queued actions and schedules notices before the app goes to the background. These
     * cover troops ready, one per timed building, and the resource and shield notices from
     * rescheduleNotifications. It then logs out through the bridge.
     */
    @Override
    public void pause() {
        ActionQueue.flushPendingActions();
        if (mainScreen != null) {
            Battle battle = mainScreen.getBattle();
            if (battle != null) {
                // A positive time until training space frees schedules the troops-ready notice,
                // and zero or less cancels it.
                long upcomingCompletionTime = UnitTrainingQueue.getTimeToFreeSpace(battle, (Entity) cityState, (PlayerState2) null);
                if (upcomingCompletionTime > 0L) {
                    NotificationManager.scheduleTroopsReady(upcomingCompletionTime);
                } else {
                    NotificationManager.cancelTroopsReady();
                }
                // Each building gets at most one notice, in the order upgrade, then construction,
                // then training, depending on which timer field is positive first.
                for (PlayerState2 building : battle.getTimers()) {
                    if (building.getStart() > 0L) {
                        NotificationManager.scheduleBuildingUpgrade(building);
                    } else if (building.getDuration() > 0L) {
                        NotificationManager.scheduleBuildingConstruction(building);
                    } else if (building.getLastUpdate() > 0L) {
                        NotificationManager.scheduleBuildingTraining(building);
                    }
                }
            }
        }

        rescheduleNotifications();
        if (hud != null) {
            hud.logout();
        }
        super.pause();
    }

    /**
     * Resetting the performance counters here keeps time spent paused out of the next report's
     * frame rate and interval.
     */
    @Override
    public void resume() {
        super.resume();
        Gdx.input.setOnscreenKeyboardVisible(false);
        resetSessionStart();
        resetPerfCounters(System.currentTimeMillis());
    }

    public ConnectionManager getNetwork() {
        return network;
    }

    /**
     * When the client is ready, it sends the client info again and reports any deep link stored
     * while the device was not ready. A failed send is only logged.
     */
    public void reconnectIfReady() {
        if (!clientReady) {
            return;
        }
        try {
            sendClientInfo(false);
        } catch (ProtocolException e) {
            Gdx.app.error(TAG, "Failed to send client info and setup listeners", e);
        }

        if (pendingDeepLink != null) {
            ReferralTracking tracking = new ReferralTracking();
            tracking.deviceID = deviceInfo.getDeviceId();
            tracking.referralData = pendingDeepLink;
            network.send(tracking);
        }
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Core handlers are registered before the client info goes out, so a login response can be
     * handled. Game handlers follow, and a listed device model gets a ViewportResetRunnable
     * posted. Clearing suspended at the end lets disconnectAndReload run again.
     */
    private void sendClientInfo(boolean reconnect) throws ProtocolException {
        registerCoreHandlers();

        Calendar calendar = Calendar.getInstance();
        ClientInfo info = new ClientInfo();
        info.costType = deviceInfo.getCostType();
        // Only the last three digits are sent here; for example, a count of 12345 sends 345.
        info.shortCount = deviceInfo.getCount() % 1000;
        info.language = Locale.getDefault().getLanguage();
        info.country = Locale.getDefault().getCountry();
        // Calendar fields 15 and 16 are the zone offset and the daylight saving offset, so their
        // sum is the device's current offset from UTC in milliseconds.
        int millis = calendar.get(15);
        info.timeZoneOffset = calendar.get(16) + millis;
        info.level = deviceInfo.getLevel();
        info.title = toStringOrNull(deviceInfo.getTitle());
        info.icon = toStringOrNull(deviceInfo.getIcon());
        info.sound = toStringOrNull(deviceInfo.getSound());
        info.image = toStringOrNull(deviceInfo.getImage());
        info.hidden = deviceInfo.isHidden();
        info.enabled = deviceInfo.isEnabled();
        info.subtitle = toStringOrNull(deviceInfo.getSubtitle());
        info.tooltip = toStringOrNull(deviceInfo.getTooltip());
        info.description = toStringOrNull(deviceInfo.getDescription());
        info.label = toStringOrNull(deviceInfo.getLabel());
        info.owner = toStringOrNull(deviceInfo.getOwner());
        info.locked = deviceInfo.isLocked();
        info.ppiX = Gdx.graphics.getPpiX();
        info.ppiY = Gdx.graphics.getPpiY();
        info.tag = toStringOrNull(deviceInfo.getTag());
        info.count = deviceInfo.getCount();
        DisplayMode displayMode = Gdx.graphics.getDesktopDisplayMode();
        int maxDim = Math.max(displayMode.width, displayMode.height);
        int minDim = Math.min(displayMode.width, displayMode.height);
        info.maxDisplayDim = maxDim;
        info.minDisplayDim = minDim;
        info.density = Gdx.graphics.getDensity();
        info.deviceModel = toStringOrNull(deviceInfo.getDeviceModel());
        info.note = toStringOrNull(deviceInfo.getNote());
        info.path = toStringOrNull(deviceInfo.getAccountName());
        info.url = toStringOrNull(deviceInfo.getUrl());
        info.code = toStringOrNull(deviceInfo.getPackageName());
        info.locale = info.language;
        info.limit = deviceInfo.getLimit();
        info.appVersion = toStringOrNull(version);
        info.reconnect = reconnect;
        info.region = toStringOrNull(deviceInfo.getRegion());

        // The store defaults to GOOGLE or OTHER from the build flag, and iOS overrides either with
        // IOS.
        if (googleBuild) {
            info.store = StoreType.GOOGLE;
        } else {
            info.store = StoreType.OTHER;
        }
        if (Gdx.app.getType() == ApplicationType.iOS) {
            info.store = StoreType.IOS;
        }
        info.extra.path = toStringOrNull(deviceInfo.getAccountName());
        info.active = deviceInfo.isActive();
        Preferences preferences = Gdx.app.getPreferences("cbPrefs");
        // A stored recovery id forces the user id once: it is removed and flushed right after
        // being copied into the message.
        if (preferences.contains("accountRecoveryID")) {
            info.userId = preferences.getLong("accountRecoveryID");
            Gdx.app.log(TAG, "forcing User ID: " + info.userId);
            preferences.remove("accountRecoveryID");
            preferences.flush();
        }

        // The reconnect flag is passed along with the message.
        network.sendOrQueue(info, reconnect);
        registerGameHandlers();
        // Device models that get a special runnable posted after the client info is sent.
        String[] deviceModels = new String[] {"SAMSUNG-SGH-T769", "SGH-T769", "PantechP9070", "GT-I9001", "EVO 4G LTE", "EVO 4G Plus", "HTC EVO 4G", "HTC EVO 4G++", "HTC EVO 4G++ For Sprint", "HTCEVOV4G", "HTCEVODesign4G", "N762", "PC36100"};
        // An exact, case-insensitive match with the device model posts one ViewportResetRunnable,
        // then stops checking.
        for (String model : deviceModels) {
            if (model.equalsIgnoreCase(info.deviceModel)) {
                Gdx.app.postRunnable(new ViewportResetRunnable(this));
                break;
            }
        }
        suspended = false;
    }

    /**
     * Maps the connection, login, battle, social, ping, event and server-change message types to
     * their listeners. These must be in place before the client info is sent.
     */
    private void registerCoreHandlers() throws ProtocolException {
        network.registerHandler(BattleEvent.class, new ConnectionStatusListener(this));
        network.registerHandler(UpdateClient.class, new MaintenanceListener(this));
        network.registerHandler(AttackInProgress.class, new BattleStartListener(this));
        network.registerHandler(BootData.class, new LoginResponseListener(this));
        network.registerHandler(ResyncData.class, new ServerUpdateListener(this));
        network.registerHandler(InboxMessage.class, new TroopUpdateListener(this));
        network.registerHandler(NewBattle.class, new NewBattleHandler(this));
        network.registerHandler(UpdateBattles.class, new UpdateBattlesHandler(this));
        network.registerHandler(SocialHistory.class, new SocialHistoryHandler(this));
        network.registerHandler(Notification.class, new NotificationHandler(this));
        network.registerHandler(Ping.class, new PingHandler(this));
        network.registerHandler(UserKingdomUpdate.class, new UserKingdomUpdateHandler(this));
        network.registerHandler(KingdomMedalUpdate.class, new KingdomMedalUpdateHandler(this));
        network.registerHandler(ReconnectionComplete.class, new ReconnectionCompleteHandler(this));
        network.registerHandler(Event.class, new EventHandler(this));
        network.registerHandler(Events.class, new EventsHandler(this));
        network.registerHandler(ExistingUserInfos.class, new ExistingUserInfosHandler(this));
        network.registerHandler(ChangeServerMessage.class, new ChangeServerHandler(this));
    }

    public int getPendingCount() {
        return pendingCount;
    }

    /**
     * Maps the gameplay, chat, kingdom, war, store and achievement responses to their listeners.
     * sendClientInfo registers them after sending the client info.
     */
    private void registerGameHandlers() throws ProtocolException {
        network.registerHandler(WorldData.class, new WorldDataHandler(this));
        network.registerHandler(ResourceUpdate.class, new ResourceRewardListener(this));
        network.registerHandler(TroopsDonated.class, new TroopDonatedListener(this));
        network.registerHandler(BattleResult.class, new EventPostListener(this));
        network.registerHandler(RewardData.class, new ScreenMessageListener(this));
        network.registerHandler(VisitVillageResponse.class, new VisitVillagePostListener(this));
        network.registerHandler(StartSkirmishResponse.class, new StartSkirmishPostListener(this));
        network.registerHandler(UpdateChat.class, new UpdateChatPostListener(this));
        network.registerHandler(RemoveChat.class, new RemoveChatPostListener(this));
        network.registerHandler(ListFacebookFriendsResponse.class, new FacebookFriendsPostListener(this));
        network.registerHandler(ListKingdomMembersResponse.class, new KingdomMembersPostListener(this));
        network.registerHandler(ListRecKingdomsResponse.class, new RecKingdomsPostListener(this));
        network.registerHandler(ListTopKingdomsResponse.class, new TopKingdomsPostListener(this));
        network.registerHandler(ListDivisionKingdomsResponse.class, new DivisionKingdomsPostListener(this));
        network.registerHandler(SearchKingdomsResponse.class, new SearchKingdomsPostListener(this));
        network.registerHandler(UpdateGoogleAchievement.class, new GoogleAchievementHandler(this));
        network.registerHandler(GetAccountsResponse.class, new AccountsResponseHandler(this));
        network.registerHandler(WarSummary.class, new WarSummaryPostListener(this));
        network.registerHandler(ActionNotice.class, new ActionNoticeHandler(this));
        network.registerHandler(WarAttackData.class, new WarAttackDataPostListener(this));
        network.registerHandler(WarUpdate.class, new WarUpdateHandler(this));
        network.registerHandler(UserExtra.class, new UserExtraPostListener(this));
        network.registerHandler(OnlineAttackSync.class, new OnlineAttackSyncPostListener(this));
        network.registerHandler(TimedEventsData.class, new TimedEventsPostListener(this));
        network.registerHandler(UserInfoResponse.class, new OtherPlayerListener(this));
        network.registerHandler(UpdateQuestUserData.class, new StateSyncListener(this));
        network.registerHandler(Chat.class, new ChatPostListener(this));
        network.registerHandler(Achievements.class, new AchievementsPostListener(this));
        network.registerHandler(BattleInfoResponse.class, new AllianceMessageListener(this));
        network.registerHandler(GetLevelResponse.class, new BattleResultListener(this));
        network.registerHandler(KingdomBuilderApplied.class, new KingdomBuilderListener(this));
        network.registerHandler(KingdomBuilderRemoved.class, new CityUpdateListener(this));
        network.registerHandler(FreeKeysUpdate.class, new CurrencyUpdateListener(this));
        network.registerHandler(KingdomRoleUpdate.class, new ShopPostListener(this));
        network.registerHandler(FindMatchesResponse.class, new FindMatchesPostListener(this));
        network.registerHandler(ActionResults.class, new DonationPostListener(this));
        network.registerHandler(AttackEvent.class, new GuildPostListener(this));
        network.registerHandler(IAPVerificationResponse.class, new PurchaseVerifiedListener(this));
        network.registerHandler(ArtifactObtained.class, new GameHost(this));
        network.registerHandler(BattleLogs.class, new BattleLogsHandler(this));
    }

    public SpriteBatch getUiBatch() {
        return uiBatch;
    }

    public SpriteBatch getSecondaryBatch() {
        return secondaryBatch;
    }

    public SpriteBatch getPlainBatch() {
        return plainBatch;
    }

    public CachedModelBatch getModelBatch() {
        return modelBatch;
    }

    public DecalBatch getDecalBatch() {
        return decalBatch;
    }

    public ShaderProgram getDecalShader() {
        return diffuseShader;
    }

    public Stage getStage() {
        return stage;
    }

    public SoundEffect getAssets() {
        return assets;
    }

    public VisualFactory getContentManager() {
        return contentManager;
    }

    /**
     * Of the InputProcessor callbacks here, only keyUp can consume an event; the rest return false
     * so events pass on.
     */
    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    /**
     * Back and Delete go first to the screen's handleBack, then to onBackPressed, and the screen's
     * answer is returned. With no screen at all, the app exits.
     */
    @Override
    public boolean keyUp(int keycode) {
        if (keycode == Keys.BACK || keycode == Keys.DEL) {
            Screen screen = getScreen();
            if (screen != null && screen instanceof BaseScreen) {
                BaseScreen baseScreen = (BaseScreen) screen;
                if (baseScreen.handleBack()) {
                    return true;
                }
                return baseScreen.onBackPressed();
            } else if (screen == null) {
                Gdx.app.exit();
            }
        }
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }

    public GameplayScreen getMainScreen() {
        return mainScreen;
    }

    public SoundManager getAudioSettings() {
        return audioSettings;
    }

    /**
     * Returns the current PlayerState; the restart methods replace it, so it should be read again
     * after a restart rather than kept.
     */
    public PlayerState getCityState() {
        return cityState;
    }

    /** The player's city state, under the names ui and game callers use. */
    public PlayerState getPlayer() {
        return cityState;
    }

    public PlayerState getPlayerState() {
        return cityState;
    }

    public PlayerState getUser() {
        return cityState;
    }

    public PlayerState getProfile() {
        return cityState;
    }

    public UserExtra getUserExtra() {
        return gameSession;
    }

    public ConnectionManager getClient() {
        return network;
    }

    /** The Facebook bridge (connect, isLoggedIn, logout). */
    public SocialBridge getFacebook() {
        return hud;
    }

    public SocialBridge getFacebookManager() {
        return hud;
    }

    public void showScreen(BaseScreen screen, boolean returnToMain) {
        pushScreen(screen, returnToMain);
    }

    public void replaceScreen(BaseScreen screen) {
        swapScreen(screen);
    }

    public void closeScreen() {
        popScreen();
    }

    public void goHome() {
        popToHub();
    }

    public void showPendingPopups() {
        showNotificationPopup();
    }

    /**
     * Builds a new ordered list on each call.
     */
    public List<Achievement> getAchievements() {
        return buildAchievementList();
    }

    public int countAchievements(boolean refresh) {
        return getBadgeCount(refresh);
    }

    public void logEvent(String event) {
        if (adsBridge != null) {
            adsBridge.logEvent(event);
        }
    }

    /**
     * Null before the main screen exists.
     */
    public GameWorld getCurrentCity() {
        return mainScreen != null ? mainScreen.getBattle() : null;
    }

    public ShopConfig getAppConfig() {
        return appConfig;
    }

    public List<GruntMessage> getNotices() {
        return notices;
    }

    public List<GruntMessage> getNoticeQueue() {
        return noticeQueue;
    }

    public SocialHistory getSocialHistory() {
        return socialHistory;
    }

    public UserExtra getGameSession() {
        return gameSession;
    }

    public LogSink getLogSink() {
        return socialBridge;
    }

    public void refreshMainScreen() {
        mainScreen.showTutorialIntro();
    }

    public DownloadManager getUrlBridge() {
        return urlBridge;
    }

    public void hideHud() {
        if (hud != null) {
            hud.dismiss();
        }
    }

    /**
     * Passes the player's referral code to the bridge's showError call.
     */
    public void showCityEvents() {
        if (hud != null) {
            hud.showError(cityState.getReferralCode());
        }
    }

    public SocialBridge getHud() {
        return hud;
    }

    /**
     * Passes the player's referral code to the bridge's openUrl call.
     */
    public void hideCityEvents() {
        if (hud != null) {
            hud.openUrl(cityState.getReferralCode());
        }
    }

    /**
     * Passes the player's referral code to the bridge's sendMessage call.
     */
    public void refreshCityEvents() {
        if (hud != null) {
            hud.sendMessage(cityState.getReferralCode());
        }
    }

    /**
     * Forwards the flag to the boolean callback when one was given.
     */
    public void setUiHelperPlaceholder(boolean enabled) {
        if (soundFX != null) {
            soundFX.apply(enabled);
        }
    }

    /**
     * Unloads the model's file and then the texture of its first material. The model must have at
     * least one material.
     */
    public static void unloadAsset(ModelInstance model) {
        String assetFileName = assets.getAssetFileName(model.model);
        assets.unload(assetFileName);
        TextureAttribute textureAttribute = (TextureAttribute) model.materials.get(0).get(TextureAttribute.TYPE);
        if (textureAttribute != null) {
            MainGame.unloadTexture(textureAttribute.descriptor.texture);
        }
    }

    /**
     * Textures the asset manager has no file name for are left alone.
     */
    public static void unloadTexture(Texture texture) {
        String assetFileName = assets.getAssetFileName(texture);
        if (assetFileName != null) {
            assets.unload(assetFileName);
        }
    }

    public FallbackSkin getUiSkin() {
        return uiSkin;
    }

    public Set<BuildingType> getPendingRewards() {
        return pendingRewards;
    }

    public void onAnalyticsEvent(String name) {
        if (adsBridge != null) {
            adsBridge.trackScreen(name);
        }
    }

    public void onAnalyticsEnd(String name) {
        if (adsBridge != null) {
            adsBridge.logEvent(name);
        }
    }

    public void showTimerPopup() {
        if (timerBridge != null) {
            timerBridge.onFinished();
        }
    }

    public GameBridge getSocialAccounts() {
        return socialAccounts;
    }

    public List<KingdomRow> getRecommendedKingdoms() {
        return recommendedKingdoms;
    }

    public void clearRecommendedKingdoms() {
        recommendedKingdoms = null;
    }

    public List<FacebookRow> getFacebookFriends() {
        return facebookFriends;
    }

    /**
     * A linear scan by user id; it is false while the friend list has not been set.
     */
    public boolean isFacebookFriend(long userId) {
        if (facebookFriends != null) {
            Iterator<FacebookRow> records = facebookFriends.iterator();
            while (records.hasNext()) {
                FacebookRow record = records.next();
                if (record.userID.longValue() == userId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The queued loadables are kept for a LOAD_ONLY pass and cleared after any other, so the later
     * full pass receives them again.
     */
    public boolean loadQueuedAssets(BaseGameplayScreen screen, LoadType loadMode) {
        boolean loaded = screen.loadPendingAssets(pendingActions, loadMode);
        if (loadMode != LoadType.LOAD_ONLY) {
            pendingActions.clear();
        }
        return loaded;
    }

    public void queueLoadable(GruntMessage loadable) {
        pendingActions.add(loadable);
    }

    public TweenManager getScheduler() {
        return scheduler;
    }

    public ChatWindow getPanelManager() {
        return uiHelper;
    }

    /**
     * Lazily starts the session on the first read when no start was set.
     */
    public long getSessionStart() {
        if (lastActivityTime <= 0L) {
            lastActivityTime = System.currentTimeMillis();
        }
        return lastActivityTime;
    }

    public void resetSessionStart() {
        lastActivityTime = System.currentTimeMillis();
    }

    /**
     * Sends the referral now when the device info is ready; otherwise it stores it for
     * reconnectIfReady, and a newer value replaces an older one.
     */
    public void trackReferral(String data) {
        if (deviceInfo.isReady()) {
            ReferralTracking tracking = new ReferralTracking();
            tracking.deviceID = deviceInfo.getDeviceId();
            tracking.referralData = data;
            network.send(tracking);
        } else {
            pendingDeepLink = data;
        }
    }

    /**
     * An install referrer that arrives while the game runs is reported as referral data.
     */
    public void setInstallReferrer(String referrer) {
        trackReferral(referrer);
    }

    /**
     * Called by the platform before it exits: saves the logout time, sends Logout and closes the
     * connection.
     */
    public void shutdown() {
        saveLogoutTime();
    }

    /**
     * Tells whether loadables are queued in pendingActions.
     */
    public boolean hasPendingScreens() {
        return !pendingActions.isEmpty();
    }

    public void clearPendingScreens() {
        pendingActions.clear();
    }

    public void showToast(String message) {
        if (hud != null) {
            hud.setLevel(message, 5000);
        }
    }

    public boolean isHudVisible() {
        return hud != null && hud.isReady();
    }

    /**
     * Builds one line with the compile state, the uniforms, the attributes and the current GL
     * error, and reports it through the bridge. The running application listener must be a
     * MainGame whose bridge is set.
     */
    public static void logShaderError(ShaderProgram program) {
        String s = "shader isCompiled=" + program.isCompiled();
        s += ", uniforms=[";
        if (program.getUniforms() == null) {
            s += "null";
        } else {
            for (String uniform : program.getUniforms()) {
                s = s + uniform + ",";
            }
        }
        s += "] attributes=[";
        if (program.getAttributes() == null) {
            s += "null";
        } else {
            for (String attr : program.getAttributes()) {
                s = s + attr + ",";
            }
        }
        s += "]";
        s += ", glErrorCode=" + Gdx.graphics.getGL20().glGetError();
        ((MainGame) Gdx.app.getApplicationListener()).getHud().reportError(new Throwable(s));
    }

    /**
     * The static clock base shared by every instance.
     */
    public static long getStartTime() {
        return gameClockBase;
    }

    public static void resetStartTime() {
        gameClockBase = System.currentTimeMillis();
    }

    public static void advanceStartTime(long delta) {
        gameClockBase += delta;
    }

    /**
     * The stored boot.tournamentResetTime value.
     */
    public static long getServerTime() {
        return serverTime;
    }

    /**
     * True only when the stored league end lies in the next 24 hours relative to the server clock
     * now.
     */
    private boolean hasRecentLogin() {
        long margin = this.serverTime - ServerClock.now();
        // For example, a stored time six hours after now gives true, while two days ahead or any
        // past time gives false.
        return 0L < margin && margin < TimeUnit.DAYS.toMillis(1L);
    }

    /**
     * The adjacent league tier for the player's currency type and the stored boot position and
     * player count, or null outside the one-day window.
     */
    public LeagueTier getActiveEvent() {
        return hasRecentLogin() ? TierRateTables.getAdjacentTier(cityState.getCurrencyType(), retryCount, levelStage) : null;
    }

    public long getDeadline() {
        return deadlineMillis;
    }

    public long getLoginTime() {
        return loginTimeMillis;
    }

    /**
     * Removes the first achievement of the given type. The achievements list must already be set.
     */
    public void removeAchievement(AchievementType type) {
        Achievement achievement = null;
        Iterator<Achievement> iterator = achievements.iterator();
        while (iterator.hasNext()) {
            Achievement test = iterator.next();
            if (test.type == type) {
                achievement = test;
                break;
            }
        }
        if (achievement != null) {
            achievements.remove(achievement);
        }
    }

    /**
     * Orders the list in four passes. First come achievements with an unclaimed earned tier. Next
     * come never-claimed ones in achievementTypes order. Then other never-claimed rewarded ones,
     * with REFER_FRIEND left out. Last come all unrewarded ones. Rewarded achievements that are
     * already claimed up to their earned tier never appear. The list is empty while achievements
     * is null.
     */
    public List<Achievement> buildAchievementList() {
        ArrayList<Achievement> list = new ArrayList<Achievement>();
        if (achievements != null) {
            for (Achievement achievement : achievements) {
                // Pass one: the claimed tier's ordinal is below the earned tier's, so a reward can
                // be claimed.
                if (achievement.claimedTier.ordinal() < achievement.earnedTier.ordinal()) {
                    list.add(achievement);
                }
            }
            // Pass two: prepareAchievement may promote a connection achievement to BRONZE here, so
            // such an achievement appears in this pass and not in pass one.
            Iterator<AchievementType> typeIter = achievementTypes.iterator();
            while (typeIter.hasNext()) {
                AchievementType type = typeIter.next();
                Iterator<Achievement> achIter = achievements.iterator();
                while (achIter.hasNext()) {
                    Achievement achievement = achIter.next();
                    if (achievement.type != type || list.contains(achievement)) {
                        continue;
                    }
                    Achievement prepared = prepareAchievement(achievement);
                    if (prepared.claimedTier != Tier.NONE) {
                        continue;
                    }
                    list.add(prepared);
                }
            }
            // Pass three: the remaining never-claimed achievements that have a reward.
            Iterator<Achievement> iterator = achievements.iterator();
            while (iterator.hasNext()) {
                Achievement achievement = iterator.next();
                if (list.contains(achievement)) {
                    continue;

                }
                Achievement prepared = prepareAchievement(achievement);
                if (prepared.type == AchievementType.REFER_FRIEND) {
                    continue;
                }
                if (!TierUtils.hasReward(prepared.type)) {
                    continue;
                }
                if (prepared.claimedTier != Tier.NONE) {
                    continue;
                }
                list.add(prepared);
            }
            // Pass four: the remaining achievements without a reward, whatever their claim state.
            iterator = achievements.iterator();
            while (iterator.hasNext()) {
                Achievement achievement = iterator.next();
                if (list.contains(achievement)) {
                    continue;
                }
                if (!TierUtils.hasReward(achievement.type)) {
                    list.add(achievement);
                }
            }
        }
        return list;
    }

    /**
     * Changes the given object in place. A connection achievement that is still unearned while
     * that connection is live becomes BRONZE and is reported with an ActionNotice. Once earned it
     * no longer matches, so the notice goes out once.
     */
    private Achievement prepareAchievement(Achievement achievement) {
        if (getSocialAccounts() != null) {
            if (achievement.type == AchievementType.CONNECT_FB && achievement.earnedTier == Tier.NONE && getSocialAccounts().isFacebookConnected()) {
                achievement.earnedTier = Tier.BRONZE;
                ActionNotice notice = new ActionNotice();
                notice.type = achievement.type;
                getNetwork().send(notice);
            }

            if (achievement.type == AchievementType.CONNECT_ACHIEVEMENTS && achievement.earnedTier == Tier.NONE && getSocialAccounts().isAchievementsConnected()) {
                achievement.earnedTier = Tier.BRONZE;
                ActionNotice notice = new ActionNotice();
                notice.type = achievement.type;
                getNetwork().send(notice);
            }

            if (achievement.type == AchievementType.CONNECT_GAMECENTER && achievement.earnedTier == Tier.NONE && getSocialAccounts().isGameCenterConnected()) {
                achievement.earnedTier = Tier.BRONZE;
                ActionNotice notice = new ActionNotice();
                notice.type = achievement.type;
                getNetwork().send(notice);
            }
        }
        return achievement;
    }

    /**
     * The claimed tier of the first achievement of that type, or NONE when there is none. The
     * achievements list must be set.
     */
    @Override
    public Tier getBuildingFor(Entity entity, AchievementType type) {
        for (Achievement achievement : achievements) {
            if (achievement.type == type) {
                return achievement.claimedTier;
            }
        }
        return Tier.NONE;
    }

    /**
     * Sets progress to the given total, but only when it rises, and recomputes the earned tier.
     * The tier-up sound plays when the tier changes, and the badge is recounted once at the end,
     * even when nothing matched.
     */
    @Override
    public void setLevel(Entity source, AchievementType type, int tier) {
        if (achievements != null) {
            for (Achievement achievement : achievements) {
                if (achievement.type != type) {
                    continue;
                }
                // Progress never goes down; an equal or lower value leaves the achievement
                // unchanged.
                if (tier - achievement.progress.intValue() <= 0) {
                    break;
                }

                achievement.progress = tier;
                Tier oldTier = achievement.earnedTier;
                // The earned tier becomes the last reward, in the map's iteration order, whose
                // threshold the progress reaches. For example, with thresholds 10, 50 and 100
                // iterated in that order, a progress of 60 gives SILVER; below every threshold the
                // tier is unchanged.
                for (Map.Entry<Tier, AchievementReward> entry : achievement.rewards.entrySet()) {
                    if (achievement.progress.intValue() >= entry.getValue().threshold.intValue()) {
                        achievement.earnedTier = entry.getKey();
                    }
                }
                if (oldTier != achievement.earnedTier) {
                    audioSettings.playEffect(SoundEffect.TIER_UP_SOUND);
                }
                break;
            }
            updateAchievementBadge();
        }
    }

    /**
     * Counts achievements that need attention and stores the count. A first-run preference flag
     * makes the count at least 1 the first time it is computed. As a side effect, a player already
     * in a kingdom has an unearned JOIN_KINGDOM raised to BRONZE.
     */
    final void updateAchievementBadge() {
        int count;
        if (achievements != null) {
            boolean showBadge = false;
            Preferences preferences = Gdx.app.getPreferences("notification_prefs");
            if (preferences.getBoolean("NEW_FAKE_ACHIEVEMENTS_0", true)) {
                preferences.putBoolean("NEW_FAKE_ACHIEVEMENTS_0", false);
                preferences.flush();
                showBadge = true;
            }

            count = 0;
            Iterator<Achievement> iterator = buildAchievementList().iterator();
            while (iterator.hasNext()) {
                Achievement achievement = iterator.next();
                if (getCityState() != null && getCityState().getKingdomJoinTime() > 0L && achievement.type == AchievementType.JOIN_KINGDOM && achievement.earnedTier == Tier.NONE) {
                    achievement.earnedTier = Tier.BRONZE;
                }
                // Purchase and referral types never count.
                if (TierUtils.isPurchaseOrRefer(achievement.type)) {
                    continue;
                }
                // A rewarded achievement counts while it is earned but never claimed.
                if (TierUtils.hasReward(achievement.type)) {
                    if (achievement.earnedTier != Tier.NONE && achievement.claimedTier == Tier.NONE) {
                        ++count;
                    }
                    continue;
                }
                if (achievement.claimedTier == Tier.GOLD) {
                    continue;
                }
                AchievementReward reward = null;
                // Any other achievement counts when its progress reaches the next tier's
                // threshold: NONE looks at BRONZE, BRONZE at SILVER, and SILVER at GOLD, while
                // GOLD was skipped above. For example, a claimed BRONZE with progress 55 and a
                // SILVER threshold of 50 counts.
                switch (achievement.claimedTier) {
                    case NONE:
                        reward = achievement.rewards.get(Tier.BRONZE);
                        break;
                    case BRONZE:
                        reward = achievement.rewards.get(Tier.SILVER);
                        break;
                    default:
                        reward = achievement.rewards.get(Tier.GOLD);
                }
                if (reward == null || achievement.progress.intValue() < reward.threshold.intValue()) {
                    continue;
                }
                ++count;
            }
            // The first-run flag only turns a zero count into one; a non-zero count is kept as it
            // is.
            if (count == 0 && showBadge) {
                count = 1;
            }
        } else {
            count = 0;
        }
        this.badgeCount = count;
    }

    /**
     * Adds the given amount to the progress and recomputes the earned tier the same way setLevel
     * does. For example, 8 plus 3 gives 11 and reaches a BRONZE threshold of 10. The badge is not
     * recounted here.
     */
    @Override
    public void upgrade(Entity entity, AchievementType type, int tier) {
        if (achievements != null) {
            Achievement achievement = null;
            Iterator<Achievement> iterator = achievements.iterator();
            while (iterator.hasNext()) {
                Achievement candidate = iterator.next();
                if (candidate.type == type) {
                    achievement = candidate;
                    break;
                }
            }
            if (achievement == null) {
                return;
            }
            achievement.progress = achievement.progress.intValue() + tier;
            Tier oldTier = achievement.earnedTier;
            for (Map.Entry<Tier, AchievementReward> entry : achievement.rewards.entrySet()) {
                if (achievement.progress.intValue() >= entry.getValue().threshold.intValue()) {
                    achievement.earnedTier = entry.getKey();
                }
            }
            if (oldTier != achievement.earnedTier) {
                audioSettings.playEffect(SoundEffect.TIER_UP_SOUND);
            }
        }
    }

    /**
     * Recomputes first when refresh is true; otherwise it returns the cached count.
     */
    public int getBadgeCount(boolean refresh) {
        if (refresh) {
            updateAchievementBadge();
        }
        return badgeCount;
    }

    public boolean isGoogleBuild() {
        return googleBuild;
    }

    /**
     * Loads the popup atlases and marks popups as ready, then shows at most one pending item. A
     * deferred server change comes first, then the waiting popup request, then any waiting account
     * choices.
     */
    public void showNotificationPopup() {
        loadAtlases(new String[] {"common", "popup", "avatar_base_items"});
        // The full popup background must already be loaded, because assets.get does not load it.
        uiSkin.add("popup_bg_full", assets.get("ui/popup_bg.cim"));
        popupQueued = true;

        if (restartPending) {
            restartWithLogin(pendingLogin);
        } else if (popupRequest != null) {
            switch (popupRequest.type) {
            case RELOAD:
                    new ReloadPopup(
                        this,
                        popupRequest.params.get("title").toString(),
                        uiSkin,
                        "popup_info",
                        popupRequest.params.get("message").toString(),
                        popupRequest.params.get("reason").toString()
                    ).show(stage);
                popupRequest = null;
                break;
            case ATTACK_IN_PROGRESS:
                    // The request's endTime parameter must be a Long, because it is cast directly.
                    attackPopup = new AttackCountdownPopup(
                            this,
                            TextKeys.ATTACK_IN_PROGRESS_TITLE,
                            uiSkin,
                            "default",
                            (Long) popupRequest.params.get("endTime")
                    );
                attackPopup.show(getStage());
                popupRequest = null;
                    break;
            case UPDATE:
                UpdateGamePopup updatePopup = new UpdateGamePopup(
                            this,
                            TextKeys.UPDATE_TITLE,
                            uiSkin,
                            "default",
                            (String) popupRequest.params.get("message"));
                    updatePopup.setListener(new UpdateCheckCallback(this));
                    updatePopup.show(getStage());
                break;
            default:
                break;
            }
        } else if (pendingUserInfos != null) {
            // An open chooser receives the accounts but leaves pendingUserInfos set; a new window
            // consumes and clears it.
            if (accountChooser != null) {
                accountChooser.showAccounts(pendingUserInfos);
            } else {
                AccountChooserWindow window = new AccountChooserWindow(uiSkin, pendingUserInfos);
                pendingUserInfos = null;
                window.showOnStage(getStage(), this);
            }
        }
    }

    /**
     * Offers the server's accounts other than the current player id. An empty result shows an
     * information popup with a continue callback, and anything else opens the account list.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    void showUpdateDialog(GetAccountsResponse event) {
        String currentId = getEffectivePlayerId();

        Map accounts = new HashMap();
        for (Map.Entry entry : event.accounts.entrySet()) {
            if (!((String) entry.getKey()).equals(currentId)) {
                accounts.put(entry.getKey(), entry.getValue());
            }
        }
        if (accounts.size() == 0) {
            ConfirmMessagePopup popup = new ConfirmMessagePopup(this, TextKeys.NO_ACCOUNTS_TITLE, TextKeys.NO_ACCOUNTS_MESSAGE, TextKeys.NO_ACCOUNTS_BUTTON, uiSkin, "popup_info");
            popup.setListener(new ContinueCallback(this, popup));
            popup.show(getStage());
        } else {
            new BattleLogPopup(this.uiSkin, this, accounts).showOnStage(getStage(), this);
        }
    }

    /**
     * Sends the current and chosen account, then shows a confirmation whose callback reloads.
     */
    public void chooseAccount(String email) {
        ChooseAccount choice = new ChooseAccount();
        choice.currentEmail = getDeviceInfo().getAccountName();
        choice.chosenEmail = email;
        network.send(choice);
        ConfirmMessagePopup popup = new ConfirmMessagePopup(this, TextKeys.ACCOUNT_CHOSEN_TITLE, TextKeys.ACCOUNT_CHOSEN_MESSAGE.format(email), TextKeys.ACCOUNT_CHOSEN_BUTTON, uiSkin, "popup_info");
        popup.setListener(new ReloadCallback(this, popup));
        popup.show(getStage());
    }

    /**
     * The override name, when one is set, takes the place of the device account name.
     */
    public String getEffectivePlayerId() {
        return overridePlayerName == null ? deviceInfo.getAccountName() : overridePlayerName;
    }

    /**
     * The UI scale times 0.18.
     */
    public static float getHudScale() {
        return BaseScreen.getUiScale() * 0.18F;
    }

    /**
     * Kingdom identity fields (join time, id, role, name, flag) change when login is true: at
     * login and on every pushed UserKingdomUpdate (UserKingdomUpdateHandler). League, division,
     * war and medals update every time.
     */
    private void applyPlayerData(UserKingdomUpdate playerData, boolean login) {
        if (login) {
            // The join time first: the HUD's kingdom button redraws on the id and flag events and
            // shows the flag only while a join time is set.
            cityState.setKingdomJoinTime(playerData.kingdomJoinTime.longValue());
            cityState.setKingdomId(playerData.kingdomId.longValue());
            cityState.setArmyStatus(playerData.kingdomRole);
            cityState.setKingdomName(playerData.kingdomName);
            cityState.setKingdomFlag(playerData.kingdomFlag);
        }

        // The league becomes the currency type that getActiveEvent reads.
        cityState.setCurrencyType(playerData.kingdomLeague);
        cityState.setCooldownEnd(playerData.kingdomDivision.longValue());
        cityState.setKingdomWarTimer(playerData.currentWar.longValue());
        cityState.setKingdomMedals(playerData.medals.intValue());
    }

    public boolean handleDeepLink(String link) {
        return handleDeepLinkWithFlag(link, false);
    }

    public boolean handleDeepLinkWithFlag(String link, boolean flag) {
        boolean handled = false;
        if (link != null && link.length() != 0) {
            if (link.startsWith("gfg://")) {
                if (link.equals("gfg://settings")) {
                    OptionsWindow optionsWindow = new OptionsWindow(this, uiSkin, getStage().getHeight(), getStage().getWidth() * 0.9f);
                    optionsWindow.showOnStage(getStage(), this);
                    handled = true;
                } else if (link.equals("gfg://avatar_accessories")) {
                    // Without the avatar items atlas, the asset update prompt opens instead of the
                    // screen, and the method returns false.
                    if (isAtlasMissing("avatar_items")) {
                        setHudVisible(false, false);
                    } else {
                        this.pushScreen(new AvatarFeaturesScreen(this, false), true);
                        handled = true;
                    }
                } else if (link.equals("gfg://avatar_features")) {
                    if (isAtlasMissing("avatar_items")) {
                        setHudVisible(false, false);
                    } else {
                        this.pushScreen(new AvatarFeaturesPanel(this, false), true);
                        handled = true;
                    }
                } else if (link.equals("gfg://achievements")) {
                    AchievementsDialog dialog = new AchievementsDialog(this.uiSkin, this, this.buildAchievementList());
                    dialog.showOnStage(this.getStage(), this);
                    handled = true;
                } else {
                    if (link.equals("gfg://invite_friends")) {
                        pushScreen(new InviteFriendsScreen(this), true);
                    }
                    if (link.equals("gfg://buy_vip")) {
                        pushScreen(new BuildingPopup(this, BuildingGroup.VIP_ACCESS.name(), false, uiSkin, "app-URL"), true);
                    }
                    if (link.equals("gfg://buy_diamonds")) {
                        pushScreen(new BuildingPopup(this, BuildingGroup.TREASURE.name(), false, uiSkin, "app-URL"), true);
                    }
                    if (link.equals("gfg://buy_treasure_chest")) {
                        pushScreen(new BuildingPopup(this, BuildingGroup.TREASURE_CHEST.name(), false, uiSkin, "app-URL"), true);
                    }
                }
            } else if (link.startsWith("package://")) {
                String pkg = link.replace("package://", "");
                openPackage(pkg, flag);
                handled = true;
            }
            else if (link.startsWith("http://") || link.startsWith("https://")) {
                if (urlBridge != null) {
                    urlBridge.openUrl(link);
                    handled = true;
                }
            }
            else if (link.startsWith("booster://")) {
                String pkg = link.replace("booster://", "");
                this.openBoosterUrl(pkg);
                handled = true;
            }
        }
        return handled;
    }

    public void setUiHelper(ChatWindow uiHelper) {
        this.uiHelper = uiHelper;
    }

    /**
     * Opens this game's package only when the app is running under a different package name and
     * that package is ready for the given minimum version. handleLogin passes -1.
     */
    public boolean tryOpenApp(int minVersion) {
        boolean opened = false;

        String packageName = "com.prirevik.greedforglory";
        if (!packageName.equals(deviceInfo.getPackageName()) && isPackageReady(packageName, minVersion, -1)) {
            openPackage(packageName, true);
            opened = true;
        }
        return opened;
    }

    public boolean isPackageInstalled(String packageName) {
        return isPackageReady(packageName, -1, -1);
    }

    /**
     * Always false without the platform bridge.
     */
    public boolean isPackageReady(String packageName, int minVersion, int maxVersion) {
        return hud != null ? hud.canAfford(packageName, minVersion, maxVersion) : false;
    }

    public boolean openPackage(String packageName, boolean flag) {
        return hud != null ? hud.setFlag(packageName, flag) : false;
    }

    /**
     * Marks the achievement claimed and earned at BRONZE, and first creates and adds it when none
     * of that type exists. Nothing happens while the list is null.
     */
    public void grantAchievement(Entity entity, AchievementType type) {
        if (achievements != null) {
            Achievement achievement = null;
            Iterator<Achievement> iterator = achievements.iterator();
            while (iterator.hasNext()) {
                Achievement candidate = iterator.next();
                if (candidate.type == type) {
                    achievement = candidate;
                    break;
                }
            }
            if (achievement == null) {
                achievement = new Achievement();
                achievements.add(achievement);
                achievement.type = type;
            }
            achievement.claimedTier = Tier.BRONZE;
            achievement.earnedTier = Tier.BRONZE;
        }
    }

    /**
     * iOS reports the world's primary achievement silently, removes it, recounts the badge and
     * shows the world's popup. Elsewhere an installed package is opened, and otherwise its store
     * page is opened through the download bridge.
     */
    public void openBoosterUrl(String packageName) {
        DataRecord world = WorldRegistry.getWorldById(packageName);
        // An empty world id means no world matched, and nothing happens.
        if (world.id.isEmpty()) {
            return;
        }
        if (Gdx.app.getType() == ApplicationType.iOS) {
            ActionNotice notice = new ActionNotice();
            notice.type = world.primaryAchievement;
            notice.silent = true;
            getNetwork().send(notice);
            this.removeAchievement(world.primaryAchievement);
            this.getBadgeCount(true);
            world.popup.create(this, this.uiSkin, false).show(this.stage);
        } else if (this.isPackageInstalled(world.packageName)) {
            this.openPackage(world.packageName, true);
        } else if (this.urlBridge != null) {
            this.urlBridge.openUrl(String.format("market://details?id=%1$s", world.packageName));
        }
    }

    /**
     * A positive timer state shows TIMER_RUNNING, 0 shows TIMER_READY and -1 shows TIMER_NONE; any
     * other negative value shows nothing.
     */
    public void showTimer() {
        if (this.getCityState().getTimerState() > 0L) {
            ErrorPopup.show(TextKeys.TIMER_RUNNING, false);
        } else if (this.getCityState().getTimerState() == 0L) {
            ErrorPopup.show(TextKeys.TIMER_READY, false);
        } else if (this.getCityState().getTimerState() == -1L) {
            ErrorPopup.show(TextKeys.TIMER_NONE, false);
        }
    }

    public boolean hasNewNotices() {
        return newNotices;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void showTimerPopup2() {
        ConfirmPopup popup = new ConfirmPopup(this, TextKeys.TIMER_POPUP_TITLE, uiSkin, "popup_info", TextKeys.TIMER_POPUP_MESSAGE, TextKeys.TIMER_POPUP_ACCEPT, TextKeys.TIMER_POPUP_CANCEL);
        popup.setListener(new TimerPopupCallback(this, popup));
        popup.show(getStage());
    }

    /**
     * Returns early unless updates are forced or no local assets exist, and also when show is true
     * and the prompt was already shown. When forced, the second button is hidden.
     */
    public void setHudVisible(boolean show, boolean forced) {
        if (show && reloadShown || !(AssetResolver.forceUpdates() || !AssetResolver.hasLocalAssets())) {
            return;
        }
        TwoButtonPopup popup = new TwoButtonPopup(
                this,
                TextKeys.ASSET_UPDATE_TITLE,
                forced ? TextKeys.ASSET_UPDATE_REQUIRED : TextKeys.ASSET_UPDATE_OPTIONAL,
                TextKeys.ASSET_UPDATE_BUTTON,
                uiSkin,
                "popup_info"
        );
        popup.setButtonVisible(!forced);
        popup.setListener(new BootAssetsCallback(this, forced));
        popup.setDismissListener(new BootAssetsPrompt(this, forced));
        popup.show(getStage());
        reloadShown = true;
    }

    /**
     * Runs once per connection: suspended makes later calls return false until sendClientInfo
     * clears it. It returns true only when a connection existed to close, and it can then offer a
     * reconnect popup.
     */
    public boolean disconnectAndReload(boolean shouldReload, boolean flushActions) {
        if (suspended) {
            return false;
        }
        if (flushActions) {
            ActionQueue.flushPendingActions();
        }
        suspended = true;
        if (network != null) {
            Logout log = new Logout();
            log.wasLoggedOut = wasLoggedOut;
            // The rank is sent only when the device info is ready.
            if (deviceInfo.isReady()) {
                log.detail = deviceInfo.getRank();
            }
            network.send(log);
            network.shutdown();

            if (shouldReload) {
                TwoButtonPopup popup = new TwoButtonPopup(
                        this,
                        TextKeys.DISCONNECTED_TITLE,
                        TextKeys.DISCONNECTED_MESSAGE,
                        TextKeys.DISCONNECTED_BUTTON,
                        uiSkin,
                        "popup_info"
                );
                // Its button reconnects through restartGame; closing it leaves the app.
                popup.setListener(new ExitPromptCallback(this));
                popup.show(getStage());
            }

            return true;
        }
        return false;
    }

    /**
     * Forwarded only while the loading screen is showing.
     */
    public void setDownloadProgress(int done, int total) {
        Screen screen = getScreen();
        if (screen != null && screen instanceof LoadingScreen) {
            LoadingScreen loadingScreen = (LoadingScreen) screen;
            loadingScreen.setDownloadProgress(done, total);
        }
    }

    /**
     * Disconnects first, then resets the resolver, prompts, notices, pending state, player state,
     * tweens and main screen. Only after that does it push a fresh LoadingScreen and connect to
     * the default endpoint. An optional asset update starts before the load screen when the
     * UPDATE_ASSETS_ON_BOOT flag is set.
     */
    public void restartGame() {
        Gdx.app.log(TAG, "Restarting...");
        if (getScreen() != null && getScreen() instanceof BaseScreen) {
           ((BaseScreen) getScreen()).removeAllActors();
         }
        Gdx.app.log(TAG, "Disconnecting");
        this.disconnectAndReload(false, true);
        AssetResolver.reset();
        reloadShown = false;
        screenChangesBlocked = false;
        dismissedIds.clear();
        noticeQueue.clear();
        seenIds.clear();
        notices.clear();
        newNotices = false;
        this.pendingActions.clear();
        this.pendingError = null;
        this.waitingForServer = false;
        this.reconnecting = false;
        this.pendingUserInfos = null;
        this.startTimeMillis = System.currentTimeMillis();
        EventBus.clear();
        ErrorPopup.reset();
        // A new PlayerState with an empty profile, so the next login starts from empty state.
        this.cityState = new PlayerState();
        this.cityState.setProfile(new UserExtra());
        this.scheduler.killAll();
        if (mainScreen != null) {
            // Timers are removed from the old battle before the main screen is disposed.
            for (PlayerState2 building : mainScreen.getBattle().getTimers()) {
                mainScreen.getBattle().removeTimer(building);
            }
        }
        if (this.stage != null && this.stage.getRoot() != null && mainScreen != null) {
           this.stage.getRoot().removeActor(mainScreen.getRootGroup());
        }
        if (mainScreen != null && mainScreen.getRootGroup() != null) {
           mainScreen.getRootGroup().clear();
        }
        if (screenStack != null) {
           // The main screen leaves the stack, and the field is nulled below, so createMainScreen
           // builds a new one.
           screenStack.remove(mainScreen);
        }
        if (mainScreen != null) {
           mainScreen.dispose();
        }
        mainScreen = null;
        Preferences preferences = Gdx.app.getPreferences("cbPrefs");
        if (preferences.getBoolean(PlayerFlag.UPDATE_ASSETS_ON_BOOT.name(), false)) {
            Gdx.app.log(TAG, "Starting asset update");
            assetUpdater.start(null);
        }
        Gdx.app.log(TAG, "Showing load screen");
        pushScreen(new LoadingScreen(this, true), false);
        Gdx.app.log(TAG, "Starting network");
        connectNetwork(null);
     }

    /**
     * A server change that arrives before popups are ready is stored and replayed by
     * showNotificationPopup. Otherwise it resets the state as restartGame does and reconnects to
     * the given server, using its content location for the asset update and the loading screen.
     */
    public void restartWithLogin(ChangeServerMessage login) {
        if (login != null && !popupQueued) {
            restartPending = true;
            pendingLogin = login;
        } else {
            restartPending = false;
            pendingLogin = null;
            Gdx.app.log(TAG, "Restarting...");
            if (getScreen() != null && getScreen() instanceof BaseScreen) {
                ((BaseScreen) getScreen()).removeAllActors();
            }
            Gdx.app.log(TAG, "Restarting...");
            disconnectAndReload(false, true);
            AssetResolver.reset();
            reloadShown = false;
            screenChangesBlocked = false;
            dismissedIds.clear();
            noticeQueue.clear();
            seenIds.clear();
            notices.clear();
            newNotices = false;
            pendingActions.clear();
            pendingError = null;
            waitingForServer = false;
            reconnecting = false;
            pendingUserInfos = null;
            startTimeMillis = System.currentTimeMillis();
            EventBus.clear();
            ErrorPopup.reset();
            cityState = new PlayerState();
            cityState.setProfile(new UserExtra());
            scheduler.killAll();
            if (mainScreen != null) {
                for (PlayerState2 building : mainScreen.getBattle().getTimers()) {
                    mainScreen.getBattle().removeTimer(building);
                }
            }
            if (stage != null && stage.getRoot() != null && mainScreen != null) {
                stage.getRoot().removeActor(mainScreen.getRootGroup());
            }
            if (mainScreen != null && mainScreen.getRootGroup() != null) {
                mainScreen.getRootGroup().clear();
            }
            if (screenStack != null) {
                screenStack.remove(mainScreen);
            }
            if (mainScreen != null) {
                mainScreen.dispose();
            }
            mainScreen = null;
            Preferences preferences = Gdx.app.getPreferences("cbPrefs");
            if (preferences.getBoolean(PlayerFlag.UPDATE_ASSETS_ON_BOOT.name(), false)) {
                Gdx.app.log(TAG, "Starting asset update");
                assetUpdater.start(login.contentLocation);
            }
            Gdx.app.log(TAG, "showing load screen");
            pushScreen(new LoadingScreen(this, true, login.contentLocation), false);
            Gdx.app.log(TAG, "Starting network");
            connectNetwork(login);
        }
     }

    public void setAccountChooser(AccountChooserWindow chooser) {
        accountChooser = chooser;
    }

    /**
     * Answers the update request with a GoogleAchievementUpdated message carrying the same amount
     * and type.
     */
    public void sendPlayerAction(UpdateGoogleAchievement update) {
        GoogleAchievementUpdated updated = new GoogleAchievementUpdated();
        updated.amount = update.amount;
        updated.type = update.type;
        network.send(updated);
    }

    public void setPendingDialog(AccountChooserWindow dialog) {
        pendingDialog = dialog;
    }

    // The names the root-package handlers call these members by.
    void processLoginResponse(BootData boot) {
        handleLogin(boot);
    }

    public void setMessageSink(ShopInfoPopup sink) {
        messageSink = sink;
    }

    void collectDailyRewards(UserKingdomUpdate playerData, boolean login) {
        applyPlayerData(playerData, login);
    }

    void updateProgress(int done, int total) {
        setDownloadProgress(done, total);
    }

    /**
     * A war change (WarUpdateHandler, on the network thread): the main screen shows the new state
     * on the render thread. (showCityEvents is the invite screen's e-mail button.)
     */
    void showCityStatus() {
        // Runs the refresh on the render thread through postRunnable, and skips it when no main
        // screen exists at that time.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (mainScreen != null) {
                    mainScreen.refresh();
                }
            }
        });
    }

    // The names ui, ui2 and terrain files call these members by.
    public ConnectionManager getConnection() {
        return getClient();
    }

    public GameplayScreen getSession() {
        return getMainScreen();
    }

    public PlayerState getConfig() {
        return getPlayer();
    }

    public UserExtra getTutorial() {
        return getUserExtra();
    }

    public void showPopup(BuildingPopup popup, boolean returnToMain) {
        pushScreen(popup, returnToMain);
    }

    /** An event's action is its deep link (gfg://...), handled as handleDeepLink does. */
    public boolean performEventAction(Object action) {
        // The action's string form is handled as a deep link; a null action becomes the text
        // "null" and is not handled.
        return handleDeepLink(String.valueOf(action));
    }

    public Set<BuildingType> getNewBuildingTypes() {
        return getPendingRewards();
    }

    public boolean tryLoadScreen(BaseGameplayScreen screen, LoadType loadMode) {
        return loadQueuedAssets(screen, loadMode);
    }

    /**
     * LoadingScreen calls this once the fonts are in the skin: the UI skin's atlas and JSON styles,
     * which name those fonts, are added then (loadUiSkinAtlas, called nowhere else).
     */
    public void finishFontSetup() {
        // Adds the UI skin atlas and its JSON styles to the skin.
        loadUiSkinAtlas();
    }

    public static void logShaderInfo(ShaderProgram program) {
        logShaderError(program);
    }

    public ChatWindow getChatPanel() {
        return getPanelManager();
    }

    /** The player's city state (resources, cooldowns, levels), as GameplayScreen reads it. */
    public PlayerState getPlayerData() {
        return getCityState();
    }

    public PlayerState getSaveData() {
        return getCityState();
    }

    public PlayerState getWorld() {
        return getCityState();
    }

    /** The login's UserExtra (tutorialStep, ...). */
    public UserExtra getUserData() {
        return getUserExtra();
    }

    public GameplayScreen getHomeScreen() {
        return getMainScreen();
    }

    public int getCounterValue(boolean refresh) {
        return getBadgeCount(refresh);
    }

    public List<GruntMessage> getNotifications() {
        return getNotices();
    }

    public int getScaledFontSize(int size) {
        return scaleFontSize(size);
    }

    /** The platform bridge (iOS refreshes it after the sale badge changes). */
    public SocialBridge getPlatform() {
        return hud;
    }

    public List<BattleRecord> getAttackLog() {
        return attackLog;
    }

    public List<BattleRecord> getDefenseLog() {
        return defenseLog;
    }

    public GameplayScreen getHomeState() {
        return getMainScreen();
    }

    /** The asset update prompt (ItemSlotClickListener's name). */
    public void showUpdatePopup(boolean show, boolean forced) {
        setHudVisible(show, forced);
    }

    /** A battle screen calls this with true when built and false when the battle ends. */
    public void setHudVisible(boolean enabled) {
        // Forwards the flag to setUiHelperPlaceholder.
        setUiHelperPlaceholder(enabled);
    }

    /** Runs the text commands popups send ("reload-<reason>"). */
    public CommandHandler getCommandHandler() {
        // Returns a new CommandHandler on each call.
        return new CommandHandler(this);
    }

    public void resetKeyboardSuggestions() {
        if (socialAccounts != null) {
            socialAccounts.resetKeyboardSuggestions();
        }
    }

    /** Whether a popup request (reload, attack in progress, update) waits to be shown. */
    public boolean hasPendingPrompt() {
        return popupRequest != null;
    }

    public void showPendingPrompt() {
        showNotificationPopup();
    }

    /** The purchase flow keeps the session from timing out. */
    public void pauseTimers() {
        // Moves the session start to now.
        resetSessionStart();
    }

    /** A failed request of a content-load-only listener (ContentListener) goes back to the hub. */
    public void handleEvent(BattleEvent event) {
        // The event itself is ignored; it goes back to the hub screen.
        popToHub();
    }

    /** A claimed achievement is done: it leaves the list. */
    public void onAchievementDone(AchievementType type) {
        removeAchievement(type);
    }

    /** After a claim the achievement badge is stale: it is counted again. */
    public void setDirty(boolean dirty) {
        // Recounts the badge only when dirty is true.
        if (dirty) {
            getBadgeCount(true);
        }
    }

    /** The layer behind the gameplay screens (the screen division frame goes there). */
    public Stack getBackgroundTable() {
        return overlayStack;
    }

    /** The league the last tournament moves the player to; null unless the login is recent. */
    public LeagueTier getCurrentLeague() {
        // Null unless the stored league end is less than a day away.
        return getActiveEvent();
    }

    /** The asset update prompt, as a town hall milestone offers it (optional, then required). */
    public void showMilestonePrompt(boolean show, boolean forced) {
        setHudVisible(show, forced);
    }

    /** The asset update prompt, as the main screen offers it when assets are missing. */
    public void showVipStore(boolean show, boolean forced) {
        setHudVisible(show, forced);
    }
}
