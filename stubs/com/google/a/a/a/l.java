/*
 * Stand-in for Google Analytics' campaign tracking receiver (com.google.a.a.a.l, obfuscated name
 * of CampaignTrackingReceiver in the first commit), which is not served. Like the library it
 * stores the campaign (the install referrer) to be sent with the first hit.
 */
package com.google.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class l extends BroadcastReceiver {
    static final String PREFS = "gaInstallData";

    @Override
    public void onReceive(Context context, Intent intent) {
        String campaign = intent.getStringExtra("referrer");
        if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction()) && campaign != null) {
            // The library writes a private file of this name; this stub uses preferences.
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("campaign", campaign).commit();
        }
    }
}
