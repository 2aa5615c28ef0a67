/*
 * Handles Google Cloud Messaging callbacks. On registration it stores the registration ID in the
 * "cbPrefs" preferences and marks the device registered on the server; on unregistration it clears
 * those preferences. Each incoming message becomes a notification. A "kb-applied" message that
 * carries building data also saves an entry in "notification_prefs" and has NotificationManager
 * schedule a later local notification for when the building finishes.
 */
package com.prirevik.greedforglory;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.NotificationManager;
import com.prirevik.greedforglory.terrain.PlayerFlag;
import com.prirevik.greedforglory.terrain.ServerClock;

public class GCMIntentService extends GCMBaseIntentService {

    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        Log.i("GCMIntentService", "Device registered: regId = " + registrationId);
        
        // This is the same "cbPrefs" file that SafeApsalarReceiver writes the install referrer
        // into.
        SharedPreferences prefs = context.getSharedPreferences("cbPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(PlayerFlag.REGISTRATION.name(), registrationId);
        // commit writes synchronously before the device is marked registered on the server.
        edit.commit();

        GCMRegistrar.setRegisteredOnServer(context, true);
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Log.i("GCMIntentService", "Device unregistered");
        // Local preferences are cleared only if a server registration was recorded.
        if (GCMRegistrar.isRegisteredOnServer(context)) {
            SharedPreferences prefs = context.getSharedPreferences("cbPrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString(PlayerFlag.REGISTRATION.name(), null);
            // clear wipes every key in "cbPrefs", not just the registration ID, so stored referrer
            // data is removed as well.
            edit.clear();
            edit.commit();
        } else {
            Log.i("GCMIntentService", "Ignoring unregister callback");
        }
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        Log.i("GCMIntentService", "Received message");
        // Assumes the intent has extras; each field may be null and is passed along as it is.
        postNotification(context, 
                intent.getExtras().getString("customTitle"), 
                intent.getExtras().getString("message"),
                intent.getExtras().getString("messageType"),
                intent.getExtras().getString("messageID"),
                intent.getExtras());
    }

    @Override
    protected void onDeletedMessages(Context context, int total) {
        Log.i("GCMIntentService", "Received deleted messages notification");
    }

    @Override
    public void onError(Context context, String errorId) {
        Log.i("GCMIntentService", "Received error: " + errorId);
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        Log.i("GCMIntentService", "Received recoverable error: " + errorId);
        return super.onRecoverableError(context, errorId);
    }

    private static void postNotification(Context context, String titleText, String bodyText, String messageType, String messageID, Bundle bundle) {
        String appPkg = context.getPackageName();
        // When running as a package whose name extends the main one (for example, with a suffix)
        // while the main package is installed, nothing is posted, so the user doesn't see the
        // notification twice.
        if (appPkg.startsWith("com.prirevik.greedforglory.") && MainActivity.isAppInstalled(context, "com.prirevik.greedforglory")) {
            // Skip when running as a variant package while the main package is installed.
            return;
        }

        // A null or blank title, for example "  ", is replaced by the app name.
        if (titleText == null || titleText.trim().length() == 0) titleText = context.getString(R.string.app_name);
        NotificationHelper.postNotification(context, 
                messageType, 
                titleText, 
                bodyText, 
                messageID);
        // Building data is read only for this message type and only when buildingID is present.
        if ("kb-applied".equals(messageType)) {
            final String buildingID = bundle.getString("buildingID");
            if (buildingID != null) {
                // buildingTime must then be present and numeric, or parseLong throws.
                final long finishTime = Long.parseLong(bundle.getString("buildingTime"));
                final String buildingType = bundle.getString("buildingType");
                final String buildingLevel = bundle.getString("buildingLevel");
                // A missing buildingLevel means a new construction; otherwise it is an upgrade.
                if (buildingLevel == null) {
                    scheduleBuildingNotification(context, buildingID, buildingType, finishTime);
                } else {
                    final int buildingLevelInt = Integer.parseInt(buildingLevel);
                    scheduleUpgradeNotification(context, buildingID, buildingType, buildingLevelInt, finishTime);
                }
            }
        }
    }

    private static void scheduleUpgradeNotification(Context context, String buildingID, String buildingType, int buildingLevelInt, long finishTime) {
        Preferences prefs = new AndroidPreferences(context.getSharedPreferences("notification_prefs", Context.MODE_PRIVATE));
        // Converts the finish time with ServerClock.toClientTime, so the alarm fires on the device
        // clock.
        long serverTimeMillis = ServerClock.toClientTime(finishTime); 
        // Stored as "name:nextLevel:time" under "upgrBld" plus the ID. Level 2 is saved as 3, the
        // level reached after the upgrade. buildingType must name a BuildingType constant, or
        // valueOf throws IllegalArgumentException.
        prefs.putString("upgrBld" + buildingID, Localizer.getBuildingName(BuildingType.valueOf(buildingType)) + ":" + (buildingLevelInt + 1) + ":" + serverTimeMillis);
        NotificationManager.scheduleNotificationTo(serverTimeMillis, prefs);
        // flush runs after the scheduling call, which is given the same prefs object.
        prefs.flush();
    }

    private static void scheduleBuildingNotification(Context context, String buildingID, String buildingType, long finishTime) {
        Preferences prefs = new AndroidPreferences(context.getSharedPreferences("notification_prefs", Context.MODE_PRIVATE));
        long serverTimeMillis = ServerClock.toClientTime(finishTime); 
        // Stored as "name:time" under "bldBld" plus the ID, with no level.
        prefs.putString("bldBld" + buildingID, Localizer.getBuildingName(BuildingType.valueOf(buildingType)) + ":" + serverTimeMillis);
        NotificationManager.scheduleNotificationTo(serverTimeMillis, prefs);
        prefs.flush();
    }
}
