/*
 * Stand-in for the UserVoice Android SDK (com.uservoice.uservoicesdk), which is not served.
 * The SDK's session: the UserVoice site and the forum that launchForum shows.
 */
package com.uservoice.uservoicesdk;

import com.uservoice.uservoicesdk.model.Forum;

public class Session {
    private static Session instance;

    private String site = "https://feedback.uservoice.com";
    private Forum forum;

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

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
