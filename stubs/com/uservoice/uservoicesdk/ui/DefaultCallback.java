/*
 * Stand-in for the UserVoice Android SDK (com.uservoice.uservoicesdk), which is not served.
 * Receives a model loaded by the SDK; an error is shown as a toast.
 */
package com.uservoice.uservoicesdk.ui;

import android.content.Context;
import android.widget.Toast;

public abstract class DefaultCallback<T> {
    protected final Context context;

    public DefaultCallback(Context context) {
        this.context = context;
    }

    public abstract void onModel(T model);

    public void onError(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
