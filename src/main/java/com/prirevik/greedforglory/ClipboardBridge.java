/*
 * Bridge that puts every result string it receives on the system clipboard as plain text under a
 * fixed label. The class targets API level 11, where the android.content ClipboardManager and
 * ClipData first appear.
 */
package com.prirevik.greedforglory;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

@TargetApi(11)
public class ClipboardBridge extends ActivityBridge {
	public ClipboardBridge(Activity act) {
		super(act);
	}

	@Override
	public void handleResult(String msg) {
		ClipboardManager clipboard = (ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("GfG Referral Link", msg);
		clipboard.setPrimaryClip(clip);
	}
}
