package com.prirevik.greedforglory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.Timer;
import com.prirevik.greedforglory.errors.ErrorCode;
import com.prirevik.greedforglory.errors.ErrorMessages;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.message.BattleEvent;
import com.prirevik.greedforglory.message.BootData;
import com.prirevik.greedforglory.message.ChangeServerMessage;
import com.prirevik.greedforglory.message.FreeKeysUpdate;
import com.prirevik.greedforglory.message.NoticeType;
import com.prirevik.greedforglory.message.Ping;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.message.AttackEvent;
import com.prirevik.greedforglory.message.BattleResult;
import com.prirevik.greedforglory.message.FindMatches;
import com.prirevik.greedforglory.message.FindMatchesResponse;
import com.prirevik.greedforglory.message.MatchSummary;
import com.prirevik.greedforglory.message.StartAttack;
import com.prirevik.greedforglory.message.ViewBattle;
import com.prirevik.greedforglory.anim.LoadType;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.HeroLevel;
import com.prirevik.greedforglory.message.Perk;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.esotericsoftware.tablelayout.Cell;
import com.prirevik.greedforglory.ui.ActionMode;
import com.prirevik.greedforglory.ui2.ResourceBarsWidget;
import com.prirevik.greedforglory.ui2.ResourceNameStack;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.prirevik.greedforglory.ui.AttackScreen;
import com.prirevik.greedforglory.ui2.ChoiceListener;
import com.prirevik.greedforglory.game.entity.Battlefield;
import com.prirevik.greedforglory.message.WarSkin;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.terrain.SoundManager;
import com.prirevik.greedforglory.terrain.UpdateType;

import gameserver.GameServer;
import com.prirevik.greedforglory.message.BattleLogs;
import com.prirevik.greedforglory.message.BattleRecord;
import com.prirevik.greedforglory.ui.GameplayScreen;

import gameserver.ServerPush;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * MainGame, built by MainActivity, against the stand-in game server on a free loopback port:
 * login, a pushed message and a dropped connection, each through MainGame's own listeners. The
 * render thread never runs under Robolectric, so the test runs what the game posts to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ErrorReporting.class, shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class MainGameNetworkTest {
    GameServer server;
    MainActivity activity;
    MainGame game;

    @BeforeClass
    public static void noNatives() {
        GdxNativesLoader.disableNativesLoading = true;
    }

    @Before
    public void setUp() throws Exception {
        // The game's Application (ACRA, which the login's analytics bridge reports to) installs
        // the crash handler for the whole process; the test JVM keeps its own.
        Thread.setDefaultUncaughtExceptionHandler(null);
        server = new GameServer(0);
        server.start();
        activity = Robolectric.buildActivity(MainActivity.class).create().get();
        game = activity.gameApp;
    }

    @After
    public void tearDown() {
        if (game.getNetwork() != null) {
            game.getNetwork().stop();
            game.getNetwork().close();
        }
        server.stop();
    }

    /** Runs what the game posted to the render thread until the condition holds (10 s at most). */
    boolean runPostedUntil(Callable<Boolean> condition, long timeoutMillis) throws Exception {
        Field field = AndroidApplication.class.getDeclaredField("runnables");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Array<Runnable> posted = (Array<Runnable>) field.get(activity);
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            Array<Runnable> batch = new Array<Runnable>();
            synchronized (posted) {
                batch.addAll(posted);
                posted.clear();
            }
            for (Runnable runnable : batch) {
                runnable.run();
            }
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * A screen or window whose constructor needs GL (textures, batches), taken without running it;
     * the given fields (declared on the type or a superclass) are set as the constructor would.
     */
    public static <T> T unconstructed(Class<T> type, Object... fieldsAndValues) throws Exception {
        Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        T object = type.cast(((sun.misc.Unsafe) unsafeField.get(null)).allocateInstance(type));
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            Class<?> declaring = type;
            for (; declaring != null; declaring = declaring.getSuperclass()) {
                try {
                    Field field = declaring.getDeclaredField((String) fieldsAndValues[i]);
                    field.setAccessible(true);
                    field.set(object, fieldsAndValues[i + 1]);
                    break;
                } catch (NoSuchFieldException notHere) {
                    // declared further up
                }
            }
            if (declaring == null) {
                throw new NoSuchFieldException(type.getName() + " has no field " + fieldsAndValues[i]);
            }
        }
        return object;
    }

    BootData login() throws Exception {
        ChangeServerMessage local = new ChangeServerMessage();
        local.host = "localhost";
        local.port = server.getPort();
        game.connectNetwork(local);
        assertTrue("no login response", runPostedUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return game.pendingLoginResponse != null;
            }
        }, 10000));
        return game.pendingLoginResponse;
    }

    @Test
    public void clientInfoGivesBootDataThatFillsThePlayerState() throws Exception {
        PlayerState before = game.getCityState();

        BootData boot = login();

        assertTrue(boot.userId > 0);
        assertTrue(game.clientReady);
        // LoginApplyTask built a new city from the boot data; the main screen does not exist yet,
        // so the response waits for it (flushPendingEvents -> handleLogin).
        assertNotSame(before, game.getCityState());
        assertEquals(1, game.getCityState().getLevel());
        assertSame(boot.userExtra, game.getUserExtra());
        assertSame(boot.userKingdomUpdate, game.loginData);
        assertTrue(game.isLoggedIn());
    }

    @Test
    public void pushedFreeKeysReachTheirListenerAndAddToThePlayersKeys() throws Exception {
        login();
        int keys = game.getCityState().getFreeKeys();
        FreeKeysUpdate update = new FreeKeysUpdate();
        update.amount = 3L;

        assertEquals(1, ServerPush.pushToAll(server, update));

        assertTrue(runPostedUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return game.getCityState().getFreeKeys() != keys;
            }
        }, 5000));
        assertEquals(keys + 3, game.getCityState().getFreeKeys());
    }

    @Test
    public void droppedConnectionReconnectsWithClientInfoAndSendsWhatWasQueued() throws Exception {
        login();
        // As a STICKY connection notice leaves it; ReconnectionComplete clears it.
        game.reconnecting = true;
        server.dropConnections();
        Thread.sleep(300);
        final long answeredBefore = game.pingStats.count;
        // The first send finds the connection gone and starts the retry; the later ones queue.
        for (int i = 0; i < 3; i++) {
            Ping ping = new Ping();
            ping.time = System.currentTimeMillis();
            game.getNetwork().send(ping);
            Thread.sleep(100);
        }

        assertTrue("no reconnect", runPostedUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (game.pingStats) {
                    return !game.reconnecting && game.pingStats.count > answeredBefore;
                }
            }
        }, 15000));
        assertFalse(game.reconnecting);
    }

    @Test
    public void aLoginResponseAfterAReconnectLeavesOneHeartbeat() throws Exception {
        BootData boot = login();
        // A reconnect registers a new listener, which gets the next login response.
        new LoginResponseListener(game).onMessage(null, boot);

        Field tasks = Timer.class.getDeclaredField("tasks");
        tasks.setAccessible(true);
        int heartbeats = 0;
        for (Timer.Task task : (Array<Timer.Task>) tasks.get(Timer.instance())) {
            if (task instanceof HeartbeatTask && task.isScheduled()) {
                heartbeats++;
            }
        }
        assertEquals(1, heartbeats);
    }

    @Test
    public void refusedConnectionLeavesTheConnectErrorForTheDialog() throws Exception {
        // A loopback port held by a socket that is bound but never listens: a connect to it is
        // refused, and while it is held no other server (another test JVM) can bind it, nor can a
        // client's own ephemeral port land on it (a TCP self-connect), as a stopped server's port may.
        Socket holder = new Socket();
        holder.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        ChangeServerMessage local = new ChangeServerMessage();
        local.host = "localhost";
        local.port = holder.getLocalPort();

        try {
            game.connectNetwork(local);

            long end = System.currentTimeMillis() + 15000;
            while (game.pendingError == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
        } finally {
            holder.close();
        }
        // The first launch's failure (ConnectionFailureTask with the HUD's first-launch flag) on a
        // refused connection.
        assertEquals(ErrorMessages.getMessage(Localizer.getLanguageCode(), ErrorCode.CANT_CONNECT), game.pendingError);
        assertFalse(game.clientReady);
    }

    @Test
    public void serverDisconnectNoticeStopsTheClientAndKeepsTheReloadPrompt() throws Exception {
        login();
        BattleEvent notice = new BattleEvent();
        notice.type = NoticeType.DISCONNECT;
        notice.text = "Back in five minutes";

        assertEquals(1, ServerPush.pushToAll(server, notice));

        // The load screen has not shown its popups yet, so the reload prompt waits for them.
        assertTrue(runPostedUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return game.hasPendingPrompt();
            }
        }, 5000));
        assertTrue(game.reconnecting);
        assertEquals(UpdateType.RELOAD, game.popupRequest.type);
        assertEquals("Back in five minutes", game.popupRequest.params.get("message"));
    }

    /** The attack a found match starts (CrossroadsScreen's search, MatchChoiceListener's choice), queued for the attack screen. */
    AttackEvent attackAFoundMatch() throws Exception {
        // Its answer goes to the crossroads screen, which is not open here: the test takes it off the request.
        final BlockingQueue<FindMatchesResponse> offers = new LinkedBlockingQueue<FindMatchesResponse>();
        FindMatches search = new FindMatches();
        search.addListener(FindMatchesResponse.class, new MessageListener<FindMatchesResponse>() {
            @Override
            public void onMessage(Connection connection, FindMatchesResponse message) {
                offers.add(message);
            }
        });
        game.getNetwork().send(search);
        MatchSummary match = offers.poll(5, TimeUnit.SECONDS).matches.get(0);
        StartAttack start = new StartAttack();
        start.startTime = match.startTime;
        start.userId = match.id;
        start.searchId = match.searchId;
        game.getNetwork().send(start);

        assertTrue(runPostedUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !game.pendingActions.isEmpty();
            }
        }, 5000));
        AttackEvent event = (AttackEvent) game.pendingActions.remove(0);
        assertEquals(match.id, event.defenderId);
        return event;
    }

    @Test
    public void aReplayedBattleIsQueuedForTheReplayScreen() throws Exception {
        login();
        AttackEvent event = attackAFoundMatch();

        // The battle log's replay button (BattleLogActionHandler).
        ViewBattle view = new ViewBattle();
        view.battleId = event.opponentId;
        game.getNetwork().send(view);

        assertTrue(runPostedUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !game.pendingActions.isEmpty();
            }
        }, 5000));
        assertEquals(event.opponentId, ((BattleResult) game.pendingActions.get(0)).battleId);
    }

    @Test
    public void aReplaysUnitLevelsReachItsBattle() throws Exception {
        Battlefield battle = new Battlefield(null, null, null, null, render.batch.CachedModelBatch.headless(), true, WarSkin.DEFAULT);
        HeadlessReplayScreen screen = unconstructed(HeadlessReplayScreen.class, "battle", battle, "world", battle,
                "defenseTypes", EnumSet.noneOf(Perk.class), "enabledDefenseTypes", EnumSet.noneOf(Perk.class),
                "unitsById", new java.util.HashMap<Long, BattleUnit>());
        BattleResult replay = new BattleResult();
        replay.singlePlayer = true;
        replay.levelOverrides.put(com.prirevik.greedforglory.message.UnitType.HALFLING, 3);
        screen.load(replay);
        assertEquals(3, battle.getUnitTierBonus(com.prirevik.greedforglory.message.UnitType.HALFLING));
    }

    /** The attack screen without the terrain and entity views its load builds (their textures and models need GL). */
    static class HeadlessAttackScreen extends AttackScreen {
        HeadlessAttackScreen() {
            super(null, 0, 0, 0, 0, null, null, 0, null, false, false, null, null);
        }

        @Override
        protected void initEnvironment() {
        }

        @Override
        protected void createViews(ActionMode mode, LoadType load) {
        }
    }

    /** The replay screen without the terrain and entity views its load builds, nor their release. */
    static class HeadlessReplayScreen extends com.prirevik.greedforglory.ui.ReplayScreen {
        HeadlessReplayScreen() {
            super(null, false, false);
        }

        void load(BattleResult replay) {
            loadReplay(replay, LoadType.NO_LOAD);
        }

        @Override
        protected void initEnvironment() {
        }

        @Override
        protected void createViews(ActionMode mode, LoadType load) {
        }

        @Override
        protected void refreshEntityBehaviors(boolean attacking) {
        }

        @Override
        protected void releaseEntities() {
        }
    }

    /** The defender's name bar without its rebuild, which lays it out with the skin's fonts and drawables. */
    static class HeadlessNameStack extends ResourceNameStack {
        HeadlessNameStack() {
            super(null);
        }

        @Override
        public void rebuild() {
        }
    }

    /** A HUD label that only keeps its text (its constructor needs the skin's font). */
    static Label label() throws Exception {
        return unconstructed(Label.class, "text", new com.badlogic.gdx.utils.StringBuilder());
    }

    @Test
    public void aFinishedRaidIsKeptUnderItsBattleAndComesBackInTheAttackLog() throws Exception {
        login();
        final AttackEvent event = attackAFoundMatch();
        // MainGame.create (it needs GL) gives the game its sound manager; in low graphics the
        // attack screen spawns no decorative builders, whose views need GL.
        game.audioSettings = new SoundManager(game);
        game.audioSettings.setLowGraphics(true);
        Battlefield battle = new Battlefield(null, null, null, null, render.batch.CachedModelBatch.headless(), true, WarSkin.DEFAULT);
        // The attack screen (its constructor needs GL) with what its constructor gives it for a
        // load; its battle-phase widgets are only shown and hidden, its HUD labels only given text.
        AttackScreen screen = unconstructed(HeadlessAttackScreen.class, "game", game, "battle", battle, "world", battle,
                "audioSettings", game.getAudioSettings(),
                "defenseTypes", EnumSet.noneOf(Perk.class), "deployedUnits", new Array<BattleUnit>(), "heroes", new Array<HeroLevel>(),
                "kingdomFlagQueue", new Array<BattleUnit>(), "mercFlagQueue", new Array<BattleUnit>(),
                "deferredAssets", new ArrayList<Object>(), "pendingSounds", new ArrayList<String>(), "assetsToLoad", new ArrayList<Object>(),
                "nameStack", unconstructed(HeadlessNameStack.class, "name", ""), "honorGainLabel", label(), "honorLossLabel", label(),
                "attackCountLabel", label(), "timerLabel", label(), "actionButton", unconstructed(Button.class),
                "troopBar", unconstructed(ResourceBarsWidget.class, "mithrilStack", unconstructed(Stack.class), "mithrilCell", unconstructed(Cell.class)),
                "nextButton", unconstructed(TextButton.class), "returnHomeStack", unconstructed(Stack.class),
                "nextAttackStack", unconstructed(Stack.class), "honorTable", unconstructed(Table.class),
                "attackCountTable", unconstructed(Table.class));
        game.mainScreen = unconstructed(GameplayScreen.class);
        // CameraTransitionScreen's two loads of the queued attack: the battle, then its start once the assets are in.
        game.queueLoadable(event);
        assertTrue(game.tryLoadScreen(screen, LoadType.LOAD_ONLY));
        game.tryLoadScreen(screen, LoadType.NO_LOAD);

        // The first placement releases the battle; then END_BATTLE's confirm (BattleStartListener).
        Method release = AttackScreen.class.getDeclaredMethod("releaseEntities");
        release.setAccessible(true);
        release.invoke(screen);
        Constructor<?> confirm = Class.forName("com.prirevik.greedforglory.ui.BattleStartListener").getDeclaredConstructor(AttackScreen.class);
        confirm.setAccessible(true);
        ((ChoiceListener) confirm.newInstance(screen)).onChoice(true);

        // The stand-in answers the report it kept with the attacker's village and battle log (BattleLogsHandler).
        assertTrue(runPostedUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !game.attackLog.isEmpty();
            }
        }, 5000));
        assertEquals(event.opponentId, game.attackLog.get(0).id);
        assertFalse(game.attackLog.get(0).active);
    }

    /**
     * A defender's BattleLogs push can arrive while the loading screen is up: the main screen exists
     * (createMainScreen) but its HUD, with the battle log badge, is not built yet.
     */
    @Test
    public void battleLogsPushedBeforeTheHudAreKept() throws Exception {
        login();
        // The pushes that follow the login (the player's battle logs, achievements).
        runPostedUntil(() -> false, 1500);
        // A main screen as createMainScreen leaves it while loading: initUi not run (constructing
        // one needs GL, so the test takes it unconstructed).
        game.mainScreen = unconstructed(GameplayScreen.class);
        BattleLogs logs = new BattleLogs();
        BattleRecord attack = new BattleRecord();
        attack.id = 7L;
        logs.defenseLog.records.add(attack);
        logs.badgeCount = 1;

        assertEquals(1, ServerPush.pushToAll(server, logs));
        assertTrue(runPostedUntil(() -> game.defenseLog.size() == 1, 10000));
        assertEquals(7L, game.defenseLog.get(0).id.longValue());
    }
}
