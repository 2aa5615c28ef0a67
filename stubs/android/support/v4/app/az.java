/*
 * Stand-in for the Android support library v4 (not served): android.support.v4.app.az is the obfuscated name
 * of NotificationCompat.Builder in the first commit. Builds the notification with the
 * framework's android.app.Notification.Builder.
 */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class az {
    private final Notification.Builder builder;

    public az(Context context) {
        this.builder = new Notification.Builder(context);
    }

    /** setContentTitle */
    public az a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    /** setContentText */
    public az b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    /** setLargeIcon */
    public az a(Bitmap icon) {
        builder.setLargeIcon(icon);
        return this;
    }

    /** setSmallIcon */
    public az a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    /** setContentIntent */
    public az a(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    /** setAutoCancel */
    public az b(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    /** setOnlyAlertOnce */
    public az a(boolean onlyAlertOnce) {
        builder.setOnlyAlertOnce(onlyAlertOnce);
        return this;
    }

    /** setWhen */
    public az a(long when) {
        builder.setWhen(when);
        return this;
    }

    /** setStyle */
    public az a(ba style) {
        builder.setStyle(style.style);
        return this;
    }

    /** setSound */
    public az a(Uri sound) {
        builder.setSound(sound);
        return this;
    }

    /** setColor */
    public az b(int argb) {
        builder.setColor(argb);
        return this;
    }

    /** build */
    public Notification a() {
        return builder.build();
    }
}
