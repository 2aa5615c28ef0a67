/*
 * Drives the options' language choice without building the options window: reflection creates the
 * non-public listeners and calls onLanguageSelected as the popup would. Login, the network and the
 * loop that runs posted work all come from MainGameNetworkTest, to which setUp and tearDown
 * forward. After the choice the test checks the three places the language lands, waits for a ping
 * round trip so the server has handled the change, then reconnects and logs in again to see the
 * server hand the language back.
 */
package com.prirevik.greedforglory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prirevik.greedforglory.errors.Language;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Array;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.message.Ping;
import com.prirevik.greedforglory.terrain.SoundManager;
import com.prirevik.greedforglory.ui2.OptionsWindow;
import com.prirevik.greedforglory.terrain.Localizer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The options' language choice (LanguageSelectedListener hands it to the game's SoundManager, which
 * MainGame.create makes, and keeps it for the next start) with MainGame logged in to the stand-in
 * server as MainGameNetworkTest logs in. The options window itself needs its skin's textures; the
 * sound and music switches reach sounds MainGame.create loads, and the notification switch is
 * PlatformJobsTest's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ErrorReporting.class, shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class OptionsLanguageTest {
    /**
     * Used by composition: its game field and its login, runPostedUntil and unconstructed helpers
     * are called directly.
     */
    final MainGameNetworkTest net = new MainGameNetworkTest();

    @BeforeClass
    public static void noNatives() {
        // Turns off libGDX's native loading once for the whole class, before any test creates
        // libGDX objects.
        GdxNativesLoader.disableNativesLoading = true;
    }

    @Before
    public void setUp() throws Exception {
        net.setUp();
    }

    @After
    public void tearDown() {
        // Localizer's default locale is set through a static call, so without this reset the
        // French choice would carry into later tests in the same JVM.
        Localizer.setDefaultLocale(new Locale(""));
        net.tearDown();
    }

    @Test
    public void aChosenLanguageSetsTheStringsLocaleAndIsThePlayersAtTheNextLogin() throws Exception {
        net.login();
        // As MainGame.create makes it (create needs GL).
        net.game.audioSettings = new SoundManager(net.game);

        // The language popup's choice (LanguageSelectedListener, made by the options window's
        // LanguageOptionListener), which closes the window.
        Preferences preferences = Gdx.app.getPreferences("notification_prefs");
        // The window's game and an empty actions list are given as field name/value pairs; the
        // skin is passed as null to the listener below.
        OptionsWindow window = MainGameNetworkTest.unconstructed(OptionsWindow.class, "game", net.game, "actions", new Array<Action>());
        // The listener classes are found by name and opened with setAccessible, so renaming them
        // or changing a constructor's parameters breaks this at run time rather than at compile
        // time.
        Constructor<?> option = Class.forName("com.prirevik.greedforglory.ui2.LanguageOptionListener")
                .getDeclaredConstructor(OptionsWindow.class, MainGame.class, FallbackSkin.class, Preferences.class);
        option.setAccessible(true);
        Constructor<?> selected = Class.forName("com.prirevik.greedforglory.ui2.LanguageSelectedListener")
                .getDeclaredConstructor(option.getDeclaringClass());
        selected.setAccessible(true);
        // The selected-listener wraps an option listener built with the window, the game, a null
        // skin and the same preferences object that is checked below.
        Object listener = selected.newInstance(option.newInstance(window, net.game, null, preferences));
        Method onSelected = selected.getDeclaringClass().getDeclaredMethod("onLanguageSelected", Language.class);
        onSelected.setAccessible(true);

        // If the listener throws, reflection wraps the exception in an InvocationTargetException,
        // and the failure shows up under that wrapper.
        onSelected.invoke(listener, Language.FRENCH);

        assertEquals(Language.FRENCH, Localizer.getLanguageCode());
        // MainGame.create sets this language at the next start.
        assertEquals(Language.FRENCH.getCode(), preferences.getString("languageKey", null));
        assertEquals(Language.FRENCH, net.game.getCityState().getLanguage());
        // Answered after the server has taken the language.
        final long answered = net.game.pingStats.count;
        Ping ping = new Ping();
        ping.time = System.currentTimeMillis();
        net.game.getNetwork().send(ping);
        // Waits at most 5000 ms while the posted work runs; false fails the assert.
        assertTrue(net.runPostedUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (net.game.pingStats) {
                    return net.game.pingStats.count > answered;
                }
            }
        }, 5000));
        // The connection and the stored login response are dropped before the second login, so the
        // language it reports has to come from the new login.
        net.game.getNetwork().stop();
        net.game.getNetwork().close();
        net.game.pendingLoginResponse = null;
        net.login();
        assertEquals(Language.FRENCH, net.game.getCityState().getLanguage());
    }
}
