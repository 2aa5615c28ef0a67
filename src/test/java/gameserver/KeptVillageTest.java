package gameserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prirevik.greedforglory.ErrorReporting;
import com.prirevik.greedforglory.MainActivity;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.ShadowAndroidGraphics;
import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.game.ProtoConverters;
import com.prirevik.greedforglory.message.BattleHero;
import com.prirevik.greedforglory.message.BootData;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.ChangeServerMessage;
import com.prirevik.greedforglory.message.GetWorldMessage;
import com.prirevik.greedforglory.message.ObstacleData;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.TutorialStep;
import com.prirevik.greedforglory.message.WorldData;

import com.prirevik.grunt.core.GruntMessage;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A new player's village is kept: MainGame (built by MainActivity) logs in to the stand-in server
 * on loopback, places a building through the client's ActionQueue, and finds it in the world it
 * gets going home (GetWorldMessage) and at its next login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ErrorReporting.class, shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class KeptVillageTest {
    GameServer server;
    MainActivity activity;
    MainGame game;

    @Before
    public void setUp() throws Exception {
        GdxNativesLoader.disableNativesLoading = true;
        Thread.setDefaultUncaughtExceptionHandler(null);
        server = new GameServer(0);
        server.start();
        activity = Robolectric.buildActivity(MainActivity.class).create().get();
        game = (MainGame) Gdx.app.getApplicationListener();
    }

    @After
    public void tearDown() {
        game.getNetwork().stop();
        game.getNetwork().close();
        server.stop();
    }

    /** Runs what the game posts to the render thread until the condition holds (10 s at most). */
    void runPostedUntil(Callable<Boolean> condition) throws Exception {
        Field field = AndroidApplication.class.getDeclaredField("runnables");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Array<Runnable> posted = (Array<Runnable>) field.get(activity);
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Array<Runnable> batch = new Array<Runnable>();
            synchronized (posted) {
                batch.addAll(posted);
                posted.clear();
            }
            for (Runnable runnable : batch) {
                runnable.run();
            }
            Thread.sleep(20);
        }
    }

    /** Connects and logs in as MainGame does, until the BootData it keeps for the main screen arrives. */
    BootData login() throws Exception {
        final Field pending = MainGame.class.getDeclaredField("pendingLoginResponse");
        pending.setAccessible(true);
        pending.set(game, null);
        ChangeServerMessage local = new ChangeServerMessage();
        local.host = "localhost";
        local.port = server.getPort();
        game.connectNetwork(local);
        runPostedUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return pending.get(game) != null;
            }
        });
        return (BootData) pending.get(game);
    }

    static BattleHero find(WorldData world, BuildingType type) {
        for (BattleHero building : world.buildings) {
            if (building.type == type) {
                return building;
            }
        }
        return null;
    }

    @Test
    public void aPlacedBuildingIsInTheWorldGoingHomeAndAtTheNextLogin() throws Exception {
        BootData boot = login();
        // A new player's starting village, tutorial at its start.
        assertNotNull(find(boot.worldData, BuildingType.TOWN_CENTER));
        assertNotNull(find(boot.worldData, BuildingType.BUILDER_SHOP));
        assertTrue(boot.worldData.obstacles.size() > 0);
        assertEquals(TutorialStep.START, game.getUserExtra().tutorialStep);
        int gold = game.getCityState().getGold();
        int iron = game.getCityState().getIron();
        assertTrue(game.getCityState().getDiamonds() > 0);

        // A gold mine placed on a free spot, sent as the client sends its actions.
        Vector3 spot = Village.tileCenter(2, 2, 3);
        ActionQueue.beginAction(PlayerAction.PLACE_BUILDING, boot.worldData.nextObjectId, ProtoConverters.toGridPosition(spot),
                BuildingType.GOLD_MINE.name());
        ActionQueue.commitAction();
        ActionQueue.flushPendingActions();

        // Going home: MainGame's WorldDataHandler queues the world for the main screen.
        final Field queued = MainGame.class.getDeclaredField("pendingActions");
        queued.setAccessible(true);
        @SuppressWarnings("unchecked")
        final List<GruntMessage> forTheScreen = (List<GruntMessage>) queued.get(game);
        game.getNetwork().send(new GetWorldMessage());
        runPostedUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !forTheScreen.isEmpty();
            }
        });
        WorldData home = (WorldData) forTheScreen.get(0);
        BattleHero mine = find(home, BuildingType.GOLD_MINE);
        assertNotNull(mine);
        assertEquals(ProtoConverters.toGridPosition(spot).x, mine.position.x, 0.01f);
        assertTrue("under construction", mine.endTime.getTime() > 0);

        BootData again = login();
        assertEquals(boot.userId, again.userId);
        assertNotNull(find(again.worldData, BuildingType.GOLD_MINE));
        assertEquals(boot.worldData.obstacles.size(), again.worldData.obstacles.size());
        // The mine was paid for, and the price is kept.
        assertTrue(game.getCityState().getGold() + game.getCityState().getIron() < gold + iron);
    }
}
