/*
 * Android entry activity: onCreate builds the clipboard, device info and purchase helpers,
 * registers receivers for download broadcasts and connectivity changes, creates MainGame with the
 * activity itself in several of its platform slots, and starts libGDX. The activity then serves
 * those interfaces: Facebook session, profile and friend requests go through the Facebook SDK,
 * listener downloads go to the AssetDownloader service with their listeners kept in friendEntries,
 * and analytics, status and log calls go to a java.util.logging Logger, Android's log or ACRA.
 * onDestroy releases the two receivers and the purchase manager that onCreate set up.
 */
package com.prirevik.greedforglory;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.prirevik.greedforglory.download.AssetDownloader;
import com.prirevik.greedforglory.download.DownloadReceiver;
import com.prirevik.greedforglory.terrain.FileManager;

import org.acra.ACRA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * The Android start: builds the platform bridges, hands MainGame to libGDX, and serves the
 * bridges' calls (Facebook, downloads, notifications, analytics) for the game.
 */
public class MainActivity extends AndroidApplication implements LogSink, DownloadManager, AnalyticsSink,
        BoolCallback, StatusListener {
    /**
     * One logger for the analytics, status and Facebook messages below.
     */
    static final Logger LOG = Logger.getLogger(MainActivity.class.getName());

    /**
     * Created in onCreate and handed to initialize; setUserId later reads its network.
     */
    MainGame gameApp;
    /**
     * Supplies the device name passed to MainGame.
     */
    DeviceInfo deviceInfo;
    /**
     * Created before MainGame, which receives it, and given the first look at every activity
     * result.
     */
    PurchaseManager purchaseManager;
    /** Copies share links to the clipboard. */
    ActivityBridge platformHelper;

    /** Download listeners, keyed by site + file name. */
    final Map<String, ResponseHandler> friendEntries = new HashMap<String, ResponseHandler>();
    /**
     * Emptied by clearFacebookSession, so no friend entry outlives the Facebook session.
     */
    final Map<String, GraphUser> friendUsers = new HashMap<String, GraphUser>();
    FriendsCallback friendsCallback;
    UserInfoCallback profileCallback;
    final List<ResultCallback> resultCallbacks = new ArrayList<ResultCallback>();
    /** libGDX's Application.getVersion() returns int, so GameBridge is served by its own class. */
    GameBridge gameBridge;
    /** SocialBridge.openUrl is not DownloadManager.openUrl, so the HUD bridge is its own class. */
    SocialBridge hudBridge;

    /**
     * Kept so onDestroy can unregister the same instance that onCreate registered.
     */
    private DownloadReceiver downloadReceiver;
    private ConnectivityReceiver connectivityReceiver;

    /**
     * Installation is tested by asking the PackageManager for the package's info with no extra
     * flags: a lookup that throws NameNotFoundException means the package is not installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so the activity is set up before the helpers below take it as
        // their Context.
        super.onCreate(savedInstanceState);
        platformHelper = new AndroidClipboard(this);
        deviceInfo = new DeviceInfo(this);
        purchaseManager = new PurchaseManager(this, this);

        // Download broadcasts are dispatched through a DownloadListenerRouter built around this
        // activity.
        downloadReceiver = new DownloadReceiver(new DownloadListenerRouter(this));
        // Only the progress and failure actions, in the default category, reach the receiver.
        IntentFilter downloads = new IntentFilter("com.prirevik.greedforglory.intent.action.PROGRESS");
        downloads.addAction("com.prirevik.greedforglory.intent.action.FAILURE");
        downloads.addCategory(Intent.CATEGORY_DEFAULT);
        if (Build.VERSION.SDK_INT >= 33) {
            // Android 13+ asks whether an app-only broadcast receiver is exported.
            registerReceiver(downloadReceiver, downloads, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(downloadReceiver, downloads);
        }

        // Both bridges must exist before MainGame is built, since they are constructor arguments.
        gameBridge = new ActivityGameBridge(this);
        hudBridge = new ActivityHudBridge(this);
        // The activity is passed for five of the parameters, matching the interfaces it
        // implements, and the device name comes from the DeviceInfo built above.
        gameApp = new MainGame(purchaseManager, this, deviceInfo.getName(), hudBridge, this, this, this, this, true, gameBridge, deviceInfo);

        // Connectivity changes are watched from creation on, through a receiver given this
        // activity.
        connectivityReceiver = new ConnectivityReceiver(this);
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // GL 2.0 rendering, with a wakelock so the screen stays on while the game runs.
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useGL20 = true;
        config.useWakelock = true;
        // Starts libGDX with MainGame as the application listener; only after this is the
        // inherited graphics field available to requestViewFocus.
        initialize(gameApp, config);

        // The notification alarms are scheduled again from saved preferences on every creation of
        // the activity.
        new NotifAlarm(this).rescheduleFromPrefs();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The purchase manager sees each result first; only results it does not claim go on to the
        // default handling.
        if (!purchaseManager.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Each receiver registered in onCreate has exactly one matching unregister here.
        unregisterReceiver(downloadReceiver);
        unregisterReceiver(connectivityReceiver);
        purchaseManager.dispose();
        // The superclass teardown comes last, after the activity's own resources are released.
        super.onDestroy();
    }

    void onAdvertisingIdLoaded() {
        LOG.info("advertising id lookup done");
    }

    // ---- Facebook ----

    boolean isSessionOpen() {
        // True only when an active session exists and is open; a missing session counts as closed.
        Session session = Session.getActiveSession();
        return session != null && session.isOpened();
    }

    void requestFacebookProfile() {
        // Asynchronous: the profile arrives later in UserInfoFetchCallback, not as a return value.
        com.facebook.Request.newMeRequest(Session.getActiveSession(), new UserInfoFetchCallback(this)).executeAsync();
    }

    void requestFacebookFriends() {
        // Asks only for each friend's id, name and installed flag; the reply arrives later in
        // FriendsRequestCallback.
        Bundle params = new Bundle();
        params.putString("fields", "id,name,installed");
        new com.facebook.Request(Session.getActiveSession(), "me/friends", params, null, new FriendsRequestCallback(this)).executeAsync();
    }

    void showWebDialog(String action, Bundle params) {
        // Builds a Facebook web dialog for the given action with the active session and the
        // caller's parameters, and shows it at once.
        new WebDialog.Builder(this, Session.getActiveSession(), action, params).build().show();
    }

    void onSessionStateChanged(Session session, SessionState state, Exception error) {
        // An opened session triggers a refresh on the UI thread through RefreshTask; any other
        // state is only logged, and only when an error came with it.
        if (state.isOpened()) {
            runOnUiThread(new RefreshTask(this));
        } else if (error != null) {
            LOG.warning("facebook session " + state + ": " + error);
        }
    }

    void clearFacebookSession() {
        // Cached friends are cleared before the active session is dropped.
        friendUsers.clear();
        Session.setActiveSession(null);
    }

    void connect() {
        // true lets the Facebook login UI appear when needed; state changes go to
        // SessionStatusHandler.
        Session.openActiveSession(this, true, new SessionStatusHandler(this));
    }

    void logout() {
        Session session = Session.getActiveSession();
        // With no active session there is nothing to close, but the cached friends are still
        // cleared below.
        if (session != null) {
            session.closeAndClearTokenInformation();
        }
        clearFacebookSession();
    }

    @Override
    public void openUrl(String url) {
        // Hands the URL to whichever app handles ACTION_VIEW for it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    void reportException(Throwable e) {
        // Sends the throwable through ACRA as a silent report, without ending the app.
        ACRA.getErrorReporter().handleSilentException(e);
    }

    void requestViewFocus() {
        // Does nothing while graphics or its view is not there yet, such as before initialize.
        if (graphics != null && graphics.getView() != null) {
            graphics.getView().requestFocus();
        }
    }

    void unregisterResultCallback(ResultCallback cb) {
        // Removes by equality; a callback never registered leaves the list unchanged.
        resultCallbacks.remove(cb);
    }

    // ---- DownloadManager ----

    @Override
    public void downloadWithListener(String url, ResponseHandler listener) {
        // Splits just after the last slash: for x/y/z.png the site is x/y/ and the file z.png; a
        // URL with no slash gives an empty site and the whole URL as the file.
        int slash = url.lastIndexOf('/') + 1;
        String site = url.substring(0, slash);
        String file = url.substring(slash);
        // site + file rebuilds the full URL, so cancelDownload removes the entry with that same
        // URL; a second download of one URL replaces the earlier listener.
        friendEntries.put(site + file, listener);
        // The download itself runs in the AssetDownloader service, started with the site, the file
        // and the app's files directory as extras.
        Intent intent = new Intent(this, AssetDownloader.class);
        intent.putExtra("downloadSite", site);
        intent.putExtra("downloadFile", file);
        intent.putExtra("filesDir", getFilesDir().getAbsolutePath());
        startService(intent);
    }

    @Override
    public void downloadWithCallback(String url, IndexCallback callback) {
        // Callback downloads bypass the service and the listener map; each one gets a new
        // FileManager.
        new FileManager().downloadWithCallback(url, callback);
    }

    @Override
    public void cancelDownload(String url) {
        // Only removes the listener stored under the full URL, the key downloadWithListener used.
        friendEntries.remove(url);
    }

    // ---- AnalyticsSink, LogSink, BoolCallback, StatusListener ----

    @Override
    public void reportSessionLength(long time) {
        // The analytics calls in this group only write to the logger.
        LOG.info("session length " + time);
    }

    @Override
    public void setUserId(String id) {
        // The id goes into later ACRA reports as custom data; the cast below requires the app's
        // Application to be ErrorReporting, and gameApp must already exist, which it does after
        // onCreate.
        ACRA.getErrorReporter().putCustomData("userId", id);
        // Told at login (LoginResponseListener): the game's connection now takes the crash reports.
        ((ErrorReporting) getApplication()).reportSender.attachSink(gameApp.getNetwork());
    }

    @Override
    public void trackPurchase(String action, int quantity, double price, String currency) {
        LOG.info(action + " " + quantity + " " + price + " " + currency);
    }

    @Override
    public void setUserId(long id) {
        // The numeric id goes through the string overload, so both record and attach the same way.
        setUserId(Long.toString(id));
    }

    @Override
    public void trackScreen(String screenName) {
        LOG.info("screen " + screenName);
    }

    /** Sound on or off, kept for the next start. */
    @Override
    public void apply(boolean enabled) {
        // Stored under soundEnabled in cbPrefs; commit writes synchronously, so the value is saved
        // before the call returns.
        getSharedPreferences("cbPrefs", Context.MODE_PRIVATE).edit().putBoolean("soundEnabled", enabled).commit();
    }

    @Override
    public void logEvent(String event) {
        LOG.info(event);
    }

    @Override
    public void logError(String s) {
        // Errors go to Android's log under the tag MainActivity, not to LOG.
        Log.e("MainActivity", s);
    }

    @Override
    public void onSuccess(boolean success) {
        LOG.info("done: " + success);
    }

    @Override
    public void onStatus(String string) {
        LOG.info(string);
    }

    @Override
    public void onFinished() {
        LOG.info("finished");
    }

    /**
     * Google Play games achievements are not available on this build; the progress is kept.
     */
    void updateAchievement(String id, boolean incremental, int amount, float value) {
        // Stores value under the achievement id in the achievements preferences; a later call for
        // the same id replaces it.
        getSharedPreferences("achievements", Context.MODE_PRIVATE).edit().putFloat(id, value).commit();
    }
}
