/*
 * Stand-in for the UserVoice Android SDK (com.uservoice.uservoicesdk), which is not served.
 * A feedback forum: its id and name.
 */
package com.uservoice.uservoicesdk.model;

public class Forum {
    private final int id;
    private final String name;
    public Forum(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
