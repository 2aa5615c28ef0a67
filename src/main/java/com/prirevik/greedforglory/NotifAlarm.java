/*
 * Alarm receiver and NotificationListener for local notifications. When the alarm fires it holds a
 * partial wake lock, has NotificationHelper post any due notifications, then asks
 * NotificationManager for the next time and sets the alarm again. NotificationManager drives
 * scheduleAlarm and cancelAlarms once rescheduleFromPrefs has registered this instance as its
 * listener.
 */
package com.prirevik.greedforglory;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.prirevik.greedforglory.terrain.NotificationListener;
import com.prirevik.greedforglory.terrain.NotificationManager;

public class NotifAlarm extends BroadcastReceiver implements NotificationListener {
    /**
     * Null after the no-arg constructor until onReceive sets it. While it is null, scheduleAlarm
     * and cancelAlarms do nothing.
     */
    private Context context;

    public NotifAlarm() { }

    public NotifAlarm(Context context) {
        this.context = context;
    }

    @Override()
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "");
        // The wake lock keeps the CPU on while notifications are checked and the next alarm is
        // set, and the finally block releases it.
        wakeLock.acquire();
        try {
            new NotificationHelper(context).checkDueNotifications();
            long nextTime = NotificationManager.getNextNotificationTime();
            scheduleAlarm(nextTime);
        } finally {
            wakeLock.release();
        }
    }

    public void rescheduleFromPrefs() {
        // Requires the Context constructor; otherwise context is null and the alarm is silently
        // not set.
        NotificationManager.setListener(this);
        // Restore the alarm for the next notification time saved in the preferences.
        long nextNotif = context.getSharedPreferences("notification_prefs", Context.MODE_PRIVATE).getLong("nofisNextTime", Long.MAX_VALUE);
        // With no saved time the default Long.MAX_VALUE is used, which puts the alarm at the far
        // end of the clock range.
        scheduleAlarm(nextNotif);
    }

    @Override
    public void scheduleAlarm(long nextNotificationTime) {
        if (context != null) {
            final AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, NotifAlarm.class);
            // The same intent with request code 0 yields a matching PendingIntent, so each call
            // replaces the previous alarm instead of adding another one.
            am.set(AlarmManager.RTC_WAKEUP, nextNotificationTime, PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
        }
    }

    @Override
    public void cancelAlarms() {
        if (context != null) {
            Intent intent = new Intent(context, NotifAlarm.class);
            // This builds the same PendingIntent that scheduleAlarm uses, so the cancel matches
            // the alarm that is pending.
            PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(sender);
        }
    }
}
