/*
 * Serves the game's platform calls by delegating to the MainActivity it is built with and holds no
 * state of its own. Session, store, URL and focus work goes through activity methods, and UI work
 * is sent to the UI thread as tasks. Callbacks are kept on the activity: a single user-info
 * callback and a single friends callback, which each new registration replaces, and a list of
 * result callbacks that grows. The sign-in and achievement queries answer false, and connecting
 * achievements reports failure to every result callback.
 */
package com.prirevik.greedforglory;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.prirevik.greedforglory.message.UpdateGoogleAchievement;
import com.uservoice.uservoicesdk.model.Forum;

import java.util.ArrayList;

/**
 * The GameBridge MainActivity hands to MainGame: device, notification, store and callback calls
 * served through the activity.
 */
class ActivityGameBridge implements GameBridge {
    /**
     * Opened by both the like calls and showNews.
     */
    static final String FACEBOOK_PAGE = "https://www.facebook.com/";
    /** The feedback forum the help screen's ideas button opens. */
    static final int IDEAS_FORUM = 219759;

    /**
     * The one place any call reaches device, session or UI state.
     */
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
        // Reflects the debuggable flag the app was built with, not any setting changed at runtime.
        return (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void setOrientation(int orientation) {
        // Expects one of the ActivityInfo SCREEN_ORIENTATION_* constants.
        activity.setRequestedOrientation(orientation);
    }

    @Override
    public void resume() {
    }

    @Override
    public boolean isConnected() {
        // getActiveNetworkInfo is null when there is no active network, and that counts as not
        // connected.
        NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void pause() {
    }

    @Override
    public void startServices() {
        // Starting services only collects device info; pause, resume, stop and the other hooks
        // here do nothing.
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
        // Sent through runOnUiThread so that ExitTask runs on the UI thread whichever thread calls
        // shutdown.
        activity.runOnUiThread(new ExitTask(activity));
    }

    @Override
    public boolean isTablet() {
        // Large and extra-large screen layouts both count as tablets, because the size bits are
        // compared with >=.
        return (activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public String getLocalizedString(String id) {
        int res = activity.getResources().getIdentifier(id, "string", activity.getPackageName());
        // getIdentifier returns 0 when there is no string resource of that name, so the id itself
        // comes back and a missing text shows its key.
        return res == 0 ? id : activity.getString(res);
    }

    @Override
    public String getDeviceId(String suffix) {
        // The same device key is returned with different suffixes, one per caller.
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
        // CLEAR_TOP removes any activities above an existing MainActivity in the task, and then
        // this instance finishes.
        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        activity.finish();
    }

    @Override
    public void showOffer(UpdateGoogleAchievement offer) {
        // showOffer and updateAchievement both only register a ShopLoadCallback as a result
        // callback.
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
        // Only one user-info callback is held; registering again, including through
        // requestUserInfo, replaces the previous one.
        activity.profileCallback = cb;
        activity.runOnUiThread(new RefreshTask(activity));
    }

    @Override
    public void registerFriendsCallback(FriendsCallback cb) {
        // requestFriends and registerPushHandler come here too, so they all share a single slot
        // and the last registration wins.
        activity.friendsCallback = cb;
        activity.runOnUiThread(new CheckSessionTask(activity));
    }

    @Override
    public void registerResultCallback(ResultCallback cb) {
        // Unlike the single-slot callbacks, result callbacks build up until they are unregistered.
        activity.resultCallbacks.add(cb);
    }

    @Override
    public void unregisterResultCallback(ResultCallback cb) {
        activity.unregisterResultCallback(cb);
    }

    @Override
    public boolean isLoggedIn() {
        // isLoggedIn and both Facebook login queries give the same session answer.
        return activity.isSessionOpen();
    }

    @Override
    public boolean isFacebookConnected() {
        return activity.isSessionOpen();
    }

    @Override
    public boolean isFacebookLoggedIn() {
        return activity.isSessionOpen();
    }

    @Override
    public void connect() {
        activity.connect();
    }

    @Override
    public void connectFacebook() {
        activity.connect();
    }

    @Override
    public void likeFacebook() {
        activity.openUrl(FACEBOOK_PAGE);
    }

    @Override
    public void likeOnFacebook() {
        activity.openUrl(FACEBOOK_PAGE);
    }

    @Override
    public void inviteFriends(String referralCode) {
        activity.runOnUiThread(new AppRequestTask(activity, referralCode));
    }

    @Override
    public void requestFriends(FriendsCallback cb) {
        registerFriendsCallback(cb);
    }

    @Override
    public void requestUserInfo(UserInfoCallback cb) {
        registerUserInfoCallback(cb);
    }

    @Override
    public void registerPushHandler(FriendsCallback cb) {
        registerFriendsCallback(cb);
    }

    @Override
    public void signOut() {
        activity.logout();
    }

    /** Google Play games sign-in is not part of this build. */
    @Override
    public boolean isSignedIn() {
        return false;
    }

    @Override
    public boolean isGoogleSignedIn() {
        return false;
    }

    @Override
    public boolean isAchievementsConnected() {
        return false;
    }

    /** Tells the waiting callbacks that no achievements service could be connected. */
    @Override
    public void connectAchievements() {
        // Iterates over a copy, so a callback can unregister itself inside onResult without
        // disturbing the loop.
        for (ResultCallback cb : new ArrayList<ResultCallback>(activity.resultCallbacks)) {
            cb.onResult(false);
        }
    }

    @Override
    public boolean isGameCenterConnected() {
        return false;
    }

    @Override
    public void connectGameCenter() {
    }

    @Override
    public boolean hasAlternateAccount() {
        return false;
    }

    @Override
    public String getAlternateAccountId() {
        return null;
    }

    @Override
    public void addListener(ResultCallback cb) {
        registerResultCallback(cb);
    }

    @Override
    public void removeListener(ResultCallback cb) {
        unregisterResultCallback(cb);
    }

    @Override
    public void updateAchievement(UpdateGoogleAchievement update) {
        showOffer(update);
    }

    @Override
    public void show() {
        // show only reports the same failed connection to the result callbacks.
        connectAchievements();
    }

    @Override
    public void showNews() {
        activity.openUrl(FACEBOOK_PAGE);
    }

    @Override
    public void openForum() {
        openFeedbackForum(IDEAS_FORUM);
    }

    @Override
    public void openFeedbackForum(int forumId) {
        // The forum is built from the id alone, with null as its second argument.
        new ForumLaunchCallback(activity, activity).showForum(new Forum(forumId, null));
    }

    @Override
    public void openTranslationPage() {
        // The translation page opens the same ideas forum.
        openFeedbackForum(IDEAS_FORUM);
    }

    @Override
    public void resetKeyboardSuggestions() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view = activity.getCurrentFocus();
                // Does nothing when no view has focus; otherwise restartInput resets the
                // keyboard's state for that view.
                if (view != null) {
                    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).restartInput(view);
                }
            }
        });
    }
}
