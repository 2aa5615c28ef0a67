/*
 * Tests Android-side jobs through a real MainActivity built by Robolectric. The GCM registration
 * id and the install referrer are each delivered as the platform would deliver them; then
 * gameBridge.startServices runs, and the activity's deviceInfo is read to show the values reach
 * the login data. The construction tests share startConstruction, which enables notifications,
 * starts a gold mine's construction and returns it; the scheduled alarm is read back from
 * Robolectric's AlarmManager shadow.
 */
package com.prirevik.greedforglory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prirevik.greedforglory.game.actions.BuildingActions;
import com.prirevik.greedforglory.game.entity.Battlefield;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.WarSkin;
import com.prirevik.greedforglory.terrain.NotificationManager;
import com.prirevik.greedforglory.terrain.PlayerFlag;
import com.prirevik.greedforglory.terrain.ServerClock;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The device's jobs as Android and MainActivity join them: GCM registration, the install
 * referrer, the notification alarm a construction schedules, and the options' notification switch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class PlatformJobsTest {
    final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void noNatives() {
        GdxNativesLoader.disableNativesLoading = true;
    }

    /**
     * Fetched on each call from the test's context, so it always reflects that test's application.
     */
    AlarmManager alarms() {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    @Test
    public void gcmRegistrationIdGoesIntoTheLoginInfo() {
        // GCM answers the registration with an ordered broadcast to the manifest's receiver, which
        // hands it to GCMIntentService.
        context.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION")
                .addCategory(context.getPackageName()).putExtra("registration_id", "reg-42"), null);
        // The ordered broadcast is delivered on the main looper, so the looper must be idled
        // before the receiver runs and queues the service start.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the service start instead of running it, so the test builds
        // GCMIntentService with that intent and calls handleIntent itself.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(GCMIntentService.class, started).create().handleIntent();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        // Runs after the id is already stored in cbPrefs, so deviceInfo can pick it up from there.
        activity.gameBridge.startServices();

        assertEquals("reg-42", context.getSharedPreferences("cbPrefs", Context.MODE_PRIVATE)
                .getString(PlayerFlag.REGISTRATION.name(), null));
        // ClientInfo.url (MainGame.sendClientInfo)
        assertEquals("reg-42", activity.deviceInfo.getUrl());
    }

    @Test
    public void installReferrerIsKeptForTheLoginAndItsReferralCodeSaved() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();

        // The referrer extra is URL-encoded (%3D is "=", %26 is "&"), so decoded it reads
        // utm_source=referral&utm_campaign=ab12cd, and the expected referral code is the campaign
        // value.
        new SafeApsalarReceiver().onReceive(activity, new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source%3Dreferral%26utm_campaign%3Dab12cd"));
        activity.gameBridge.startServices();

        assertEquals("ab12cd", SafeApsalarReceiver.getReferralCode(Gdx.app.getPreferences("cbPrefs")));
        // ClientInfo.note (MainGame.sendClientInfo)
        assertEquals(SafeApsalarReceiver.getInstallReferrer(Gdx.app.getPreferences("cbPrefs")), activity.deviceInfo.getNote());
    }

    Building startConstruction() throws Exception {
        // Built only for what its creation sets up; the activity object is not kept.
        Robolectric.buildActivity(MainActivity.class).create().get();
        // As MainGame.create does on Android.
        NotificationManager.init(true);
        Battlefield village = new Battlefield(null, null, null, null, null, true, WarSkin.DEFAULT);
        Building mine = new Building(village);
        mine.setType(BuildingType.GOLD_MINE);
        mine.setSlot(1);
        // The start time comes from ServerClock.now(), so it is on the server's clock rather than
        // the device's.
        BuildingActions.startBuildingConstruction(mine, village, new com.prirevik.greedforglory.game.entity.PlayerState(), ServerClock.now());
        return mine;
    }

    @Test
    public void aConstructionSchedulesTheAlarmForItsEnd() throws Exception {
        Building mine = startConstruction();

        // The alarm must fire at mine.getStart() moved from the server's clock to the device's
        // clock by ServerClock.toClientTime.
        assertEquals(ServerClock.toClientTime(mine.getStart()), shadowOf(alarms()).getNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void theOptionsNotificationSwitchCancelsAndRestoresTheAlarm() throws Exception {
        Building mine = startConstruction();

        // Switching off must leave no alarm scheduled; switching back on must schedule it again at
        // the same device time.
        NotificationManager.setNotificationsEnabled(false);
        assertNull(shadowOf(alarms()).getNextScheduledAlarm());
        NotificationManager.setNotificationsEnabled(true);
        assertEquals(ServerClock.toClientTime(mine.getStart()), shadowOf(alarms()).getNextScheduledAlarm().triggerAtTime);
    }
}
