/*
 * Checks that both ways the app posts a status-bar notification use the app's small icon and
 * accent colour: a GCM push handled by GCMIntentService, and the NotifAlarm receiver firing on a
 * stored due time. Each test calls its entry point directly, then reads the posted notification
 * back by id from Robolectric's shadow of the system NotificationManager. The alarm test must seed
 * the due entry in "notification_prefs" before the receiver runs, and it checks that the entry is
 * gone afterwards.
 */
package com.prirevik.greedforglory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationPostTest {
    /**
     * Robolectric gives each test a fresh application, so preferences and posted notifications do
     * not carry over from one test to the next.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The colour is resolved through the context, so a change to the colour resource changes the
     * expected value with it.
     */
    private void assertAppStyle(Notification notification) {
        assertEquals(R.drawable.app_icon_notif, notification.getSmallIcon().getResId());
        assertEquals(context.getColor(R.color.notification_accent), notification.color);
    }

    @Test
    public void gcmMessagePostsNotification() {
        GCMIntentService service = Robolectric.buildService(GCMIntentService.class).create().get();
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("customTitle", "Kingdom news")
                .putExtra("message", "Your kingdom won the war")
                .putExtra("messageType", "war-won")
                .putExtra("messageID", "m-1");

        service.onMessage(context, push);

        // Looks up the notification posted under id 7; if nothing was posted under that id this is
        // null, and assertAppStyle then fails on it.
        Notification posted = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(7);
        assertAppStyle(posted);
        assertEquals("Kingdom news", shadowOf(posted).getContentTitle());
        assertEquals("Your kingdom won the war", shadowOf(posted).getContentText());
    }

    @Test
    public void alarmPostsDueNotificationAndDropsIt() {
        // The stored time is one second in the past, so the entry is already due when the receiver
        // reads it; commit writes synchronously, so the receiver sees it.
        context.getSharedPreferences("notification_prefs", Context.MODE_PRIVATE).edit()
                .putString(NotificationHelper.MINE_FULL_KEY, Long.toString(System.currentTimeMillis() - 1000L)).commit();

        // The receiver is called directly with an explicit intent, so no AlarmManager scheduling
        // is involved.
        new NotifAlarm().onReceive(context, new Intent(context, NotifAlarm.class));

        Notification posted = shadowOf(context.getSystemService(NotificationManager.class))
                .getNotification(NotificationHelper.MINE_FULL_NOTIFICATION_ID);
        assertAppStyle(posted);
        assertFalse(context.getSharedPreferences("notification_prefs", Context.MODE_PRIVATE)
                .contains(NotificationHelper.MINE_FULL_KEY));
    }
}
