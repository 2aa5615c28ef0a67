/*
 * Stand-in for Google Play services' com.google.android.gms.common.GooglePlayServicesRepairableException
 * (not served): Play services are present but need a user action (update, enable).
 */
package com.google.android.gms.common;

import android.content.Intent;

/**
 * The library's class extends UserRecoverableException; this stub extends Exception directly.
 */
public class GooglePlayServicesRepairableException extends Exception {
    private final int connectionStatusCode;
    private final Intent intent;

    public GooglePlayServicesRepairableException(int connectionStatusCode, String msg, Intent intent) {
        super(msg);
        this.connectionStatusCode = connectionStatusCode;
        this.intent = intent;
    }

    public int getConnectionStatusCode() {
        return connectionStatusCode;
    }

    public Intent getIntent() {
        return new Intent(intent);
    }
}
