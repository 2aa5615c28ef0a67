/*
 * Runs as the failure callback of a reconnect, on the network thread, and counts attempts on the
 * shared RetryTask. The first two failures reschedule the same retry on the send thread five
 * seconds later. The third failure, or any failure after stop, runs onError instead, so at most
 * three reconnects are tried.
 */
package com.prirevik.greedforglory.network;

import java.util.concurrent.TimeUnit;

class RetryCheckTask implements Runnable {

    final RetryTask retryTask;

    RetryCheckTask(RetryTask retryTask) {
        this.retryTask = retryTask;
    }

    @Override
    public void run() {
        retryTask.attempts++;
        if (retryTask.attempts < 3 && !retryTask.manager.closing) {
            // Try again on send
            retryTask.manager.sendExecutor.schedule(retryTask.manager.pendingRetry.get(), 5, TimeUnit.SECONDS);
        } else {
            // Give up
            retryTask.manager.networkExecutor.execute(retryTask.manager.onError);
        }
    }

}
