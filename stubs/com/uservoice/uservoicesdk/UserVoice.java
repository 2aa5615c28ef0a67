/*
 * Stand-in for the UserVoice Android SDK (com.uservoice.uservoicesdk), which is not served.
 * launchForum shows the session's forum: its page on the UserVoice site.
 */
package com.uservoice.uservoicesdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.uservoice.uservoicesdk.model.Forum;

public class UserVoice {
    public static void launchForum(Context context) {
        Forum forum = Session.getInstance().getForum();
        if (forum == null) {
            throw new IllegalStateException("no forum loaded");
        }
        // The SDK opens its own ForumActivity; this stub opens the forum's web page instead.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Session.getInstance().getSite() + "/forums/" + forum.getId()));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
