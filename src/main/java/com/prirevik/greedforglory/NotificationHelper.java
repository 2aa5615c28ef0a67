/*
 * Turns stored due times into Android notifications. Schedules live in the private
 * "notification_prefs" preferences: keys that begin with the upgrade, build or overtrain prefixes,
 * or equal one of the other key constants, hold colon-separated text whose last field is a due
 * time in epoch milliseconds. checkDueNotifications scans them, posts each one whose time has
 * passed through showNotification and deletes it, then saves the earliest pending time under
 * "nofisNextTime". showNotification relies on the enabled flag that checkDueNotifications sets,
 * while the static postNotification reads that preference itself.
 */
package com.prirevik.greedforglory;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;

import com.prirevik.greedforglory.ui2.LocalizedString;
import com.prirevik.greedforglory.ui2.TextKeys;
import com.prirevik.greedforglory.util.NotificationTypes;

import java.util.HashSet;
import java.util.Set;

public class NotificationHelper {

    /**
     * Opens the preferences once; every later read and edit goes through prefs.
     */
    public NotificationHelper(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("notification_prefs", Context.MODE_PRIVATE);
    }

    @SuppressWarnings("deprecation")
    public SharedPreferences prefs;

    /**
     * Set only by checkDueNotifications, from the error-reporting state and the "notifsEnabled"
     * preference (default true). It is false until that method runs, so showNotification posts
     * nothing before then.
     */
    private boolean notificationsEnabled;

    private Context context;

    /**
     * The first three are prefixes matched with startsWith, so several entries can share one of
     * them; the rest are matched exactly.
     */
    public static final String UPDATE_BUILDING_KEY = "upgrBld";
    public static final String BUILD_BUILDING_KEY = "bldBld";
    public static final String OVERTRAIN_BUILDING_KEY = "ovrtBld";
    public static final String MINE_FULL_KEY = "mineFull";
    public static final String WAR_FULL_KEY = "warFull";
    public static final String WAR_SHIELD_WARNING_KEY = "warShieldWarning";
    public static final String SHIELD_WARNING_KEY = "shieldWarning";
    public static final String INACTIVE_KEY = "playerInactive";
    public static final String EXTENDED_INACTIVE_KEY = "playerExtendedInactive";
    public static final String KINGDOMBUILDER_END_KEY = "kdBldr";
    public static final String SALE_END_KEY = "saleEndTime";
    
    /**
     * IDs passed to NotificationManager.notify. A new notification with an ID already showing
     * replaces it, so all due upgrade entries share one slot and only the last one posted remains.
     */
    public static final int UPGRADE_BUILDING_NOTIFICATION_ID = 1;
    public static final int BUILD_BUILDING_NOTIFICATION_ID = 2;
    public static final int MINE_FULL_NOTIFICATION_ID = 3;
    public static final int WAR_FULL_NOTIFICATION_ID = 4;
    public static final int MY_SHIELD_WARNING_NOTIFICATION_ID = 5;
    public static final int INACTIVE_NOTIFICATION_ID = 6;
    public static final int EXTENDED_INACTIVE_NOTIFICATION_ID = 8;
    public static final int KINGDOMBUILDER_END_NOTIFICATION_ID = 9;
    public static final int SALE_END_NOTIFICATION_ID = 10;
    public static final int WAR_SHIELD_WARNING_NOTIFICATION_ID = 11;
    public static final int OVERTRAIN_BUILDING_ID = 12;

    /**
     * Walks every stored key once. Empty values and values with the wrong field count are skipped
     * and left in place. A non-numeric time makes Long.parseLong throw NumberFormatException out
     * of the method before anything is committed.
     */
    public void checkDueNotifications() {
        notificationsEnabled = !ErrorReporting.isSuppressed() && prefs.getBoolean("notifsEnabled", true);

        // Keys are collected and removed through the editor after the loop, not while the
        // preference map is being iterated.
        Set<String> keys = prefs.getAll().keySet();
        Set<String> keysToRemove = new HashSet<String>();

        // Stays at Long.MAX_VALUE when nothing is pending, and that value is what gets saved.
        long nextNotificationCheck = Long.MAX_VALUE;

        long currentTime = System.currentTimeMillis();
        for (String s : keys) {
            if (s.startsWith(UPDATE_BUILDING_KEY)) {
                String value = prefs.getString(s, "");
                if (value.length() > 0) {
                    // Expects three fields, and the first two are filled into the message. For
                    // "A:B:5000" at a current time of 6000, the notification is shown and the key
                    // removed; at 4000, the next check becomes 5000.
                    String[] split = value.split(":");
                    if (split.length == 3) {
                        long allowedTime = Long.parseLong(split[2]);
                        // A time equal to the current time is not yet due and is kept for a later
                        // check.
                        if (allowedTime < currentTime) {
                            showNotification(TextKeys.UPGRADE_COMPLETE_NOTIFICATION.format(split[0], split[1]), UPGRADE_BUILDING_NOTIFICATION_ID);
                            keysToRemove.add(s);
                        } else {
                            nextNotificationCheck = Math.min(nextNotificationCheck, allowedTime);
                        }
                    }
                }
            } else if (s.startsWith(BUILD_BUILDING_KEY)) {
                String value = prefs.getString(s, "");
                if (value.length() > 0) {
                    String[] split = value.split(":");
                    // Build values carry one text field and the time, as in "A:5000".
                    if (split.length == 2) {
                        long allowedTime = Long.parseLong(split[1]);
                        if (allowedTime < currentTime) {
                            showNotification(TextKeys.BUILD_COMPLETE_NOTIFICATION.format(split[0]), BUILD_BUILDING_NOTIFICATION_ID);
                            keysToRemove.add(s);
                        } else {
                            nextNotificationCheck = Math.min(nextNotificationCheck, allowedTime);
                        }
                    }
                }
            } else if(s.startsWith(OVERTRAIN_BUILDING_KEY)){
                String value = prefs.getString(s, "");
                if (value.length() > 0) {
                    String[] split = value.split(":");
                    if (split.length == 2) {
                        long allowedTime = Long.parseLong(split[1]);
                        if (allowedTime < currentTime) {
                            showNotification(TextKeys.OVERTRAIN_COMPLETE_NOTIFICATION.format(split[0]), OVERTRAIN_BUILDING_ID);
                            keysToRemove.add(s);
                        } else {
                            nextNotificationCheck = Math.min(nextNotificationCheck, allowedTime);
                        }
                    }
                }
            } else if (s.equals(MINE_FULL_KEY)) {
                String value = prefs.getString(s, "");
                if (value.length() > 0) {
                    String[] split = value.split(":");
                    // Single-field keys hold only the time, so any colon in the value makes the
                    // entry be skipped.
                    if (split.length == 1) {
                        long allowedTime = Long.parseLong(split[0]);
                        if (allowedTime < currentTime) {
                            showNotification(TextKeys.MINE_FULL_NOTIFICATION, MINE_FULL_NOTIFICATION_ID);
                            keysToRemove.add(s);
                        } else {
                            nextNotificationCheck = Math.min(nextNotificationCheck, allowedTime);
                        }
                    }
                }
            } else if (s.equals(WAR_FULL_KEY)) {
                String value = prefs.getString(s, "");
                if (value.length() > 0) {
                    String[] split = value.split(":");
                    if (split.length == 1) {
                        long allowedTime = Long.parseLong(split[0]);
                        if (allowedTime < currentTime) {
                            showNotification(TextKeys.WAR_FULL_NOTIFICATION, WAR_FULL_NOTIFICATION_ID);
                            keysToRemove.add(s);
                        } else {
                            nextNotificationCheck = Math.min(nextNotificationCheck, allowedTime);
                        }
                    }
                }
            } else if (s.equals(SHIELD_WARNING_KEY)) {
                String value = prefs.getString(s, "");
                if (value.length() > 0) {
                    String[] split = value.split(":");
                    if (split.length == 1) {
                        long allowedTime = Long.parseLong(split[0]);
                        if (allowedTime < currentTime) {
                            showNotification(TextKeys.SHIELD_WARNING_NOTIFICATION, MY_SHIELD_WARNING_NOTIFICATION_ID);
                            keysToRemove.add(s);
                        } else {
                            nextNotificationCheck = Math.min(nextNotificationCheck, allowedTime);
                        }
                    }
                }
            } else if (s.equals(WAR_SHIELD_WARNING_KEY)) {
                String value = prefs.getString(s, "");
                if (value.length() > 0) {
                    String[] split = value.split(":");
                    if (split.length == 1) {
                        long allowedTime = Long.parseLong(split[0]);
                        if (allowedTime < currentTime) {
                            // Shares its text with the own-shield warning but has its own ID, so
                            // both can show at once.
                            showNotification(TextKeys.SHIELD_WARNING_NOTIFICATION, WAR_SHIELD_WARNING_NOTIFICATION_ID);
                            keysToRemove.add(s);
                        } else {
                            nextNotificationCheck = Math.min(nextNotificationCheck, allowedTime);
                        }
                    }
                }
            } else if (s.equals(INACTIVE_KEY)) {
                String value = prefs.getString(s, "");
                if (value.length() > 0) {
                    String[] split = value.split(":");
                    if (split.length == 1) {
                        long allowedTime = Long.parseLong(split[0]);
                        if (allowedTime < currentTime) {
                            showNotification(TextKeys.INACTIVE_NOTIFICATION, INACTIVE_NOTIFICATION_ID);
                            keysToRemove.add(s);
                        } else {
                            nextNotificationCheck = Math.min(nextNotificationCheck, allowedTime);
                        }
                    }
                }
            } else if (s.equals(EXTENDED_INACTIVE_KEY)) {
                String value = prefs.getString(s, "");
                if (value.length() > 0) {
                    String[] split = value.split(":");
                    if (split.length == 1) {
                        long allowedTime = Long.parseLong(split[0]);
                        if (allowedTime < currentTime) {
                            // Same text as the inactive notice under a separate ID, so it does not
                            // replace that notice.
                            showNotification(TextKeys.INACTIVE_NOTIFICATION, EXTENDED_INACTIVE_NOTIFICATION_ID);
                            keysToRemove.add(s);
                        } else {
                            nextNotificationCheck = Math.min(nextNotificationCheck, allowedTime);
                        }
                    }
                }
            } else if (s.equals(KINGDOMBUILDER_END_KEY)) {
                String value = prefs.getString(s, "");
                if (value.length() > 0) {
                    String[] split = value.split(":");
                    if (split.length == 1) {
                        long allowedTime = Long.parseLong(split[0]);
                        if (allowedTime < currentTime) {
                            showNotification(TextKeys.KINGDOM_BUILDER_END_NOTIFICATION, KINGDOMBUILDER_END_NOTIFICATION_ID);
                            keysToRemove.add(s);
                        } else {
                            nextNotificationCheck = Math.min(nextNotificationCheck, allowedTime);
                        }
                    }
                }
            } else if (s.equals(SALE_END_KEY)) {
                String value = prefs.getString(s, "");
                if (value.length() > 0) {
                    String[] split = value.split(":");
                    if (split.length == 1) {
                        long allowedTime = Long.parseLong(split[0]);
                        if (allowedTime < currentTime) {
                            showNotification(TextKeys.SALE_END_NOTIFICATION, SALE_END_NOTIFICATION_ID);
                            keysToRemove.add(s);
                        } else {
                            nextNotificationCheck = Math.min(nextNotificationCheck, allowedTime);
                        }
                    }
                }
            }
        }

        SharedPreferences.Editor editor = prefs.edit();

        for (String s : keysToRemove) {
            editor.remove(s);
        }
        // Saved even when no entry is still pending.
        editor.putLong("nofisNextTime", nextNotificationCheck);
        
        // commit writes synchronously; its success result is not checked.
        editor.commit();
    }

    /**
     * Builds and posts one notification under notifId.
     */
    public void showNotification(CharSequence text, int notifId) {

        // Posts only if the package name lacks the "com.prirevik.greedforglory." prefix or
        // MainActivity.isAppInstalled returns false for that package.
        if (!context.getPackageName().startsWith("com.prirevik.greedforglory.")
                || !MainActivity.isAppInstalled(context, "com.prirevik.greedforglory")) {

            if (notificationsEnabled) {

                Intent intent = new Intent(context, MainActivity.class);
                // Tapping the notification opens MainActivity with a "type" extra derived from the
                // notification ID.
                String keyNotify = NotificationTypes.getTypeKey(notifId);
                intent.putExtra("type", keyNotify);

                PendingIntent launchIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

                LocalizedString message = TextKeys.NOTIFICATION_TITLE;
                // The cast requires the app icon drawable to be a BitmapDrawable; its bitmap
                // becomes the large icon.
                BitmapDrawable bitmapDrawable = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.app_icon));
                // The big-text style shows the full message when expanded; the collapsed view
                // shows the same title and text.
                Notification.BigTextStyle style = new Notification.BigTextStyle().setBigContentTitle(message).bigText(text);

                // Auto-cancel removes it on tap, and only-alert-once keeps updates to a showing ID
                // silent. It uses the default notification sound and the accent color from
                // resources.
                Notification notification = new Notification.Builder(context).setContentTitle(message).setContentText(text).setLargeIcon(bitmapDrawable.getBitmap())
                .setSmallIcon(R.drawable.app_icon_notif).setContentIntent(launchIntent).setAutoCancel(true).setOnlyAlertOnce(true)
                .setWhen(System.currentTimeMillis()).setStyle(style)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setColor(context.getResources().getColor(R.color.notification_accent)).build();

                NotificationManager notificationManager = (NotificationManager)context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(notifId, notification);
            }
        }
    }

    /**
     * Static variant for callers that have only a Context: the caller supplies the title, message
     * and type key directly.
     */
    public static void postNotification(Context context, String notificationKey, String notificationTitle,
            String notificationMsg, String notificationTickerText) {
        if (!context.getPackageName().startsWith("com.prirevik.greedforglory.")
                || !MainActivity.isAppInstalled(context, "com.prirevik.greedforglory")) {
            @SuppressWarnings("deprecation")
            SharedPreferences prefs = context.getSharedPreferences("notification_prefs", Context.MODE_PRIVATE);
            // Same enabled test as in checkDueNotifications, computed here because no instance
            // field is available.
            if (!ErrorReporting.isSuppressed() && prefs.getBoolean("notifsEnabled", true)) {

                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("type", notificationKey);

                PendingIntent launchIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

                BitmapDrawable bitmapDrawable = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.app_icon));
                Notification.BigTextStyle style = new Notification.BigTextStyle().setBigContentTitle(notificationTitle).bigText(notificationMsg);

                Notification notification = new Notification.Builder(context).setContentTitle(notificationTitle).setContentText(notificationMsg)
                .setLargeIcon(bitmapDrawable.getBitmap()).setSmallIcon(R.drawable.app_icon_notif).setContentIntent(launchIntent).setAutoCancel(true).setOnlyAlertOnce(true)
                .setWhen(System.currentTimeMillis()).setStyle(style)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setColor(context.getResources().getColor(R.color.notification_accent)).build();

                NotificationManager notificationManager = (NotificationManager)context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                // Always posts under ID 7, which none of the ID constants uses, so each new post
                // replaces the previous one.
                notificationManager.notify(7, notification);
            }
        }
    }
}
