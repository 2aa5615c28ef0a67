/*
 * Sends one message on the send thread. If there is no connection or the send fails, the message
 * joins pendingMessages. Unless closing, the first such failure installs a RetryTask scheduled
 * five seconds later; later failures only queue, because compareAndSet finds a retry already set.
 */
package com.prirevik.greedforglory.network;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.ConnectionException;
import com.prirevik.grunt.core.GruntMessage;

import java.util.concurrent.TimeUnit;

class SendMessageTask implements Runnable {

    final ConnectionManager manager;
    final GruntMessage message;

    SendMessageTask(ConnectionManager manager, GruntMessage message) {
        this.manager = manager;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            manager.getConnection().send(message);
        } catch (ConnectionException e) {
            Gdx.app.error(ConnectionManager.TAG, "Problem sending message to game server", e);
            manager.pendingMessages.add(message);
            if (!manager.closing && manager.pendingRetry.compareAndSet(null, new RetryTask(manager))) {
                manager.sendExecutor.schedule(manager.pendingRetry.get(), 5, TimeUnit.SECONDS);
            }
        }
    }

}
