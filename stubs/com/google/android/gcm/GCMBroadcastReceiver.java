/*
 * Stand-in for Google Cloud Messaging's com.google.android.gcm.GCMBroadcastReceiver, which is not
 * served: hands each GCM broadcast to the app's <package>.GCMIntentService, as the library does.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
        // Unlike the library, no wake lock is held for the service to run.
        context.startService(intent);
        setResult(-1, null, null);
    }
}
