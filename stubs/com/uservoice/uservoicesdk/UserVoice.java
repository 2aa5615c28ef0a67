/*
 * Stand-in for the UserVoice Android SDK (com.uservoice.uservoicesdk), which is not served.
 * launchForum shows the session's forum (its web page).
 */
package com.uservoice.uservoicesdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.uservoice.uservoicesdk.model.Forum;

public class UserVoice {
    public static void launchForum(Context context) {
        Forum forum = Session.getInstance().getForum();
        if (forum == null || forum.getUrl() == null) {
            throw new IllegalStateException("no forum loaded");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(forum.getUrl()));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
