package com.prirevik.greedforglory;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AndroidClipboardTest {
    @Test
    public void handleResultPutsTextOnSystemClipboard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new AndroidClipboard(activity).handleResult("http://localhost/r/ABC123");

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://localhost/r/ABC123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
