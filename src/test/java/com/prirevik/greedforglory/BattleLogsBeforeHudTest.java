package com.prirevik.greedforglory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prirevik.greedforglory.message.BattleLogs;
import com.prirevik.greedforglory.message.BattleRecord;
import com.prirevik.greedforglory.message.ChangeServerMessage;
import com.prirevik.greedforglory.ui.GameplayScreen;

import gameserver.GameServer;
import gameserver.ServerPush;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A defender's BattleLogs push can arrive while the loading screen is up: the main screen exists
 * (createMainScreen) but its HUD, with the battle log badge, is not built yet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ErrorReporting.class, shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class BattleLogsBeforeHudTest {
    GameServer server;
    MainActivity activity;
    MainGame game;

    @BeforeClass
    public static void noNatives() {
        GdxNativesLoader.disableNativesLoading = true;
    }

    @Before
    public void setUp() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(null);
        server = new GameServer(0);
        server.start();
        activity = Robolectric.buildActivity(MainActivity.class).create().get();
        game = activity.gameApp;
    }

    @After
    public void tearDown() {
        game.getNetwork().stop();
        game.getNetwork().close();
        server.stop();
    }

    /** Runs what the game posted to the render thread until the condition holds (10 s at most). */
    void runPostedUntil(BooleanSupplier condition) throws Exception {
        Field field = AndroidApplication.class.getDeclaredField("runnables");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Array<Runnable> posted = (Array<Runnable>) field.get(activity);
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !condition.getAsBoolean()) {
            Array<Runnable> batch = new Array<Runnable>();
            synchronized (posted) {
                batch.addAll(posted);
                posted.clear();
            }
            for (Runnable runnable : batch) {
                runnable.run();
            }
            Thread.sleep(50);
        }
    }

    @Test
    public void battleLogsPushedBeforeTheHudAreKept() throws Exception {
        ChangeServerMessage local = new ChangeServerMessage();
        local.host = "localhost";
        local.port = server.getPort();
        game.connectNetwork(local);
        // The login, and the pushes that follow it (the player's battle logs, achievements).
        long loggedIn = System.currentTimeMillis();
        runPostedUntil(() -> game.pendingLoginResponse != null && System.currentTimeMillis() > loggedIn + 1500);
        assertTrue(game.isLoggedIn());
        // A main screen as createMainScreen leaves it while loading: constructed, initUi not run
        // (constructing one needs GL, so the test takes it unconstructed).
        Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        game.mainScreen = (GameplayScreen) ((sun.misc.Unsafe) unsafeField.get(null)).allocateInstance(GameplayScreen.class);
        BattleLogs logs = new BattleLogs();
        BattleRecord attack = new BattleRecord();
        attack.id = 7L;
        logs.defenseLog.records.add(attack);
        logs.badgeCount = 1;

        assertEquals(1, ServerPush.pushToAll(server, logs));
        runPostedUntil(() -> game.defenseLog.size() == 1);

        assertEquals(1, game.defenseLog.size());
        assertEquals(7L, game.defenseLog.get(0).id.longValue());
    }
}
