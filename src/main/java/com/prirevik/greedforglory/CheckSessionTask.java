/*
 * Runnable that asks the activity to request friends, but only while the activity reports an open
 * session; otherwise it does nothing.
 */
package com.prirevik.greedforglory;

class CheckSessionTask implements Runnable {
    final MainActivity activity;

    CheckSessionTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        if(this.activity.isSessionOpen()) {
            this.activity.requestFacebookFriends();
        }

    }
}
