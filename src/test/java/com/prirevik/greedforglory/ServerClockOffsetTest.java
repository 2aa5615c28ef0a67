/*
 * Checks how a ten-minute lag of the server clock behind the device clock is handled in three
 * places: the time left on an upgrade stamped in server time, the notification entries written by
 * the game and by a GCM push, and the reminder saved at logout. Each test builds MainActivity
 * under Robolectric and sets the lag through ServerClock.setOffsets. Each one restores the lag in
 * a finally block, because ServerClock keeps it as static state that later tests would otherwise
 * inherit. Stored notification times are read back from the "notification_prefs" shared
 * preferences through storedTime.
 */
package com.prirevik.greedforglory;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prirevik.greedforglory.game.actions.BuildingTimes;
import com.prirevik.greedforglory.game.entity.Battlefield;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.message.KingdomBuilder;
import com.prirevik.greedforglory.message.KingdomBuilderRemoved;
import com.prirevik.greedforglory.message.WarSkin;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.terrain.NotificationManager;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.ui.GameplayScreen;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The server's clock ten minutes behind the device's, as login (LoginResponseListener) syncs it:
 * an upgrade end stamped by the server gives the time left on the server's clock, and its
 * notification, stored by the game or from a GCM push, the device's time at which it ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class ServerClockOffsetTest {

    /**
     * Reads the time kept under a notification key by splitting the stored string on colons and
     * parsing its last field, so a value such as "a:b:1234" yields 1234. A missing key gives the
     * empty string, whose split leaves one empty field, so Long.parseLong throws and the test
     * fails instead of comparing a default.
     */
    static long storedTime(SharedPreferences prefs, String key) {
        String[] entry = prefs.getString(key, "").split(":");
        return Long.parseLong(entry[entry.length - 1]);
    }

    @Test
    public void anUpgradeEndFromTheServerGivesTheTimeLeftAndTheDevicesNotificationTime() throws Exception {
        // Set before the activity is built, so that creating MainActivity does not try to load
        // libGDX native libraries inside a JVM test.
        GdxNativesLoader.disableNativesLoading = true;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        long hour = TimeUnit.HOURS.toMillis(1);
        long deviceNow = System.currentTimeMillis();
        // With deviceNow at 1,000,000 ms, serverNow is 400,000 ms, so a server stamp of serverNow
        // + hour must come out as deviceNow + hour on the device clock, as the assertions below
        // check.
        long serverNow = deviceNow - TimeUnit.MINUTES.toMillis(10);
        ServerClock.setOffsets(serverNow, activity.deviceInfo.getDeviceInfo());
        try {
            Building mine = new Building(null);
            mine.setType(BuildingType.GOLD_MINE);
            // The upgrade end is stamped in server time, one hour after the server's now.
            mine.setStartTime(serverNow + hour);

            // Remaining time has to be measured on the server clock: measured against the device
            // clock the same stamp would leave 50 minutes, not 60. The 1000 ms delta absorbs the
            // time that passes between reading the clocks and this call.
            assertEquals(hour, BuildingTimes.getRemainingBuildTime(mine, null, null, false, false), 1000.0);

            NotificationManager.setCachePreferences(true);
            // This is the first of two writers of the same upgrade notification: the game's own
            // save, keyed by the building's start time.
            NotificationManager.saveUpgradeNotification(mine);
            // This is the second writer: a GCM "kb-applied" push keyed by its buildingID "7",
            // which carries the end as a decimal string of the server-time stamp.
            Robolectric.buildService(GCMIntentService.class).create().get().onMessage(activity,
                    new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Upgrade done")
                            .putExtra("messageType", "kb-applied").putExtra("buildingID", "7")
                            .putExtra("buildingTime", Long.toString(serverNow + hour))
                            .putExtra("buildingType", "GOLD_MINE").putExtra("buildingLevel", "1"));

            SharedPreferences prefs = activity.getSharedPreferences("notification_prefs", Context.MODE_PRIVATE);
            // Both entries must hold the device time of the end; keeping the raw server stamp
            // would put the notification ten minutes early.
            assertEquals(deviceNow + hour, storedTime(prefs, "upgrBld" + mine.getStartTime()), 1000.0);
            assertEquals(deviceNow + hour, storedTime(prefs, "upgrBld7"), 1000.0);
        } finally {
            // Sets the offset from the current device time, so server now equals device now, and
            // the static clock lag does not leak into other tests even when an assertion above
            // fails.
            ServerClock.setOffsets(System.currentTimeMillis(), activity.deviceInfo.getDeviceInfo());
        }
    }

    @Test
    public void aKingdomBuilderLeavingGivesTheUpgradeItsNormalTimeLeftOnTheServersClock() throws Exception {
        GdxNativesLoader.disableNativesLoading = true;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        long hour = TimeUnit.HOURS.toMillis(1);
        // Same ten-minute lag as in the first test; no device time is kept because only
        // server-clock values are compared here.
        long serverNow = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(10);
        ServerClock.setOffsets(serverNow, activity.deviceInfo.getDeviceInfo());
        try {
            // A world without rendering parts, holding only the mine and the kingdom builder
            // working on it.
            Battlefield village = new Battlefield(null, null, null, null, null, true, WarSkin.DEFAULT);
            Building mine = new Building(null);
            mine.setType(BuildingType.GOLD_MINE);
            mine.setStartTime(serverNow + hour);
            village.addBuilding(mine);
            KingdomBuilder builder = new KingdomBuilder();
            // Owner id 5 ties this builder to the removal message below, which carries the same
            // id.
            builder.builderOwnerId = 5L;
            builder.buildingId = mine.getId();
            // artifactBonus is set explicitly to 1f, so no artifact bonus enters the expected
            // time.
            builder.artifactBonus = 1f;
            village.addKingdomBuilder(builder);
            // GameplayScreen is created without running its constructor, because that constructor
            // needs GL. Only its "world" field is set, to the village, and it is installed as the
            // game's main screen.
            activity.gameApp.mainScreen = MainGameNetworkTest.unconstructed(GameplayScreen.class, "world", village);

            // The owner's KingdomBuilderRemoved: the hour left at the builder's double speed is two.
            KingdomBuilderRemoved removed = new KingdomBuilderRemoved();
            removed.builderOwnerId = 5L;
            // Runs the task synchronously on this thread, so its effect on the mine can be read on
            // the next line.
            new CityUpdateTask(new CityUpdateListener(activity.gameApp), removed).run();

            // The expected value is an absolute end on the server clock rather than a span, so it
            // is compared with serverNow and not with device time.
            assertEquals(serverNow + 2 * hour, mine.getDuration(), 1000.0);
        } finally {
            ServerClock.setOffsets(System.currentTimeMillis(), activity.deviceInfo.getDeviceInfo());
        }
    }

    @Test
    public void theReturnReminderSavedAtLogoutFallsADayLaterOnTheDevicesClock() throws Exception {
        GdxNativesLoader.disableNativesLoading = true;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        long deviceNow = System.currentTimeMillis();
        // The server clock is again ten minutes behind the device.
        ServerClock.setOffsets(deviceNow - TimeUnit.MINUTES.toMillis(10), activity.deviceInfo.getDeviceInfo());
        try {
            NotificationManager.setCachePreferences(true);
            // Writes the "playerInactive" reminder that is read back below.
            activity.gameApp.saveLogoutTime();

            SharedPreferences prefs = activity.getSharedPreferences("notification_prefs", Context.MODE_PRIVATE);
            // The reminder must land exactly one day after deviceNow on the device clock; a
            // reminder derived from the server clock would come out ten minutes earlier.
            assertEquals(deviceNow + TimeUnit.DAYS.toMillis(1), storedTime(prefs, "playerInactive"), 1000.0);
        } finally {
            ServerClock.setOffsets(System.currentTimeMillis(), activity.deviceInfo.getDeviceInfo());
        }
    }
}
