/*
 * Stand-in for Apsalar's install-referrer receiver (com.b.a.r, obfuscated name in the first
 * commit), which is not served. Like the SDK it records the Play install referrer of an
 * INSTALL_REFERRER broadcast in its own preferences, to be reported with the install.
 */
package com.b.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class r extends BroadcastReceiver {
    static final String PREFS = "apsalar_referrer";

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction()) && referrer != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("referrer", referrer).commit();
        }
    }
}
