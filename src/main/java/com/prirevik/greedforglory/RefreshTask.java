/*
 * Runnable that asks the activity to request the profile, but only while the activity reports an
 * open session.
 */
package com.prirevik.greedforglory;

class RefreshTask implements Runnable {
    final MainActivity activity;

    RefreshTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        if(this.activity.isSessionOpen()) {
            this.activity.requestFacebookProfile();
        }

    }
}
