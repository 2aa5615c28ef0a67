package com.prirevik.greedforglory;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.prirevik.greedforglory.message.UpdateGoogleAchievement;

/**
 * The GameBridge MainActivity hands to MainGame: device, notification, store and callback calls
 * served through the activity.
 */
class ActivityGameBridge implements GameBridge {
    final MainActivity activity;

    ActivityGameBridge(MainActivity mainActivity) {
        this.activity = mainActivity;
    }


    @Override
    public String getVersion() {
        return activity.deviceInfo.getName();
    }

    @Override
    public boolean isDebug() {
        return (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void setOrientation(int orientation) {
        activity.setRequestedOrientation(orientation);
    }

    @Override
    public void resume() {
    }

    @Override
    public boolean isConnected() {
        NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void pause() {
    }

    @Override
    public void startServices() {
        activity.deviceInfo.collectDeviceInfo(activity);
    }

    @Override
    public void stopServices() {
    }

    @Override
    public void hideSplash() {
    }

    @Override
    public void shutdown() {
        activity.runOnUiThread(new ExitTask(activity));
    }

    @Override
    public boolean isTablet() {
        return (activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public String getLocalizedString(String id) {
        int res = activity.getResources().getIdentifier(id, "string", activity.getPackageName());
        return res == 0 ? id : activity.getString(res);
    }

    @Override
    public String getDeviceId(String suffix) {
        return activity.deviceInfo.getKey() + suffix;
    }

    @Override
    public void showNotification(String title, String message, String intentId) {
        NotificationHelper.postNotification(activity, intentId, title, message, intentId);
    }

    @Override
    public void finishLoading() {
    }

    @Override
    public void restart() {
        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        activity.finish();
    }

    @Override
    public void showOffer(UpdateGoogleAchievement offer) {
        registerResultCallback(new ShopLoadCallback(activity, offer));
    }

    @Override
    public void openStore(String packageID) {
        activity.openUrl("market://details?id=" + packageID);
    }

    @Override
    public void requestFocus() {
        activity.requestViewFocus();
    }

    @Override
    public void registerUserInfoCallback(UserInfoCallback cb) {
        activity.profileCallback = cb;
        activity.runOnUiThread(new RefreshTask(activity));
    }

    @Override
    public void registerFriendsCallback(FriendsCallback cb) {
        activity.friendsCallback = cb;
        activity.runOnUiThread(new CheckSessionTask(activity));
    }

    @Override
    public void registerResultCallback(ResultCallback cb) {
        activity.resultCallbacks.add(cb);
    }

    @Override
    public void unregisterResultCallback(ResultCallback cb) {
        activity.unregisterResultCallback(cb);
    }
}
