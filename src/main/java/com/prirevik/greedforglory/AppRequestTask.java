/*
 * Runnable that opens the activity's "apprequests" web dialog. The dialog uses the localized
 * invite message, is limited to friends who do not use the app, and passes the stored payload
 * through as the request data.
 */
package com.prirevik.greedforglory;

import android.os.Bundle;

import com.prirevik.greedforglory.ui2.TextKeys;

class AppRequestTask implements Runnable {
    final MainActivity activity;
    final String payload;

    AppRequestTask(MainActivity mainActivity, String requestData) {
        this.activity = mainActivity;
        this.payload = requestData;
    }

    @Override
    public void run() {
        Bundle params = new Bundle();
        params.putString("message", TextKeys.inviteFacebookMessage.toString());
        params.putString("filters", "app_non_users");
        params.putString("data", this.payload);
        this.activity.showWebDialog("apprequests", params);
    }
}
