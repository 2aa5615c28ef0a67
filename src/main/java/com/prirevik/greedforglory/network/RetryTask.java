/*
 * One reconnect attempt, run on the send thread: it connects with onReconnect for success and a
 * new RetryCheckTask for failure, while its attempt count carries across reschedules.
 */
package com.prirevik.greedforglory.network;

class RetryTask implements Runnable {

    final ConnectionManager manager;

    int attempts = 0;

    RetryTask(ConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Attempt a single reconnect
        manager.connect(manager.onReconnect, new RetryCheckTask(this));
    }

}
