/*
 * Robolectric tests that create MainActivity and check what its onCreate wires up: the MainGame it
 * hands to libGDX, and the activity-owned bridges that game is given. They also check that a
 * connectivity broadcast re-syncs ServerClock and that the invite copy path puts the referral link
 * on the clipboard. Each test builds its own activity, and work posted to the main looper only
 * runs when the test idles that looper.
 */
package com.prirevik.greedforglory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prirevik.greedforglory.game.actions.ReferralHelper;
import com.prirevik.greedforglory.game.actions.ShareMethod;
import com.prirevik.greedforglory.message.UserExtra;
import com.prirevik.greedforglory.terrain.ServerClock;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class MainActivityTest {
    @BeforeClass
    public static void noNatives() {
        // The JVM test run has no libGDX native libraries, so loading them is switched off before
        // any activity creates the libGDX backend.
        GdxNativesLoader.disableNativesLoading = true;
    }

    @Test
    public void onCreateBuildsMainGameWithBridgesAndHandsItToLibgdx() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();

        assertNotNull(activity.gameApp);
        // The activity is libGDX's Application and owns the listener, so the game it built is the
        // one libGDX drives.
        assertSame(activity.gameApp, activity.getApplicationListener());
        assertSame(activity, Gdx.app);
        MainGame game = activity.gameApp;
        // These are identity checks, so each accessor must return the very object the activity
        // created, not an equal one.
        assertSame(activity.purchaseManager, game.getAppConfig());
        assertSame(activity.hudBridge, game.getHud());
        assertSame(activity.gameBridge, game.getSocialAccounts());
        assertSame(activity.deviceInfo, game.getDeviceInfo());
        assertSame(activity, game.getUrlBridge());
        assertSame(activity, game.getLogSink());
    }

    @Test
    public void connectivityChangeResyncsServerClock() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        // Synced as if the device's wall clock had been 1 s ahead of its boot clock then.
        ServerClock.setOffsets(5000000L, activity.deviceInfo.getDeviceInfo() - 1000L);
        // Reading at time 0 gives a baseline, and only the difference after the resync is
        // asserted.
        long before = ServerClock.toServerTime(0L);

        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Robolectric queues the broadcast on the main looper, and idling it runs the receiver
        // before the clock is read again.
        shadowOf(Looper.getMainLooper()).idle();

        // The resync is expected to move the reading by the 1000 ms skew set above, and the 500 ms
        // delta leaves room for time that passes between the sync and the broadcast.
        assertEquals(1000.0, ServerClock.toServerTime(0L) - before, 500.0);
    }

    @Test
    public void inviteCopyButtonPutsTheReferralLinkOnTheClipboard() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        UserExtra profile = new UserExtra();
        profile.referralCode = "ab12cd";
        // The referral code is read from the profile on the city state, so it is set before the
        // copy is triggered.
        activity.gameApp.getCityState().setProfile(profile);

        // What the invite screen's copy button calls (CopyCodeListener).
        activity.gameApp.refreshCityEvents();
        shadowOf(Looper.getMainLooper()).idle();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The expected text comes from ReferralHelper with the same code, so this checks the
        // wiring rather than the link format.
        assertEquals(ReferralHelper.shareUrl(ShareMethod.DIRECT, "ab12cd"),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
