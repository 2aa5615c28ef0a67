/*
 * Creates the network executor's threads at minimum priority, each running its runnable inside a
 * NetworkSafeRunnable so escaping exceptions are logged.
 */
package com.prirevik.greedforglory.network;

import java.util.concurrent.ThreadFactory;

class NetworkThreadFactory implements ThreadFactory {

    final ConnectionManager manager;

    NetworkThreadFactory(ConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread output = new Thread(new NetworkSafeRunnable(this, r));
        output.setPriority(Thread.MIN_PRIORITY);
        return output;
    }

}
