/*
 * Stand-in for the second attribution SDK's install-referrer receiver (com.c.j, obfuscated name in
 * the first commit; listed with Apsalar), which is not served. Records the Play install referrer
 * of an INSTALL_REFERRER broadcast and the time it came in its own preferences.
 */
package com.c;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class j extends BroadcastReceiver {
    static final String PREFS = "attribution_referrer";

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction()) && referrer != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString("referrer", referrer)
                    .putLong("referrerTime", System.currentTimeMillis())
                    .commit();
        }
    }
}
