/*
 * Stand-in for the Android support library v4 (not served): android.support.v4.app.ba is the obfuscated name
 * of NotificationCompat.BigTextStyle in the first commit, over the framework's
 * android.app.Notification.BigTextStyle.
 */
package android.support.v4.app;

import android.app.Notification;

public class ba {
    final Notification.BigTextStyle style = new Notification.BigTextStyle();

    /** setBigContentTitle */
    public ba a(CharSequence title) {
        style.setBigContentTitle(title);
        return this;
    }

    /** bigText */
    public ba b(CharSequence text) {
        style.bigText(text);
        return this;
    }
}
