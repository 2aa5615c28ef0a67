/*
 * Turns the numeric id a notification was posted with back into its string type key through a
 * single switch over NotificationHelper constants, keeping no state. Java case labels must be
 * distinct compile-time constants, so two equal ids in NotificationHelper would stop this from
 * compiling.
 */
package com.prirevik.greedforglory.util;

import com.prirevik.greedforglory.NotificationHelper;

/**
 * Gives the key of a notification type for the id NotificationHelper posts it under, so the
 * launch intent tells the game which notification opened it.
 */
public final class NotificationTypes {

    private NotificationTypes() {
    }

    public static String getTypeKey(int notificationId) {
        // Each listed id maps to exactly one key; for example, the id equal to
        // MINE_FULL_NOTIFICATION_ID yields MINE_FULL_KEY.
        switch (notificationId) {
            case NotificationHelper.UPGRADE_BUILDING_NOTIFICATION_ID:
                return NotificationHelper.UPDATE_BUILDING_KEY;
            case NotificationHelper.BUILD_BUILDING_NOTIFICATION_ID:
                return NotificationHelper.BUILD_BUILDING_KEY;
            case NotificationHelper.OVERTRAIN_BUILDING_ID:
                return NotificationHelper.OVERTRAIN_BUILDING_KEY;
            case NotificationHelper.MINE_FULL_NOTIFICATION_ID:
                return NotificationHelper.MINE_FULL_KEY;
            case NotificationHelper.WAR_FULL_NOTIFICATION_ID:
                return NotificationHelper.WAR_FULL_KEY;
            case NotificationHelper.MY_SHIELD_WARNING_NOTIFICATION_ID:
                return NotificationHelper.SHIELD_WARNING_KEY;
            case NotificationHelper.WAR_SHIELD_WARNING_NOTIFICATION_ID:
                return NotificationHelper.WAR_SHIELD_WARNING_KEY;
            case NotificationHelper.INACTIVE_NOTIFICATION_ID:
                return NotificationHelper.INACTIVE_KEY;
            case NotificationHelper.EXTENDED_INACTIVE_NOTIFICATION_ID:
                return NotificationHelper.EXTENDED_INACTIVE_KEY;
            case NotificationHelper.KINGDOMBUILDER_END_NOTIFICATION_ID:
                return NotificationHelper.KINGDOMBUILDER_END_KEY;
            case NotificationHelper.SALE_END_NOTIFICATION_ID:
                return NotificationHelper.SALE_END_KEY;
            default:
                // Any id not among the eleven cases yields null, so callers must handle a null
                // key.
                return null;
        }
    }
}
