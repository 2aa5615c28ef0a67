/*
 * Runnable that shows a toast on the activity with the stored message. The duration goes straight
 * to Toast.makeText, so it should be Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
 */
package com.prirevik.greedforglory;

import android.widget.Toast;

class ToastTask implements Runnable {
    final MainActivity activity;
    final String message;
    final int duration;

    ToastTask(MainActivity mainActivity, String msg, int length) {
        this.activity = mainActivity;
        this.message = msg;
        this.duration = length;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity, message, duration).show();
    }
}
