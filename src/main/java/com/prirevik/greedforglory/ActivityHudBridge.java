/*
 * Serves the game's social and device calls by delegating to the MainActivity it is built with.
 * Calls that show UI, such as requests and toasts, are sent to the UI thread as tasks, while
 * e-mail, SMS and store calls start activities directly from the calling thread. The only state it
 * writes outside the activity is one launched flag in shared preferences; the friend list and
 * callbacks are read from or cleared on the activity.
 */
package com.prirevik.greedforglory;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Patterns;

import com.prirevik.greedforglory.game.actions.ReferralHelper;
import com.prirevik.greedforglory.game.actions.ShareMethod;
import com.prirevik.greedforglory.ui2.UiText;

import java.util.ArrayList;
import java.util.List;

/**
 * The SocialBridge MainActivity hands to MainGame (its `hud`). What each call does follows
 * MainGame's callers: canAfford checks an installed package's version, setFlag launches a
 * package, setLevel shows a toast; the three "city events" calls are the invite screen's share
 * buttons (e-mail, SMS, copy the referral link); the HUD calls have no native overlay on Android,
 * where the game draws it itself.
 */
class ActivityHudBridge implements SocialBridge {
    /**
     * Every call reaches session, friend and device state through this activity.
     */
    final MainActivity activity;

    ActivityHudBridge(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /** Facebook login. */
    @Override
    public void connect() {
        activity.connect();
    }

    @Override
    public boolean isLoggedIn() {
        return activity.isSessionOpen();
    }

    /** Called when the game pauses: the pending Facebook requests are dropped, the login is kept. */
    @Override
    public void logout() {
        // Both callback slots are emptied; registering again through the game bridge fills them
        // again.
        activity.friendsCallback = null;
        activity.profileCallback = null;
    }

    /** MainGame.refreshCityEvents (the invite screen's copy button): the referral link to the clipboard. */
    @Override
    public void sendMessage(String referralCode) {
        activity.runOnUiThread(new DirectRequestTask(activity, referralCode));
    }

    @Override
    public void refresh() {
        activity.runOnUiThread(new RefreshTask(activity));
    }

    @Override
    public List<String> getFriendIds() {
        // Returns a copy of the friend map's keys, so the caller can change the list without
        // touching the map.
        return new ArrayList<String>(activity.friendUsers.keySet());
    }

    /** MainGame.hideCityEvents (the invite screen's SMS button): a text message with the referral link. */
    @Override
    public void openUrl(String referralCode) {
        // An sms: address with no number lets the user pick the recipient; the text goes in the
        // sms_body extra.
        Intent sms = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
        // The share URL is built for ShareMethod.SMS, and the e-mail path uses ShareMethod.EMAIL.
        sms.putExtra("sms_body", UiText.referralSmsBody.format(ReferralHelper.shareUrl(ShareMethod.SMS, referralCode)));
        activity.startActivity(Intent.createChooser(sms, null));
    }

    /** MainGame.isHudVisible: there is no native HUD. */
    @Override
    public boolean isReady() {
        return false;
    }

    /** MainGame.isPackageReady: the package is installed and its version code is within [min, max] (-1: no bound). */
    @Override
    public boolean canAfford(String packageName, int minVersion, int maxVersion) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(packageName, 0);
            // For example, with min 10 and max -1, version 12 passes and version 9 fails.
            return (minVersion < 0 || info.versionCode >= minVersion) && (maxVersion < 0 || info.versionCode <= maxVersion);
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed is never affordable.
            return false;
        }
    }

    /** MainGame.openPackage: launches the package; false when it cannot be launched. */
    @Override
    public boolean setFlag(String packageName, boolean newTask) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        // The package manager returns null when the package is not installed or has no launchable
        // activity.
        if (launch == null) {
            return false;
        }
        if (newTask) {
            // The launched app starts in a task of its own instead of on this activity's stack.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(launch);
        return true;
    }

    @Override
    public void reportException(Throwable e) {
        activity.reportException(e);
    }

    @Override
    public void recordInstall(String referrer, String source, String extraInfo, String website, String distinctID,
            String campaignID, boolean useUTM, long timestamp) {
        // Only the referrer, source and campaign id are logged.
        MainActivity.LOG.info("install " + referrer + " " + source + " " + campaignID);
    }

    /** MainGame.showToast: the message for the given duration. */
    @Override
    public void setLevel(String message, int duration) {
        // The toast is shown from the UI thread.
        activity.runOnUiThread(new ToastTask(activity, message, duration));
    }

    /** MainGame.showCityEvents (the invite screen's e-mail button): an e-mail with the referral link. */
    @Override
    public void showError(String referralCode) {
        // A mailto: address with no recipient limits the chooser to e-mail apps and leaves the
        // address to the user.
        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        email.putExtra(Intent.EXTRA_SUBJECT, UiText.referralEmailSubject.toString());
        email.putExtra(Intent.EXTRA_TEXT, UiText.referralEmailBody.format(ReferralHelper.shareUrl(ShareMethod.EMAIL, referralCode)));
        activity.startActivity(Intent.createChooser(email, null));
    }

    /** MainGame.hideHud: there is no native HUD. */
    @Override
    public void dismiss() {
    }

    @Override
    public boolean isFirstLaunch() {
        SharedPreferences prefs = activity.getSharedPreferences("cbPrefs", Context.MODE_PRIVATE);
        boolean first = !prefs.getBoolean("launched", false);
        // true is returned once; after that the saved flag makes every later call return false
        // until the app's data is cleared.
        if (first) {
            // commit writes the flag synchronously before returning.
            prefs.edit().putBoolean("launched", true).commit();
        }
        return first;
    }

    @Override
    public void openStorePage() {
        // Always opens this app's own store page; the review, rating and prompt calls all lead
        // here.
        activity.openUrl("market://details?id=" + activity.getPackageName());
    }

    @Override
    public void openAppReview() {
        openStorePage();
    }

    @Override
    public void openRatingPage() {
        openStorePage();
    }

    @Override
    public void showRatePrompt() {
        openStorePage();
    }

    @Override
    public List<String> getEmails() {
        List<String> emails = new ArrayList<String>();
        for (Account account : AccountManager.get(activity).getAccounts()) {
            // Only account names shaped like an e-mail address are kept, in the order
            // AccountManager lists them.
            if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
                emails.add(account.name);
            }
        }
        return emails;
    }

    @Override
    public void composeSupportEmail(String subject, String email, String playerId, String name, String effectivePlayerId,
            String accountId, boolean vip, long vipEndTime) {
        // The details follow two blank lines and a separator. vipEndTime is printed as a raw
        // number, and only when vip is true.
        String body = "\n\n----\nplayer: " + playerId + " (" + name + ")\nid: " + effectivePlayerId + "\naccount: " + accountId
                + "\nvip: " + vip + (vip ? " until " + vipEndTime : "") + "\nversion: " + activity.deviceInfo.getVersion();
        // Unlike the share e-mail, this one is addressed to the given support address.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        activity.startActivity(Intent.createChooser(intent, subject));
    }

    @Override
    public void sendSupportEmail(String subject, String email, String playerId, String name, String effectivePlayerId,
            String accountId, boolean vip, long vipEndTime) {
        composeSupportEmail(subject, email, playerId, name, effectivePlayerId, accountId, vip, vipEndTime);
    }

    @Override
    public void report(Throwable e) {
        // report, reportError and reportException all end in the same activity call.
        activity.reportException(e);
    }

    @Override
    public void reportError(Throwable e) {
        activity.reportException(e);
    }
}
