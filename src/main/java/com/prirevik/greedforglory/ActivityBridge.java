/*
 * Holds an Android Activity for subclasses, which decide how a result given as a JSON string is
 * handled.
 */
package com.prirevik.greedforglory;

import android.app.Activity;

public abstract class ActivityBridge {
    protected Activity activity;
    
    public ActivityBridge(Activity act) {
        activity = act;
    }
    
    public abstract void handleResult(String json);
}
