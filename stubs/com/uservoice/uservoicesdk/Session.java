/*
 * Stand-in for the UserVoice Android SDK (com.uservoice.uservoicesdk), which is not served.
 * The SDK's session: holds the forum that launchForum shows.
 */
package com.uservoice.uservoicesdk;

import com.uservoice.uservoicesdk.model.Forum;

public class Session {
    private static Session instance;

    private Forum forum;

    public static synchronized Session getInstance() {
        if (instance == null) {
            instance = new Session();
        }
        return instance;
    }

    public Forum getForum() {
        return forum;
    }

    public void setForum(Forum forum) {
        this.forum = forum;
    }
}
