/*
 * Takes a string delivered as a bridge result and puts it on the system clipboard through the
 * activity's clipboard service, replacing the current text.
 */
package com.prirevik.greedforglory;

import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;

public class AndroidClipboard extends ActivityBridge {

    public AndroidClipboard(Activity activity) {
        super(activity);
    }
    
    @Override
    public void handleResult(final String string) {
        ClipboardManager cb = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cb.setText(string);
    }

}
