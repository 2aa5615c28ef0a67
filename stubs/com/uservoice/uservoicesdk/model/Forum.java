/*
 * Stand-in for the UserVoice Android SDK (com.uservoice.uservoicesdk), which is not served.
 * A feedback forum: its id, name and web address.
 */
package com.uservoice.uservoicesdk.model;

public class Forum {
    private final int id;
    private final String name;
    private final String url;

    public Forum(int id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
