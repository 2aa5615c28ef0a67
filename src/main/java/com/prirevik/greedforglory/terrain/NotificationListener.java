/*
 * Callback through which the notification code asks the platform to set or clear alarms.
 */
package com.prirevik.greedforglory.terrain;

public interface NotificationListener {
    void scheduleAlarm(long maxTimeMillis);
    void cancelAlarms();
}
