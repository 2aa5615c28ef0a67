/*
 * Runs on the send thread to end a retry period: it clears pendingRetry so new sends go straight
 * out, then sends queued messages oldest first over the current connection. On the first failure
 * it records the error, hands onError to the network thread and stops. The failed message has
 * already been polled and is not put back, while the rest stay queued.
 */
package com.prirevik.greedforglory.network;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.client.ConnectionException;
import com.prirevik.grunt.core.GruntMessage;

class FlushQueueTask implements Runnable {
    final ConnectionManager manager;

    FlushQueueTask(ConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Cleared first; sends submitted during the drain go to the send executor and run after
        // this task, so they still follow the queued messages.
        manager.pendingRetry.set(null);

        GruntMessage message;
        while ((message = manager.pendingMessages.poll()) != null) {
            try {
                manager.getConnection().send(message);
            } catch (ConnectionException e) {
                Gdx.app.error(ConnectionManager.TAG, "Problem sending message to game server", e);
                manager.lastError.set(e);
                manager.networkExecutor.execute(manager.onError);

                // Stop on error
                return;
            }
        }
    }
}
