/*
 * Creates the send executor's threads at minimum priority, each running its runnable inside a
 * SendSafeRunnable so escaping exceptions are logged.
 */
package com.prirevik.greedforglory.network;

import java.util.concurrent.ThreadFactory;

class SendThreadFactory implements ThreadFactory {

    final ConnectionManager manager;

    SendThreadFactory(ConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread output = new Thread(new SendSafeRunnable(this, r));
        output.setPriority(Thread.MIN_PRIORITY);
        return output;
    }

}
