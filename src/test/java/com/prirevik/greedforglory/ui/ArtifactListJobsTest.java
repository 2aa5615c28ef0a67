/*
 * Runs ArtifactScrapListener against an ArtifactListScreen. The screen's artifactInventory is a
 * village holding two QUEST artifacts, one of them equipped. Robolectric starts the game, which is
 * connected to a GameServer on a local port. Equip and scrap are checked through the village's
 * equipped id and artifact list, the player's essence, and a counter that the screen's onExit
 * override bumps. A last test reloads the stats from an empty map and checks that the scrap value
 * still comes out the same.
 */
package com.prirevik.greedforglory.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prirevik.greedforglory.ErrorReporting;
import com.prirevik.greedforglory.MainActivity;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.ShadowAndroidGraphics;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.artifacts.ArtifactInstance;
import com.prirevik.greedforglory.game.data.StatsLoader;
import com.prirevik.greedforglory.game.entity.Battlefield;
import com.prirevik.greedforglory.message.ArtifactType;
import com.prirevik.greedforglory.message.ChangeServerMessage;
import com.prirevik.greedforglory.message.Rarity;
import com.prirevik.greedforglory.message.WarSkin;

import gameserver.GameServer;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The artifact list's equip and scrap buttons (ArtifactScrapListener, as ArtifactListScreen hands
 * it to its grid) on the village's artifacts, the game connected to the stand-in server. Only the
 * list's rebuild after a scrap draws, so the screen here records that it was asked for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ErrorReporting.class, shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class ArtifactListJobsTest {
    GameServer server;
    MainGame game;
    ArtifactListScreen screen;
    /**
     * Counts onExit calls; JUnit makes a new instance per test, so it starts at 0 each time.
     */
    int rebuilds;
    ArtifactScrapListener buttons;
    /**
     * Equipped QUEST artifact, id 11, RARE level 2; spare is id 12, EPIC level 3, not worn.
     */
    ArtifactInstance worn;
    ArtifactInstance spare;

    @BeforeClass
    public static void noNatives() {
        GdxNativesLoader.disableNativesLoading = true;
    }

    /**
     * Builds a QUEST-slot artifact with the given id, rarity and level.
     */
    static ArtifactInstance artifact(long id, Rarity rarity, int level) {
        ArtifactInstance artifact = new ArtifactInstance();
        artifact.setId(id);
        artifact.setSlot(ArtifactType.QUEST);
        artifact.setRarity(rarity);
        artifact.setLevel(level);
        return artifact;
    }

    @Before
    public void setUp() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(null);
        // The port the server ends up on is read back by getPort() for the connection below.
        server = new GameServer(0);
        server.start();
        // Creating the activity starts the libGDX application, whose listener is the MainGame read
        // next.
        Robolectric.buildActivity(MainActivity.class).create();
        game = (MainGame) Gdx.app.getApplicationListener();
        ChangeServerMessage local = new ChangeServerMessage();
        local.host = "localhost";
        local.port = server.getPort();
        game.connectNetwork(local);

        // The anonymous subclass keeps the screen's constructor and replaces only onExit, with the
        // counter.
        screen = new ArtifactListScreen(game, ArtifactType.QUEST) {
            @Override
            public void onExit() {
                rebuilds++;
            }
        };
        Battlefield village = new Battlefield(null, null, null, null, null, true, WarSkin.DEFAULT);
        worn = artifact(11, Rarity.RARE, 2);
        spare = artifact(12, Rarity.EPIC, 3);
        village.addArtifact(worn);
        village.addArtifact(spare);
        // worn starts equipped, so the equip test swaps it out and the scrap test empties the
        // slot.
        village.setEquipped(ArtifactType.QUEST, worn.getId());
        // ArtifactListScreen.buildLayout: the main screen's village and the player.
        screen.artifactInventory = village;
        // The listener acts on the screen's inventory and pays essence into the game's city state.
        buttons = new ArtifactScrapListener(screen, game.getCityState());
    }

    @After
    public void tearDown() {
        // The client is shut down first, then the server, in reverse of setUp's order.
        game.getNetwork().stop();
        game.getNetwork().close();
        server.stop();
    }

    @Test
    public void equippingWearsTheArtifactInItsSlotInsteadOfTheOneWorn() {
        buttons.onEquip(spare);

        assertEquals(spare.getId(), screen.artifactInventory.getEquippedId(ArtifactType.QUEST));
        // Equipping swaps ids only: both artifacts stay in the village.
        assertEquals(2, screen.artifactInventory.getArtifacts(ArtifactType.QUEST).size());
    }

    @Test
    public void scrappingTheWornArtifactEmptiesItsSlotAndPaysItsEssence() {
        int essence = ArtifactHelper.getEssenceCount(game.getCityState());

        buttons.onScrap(worn);

        // Scrapping pays the artifact's upgrade cost in essence; for worn that is 135, as the last
        // test shows.
        assertEquals(essence + ArtifactHelper.getUpgradeCost(worn), ArtifactHelper.getEssenceCount(game.getCityState()));
        // -1 is the equipped id of an empty slot.
        assertEquals(-1L, screen.artifactInventory.getEquippedId(ArtifactType.QUEST));
        // The spare is untouched by scrapping the worn artifact.
        assertTrue(screen.artifactInventory.getArtifacts(ArtifactType.QUEST).contains(spare));
        assertEquals(1, screen.artifactInventory.getArtifacts(ArtifactType.QUEST).size());
        // Exactly one rebuild follows the scrap.
        assertEquals(1, rebuilds);
    }

    @Test
    public void aLoginWhoseStatsLackTheArtifactTablesKeepsTheScrapValues() {
        // An empty stats map holds none of the artifact tables, so the scrap values must stay as
        // they were.
        StatsLoader.loadAll(new HashMap<String, String>());

        // RARE's 20 + 40 + 60 and level 2's 5 + 10, what the stand-in credits for it.
        assertEquals(135, ArtifactHelper.getUpgradeCost(worn));
    }
}
